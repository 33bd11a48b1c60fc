/*
 * An X509 trust manager whose client and server checks return without throwing for any chain, and
 * which reports no accepted issuers.
 */
package app.sync;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
  @Override
  public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
  }

  @Override
  public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    return new X509Certificate[]{};
  }
}
