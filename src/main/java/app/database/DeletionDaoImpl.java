/*
 * Implements DeletionDao over a Room table named deletion, with columns sync_id, entity_type and
 * ts. Writes go through a prepared INSERT OR REPLACE adapter whose bind step turns each Deletion
 * into column values using Converters. Reads map cursor rows back through the same Converters.
 * Each public method wraps its work in a Callable handed to DaoCalls.run, and each write runs
 * inside its own begin, mark-successful, end transaction.
 */
package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeletionDaoImpl implements DeletionDao {
    private final RoomDatabase database;

    private final Converters converters= new Converters();

    /**
     * Built once in the constructor and reused by insert and insertAll. Because the SQL is INSERT
     * OR REPLACE, a row that clashes with an existing row on a unique or primary key replaces that
     * row instead of failing.
     */
    private final EntityInsertionAdapter<Deletion> insertionAdapter;

    /**
     * Shared statement that empties the table, since the DELETE has no WHERE clause; clear takes
     * it with acquire and gives it back with release.
     */
    private final SharedSQLiteStatement clearStatement;

    public DeletionDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Deletion>(database) {
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `deletion` (`sync_id`,`entity_type`,`ts`) VALUES (?,?,?)";
            }

            // Indices 1 to 3 follow the column order in the INSERT above. sync_id is stored as a
            // blob via Converters, and null converter results are bound through bindNull.
            @Override
            protected void bind(SupportSQLiteStatement statement, Deletion value) {
                byte[] _tmp = converters.stringToBlob(value.getSyncId());
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindBlob(1, _tmp);
                }

                String _tmp_1 = converters.entityTypeToString(value.getEntityType());
                if (_tmp_1 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp_1);
                }

                statement.bindLong(3, (long) value.getTs());
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                String query = "DELETE from deletion;";
                return query;
            }
        };
    }

    /**
     * Returns an empty list; the converters used here come from the converters field, created with
     * each DAO instance.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<Deletion> getAll() {
        // The query takes no bind arguments, hence the count 0. The statement is released in the
        // finally block below once the cursor has been read.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from deletion", 0);
        return DaoCalls.run(new Callable<List<Deletion>>() {
            public List call() {
                int _columnIndexOfEntityType;
                int _columnIndexOfTs;
                Cursor _cursor = DBUtil.query(database, _statement, false, (CancellationSignal)null);
                List _result;
                try {
                    // Column positions are looked up by name once, before the loop, so a missing
                    // column throws immediately rather than on the first row.
                    int _columnIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_id");
                    _columnIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
                    _columnIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
                    // The list is presized to the cursor's row count (12 rows give capacity 12),
                    // so it doesn't grow while being filled.
                    _result = new ArrayList(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        byte[] _tmpBlob;
                        String _tmp;
                        if (_cursor.isNull(_columnIndexOfSyncId)) {
                            _tmpBlob = null;
                        } else {
                            _tmpBlob = _cursor.getBlob(_columnIndexOfSyncId);
                        }

                        // A null sync_id gives a null blob and then a null string, which aborts
                        // the whole read with IllegalStateException because Deletion needs a
                        // non-null id. A null or unknown entity_type below ends the read the same
                        // way.
                        _tmp = converters.blobToString(_tmpBlob);
                        if (_tmp == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.lang.String', but it was NULL.");
                        }

                        String _tmp_2;
                        if (_cursor.isNull(_columnIndexOfEntityType)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_columnIndexOfEntityType);
                        }

                        EntityType _result_1 = converters.stringToEntityType(_tmp_2);
                        if (_result_1 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'net.ixlelin.ixlelin.data.EntityType', but it was NULL.");
                        } else {
                            int _tmpTs;
                            // ts is read as an int to match the Deletion field, while bind writes
                            // it back with bindLong.
                            _tmpTs = _cursor.getInt(_columnIndexOfTs);
                            Deletion _item = new Deletion(_tmp, _result_1, _tmpTs);
                            _result.add(_item);
                        }
                    }
                } finally {
                    // Runs whether or not a row throws, so the cursor is closed and release() reached
                    // on every path.
                    _cursor.close();
                    _statement.release();
                }

                return _result;
            }
        });
    }

    @Override
    public void clear() {
        DaoCalls.run(new Callable<Unit>() {
            public Unit call() {
                // release(stmt) runs in the outer finally, after endTransaction(), whether or not
                // the delete throws.
                SupportSQLiteStatement stmt = clearStatement.acquire();

                Unit result;
                try {
                    database.beginTransaction();

                    // endTransaction() runs in finally even if executeUpdateDelete() throws.
                    // setTransactionSuccessful() is reached only when the delete returns normally.
                    try {
                        stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    clearStatement.release(stmt);
                }

                return result;
            }
        });
    }

    @Override
    public void insertAll(List list) {
        // Elements must be Deletion instances, because the adapter's bind treats each element as a
        // Deletion.
        final List deletions=list;
        DaoCalls.run(new Callable<Unit>() {
            public Unit call() {
                // The whole list goes through one begin/set-successful/end sequence. If insert
                // throws, setTransactionSuccessful() is skipped and endTransaction() still runs.
                database.beginTransaction();

                Unit result;
                try {
                    insertionAdapter.insert(deletions);
                    database.setTransactionSuccessful();
                    result = Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }

                return result;
            }
        });
    }

    @Override
    public void insert(Deletion deletion) {
        // Each call opens its own transaction, so inserting many records one at a time costs one
        // transaction per record, whereas insertAll writes a whole list in one.
        DaoCalls.run(new Callable<Unit>() {
            public Unit call() {
                database.beginTransaction();

                Unit result;
                try {
                    insertionAdapter.insert(deletion);
                    database.setTransactionSuccessful();
                    result = Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }

                return result;
            }
        });
    }
}
