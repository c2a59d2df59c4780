package unnamed;

import com.google.crypto.tink.KmsClient;

import java.security.GeneralSecurityException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the {@link KmsClient}s and finds the one that supports a given key URI.
 */

public final class KmsClientRegistry {
    /**
     * Copy-on-write lets lookups iterate while clients are being added.
     */
    public static final CopyOnWriteArrayList<KmsClient> clients = new CopyOnWriteArrayList<KmsClient>();

    /**
     * Finds the client that supports the given key URI.
     *
     * @throws GeneralSecurityException if cannot find that client
     */
    public static KmsClient findClient(String keyUri) throws GeneralSecurityException {
        // The first matching client in registration order wins.
        for (KmsClient client : clients) {
            if (client.doesSupport(keyUri)) {
                return client;
            }
        }
        throw new GeneralSecurityException("No KMS client does support: " + keyUri);
    }
}
