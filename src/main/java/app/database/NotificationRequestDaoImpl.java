/*
 * Maps NotificationRequestRow objects to and from the notification_request table through Room. The
 * constructor prepares an insertion adapter and shared statements tied to one RoomDatabase, and
 * each DAO method wraps its work in a Callable passed to DaoCalls.run, returning what that yields.
 * Reads walk a cursor column by column into new rows. Writes open a transaction, mark it
 * successful only after the statement completes and end it in finally, so a throw rolls the write
 * back.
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
 * Room access to notification_request. Every method runs its work on the calling thread and
 * returns when it is done.
 */
public final class NotificationRequestDaoImpl implements NotificationRequestDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement deleteByIdStatement;


    public NotificationRequestDaoImpl(RoomDatabase __db) {
        database = __db;
        // Writes each row with INSERT OR REPLACE, so a row whose id already exists replaces the
        // stored one instead of failing.
        insertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `notification_request` (`id`,`item_id`,`request_code`,`hh`,`mm`,`date`,`month`,`year`,`title`,`description`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object o) {
                bind(statement, (NotificationRequestRow) o);
            }

            protected void bind(SupportSQLiteStatement statement, NotificationRequestRow it) {
                // Indexes 1 to 10 follow the column list in the query, not the table's physical
                // column order, so request_code can sit third here although the migration appended
                // it last.
                statement.bindString(1, it.getId());
                statement.bindString(2, it.getItemId());
                statement.bindLong(3, it.getRequestCode());
                statement.bindLong(4, it.getHour());
                statement.bindLong(5, it.getMinute());
                statement.bindLong(6, it.getDate());
                statement.bindLong(7, it.getMonth());
                statement.bindLong(8, it.getYear());
                statement.bindString(9, it.getTitle());
                // Only description is nullable; every other value is bound unchecked, matching the
                // NOT NULL columns of the table.
                if (it.getDescription() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, it.getDescription());
                }

            }

        };
        deleteAllStatement = new SharedSQLiteStatement(__db) {
            @NotNull
            @Override
            public String createQuery() {
                return "DELETE FROM notification_request;";
            }
        };

        deleteByIdStatement = new SharedSQLiteStatement(__db) {
            @NotNull
            @Override
            public String createQuery() {
                return "DELETE FROM notification_request WHERE id = ?;";
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @NotNull
    @Override
    public List<NotificationRequestRow> getAll() {
        final String query = "SELECT * FROM notification_request;";
        // A pooled query with zero arguments; it is released in the finally below once the cursor
        // has been read, and must not be used after that.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 0);
        // The read runs outside a transaction.
        return DaoCalls.run(new Callable<List<NotificationRequestRow>>() {
            @Override
            public List call() {
                // Runs the pooled query against the database with no cancellation signal.
                final Cursor _cursor = DBUtil.query(NotificationRequestDaoImpl.this.database, statement, false, (CancellationSignal) null);

                Cursor pool = _cursor;

                try {
                    // Columns are looked up by name, so the order SELECT * returns does not
                    // matter; a missing column throws rather than reading a wrong index.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(pool, "id");
                    final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(pool, "item_id");
                    final int _cursorIndexOfRequestCode = CursorUtil.getColumnIndexOrThrow(pool, "request_code");
                    final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(pool, "hh");
                    final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(pool, "mm");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(pool, "date");
                    final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(pool, "month");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(pool, "year");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(pool, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(pool, "description");

                    // Sized from the row count so the list need not grow while it fills.
                    final List _result = (List) (new ArrayList(_cursor.getCount()));
                    while (_cursor.moveToNext()) {
                        final String id;
                        id = _cursor.getString(_cursorIndexOfId);
                        String item_id;
                        item_id = _cursor.getString(_cursorIndexOfItemId);


                        Integer request_code;
                        // request_code needs no null check: the column is NOT NULL with a default
                        // of 0, so rows stored before that column existed read 0.
                        request_code = _cursor.getInt(_cursorIndexOfRequestCode);


                        Integer hh;
                        hh = _cursor.getInt(_cursorIndexOfHour);


                        Integer mm;
                        mm = _cursor.getInt(_cursorIndexOfMinute);


                        Integer date;
                        date = _cursor.getInt(_cursorIndexOfDate);


                        Integer month;
                        month = _cursor.getInt(_cursorIndexOfMonth);

                        Integer year;
                        year = _cursor.getInt(_cursorIndexOfYear);

                        String title;
                        title = _cursor.getString(_cursorIndexOfTitle);

                        String desc;
                        // Description is the only nullable column, so it alone is tested with
                        // isNull before reading.
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            desc = null;
                        } else {
                            desc = _cursor.getString(_cursorIndexOfDescription);
                        }
                        NotificationRequestRow row = new NotificationRequestRow(id, item_id, request_code, hh, mm, date, month, year, title, desc);
                        _result.add(row);
                    }

                    return (List) _result;
                } finally {
                    // Closing the cursor and releasing the query run even when mapping throws, so
                    // neither is leaked on a failed read.
                    _cursor.close();
                    statement.release();
                }
            }
        });
    }

    @Override
    public void insertAll(@NotNull Iterable rows) {
        DaoCalls.run(new Callable() {

            @Override
            public Unit call() {

                // All rows go in under one transaction: if any insert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back every row
                // written so far.
                database.beginTransaction();

                try {
                    // Each element is cast to NotificationRequestRow in bind, so an iterable
                    // holding anything else fails with ClassCastException and the whole batch is
                    // undone.
                    insertionAdapter.insert((Iterable) rows);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {

                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public void deleteByIds(@NotNull List ids) {
        DaoCalls.run(new Callable() {

            @Override
            public Unit call() {

                StringBuilder stringBuilder = StringUtil.newStringBuilder();

                stringBuilder.append("DELETE FROM notification_request WHERE id IN (");
                // One placeholder per id; for three ids the SQL becomes DELETE FROM
                // notification_request WHERE id IN (?,?,?); and the loop below binds them at
                // indexes 1, 2 and 3.
                StringUtil.appendPlaceholders(stringBuilder, ids.size());
                stringBuilder.append(");");

                String _sql = stringBuilder.toString();

                SupportSQLiteStatement stmt = database.compileStatement(_sql);
                int argIndex = 1;

                Iterator iterator = (ids).iterator();
                while (iterator.hasNext()) {
                    // Each id is cast to String and bound as text, matching the TEXT primary key.
                    String item = (String) iterator.next();

                    stmt.bindString(argIndex, item);
                    ++argIndex;
                }

                // The statement is compiled and bound before the transaction begins; only the
                // delete itself runs inside it, and ids with no stored row simply match nothing.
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
