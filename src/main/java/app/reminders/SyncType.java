package app.reminders;

/**
 * The stored value of the sync_type_list preference for each kind of sync.
 */
public enum SyncType {
    Local("local"),
    Service("sync-service");

    private final String key;

    SyncType(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.key;
    }
}
