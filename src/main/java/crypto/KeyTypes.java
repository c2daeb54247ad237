/*
 * Maps the one DEFAULT template type to Tink's AES-256-GCM key template for authenticated
 * encryption.
 */
package crypto;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.aead.AesGcmKeyManager;

public class KeyTypes {
    public enum AeadTemplateType {
        DEFAULT;

        public KeyTemplate getKeyTemplate() {
            return AesGcmKeyManager.aes256GcmTemplate();
        }
    }
}
