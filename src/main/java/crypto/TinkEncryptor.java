/*
 * Wraps a Tink AEAD primitive as a process-wide singleton that turns strings into Base64
 * ciphertext and back. On first use it registers Tink and ensures the keystore key from
 * KeyStoreManager exists. It then loads or creates a keyset that is kept in shared preferences
 * named after the app's package and protected by that keystore key as its master key.
 */
package crypto;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import app.codec.XorCodec;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.AeadFactory;
import com.google.crypto.tink.config.TinkConfig;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import com.google.crypto.tink.subtle.Base64;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * This class uses Tink Library from Google to encrypt and decrypt texts using AEAD.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class TinkEncryptor {
    private final Aead aead;
    private static TinkEncryptor instance;
    private final String packageName;
    private static final String keysetPrefix = XorCodec.xorToString(new byte[] {}, "");
    private static final String masterKeyPrefix = XorCodec.xorToString(new byte[] {}, "");
    public static synchronized TinkEncryptor getInstance(Context context) throws GeneralSecurityException, IOException {
        // Only the first Context is used; later calls return the same instance whatever context
        // they pass.
        if (null == instance) {
            instance = new TinkEncryptor(context);
        }
        return instance;
    }

    private TinkEncryptor(Context context) throws GeneralSecurityException, IOException {
        // Registration must happen before the keyset manager and AeadFactory build the primitive.
        TinkConfig.register();
        this.packageName = context.getPackageName();
        String masterKeyUri = KeyStoreManager.ensureKey(KeyStoreManager.defaultKeySpec);
        this.aead = AeadFactory.getPrimitive(new AndroidKeysetManager.Builder()
                .withKeyTemplate(KeyTypes.AeadTemplateType.DEFAULT.getKeyTemplate())
                .withSharedPref(context, XorCodec.xorToString(new byte[] {}, "") + context.getPackageName(), XorCodec.xorToString(new byte[] {}, "") + context.getPackageName())
                .withMasterKeyUri(XorCodec.xorToString(new byte[] {}, "") + masterKeyUri)
                .build().getKeysetHandle());
    }

    public String encrypt(String plainText, String aad) throws GeneralSecurityException {
        byte[] plainBytes = plainText.getBytes(StandardCharsets.UTF_8);
        // Null and empty aad both become null, so text encrypted with "" decrypts with either null
        // or ""; any other aad must match exactly.
        byte[] aadBytes = TextUtils.isEmpty(aad) ? null : aad.getBytes(StandardCharsets.UTF_8);
        return Base64.encode(aead.encrypt(plainBytes, aadBytes));
    }

    public String decrypt(String cipherText, String aad) throws GeneralSecurityException {
        byte[] cipherBytes = Base64.decode(cipherText, Base64.DEFAULT);
        byte[] aadBytes = TextUtils.isEmpty(aad) ? null : aad.getBytes(StandardCharsets.UTF_8);
        // Tink's decrypt throws GeneralSecurityException if the ciphertext was altered or the aad
        // differs.
        ByteBuffer plainBuffer = ByteBuffer.wrap(aead.decrypt(cipherBytes, aadBytes));
        return StandardCharsets.UTF_8.decode(plainBuffer).toString();
    }
}
