package keys

/**
 * Turns a niceware passphrase into key bytes. Each word's index in the 65,536-word list gives two
 * bytes, high byte first, so 16 words give the 32-byte AES-256 key.
 */
object KeyDerivation {
    /**
     * Words are separated by whitespace and matched without regard to case. A word missing from
     * the list throws IllegalArgumentException.
     */
    fun deriveKey(nicewareDict: List<String>, passphrase: String): ByteArray {
        val words = passphrase.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val key = ByteArray(words.size * 2)
        words.forEachIndexed { i, word ->
            val index = nicewareDict.indexOf(word.lowercase())
            require(index >= 0) { "Word not in the passphrase list: $word" }
            key[2 * i] = (index shr 8).toByte()
            key[2 * i + 1] = index.toByte()
        }
        return key
    }
}
