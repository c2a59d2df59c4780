package unnamed;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * The app's ECDH key pair for the key agreement with the scene cloud, with the Base64 X.509 / PKCS#8
 * strings of both keys (publicKey is what goes out in the appPubKey header).
 */
public final class AppSecretKeys {
    public final PublicKey appPublicKey;
    public final String publicKey;
    public final PrivateKey privateKey;
    public final String privateKeyString;

    public AppSecretKeys(PublicKey appPublicKey, String publicKey, PrivateKey privateKey, String privateKeyString) {
        this.appPublicKey = appPublicKey;
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        this.privateKeyString = privateKeyString;
    }
}
