package app.sync2;

public abstract class SyncConfig {
    /**
     * Base address for sync requests, returned as a fixed value.
     */
    public static final String getSyncServerUrl() {
        return "https://sync.example";
    }
}
