/*
 * Declares reading, adding and clearing stored Deletion records.
 */
package app.database;

import java.util.List;

public interface DeletionDao {
    List<Deletion> getAll();

    void insertAll(List list);

    void insert(Deletion deletion);

    void clear();

}
