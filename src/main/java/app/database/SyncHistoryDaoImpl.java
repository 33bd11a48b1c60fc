/*
 * Writes SyncHistory records to the sync_history table and reads back the one with the highest id,
 * using Room's insertion adapter and a pooled query. Both methods pass a Callable to DaoCalls.run;
 * insert wraps the write in a transaction, and getLatest maps the cursor into a list.
 */
package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

public final class SyncHistoryDaoImpl implements SyncHistoryDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    public SyncHistoryDaoImpl(RoomDatabase theDatabase) {
        database = theDatabase;
        // Uses INSERT OR ABORT, so a constraint conflict aborts the statement and throws instead
        // of replacing a row.
        insertionAdapter = new EntityInsertionAdapter(theDatabase) {

            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `sync_history` (`ts`,`id`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object obj) {
                bind(statement, (SyncHistory) obj);
            }

            protected void bind(@NotNull SupportSQLiteStatement statement, @NotNull SyncHistory history) {

                statement.bindLong(1, history.getTs());

                // A null id is bound as SQL NULL; a non-null one is unboxed and bound as a long.
                if (history.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, history.getId());
                }

            }

        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(@NotNull SyncHistory history) {
        DaoCalls.run(new Callable() {
            @Override
            public Unit call() {
                // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                // rolls the write back before the exception leaves call.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(history);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @NotNull
    @Override
    public List<SyncHistory> getLatest() {
        // ORDER BY id DESC LIMIT 1 yields at most one row, so the returned list is empty when the
        // table has no rows and holds one entry otherwise.
        final String sql = "SELECT * FROM sync_history ORDER BY id DESC LIMIT 1";

        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        return DaoCalls.run(new Callable<List<SyncHistory>>() {
            @Override
            public List call() {

                final Cursor cursor = DBUtil.query(database, query, false, (CancellationSignal) null);

                try {
                    final int ts = CursorUtil.getColumnIndexOrThrow(cursor, "ts");

                    final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");

                    final List list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The timestamp is read with getInt although it was bound with bindLong,
                        // and the record is rebuilt from ts first, with its id set afterwards.
                        final int timestamp = cursor.getInt(ts);
                        final SyncHistory history = new SyncHistory(timestamp);
                        final Integer historyId;

                        if (cursor.isNull(id)) {
                            historyId = null;
                        } else {
                            historyId = cursor.getInt(id);
                        }

                        history.setId(historyId);
                        list.add(history);
                    }
                    return list;
                } finally {
                    // Closing the cursor and releasing the query run on every path, including a
                    // thrown mapping error.
                    cursor.close();
                    query.release();
                }
            }
        });
    }

}
