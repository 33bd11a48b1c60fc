/*
 * Indexes trusted CA certificates by subject principal so findIssuer can take a certificate's
 * issuer principal, look up candidates and return the first whose public key verifies its
 * signature. Several CAs may share a subject, so each key maps to an insertion-ordered set in
 * which duplicate certificates collapse.
 */
package app.tls;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class BasicTrustRootIndex implements TrustRootIndex {
    private final Map trustedCerts = new LinkedHashMap();

    public BasicTrustRootIndex(X509Certificate... caCerts) {
        for (X509Certificate caCert : caCerts) {
            X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
            Set set = (Set) this.trustedCerts.get(subjectX500Principal);
            if (set == null) {
                set = new LinkedHashSet(1);
                this.trustedCerts.put(subjectX500Principal, set);
            }
            set.add(caCert);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof BasicTrustRootIndex) && ((BasicTrustRootIndex) obj).trustedCerts.equals(this.trustedCerts);
    }

    @Override
    public int hashCode() {
        return this.trustedCerts.hashCode();
    }

    @Override
    public X509Certificate findIssuer(X509Certificate cert) {
        // An unknown issuer principal, or an index built from no certificates, returns null at
        // once.
        Set<X509Certificate> set = (Set) this.trustedCerts.get(cert.getIssuerX500Principal());
        if (set == null) {
            return null;
        }
        for (X509Certificate candidate : set) {
            PublicKey publicKey = candidate.getPublicKey();
            try {
                cert.verify(publicKey);
                return candidate;
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
