package app.database;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Plain blocking methods. In TagDaoImpl, deleteByIds expects ids already in blob form
 * (byte[]), not strings.
 */
public interface TagDao {

    List<TagRow> getAll();

    void deleteAll();

    void insertAll(@NotNull List rows);

    void deleteByIds(@NotNull List ids);

    void insert(@NotNull TagRow row);
}
