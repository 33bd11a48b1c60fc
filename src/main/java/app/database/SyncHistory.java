package app.database;

/**
 * One row of sync_history: the server's sync timestamp. id is assigned by AUTOINCREMENT, so it is
 * null until the row is read back.
 */
public final class SyncHistory {
    private final int ts;
    private Integer id;

    public SyncHistory(int ts) {
        this.ts = ts;
    }

    public final int getTs() {
        return this.ts;
    }

    public final Integer getId() {
        return this.id;
    }

    public final void setId(Integer id) {
        this.id = id;
    }
}
