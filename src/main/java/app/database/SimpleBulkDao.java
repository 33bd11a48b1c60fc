package app.database;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

/**
 * The same bulk shape as TagDao without the single-row insert. Each method takes the continuation
 * last.
 */
public interface SimpleBulkDao {
    Object getAll(Continuation continuation);

    Object deleteAll(Continuation continuation);

    Object insertAll(@NotNull List rows, Continuation continuation);

    Object deleteByIds(@NotNull List ids, Continuation continuation);
}
