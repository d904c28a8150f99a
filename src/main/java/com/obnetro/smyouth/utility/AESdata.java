/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. Each call derives the key through SecretKeyFactory from the fixed
 * plainText and the salt from ApiCall, and uses the IV from ApiCall. encryptData and decryptData
 * share the same salt, IV and factory algorithm, which is why a string from encryptData can be
 * restored by decryptData. Each failing step prints its exception and goes on, so the methods
 * return fallback values instead of throwing checked exceptions.
 */
package com.obnetro.smyouth.utility;

import android.util.Base64;

import com.obnetro.smyouth.datasync.ApiCall;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESdata {

    private static final String cypherInstance = "AES/CBC/PKCS5Padding";
    private static final String plainText = "sampleText";
    /**
     * Read from ApiCall once, when the class is first initialized, and shared by every later call.
     */
    private static final String AESSalt = ApiCall.getSalt() ;
    private static final String initializationVector = ApiCall.getIV();
    private static byte[] key = ApiCall.getAesString().getBytes();
    /**
     * Names the SecretKeyFactory algorithm that getRaw uses.
     */
    private static final String secretKeyInstance = ApiCall.getAesString();
    private static final int pswdIterations = 10;
    /**
     * 128 bits gives a 16-byte derived key, so the cipher runs as AES-128.
     */
    private static final int keySize = 128;
    private final static String ALGORITHM = "AES";

    public static String encryptData(String textToEncrypt) {
        // The key is derived again on every call from plainText and AESSalt, so both methods get
        // the same key as long as the salt does not change.
        SecretKeySpec skeySpec = new SecretKeySpec(getRaw(plainText, AESSalt), ALGORITHM);
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(cypherInstance);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        try {
            // The IV bytes come from the platform default charset and must total 16, the AES block
            // size, or init rejects them. decryptData must use the same IV to reverse this.
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(initializationVector.getBytes()));
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        // If doFinal throws, this empty array stays, and the method returns the encoding of zero
        // bytes instead of throwing.
        byte[] encryptedTextBytes = new byte[0];
        try {
            encryptedTextBytes = cipher.doFinal(textToEncrypt.getBytes());
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        // Base64.DEFAULT wraps the output with line breaks, which decode accepts, so the result
        // round-trips through decryptData.
        return android.util.Base64.encodeToString(encryptedTextBytes, android.util.Base64.DEFAULT);
    }

    public static String decryptData(String textToDecrypt) {
        // Decoding skips the line breaks that encryptData's Base64.DEFAULT output contains.
        byte[] encryptedTextBytes = android.util.Base64.decode(textToDecrypt, android.util.Base64.DEFAULT);
        SecretKeySpec skeySpec = new SecretKeySpec(getRaw(plainText, AESSalt), ALGORITHM);
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(cypherInstance);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        try {
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(initializationVector.getBytes()));
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        byte[] decryptedTextBytes = new byte[0];
        try {
            decryptedTextBytes = cipher.doFinal(encryptedTextBytes);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        // Returned only if UTF-8 decoding throws. A failed doFinal leaves zero bytes, which decode
        // to an empty string.
        String decryptedText = "no_data";
        try {
            decryptedText = new String(decryptedTextBytes,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return decryptedText;
    }

    /**
     * Derives the key bytes with the configured factory from the password plainText, the salt's
     * default-charset bytes, 10 iterations and 128 bits. If the factory or the spec is rejected,
     * it returns an empty array.
     */
    private static byte[] getRaw(String plainText, String salt) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance(secretKeyInstance);
            KeySpec spec = new PBEKeySpec(plainText.toCharArray(), salt.getBytes(), pswdIterations, keySize);
            return factory.generateSecret(spec).getEncoded();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return new byte[]{};
    }

}
