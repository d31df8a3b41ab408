package crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import logging.Logger;
import token.AttestationResult;
import uk.org.talvefen.www.talvefen.EncryptionAlgorithm;
import uk.org.talvefen.www.talvefen.EncryptionSpec;

/**
 * The visual nonces are AES-encrypted under a key that is itself encrypted to the token's key.
 */
public class CipherFactory {
    private final Logger log;

    public CipherFactory(Logger log) {
        this.log = log;
    }

    /** null when the spec names no usable cipher. */
    public Cipher createCipher(AttestationResult token, EncryptionSpec spec) throws Exception {
        if (!spec.hasDerivedKey() || spec.getCipher().getAlgorithm() != EncryptionAlgorithm.ENCRYPTION_ALGORITHM_AES) {
            log.info("No AES key in encryption spec");
            return null;
        }
        byte[] key = token.decrypt(spec.getDerivedKey().getEncryptedData().toByteArray());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new IvParameterSpec(spec.getParameterSpec().getInitializationVector().getInitializationVector().toByteArray()));
        return cipher;
    }
}
