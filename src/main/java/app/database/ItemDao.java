/*
 * Declares row access for items, passing sync ids as byte arrays.
 */
package app.database;

import java.util.List;

public interface ItemDao {

    List<ItemRow> getAll();

    void deleteAll();

    void insertAll(List<ItemRow> list);

    void removeAll(List<byte[]> list);

    void deleteBySyncId(byte[] syncId);
}
