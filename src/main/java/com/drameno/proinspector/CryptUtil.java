/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS7 padding, using a key and an IV
 * built from fixed string constants. encrypt turns the text's bytes into ciphertext and returns it
 * as Base64, and decrypt reverses these steps. Both build a new Cipher on each call, so no cipher
 * state is shared between calls. Every cryptographic failure surfaces as one of the declared
 * checked exceptions.
 */
package com.drameno.proinspector;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptUtil {

    private static final String ALGORITHM = "AES";
    private static final String MODE = "AES/CBC/PKCS7Padding";
    /**
     * The bytes of this string, in the platform default charset, form the AES key; their length
     * must be 16, 24 or 32, or cipher.init throws InvalidKeyException.
     */
    private static final String KEY = "YOUR_16_BYTE_KEY";

    /**
     * The IV bytes must be exactly 16, one AES block, or cipher.init throws
     * InvalidAlgorithmParameterException.
     */
    private static final String IV = "YOUR_16_BYTE_IV_";

    public static String decrypt(String encrypted) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // Base64.DEFAULT decoding accepts the line breaks that encrypt's DEFAULT encoding inserts.
        byte[] encryptedDecoded = Base64.decode(encrypted, Base64.DEFAULT);

        final SecretKeySpec key_spec = new SecretKeySpec(KEY.getBytes(), ALGORITHM);

        final Cipher cipher = Cipher.getInstance(MODE);

        cipher.init(Cipher.DECRYPT_MODE, key_spec, new IvParameterSpec(IV.getBytes()));


        // A wrong key or IV, or damaged input, usually fails here with BadPaddingException instead
        // of returning garbage.
        byte[] decrypted = cipher.doFinal(encryptedDecoded);

        // The bytes are decoded with the platform default charset, the same one encrypt used to
        // turn the text into bytes.
        return new String(decrypted);
    }

    public static String encrypt(String clear) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        final SecretKeySpec key_spec = new SecretKeySpec(KEY.getBytes(), ALGORITHM);

        final Cipher cipher = Cipher.getInstance(MODE);

        cipher.init(Cipher.ENCRYPT_MODE, key_spec, new IvParameterSpec(IV.getBytes()));

        byte[] encrypted = cipher.doFinal(clear.getBytes());

        // Base64.DEFAULT wraps lines at 76 characters and ends the output with a newline, so the
        // result can contain line breaks.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
}
