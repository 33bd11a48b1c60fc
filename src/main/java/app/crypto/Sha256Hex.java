/*
 * Hashes a string's UTF-8 bytes with SHA-256 and renders the digest as lowercase hex. toHex also
 * works on any byte array and reads the digit table that is built once when the class loads.
 */
package app.crypto;

import java.security.MessageDigest;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public abstract class Sha256Hex {
    private static final char[] HEX_DIGITS;

    static {
        char[] charArray = "0123456789abcdef".toCharArray();
        Intrinsics.checkNotNullExpressionValue(charArray, "toCharArray(...)");
        HEX_DIGITS = charArray;
    }

    public static final String sha256Hex(String passphrase) {
        try {
            Intrinsics.checkNotNullParameter(passphrase, "passphrase");
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            byte[] bytes = passphrase.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            instance.update(bytes);
            byte[] digest = instance.digest();
            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
            return toHex(digest);
        } catch (Throwable e) {
            // Any failure, including a missing SHA-256 provider, propagates as the original
            // exception without being wrapped.
            throw rethrow(e);
        }
    }

    public static final String toHex(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "<this>");
        StringBuffer stringBuffer = new StringBuffer();
        for (byte b : bytes) {
            // Masking with 240 before the unsigned shift drops the sign bits of the byte after it
            // is promoted to int. Byte -1 gives 240 >>> 4 = 15 and then 15, so "ff", and byte 10
            // gives "0a". A 32-byte digest therefore yields 64 characters, and an empty array
            // yields "".
            stringBuffer.append(HEX_DIGITS[(b & 240) >>> 4]);
            stringBuffer.append(HEX_DIGITS[b & 15]);
        }
        String stringBuffer2 = stringBuffer.toString();
        Intrinsics.checkNotNullExpressionValue(stringBuffer2, "toString(...)");
        return stringBuffer2;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
