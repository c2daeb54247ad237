/*
 * Encrypts and decrypts text with a javax.crypto Cipher whose key is taken directly from the
 * caller's string, and returns the ciphertext as Base64. Both methods normalise the key in the
 * same way, so a given key string decrypts what it encrypted. Both report failures by printing and
 * returning null instead of throwing.
 */
package crypto;

import android.text.TextUtils;

import app.codec.XorCodec;

import com.google.crypto.tink.subtle.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final int IV_SIZE = 16;

    public static String encrypt(String plainText, String key) {
        try {
            // TextUtils.isEmpty covers both null and "", so encrypt returns null for either
            // without touching the cipher.
            if (TextUtils.isEmpty(key)) {
                System.out.print(XorCodec.xorToString(new byte[] {}, ""));
                return null;
            }
            // The key is cut or padded to exactly 16 characters.
            int strLen = key.length();
            // Example: a 20-character key keeps its first 16 characters, and a 10-character key
            // gets the fixed fragment appended 6 times.
            if (strLen != IV_SIZE) {
                if (strLen > IV_SIZE) {
                    key = key.substring(0, IV_SIZE);
                } else if (strLen < IV_SIZE) {
                    int gap = IV_SIZE - strLen;
                    for (int i = 0; i < gap; i++) {
                        key += XorCodec.xorToString(new byte[] {}, "");
                    }
                }
            }
            byte[] raw = key.getBytes(XorCodec.xorToString(new byte[] {}, ""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, XorCodec.xorToString(new byte[] {}, ""));
            Cipher cipher = Cipher.getInstance(XorCodec.xorToString(new byte[] {}, ""), XorCodec.xorToString(new byte[] {}, ""));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(plainText.getBytes(XorCodec.xorToString(new byte[] {}, "")));
            return Base64.encode(encrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String decrypt(String cipherText, String key) {
        try {
            // Unlike encrypt, there is no empty check here: a null key throws on length() and
            // lands in the outer catch, so the result is null.
            int strLen = key.length();
            if (strLen != IV_SIZE) {
                if (strLen > IV_SIZE) {
                    key = key.substring(0, IV_SIZE);
                } else if (strLen < IV_SIZE) {
                    int gap = IV_SIZE - strLen;
                    for (int i = 0; i < gap; i++) {
                        key += XorCodec.xorToString(new byte[] {}, "");
                    }
                }
            }
            byte[] raw = key.getBytes(XorCodec.xorToString(new byte[] {}, ""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, XorCodec.xorToString(new byte[] {}, ""));
            Cipher cipher = Cipher.getInstance(XorCodec.xorToString(new byte[] {}, ""), XorCodec.xorToString(new byte[] {}, ""));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] base64dec = Base64.decode(cipherText);
            // The inner catch handles a failed doFinal, such as a wrong key or damaged ciphertext,
            // by printing the message; execution then falls through to return null.
            try {
                byte[] plainTextBytes = cipher.doFinal(base64dec);
                return new String(plainTextBytes, XorCodec.xorToString(new byte[] {}, ""));
            } catch (Exception ex) {
                System.out.println(ex.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
