/*
 * Abstract chain cleaner whose get asks the current PlatformSupport to build the implementation
 * for a trust manager; clean returns a chain or throws SSLPeerUnverifiedException.
 */
package app.tls;

import app.platform.PlatformSupport;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public abstract class CertificateChainCleaner {
    public static CertificateChainCleaner get(X509TrustManager trustManager) {
        return PlatformSupport.current().createChainCleaner(trustManager);
    }

    public abstract List clean(List chain, String hostname) throws SSLPeerUnverifiedException;
}
