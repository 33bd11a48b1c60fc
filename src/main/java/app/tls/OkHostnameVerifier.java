/*
 * Checks that a peer's leaf certificate covers the requested host. verify takes the first peer
 * certificate, and verifyCertificate chooses IP or DNS matching by whether HostUtils sees the host
 * as an IP address. Both paths read subject alternative names of one type: DNS names go through
 * matchHostname, which allows a single leftmost wildcard label, while IP addresses must equal an
 * entry ignoring case. Only subject alternative names are consulted, and one shared instance is
 * exposed through INSTANCE.
 */
package app.tls;

import app.net.HostUtils;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class OkHostnameVerifier implements HostnameVerifier {
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();


    private OkHostnameVerifier() {
    }

    // Subject alternative name types: 2 is a DNS name, 7 is an IP address.
    private static List getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        try {
            Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            // A certificate without the extension yields null here, which becomes an empty list.
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            ArrayList names = new ArrayList();
            for (List<?> entry : subjectAlternativeNames) {
                // Each entry is a list whose first element is the type and second the value;
                // shorter entries and null values are skipped.
                if (entry != null && entry.size() >= 2) {
                    Integer entryType = (Integer) entry.get(0);
                    if (entryType != null && entryType.intValue() == type) {
                        String name = (String) entry.get(1);
                        if (name != null) {
                            names.add(name);
                        }
                    }
                }
            }
            return names;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean verifyDnsName(String hostname, X509Certificate certificate) {
        // The host is lowercased here because matchHostname compares it as given and lowercases
        // only the pattern.
        String lowerHostname = hostname.toLowerCase(Locale.US);
        Iterator it = getSubjectAltNamesOfType(certificate, 2).iterator();
        while (it.hasNext()) {
            if (matchHostname(lowerHostname, (String) it.next())) {
                return true;
            }
        }
        return false;
    }

    private boolean verifyIpAddress(String ipAddress, X509Certificate certificate) {
        List ipAddresses = getSubjectAltNamesOfType(certificate, 7);
        int size = ipAddresses.size();
        for (int i = 0; i < size; i++) {
            // Matching is string equality ignoring case, with no wildcards.
            if (ipAddress.equalsIgnoreCase((String) ipAddresses.get(i))) {
                return true;
            }
        }
        return false;
    }

    public static List getSubjectAltNames(X509Certificate certificate) {
        List ipAddresses = getSubjectAltNamesOfType(certificate, 7);
        List dnsNames = getSubjectAltNamesOfType(certificate, 2);
        // IP address entries come before DNS names in the combined list.
        ArrayList allNames = new ArrayList(ipAddresses.size() + dnsNames.size());
        allNames.addAll(ipAddresses);
        allNames.addAll(dnsNames);
        return allNames;
    }

    public boolean verifyCertificate(String host, X509Certificate certificate) {
        return HostUtils.isIpAddress(host) ? verifyIpAddress(host, certificate) : verifyDnsName(host, certificate);
    }

    public boolean matchHostname(String hostname, String pattern) {
        // Null, empty, leading-dot or double-trailing-dot hosts or patterns all fall through to
        // return false.
        if (!(hostname == null || hostname.length() == 0 || hostname.startsWith(".") || hostname.endsWith("..") || pattern == null || pattern.length() == 0 || pattern.startsWith(".") || pattern.endsWith(".."))) {
            String wildcardPrefix = "*.";
            // Compare both names in absolute form, ending with a dot.
            if (!hostname.endsWith(".")) {
                StringBuilder sb = new StringBuilder();
                sb.append(hostname);
                sb.append(".");
                hostname = sb.toString();
            }
            if (!pattern.endsWith(".")) {
                StringBuilder patternBuilder = new StringBuilder();
                patternBuilder.append(pattern);
                patternBuilder.append(".");
                pattern = patternBuilder.toString();
            }
            String wildcard = "*";
            String lowerPattern = pattern.toLowerCase(Locale.US);
            if (!lowerPattern.contains(wildcard)) {
                // Without a wildcard, the dot-terminated host must equal the lowercased pattern
                // exactly.
                return hostname.equals(lowerPattern);
            }
            // Only a single leading "*." wildcard is accepted, and it matches exactly one label.
            if (!lowerPattern.startsWith(wildcardPrefix) || lowerPattern.indexOf(42, 1) != -1 || hostname.length() < lowerPattern.length() || wildcardPrefix.equals(lowerPattern)) {
                return false;
            }
            // The suffix keeps the dot after the asterisk, so for *.example.com. it is
            // .example.com. and must end the host.
            String suffix = lowerPattern.substring(1);
            if (!hostname.endsWith(suffix)) {
                return false;
            }
            int prefixLength = hostname.length() - suffix.length();
            return prefixLength <= 0 || hostname.lastIndexOf(46, prefixLength - 1) == -1;
        }
        return false;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            // Only the first peer certificate is checked; an unverified session throws
            // SSLPeerUnverifiedException, an SSLException, which makes the result false.
            return verifyCertificate(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
