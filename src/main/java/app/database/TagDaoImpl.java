/*
 * Maps TagRow objects to and from the tag table through Room, using a Converters instance to turn
 * the string id into a blob and the TagType into text on write, and back again on read. Each DAO
 * method hands a Callable to DaoCalls.run. Writes run inside a transaction that is marked
 * successful only after the statement finishes, and getAll walks a cursor into new TagRow objects,
 * throwing if a row's id or type does not convert back.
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

import app.groups.TagType;
import kotlin.Unit;

public final class TagDaoImpl implements TagDao {

    private final RoomDatabase database;

    /**
     * One Converters instance serves both the insert binding and the cursor mapping, so ids and
     * types are written and read through the same conversions.
     */
    private final Converters converters;

    private final EntityInsertionAdapter insertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement deleteByIdStatement;


    public TagDaoImpl(RoomDatabase theDatabase) {
        converters = new Converters();
        database = theDatabase;
        // INSERT OR REPLACE: a row whose id blob already exists is replaced rather than rejected.
        insertionAdapter = new EntityInsertionAdapter(theDatabase) {
            @NotNull
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `tag` (`id`,`title`,`title_ts`,`type`,`type_ts`,`color`,`color_ts`,`created_on`,`changed_ts`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object obj) {
                bind(statement, (TagRow) obj);
            }

            protected void bind(@NotNull SupportSQLiteStatement statement, @NotNull TagRow entity) {
                // The id is stored as a blob; if the conversion returns null, NULL is bound in its
                // place.
                byte[] bytes = converters.stringToBlob(entity.getId());
                if (bytes == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindBlob(1, bytes);
                }

                // title is bound directly as text; each column after it goes through a null test
                // and binds NULL when the value is absent.
                statement.bindString(2, entity.getTitle());
                if (entity.getTitleTs() == null) {
                    statement.bindNull(3);
                } else {
                    // Nullable Integer timestamps and the color are unboxed and bound as longs.
                    statement.bindLong(3, entity.getTitleTs());
                }

                // The type is stored as the string the converter produces, or as NULL when the
                // converter returns null.
                String str = converters.tagTypeToString(entity.getType());
                if (str == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str);
                }

                if (entity.getTypeTs() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getTypeTs());
                }

                if (entity.getColor() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getColor());
                }

                if (entity.getColorTs() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getColorTs());
                }

                if (entity.getCreatedOn() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getCreatedOn());
                }

                if (entity.getChangedTs() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getChangedTs());
                }
            }

        };
        deleteByIdStatement = new SharedSQLiteStatement(theDatabase) {
            @NotNull
            @Override
            public String createQuery() {
                return "DELETE FROM tag where id = ?";
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(theDatabase) {
            @NotNull
            @Override
            public String createQuery() {
                return "DELETE FROM tag;";
            }
        };

    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @NotNull
    @Override
    public List<TagRow> getAll() {
        final String sql = "SELECT * from tag";

        final String query = sql;
        // A zero-argument pooled query, released in the finally below together with closing the
        // cursor.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 0);
        return DaoCalls.run(new Callable<List<TagRow>>() {
            @Override
            public List call() {
                final Cursor cursor = DBUtil.query(database, statement, false, (CancellationSignal) null);
                try {
                    // Indexes are looked up by column name and throw if a column is missing, so
                    // the mapping does not depend on the table's column order.
                    final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    final int titleTs = CursorUtil.getColumnIndexOrThrow(cursor, "title_ts");
                    final int type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final int typeTs = CursorUtil.getColumnIndexOrThrow(cursor, "type_ts");
                    final int color = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    final int colorTs = CursorUtil.getColumnIndexOrThrow(cursor, "color_ts");
                    final int createdOn = CursorUtil.getColumnIndexOrThrow(cursor, "created_on");
                    final int changedTs = CursorUtil.getColumnIndexOrThrow(cursor, "changed_ts");
                    final List result = (List)(new ArrayList(cursor.getCount()));
                    while(cursor.moveToNext()) {
                        final String id;
                        final Integer title_ts;
                        final Integer type_ts;
                        final Integer colorValue;
                        final Integer color_ts;
                        final Integer created_on;
                        final Integer changed_ts;
                        final byte[] _tmp;
                        // The id blob is read only when it is not NULL and is then converted back
                        // to a string; a null result throws IllegalStateException, which aborts
                        // the whole read, not just this row.
                        if (cursor.isNull(idColumn)) {
                            _tmp = null;
                        } else {
                            _tmp = cursor.getBlob(idColumn);
                        }

                        id = converters.blobToString(_tmp);
                        if (id == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.lang.String', but it was NULL.");
                        } else {
                            final String titleValue = cursor.getString(title);
                            if (cursor.isNull(titleTs)) {
                                title_ts = null;
                            } else {
                                // Timestamps are read with getInt into Integer, although they were
                                // written with bindLong.
                                title_ts = cursor.getInt(titleTs);
                            }

                            final String typeText;
                            if (cursor.isNull(type)) {
                                typeText = null;
                            } else {
                                typeText = cursor.getString(type);
                            }

                            final TagType typeValue;

                            // The stored text, or null for a NULL column, is passed to the
                            // converter; a null TagType coming back throws IllegalStateException
                            // and fails the whole read.
                            typeValue = converters.stringToTagType(typeText);
                            if (typeValue == null) {
                                throw new IllegalStateException("Expected NON-NULL 'net.ixlelin.ixlelin.models.TagType', but it was NULL.");
                            } else {

                                // The remaining five columns are optional: each is read as an int
                                // when present and left null otherwise.
                                if (cursor.isNull(typeTs)) {
                                    type_ts = null;
                                } else {
                                    type_ts = cursor.getInt(typeTs);
                                }

                                if (cursor.isNull(color)) {
                                    colorValue = null;
                                } else {
                                    colorValue = cursor.getInt(color);
                                }

                                if (cursor.isNull(colorTs)) {
                                    color_ts = null;
                                } else {
                                    color_ts = cursor.getInt(colorTs);
                                }

                                if (cursor.isNull(createdOn)) {
                                    created_on = null;
                                } else {
                                    created_on = cursor.getInt(createdOn);
                                }

                                if (cursor.isNull(changedTs)) {
                                    changed_ts = null;
                                } else {
                                    changed_ts = cursor.getInt(changedTs);
                                }

                                // Only rows whose id and type both convert reach the list; any of
                                // the other nullable values may still be null.
                                TagRow _item = new TagRow(id, titleValue, title_ts, typeValue, type_ts, colorValue, color_ts, created_on, changed_ts);
                                result.add(_item);
                            }
                        }
                    }
                    return result;
                } finally {
                    // Closing the cursor and releasing the query run whether the mapping returns
                    // or throws.
                    cursor.close();
                    statement.release();
                }
            }
        });
    }

    @Override
    public void deleteAll() {
        DaoCalls.run(new Callable() {
            @Override
            public Unit call() {
                // Takes the shared compiled DELETE statement; the outer finally hands it back even
                // if the transaction throws, so later calls can reuse it.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                // result is set only inside the inner try, so the return below is reached only
                // after the delete has been marked successful.
                Unit result;
                try {
                    // endTransaction without setTransactionSuccessful rolls the delete back, so a
                    // failed delete leaves every tag in place.
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                    return result;
                } finally {
                    deleteAllStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public void insertAll(@NotNull List rows) {
        DaoCalls.run(new Callable() {
            @Override
            public Unit call() {
                // All rows are written in one transaction, so either every row is inserted or
                // replaced or, on any failure, none are.
                database.beginTransaction();
                try {
                    // rows is handed to the adapter as it is; each element is cast to TagRow in
                    // bind.
                    insertionAdapter.insert(rows);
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
                final StringBuilder stringBuilder = StringUtil.newStringBuilder();
                stringBuilder.append("DELETE FROM tag WHERE id IN (");

                // For two ids the SQL becomes DELETE FROM tag WHERE id IN (?,?), and the loop
                // binds blobs at indexes 1 and 2; argIndex advances in the for header after each
                // bind.
                int size = ids.size();
                StringUtil.appendPlaceholders(stringBuilder, size);
                stringBuilder.append(")");
                final String sql = stringBuilder.toString();
                final SupportSQLiteStatement stmt = database.compileStatement(sql);
                int argIndex = 1;

                for (Iterator iterator = ((Iterable)ids).iterator(); iterator.hasNext(); ++argIndex) {
                    // Each element is cast to byte[] before binding; since insert stores what
                    // stringToBlob returned, a row is deleted only when one of these blobs equals
                    // its stored id.
                    final byte[] item = (byte[])iterator.next();
                    stmt.bindBlob(argIndex, item);
                }

                // Only the delete runs inside the transaction; compiling and binding happen before
                // it begins.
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

    @Override
    public void insert(@NotNull TagRow row) {
        DaoCalls.run(new Callable() {
            @Override
            public Unit call() {
                // A single-row write still gets its own transaction, rolled back if the insert
                // throws.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(row);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

}
