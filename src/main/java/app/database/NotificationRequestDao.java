package app.database;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Plain blocking methods, called from a coroutine or a transaction off the main thread.
 */
public interface NotificationRequestDao {

    List<NotificationRequestRow> getAll();

    void insertAll(@NotNull Iterable rows);

    void deleteByIds(@NotNull List ids);
}
