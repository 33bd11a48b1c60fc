/*
 * Implements TagItemDao with Room: it reads every tagitem row, empties the table, inserts rows in
 * bulk and deletes rows by item id. Each body runs through DaoCalls.run, so it blocks on the
 * calling thread, and each write opens its own transaction on the shared database. Item and tag
 * ids are strings in TagItemRow and blobs in the table, and the one Converters instance turns them
 * into each other in both directions.
 */
package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

/**
 * Room access to the tagitem table, one row per item and tag pair. Both ids are stored as BLOBs
 * through Converters.
 */
public final class TagItemDao_Impl implements TagItemDao {

    /**
     * The database every statement is compiled against and whose transactions wrap the three
     * writes.
     */
    private final RoomDatabase database;

    /**
     * Turns id strings into blobs when binding and blobs back into strings when reading.
     */
    private final Converters converters = new Converters();

    /**
     * Binds one TagItemRow into the INSERT below and runs it once per row passed to insert.
     */
    private final EntityInsertionAdapter<TagItemRow> insertionAdapter;

    /**
     * One compiled DELETE shared by every deleteAll call; each use must acquire it and then
     * release it.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public TagItemDao_Impl(RoomDatabase theDatabase) {
        database = theDatabase;
        insertionAdapter = new EntityInsertionAdapter<TagItemRow>(theDatabase) {
            @NotNull
            @Override
            protected String createQuery() {
                // OR REPLACE: a row that clashes with an existing one on a unique constraint
                // replaces it instead of failing the insert.
                return "INSERT OR REPLACE INTO `tagitem` (`item_id`,`tag_id`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NotNull SupportSQLiteStatement statement, @NotNull TagItemRow entity) {
                // Parameter 1 is item_id and parameter 2 is tag_id, the column order of the query;
                // a null from the converter binds SQL NULL.
                byte[] itemId = converters.stringToBlob(entity.getItemId());
                if (itemId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindBlob(1, itemId);
                }
                byte[] tagId = converters.stringToBlob(entity.getTagId());
                if (tagId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindBlob(2, tagId);
                }
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(theDatabase) {
            @NotNull
            @Override
            public String createQuery() {
                return "DELETE FROM tagitem;";
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @NotNull
    @Override
    public List<TagItemRow> getAll() {
        // The query has no arguments (0); it is released back in the finally below.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from tagitem", 0);
        return DaoCalls.run(new Callable<List<TagItemRow>>() {
            @Override
            public List<TagItemRow> call() {
                final Cursor cursor = DBUtil.query(database, statement, false, (CancellationSignal) null);
                try {
                    // Both column indexes are found by name once, before the loop; a missing
                    // column throws.
                    final int itemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "item_id");
                    final int tagIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag_id");
                    // Sized to the row count up front, so the list never grows while the rows are
                    // read.
                    final List<TagItemRow> result = new ArrayList<TagItemRow>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL, or a blob the converter turns into null, in either column aborts
                        // the whole read with IllegalStateException instead of skipping the row.
                        final String itemId = converters.blobToString(cursor.isNull(itemIdIndex) ? null : cursor.getBlob(itemIdIndex));
                        if (itemId == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.lang.String', but it was NULL.");
                        }
                        final String tagId = converters.blobToString(cursor.isNull(tagIdIndex) ? null : cursor.getBlob(tagIdIndex));
                        if (tagId == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.lang.String', but it was NULL.");
                        }
                        result.add(new TagItemRow(itemId, tagId));
                    }
                    return result;
                } finally {
                    // Closing the cursor and releasing the query run whether the read returned or
                    // threw.
                    cursor.close();
                    statement.release();
                }
            }
        });
    }

    @Override
    public void deleteAll() {
        DaoCalls.run(new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is released in the outer finally even when the delete or the
                // transaction throws.
                final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        // Marked successful only after the delete has run; if it throws,
                        // endTransaction rolls the delete back.
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteAllStatement.release(stmt);
                }
            }
        });
    }

    @Override
    public void insertAll(@NotNull List rows) {
        DaoCalls.run(new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // All rows go in one transaction, so a failure on any row leaves none of them
                    // stored. The raw list's elements must be TagItemRow.
                    insertionAdapter.insert((Iterable<TagItemRow>) rows);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    /**
     * Deletes every association of the given items. The ids are item ids in blob form (byte[]).
     */
    @Override
    public void deleteByIds(@NotNull List ids) {
        DaoCalls.run(new Callable<Unit>() {
            @Override
            public Unit call() {
                // One placeholder per id, so three ids give "DELETE FROM tagitem WHERE item_id IN
                // (?,?,?)".
                final StringBuilder stringBuilder = StringUtil.newStringBuilder();
                stringBuilder.append("DELETE FROM tagitem WHERE item_id IN (");
                StringUtil.appendPlaceholders(stringBuilder, ids.size());
                stringBuilder.append(")");
                // Compiled anew on every call because the number of placeholders follows the list
                // size.
                final SupportSQLiteStatement stmt = database.compileStatement(stringBuilder.toString());
                int argIndex = 1;
                // Bind positions start at 1 and follow the list order; each element must be a
                // byte[].
                for (Iterator iterator = ids.iterator(); iterator.hasNext(); ++argIndex) {
                    stmt.bindBlob(argIndex, (byte[]) iterator.next());
                }
                // Compiling and binding happen before the transaction opens; only the delete runs
                // inside it.
                database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }
}
