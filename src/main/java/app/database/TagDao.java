package app.database;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

/**
 * Continuation-style methods. In TagDaoImpl, deleteByIds expects ids already in blob form
 * (byte[]), not strings.
 */
public interface TagDao {

    Object getAll(Continuation continuation);

    Object deleteAll(Continuation continuation);

    Object insertAll(@NotNull List rows, Continuation continuation);

    Object deleteByIds(@NotNull List ids, Continuation continuation);

    Object insert(@NotNull TagRow row, Continuation continuation);
}
