/*
 * Rebuilds a server certificate chain from the leaf toward a trusted root. clean copies the
 * presented chain into a queue and starts the result with its first entry. Each step either asks
 * the TrustRootIndex for a trusted issuer of the last certificate or searches the remaining queue
 * for the certificate that signed it, with verifySignedBy checking issuer name and signature.
 * Certificates that never link up are left out, and equality and hashing follow the trust root
 * index.
 */
package app.tls;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class BasicCertificateChainCleaner extends CertificateChainCleaner {
    private final TrustRootIndex rootProvider;


    public BasicCertificateChainCleaner(TrustRootIndex trustRootIndex) {
        this.rootProvider = trustRootIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof BasicCertificateChainCleaner) && ((BasicCertificateChainCleaner) obj).rootProvider.equals(this.rootProvider);
    }

    @Override
    public int hashCode() {
        return this.rootProvider.hashCode();
    }

    @Override
    public List clean(List chain, String hostname) throws SSLPeerUnverifiedException {
        ArrayDeque queue = new ArrayDeque(chain);
        ArrayList result = new ArrayList();
        // An empty chain makes removeFirst throw NoSuchElementException rather than
        // SSLPeerUnverifiedException.
        result.add((Certificate) queue.removeFirst());
        boolean foundTrustedCert = false;
        // The walk takes at most nine steps; for leaf, intermediate, unrelated, step one moves the
        // intermediate into the result and step two appends the trusted root and returns, so the
        // unrelated certificate is dropped.
        for (int i = 0; i < 9; i++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = this.rootProvider.findIssuer(toVerify);
            if (trustedCert != null) {
                // A leaf that is itself the trusted certificate is not added a second time.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // A self-signed trusted certificate ends the chain.
                if (verifySignedBy(trustedCert, trustedCert)) {
                    return result;
                }
                // A trusted but not self-signed certificate lets the walk go on, and lets it end
                // with success if no further signer turns up.
                foundTrustedCert = true;
            } else {
                Iterator it = queue.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        if (!foundTrustedCert) {
                            StringBuilder message = new StringBuilder();
                            message.append("Failed to find a trusted cert that signed ");
                            message.append(toVerify);
                            throw new SSLPeerUnverifiedException(message.toString());
                        }
                        return result;
                    }
                    X509Certificate signingCert = (X509Certificate) it.next();
                    if (verifySignedBy(toVerify, signingCert)) {
                        // Removing the used signer keeps it from being matched again on a later
                        // step.
                        it.remove();
                        result.add(signingCert);
                        break;
                    }
                }
            }
        }
        StringBuilder chainMessage = new StringBuilder();
        chainMessage.append("Certificate chain too long: ");
        chainMessage.append(result);
        throw new SSLPeerUnverifiedException(chainMessage.toString());
    }


    private boolean verifySignedBy(X509Certificate toVerify, X509Certificate signingCert) {
        // The name comparison comes before the signature check, and any verification failure
        // counts as not signed.
        if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
            return false;
        }
        try {
            toVerify.verify(signingCert.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
