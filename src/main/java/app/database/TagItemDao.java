package app.database;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The same bulk shape as TagDao without the single-row insert. Each method blocks until done.
 */
public interface TagItemDao {
    List<TagItemRow> getAll();

    void deleteAll();

    void insertAll(@NotNull List rows);

    void deleteByIds(@NotNull List ids);
}
