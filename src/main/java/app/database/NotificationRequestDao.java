package app.database;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

/**
 * Suspend-style methods. Each takes the coroutine continuation last and hands its result back
 * through it.
 */
public interface NotificationRequestDao {

    Object getAll(Continuation continuation);

    Object insertAll(@NotNull Iterable rows, Continuation continuation);

    Object deleteByIds(@NotNull List ids, Continuation continuation);
}
