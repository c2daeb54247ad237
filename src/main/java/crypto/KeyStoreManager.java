/*
 * Makes sure a 256-bit key exists in a keystore under the alias of a KeyGenParameterSpec and
 * returns that alias. ensureKey checks the spec, then asks the keystore whether the alias is
 * already present, and generates a key only if it is not, so repeated calls reuse one key.
 * defaultKeySpec is built once, when the class loads, from a fixed alias, and it is the spec
 * TinkEncryptor passes in.
 */
package crypto;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.codec.XorCodec;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

/**
 * Creates and looks up the keystore key whose alias backs the Tink master key.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public final class KeyStoreManager {
    private static final int KEY_SIZE = 256;

    private static String keyStoreProvider = XorCodec.xorToString(new byte[] {}, "");
    static final String cipherName = XorCodec.xorToString(new byte[] {}, "");
    
    static String keyAlias = XorCodec.xorToString(new byte[] {}, "");


    @NonNull
    public static final KeyGenParameterSpec defaultKeySpec = createSpec(XorCodec.xorToString(new byte[] {}, ""));

    @NonNull
    private static KeyGenParameterSpec createSpec(
        @NonNull String keyStoreAlias) {
        // Purposes are exactly encrypt|decrypt and the size is KEY_SIZE, which are the values
        // validateSpec demands, so specs built here pass those checks.
        return new KeyGenParameterSpec.Builder(keyStoreAlias,
            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(XorCodec.xorToString(new byte[] {}, ""))
            .setEncryptionPaddings(XorCodec.xorToString(new byte[] {}, ""))
            .setKeySize(KEY_SIZE)
            .build();
    }

    @NonNull
    private static KeyGenParameterSpec defaultSpec() {
        return createSpec(keyAlias);
    }

    @NonNull
    public static String ensureKey(@NonNull KeyGenParameterSpec spec)
        throws GeneralSecurityException, IOException {
        validateSpec(spec);
        // Only a missing alias triggers generation; an existing key under the alias is kept as it
        // is, whatever its settings.
        if (!aliasExists(spec.getKeystoreAlias())) {
            generateKey(spec);
        }

        return spec.getKeystoreAlias();
    }

    private static void validateSpec(KeyGenParameterSpec spec) {

        // A spec with any size other than 256, say 128, is rejected with an
        // IllegalArgumentException naming that size before the keystore is touched.
        if (spec.getKeySize() != KEY_SIZE) {
            throw new IllegalArgumentException(XorCodec.xorToString(new byte[] {}, "") + spec.getKeySize() + XorCodec.xorToString(new byte[] {}, ""));
        } else {
            if (spec.getBlockModes().equals(new String[] {
                XorCodec.xorToString(new byte[] {}, "")
            })) {
                throw new IllegalArgumentException(XorCodec.xorToString(new byte[] {}, "") + Arrays.toString(spec.getBlockModes()));
            } else if (spec.getPurposes() != (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
                throw new IllegalArgumentException(XorCodec.xorToString(new byte[] {}, "") + spec.getPurposes());
            } else if (spec.getEncryptionPaddings().equals(new String[] {
                XorCodec.xorToString(new byte[] {}, "")
            })) {
                throw new IllegalArgumentException(
                    XorCodec.xorToString(new byte[] {}, "") + Arrays.toString(spec.getEncryptionPaddings()));
            }
        }
    }

    private static void generateKey(@NonNull KeyGenParameterSpec spec)
        throws GeneralSecurityException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(
            XorCodec.xorToString(new byte[] {}, ""), keyStoreProvider);
        keyGenerator.init(spec);
        keyGenerator.generateKey();
    }

    private static boolean aliasExists(@NonNull String keystoreAlias)
        throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(keyStoreProvider);
        // A KeyStore must be loaded before containsAlias can be called; passing null means no
        // input stream or password is used.
        keyStore.load(null);
        return keyStore.containsAlias(keystoreAlias);
    }
}
