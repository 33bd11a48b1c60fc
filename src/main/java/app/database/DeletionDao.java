package app.database;

import java.util.List;

/**
 * insert and insertAll replace an existing row on a key conflict.
 */
public interface DeletionDao {
    Object getAll(y2.d_2 continuation);

    Object insertAll(List list, y2.d_2 continuation);

    Object insert(Deletion deletion, y2.d_2 continuation);

    Object clear(y2.d_2 continuation);

}
