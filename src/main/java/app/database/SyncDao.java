package app.database;

import java.util.List;

public interface SyncDao {

    Object getAll(y2.d_2 continuation);

    Object clear(y2.d_2 continuation);

    Object insertAll(List list, y2.d_2 continuation);

    Object deleteAll(List list, y2.d_2 continuation);

    /**
     * Takes the sync id as bytes, the form Converters.stringToBlob produces.
     */
    Object deleteBySyncId(byte[] syncId, y2.d_2 continuation);
}
