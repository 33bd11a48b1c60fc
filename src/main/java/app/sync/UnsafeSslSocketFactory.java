/*
 * Creates an SSL socket factory from an SSLContext set up with TrustAllManager as its only trust
 * manager and no key managers. Any failure, including the checked exceptions from getInstance and
 * init, is rethrown unchanged through sneakyThrow.
 */
package app.sync;

import kotlin.jvm.internal.Intrinsics;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public abstract class UnsafeSslSocketFactory {
    public static final SSLSocketFactory createSocketFactory() {
        try {
            TrustManager[] trustAllCerts = {new TrustAllManager()};
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            Intrinsics.checkNotNullExpressionValue(socketFactory, "getSocketFactory(...)");
            return socketFactory;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only lets this branch end without a
            // return value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
