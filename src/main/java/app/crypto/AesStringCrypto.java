/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the caller's bytes
 * directly as the key. encrypt draws a random 16-byte IV, encrypts the UTF-8 bytes and joins
 * version, IV and ciphertext as Base64 text separated by dots; decrypt splits that text on the
 * dots and reverses each step. Each call builds its own key and Cipher, so calls share no state.
 */
package app.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class AesStringCrypto {
    private static final Cipher createDecryptCipher(SecretKey secretKey, byte[] iv) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Decryption needs the same 16-byte IV that encryption used.
        instance.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
        Intrinsics.checkNotNull(instance);
        return instance;
    }

    private static final Cipher createEncryptCipher(SecretKey secretKey, byte[] iv) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        instance.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
        Intrinsics.checkNotNull(instance);
        return instance;
    }

    private static final SecretKey createKey(byte[] keyBytes) {
        // SecretKeySpec throws IllegalArgumentException on an empty array; a length AES does not
        // accept (anything other than 16, 24 or 32 bytes) passes here and fails later in
        // Cipher.init with InvalidKeyException.
        return new SecretKeySpec(keyBytes, 0, keyBytes.length, "AES");
    }

    // Expects "<version>.<base64 iv>.<base64 ciphertext>".
    public static final String decrypt(byte[] passphraseBytes, String fieldValue) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Intrinsics.checkNotNullParameter(passphraseBytes, "passphraseBytes");
        Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
        SecretKey createKey = createKey(passphraseBytes);
        // Fewer than three parts leads to IndexOutOfBoundsException below, and parts after the
        // third are ignored; Base64 never contains a dot, so the split cannot cut inside a field.
        List parts = StringsKt.split(fieldValue, new char[]{'.'}, false, 0);
        // The version is parsed only so that a non-numeric first part throws
        // NumberFormatException; the value is discarded, so any number is accepted.
        Integer.parseInt((String) parts.get(0));
        byte[] decode = Base64.decode((String) parts.get(1), Base64.DEFAULT);
        byte[] decode2 = Base64.decode((String) parts.get(2), Base64.DEFAULT);
        Intrinsics.checkNotNull(decode);
        // A wrong key or altered ciphertext usually surfaces here as BadPaddingException, and an
        // IV that is not 16 bytes surfaces as InvalidAlgorithmParameterException.
        byte[] doFinal = createDecryptCipher(createKey, decode).doFinal(decode2);
        Intrinsics.checkNotNull(doFinal);
        return new String(doFinal, Charsets.UTF_8);
    }

    // Produces "1.<base64 iv>.<base64 ciphertext>" with a fresh random IV.
    public static final String encrypt(byte[] passphraseBytes, String message) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Intrinsics.checkNotNullParameter(passphraseBytes, "passphraseBytes");
        Intrinsics.checkNotNullParameter(message, "message");
        SecretKey createKey = createKey(passphraseBytes);
        byte[] randomIv = randomIv();
        Cipher createEncryptCipher = createEncryptCipher(createKey, randomIv);
        Charset charset = Charsets.UTF_8;
        byte[] bytes = message.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        byte[] encode = Base64.encode(createEncryptCipher.doFinal(bytes), Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(encode, "encode(...)");
        // DEFAULT encoding ends its output with a line terminator, which trim removes; line breaks
        // that DEFAULT inserts inside long output stay in place.
        String encryptedText = StringsKt.trim(new String(encode, charset)).toString();
        byte[] encode2 = Base64.encode(randomIv, Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(encode2, "encode(...)");
        String ivText = StringsKt.trim(new String(encode2, charset)).toString();
        StringBuilder sb = new StringBuilder();
        // Example: encrypting "hi" pads its 2 bytes to one 16-byte block, so the IV and the
        // ciphertext each encode to 24 Base64 characters, giving "1." plus 24 characters, a dot
        // and 24 more.
        sb.append("1.");
        sb.append(ivText);
        sb.append(".");
        sb.append(encryptedText);
        return sb.toString();
    }

    private static final byte[] randomIv() {
        SecureRandom secureRandom = new SecureRandom();
        // 16 bytes is the AES block size, which CBC requires as the IV length.
        byte[] bytes = new byte[16];
        secureRandom.nextBytes(bytes);
        return bytes;
    }
}
