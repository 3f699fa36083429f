/*
 * Stand-in for the bank's front end and sign server: the one RSA 2048 key pair, made at start,
 * that the sign server signs with (SHA256withRSA) and the front end verifies every signature with.
 */
package example;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

public class Signer {
    private static final String ALGORITHM = "SHA256withRSA";
    private final KeyPair keyPair;

    public Signer() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signature of data, Base64 (basic, no line breaks). */
    public String sign(byte[] data) {
        try {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initSign(keyPair.getPrivate());
            signature.update(data);
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether base64 is a good signature of data; a missing or garbled one is not. */
    public boolean verify(byte[] data, String base64) {
        if (data == null || base64 == null || base64.isBlank()) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initVerify(keyPair.getPublic());
            signature.update(data);
            return signature.verify(Base64.getMimeDecoder().decode(base64.trim()));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
