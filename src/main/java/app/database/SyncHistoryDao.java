package app.database;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Plain blocking methods. getLatest returns its result as a list.
 */
public interface SyncHistoryDao {
    void insert(@NotNull SyncHistory history);

    List<SyncHistory> getLatest();
}
