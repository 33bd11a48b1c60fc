package niceware

/**
 * Checks a sync encryption passphrase: 16 words, each one in the niceware word list (the settings
 * screen reaches this as crypto.EncryptionKeys).
 */
object Niceware {
    const val WORD_COUNT = 16

    fun validate(nicewareDict: List<String>, passphrase: String): Boolean {
        val words = passphrase.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        return words.size == WORD_COUNT && words.all { nicewareDict.contains(it.lowercase()) }
    }
}
