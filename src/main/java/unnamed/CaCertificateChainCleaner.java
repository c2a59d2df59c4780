/*
 * Indexes CA certificates by subject name so that the CA that signed a given certificate can be
 * found. The constructor groups the supplied certificates under their subject principal. The
 * lookup takes the group matching the certificate's issuer and returns the first member whose
 * public key verifies the certificate's signature, or null when no group or member fits.
 */
package unnamed;

import okhttp3.internal.tls.TrustRootIndex;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CaCertificateChainCleaner implements TrustRootIndex {
    /**
     * Insertion-ordered map; certificates that share a subject go into one ordered set, so equal
     * duplicates collapse into a single entry.
     */
    public final LinkedHashMap<X500Principal, Set<X509Certificate>> issuerToCerts;

    public CaCertificateChainCleaner(X509Certificate... caCerts) {
        LinkedHashMap<X500Principal, Set<X509Certificate>> map = new LinkedHashMap<>();
        for (X509Certificate caCert : caCerts) {
            X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
            Set<X509Certificate> certs = map.get(subjectX500Principal);
            if (certs == null) {
                certs = new LinkedHashSet<>();
                map.put(subjectX500Principal, certs);
            }
            certs.add(caCert);
        }
        this.issuerToCerts = map;
    }

    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate certificate) {
        Set<X509Certificate> set = this.issuerToCerts.get(certificate.getIssuerX500Principal());
        X509Certificate found = null;
        if (set == null) {
            return null;
        }
        // Candidates are tried in the order they were supplied, and any exception from verify,
        // such as a signature mismatch, just moves on to the next.
        for (X509Certificate candidate : set) {
            boolean verified = false;
            try {
                certificate.verify(candidate.getPublicKey());
                verified = true;
            } catch (Exception e) {
                // candidate did not sign this certificate
            }
            if (verified) {
                found = candidate;
                break;
            }
        }
        return found;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality, like hashCode, rests only on the subject-to-certificates map.
        return obj == this || ((obj instanceof CaCertificateChainCleaner) && Objects.equals(((CaCertificateChainCleaner) obj).issuerToCerts, this.issuerToCerts));
    }

    @Override
    public final int hashCode() {
        return this.issuerToCerts.hashCode();
    }
}
