package app.sync;

public abstract class DefaultSyncServer {
    /**
     * Placeholder base address for sync requests, used by SyncServer when the sync_server_url
     * preference is not set.
     */
    public static final String getSyncServerUrl() {
        return "https://sync.example";
    }
}
