package app.database;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

/**
 * Continuation-style methods. getLatest returns its result as a list.
 */
public interface SyncHistoryDao {
    Object insert(@NotNull SyncHistory history, Continuation continuation);

    Object getLatest(Continuation continuation);
}
