/*
 * An immutable set of sync settings. A Local type uses a host, a port and an API key; any other
 * type uses a sync login and an encryption key. isConfigured checks that the fields the type needs
 * are not blank, and isPortValid adds a range check for a configured Local setup. save writes
 * every field to shared preferences, and withPairing builds a Service copy from pairing
 * credentials.
 */
package app.reminders;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.PrefsHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import net.ixlelin.ixlelin.activity_pairing.PairingCredentials;

public final class SyncConfig {
    private final String apiKey;
    private final String apiVersion;
    private final String encryptionKey;
    private final String host;
    private final String port;
    private final String syncLogin;
    private final SyncType type;

    /**
     * type, host, port, apiKey and apiVersion must be non-null; syncLogin and encryptionKey may be
     * null.
     */
    public SyncConfig(SyncType syncType, String host, String port, String apiKey, String apiVersion, String syncLogin, String encryptionKey) {
        Intrinsics.checkNotNullParameter(syncType, "type");
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(port, "port");
        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        Intrinsics.checkNotNullParameter(apiVersion, "apiVersion");
        this.type = syncType;
        this.host = host;
        this.port = port;
        this.apiKey = apiKey;
        this.apiVersion = apiVersion;
        this.syncLogin = syncLogin;
        this.encryptionKey = encryptionKey;
    }

    public final String getApiKey() {
        return this.apiKey;
    }

    public final String getApiVersion() {
        return this.apiVersion;
    }

    public final String getEncryptionKey() {
        return this.encryptionKey;
    }

    public final String getHost() {
        return this.host;
    }

    public final String getPort() {
        return this.port;
    }

    public final String getSyncLogin() {
        return this.syncLogin;
    }

    public final SyncType getType() {
        return this.type;
    }

    public final boolean isConfigured() {
        // Local needs host, port and API key; the login and encryption key are not looked at.
        if (this.type == SyncType.Local) {
            String host = this.host;
            if (host == null || StringsKt.isBlank(host)) {
                return false;
            }
            String port = this.port;
            if (port == null || StringsKt.isBlank(port)) {
                return false;
            }
            String apiKey = this.apiKey;
            if (apiKey == null || StringsKt.isBlank(apiKey)) {
                return false;
            }
        } else {
            // Every other type needs a login and an encryption key, whatever host, port and key
            // hold.
            String syncLogin = this.syncLogin;
            if (syncLogin == null || StringsKt.isBlank(syncLogin)) {
                return false;
            }
            String encryptionKey = this.encryptionKey;
            if (encryptionKey == null || StringsKt.isBlank(encryptionKey)) {
                return false;
            }
        }
        return true;
    }

    public final boolean isPortValid() {
        // An unconfigured or non-Local setup counts as valid, so only a complete Local setup gets
        // its port checked.
        if (!isConfigured() || this.type != SyncType.Local) {
            return true;
        }
        int portNumber;
        try {
            portNumber = Integer.parseInt(this.port);
        } catch (NumberFormatException e) {
            return false;
        }
        // Accepts 0 through 65535: 8080 passes, while 70000 and -1 fail. Non-numeric text such as
        // abc has already failed in parseInt.
        return (portNumber < 0 || portNumber > 65535) ? false : true;
    }

    public final void save(Context context, boolean autoSync) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences.Editor edit = PrefsHelper.get(context).edit();
        // The type is stored as its getValue string.
        edit.putString("sync_type_list", this.type.getValue());
        edit.putString("host", this.host);
        edit.putString("port", this.port);
        edit.putString("key", this.apiKey);
        edit.putString("sync_login", this.syncLogin);
        edit.putString("encryption_key", this.encryptionKey);
        edit.putBoolean("autoSync", autoSync);
        // commit writes synchronously, before the method returns.
        edit.commit();
    }

    public final SyncConfig withPairing(PairingCredentials pairingCredentials) {
        Intrinsics.checkNotNullParameter(pairingCredentials, "pairingData");
        // Switches to Service, putting the JWT in syncLogin and the passphrase in encryptionKey.
        // Host, port, API key and version carry over unchanged.
        return new SyncConfig(SyncType.Service, this.host, this.port, this.apiKey, this.apiVersion, pairingCredentials.getJwt(), pairingCredentials.getPassphrase());
    }
}
