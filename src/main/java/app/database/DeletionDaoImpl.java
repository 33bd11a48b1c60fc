package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import db.coroutines.f_2;
import db.coroutines.j_2;
import db.coroutines.r_2;
import db.coroutines.u_2;
import db.coroutines.x_2;

import m0.a_2;
import m0.b_2;

import o0.k_2;

import u2.s_2;

import app.coroutines.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeletionDaoImpl implements DeletionDao {
    private final r_2 database;

    private final Converters converters= new Converters();

    private final j_2 insertionAdapter;

    private final x_2 clearStatement;

    public DeletionDaoImpl(final r_2 database) {
        this.database = database;
        this.insertionAdapter = new j_2(database) {
            protected String e() {
                // OR REPLACE makes a re-inserted deletion overwrite the row it conflicts with
                // instead of failing.
                return "INSERT OR REPLACE INTO `deletion` (`sync_id`,`entity_type`,`ts`) VALUES (?,?,?)";
            }

            @Override
            protected void i(k_2 statementp, Object entityp) {
                bind(statementp, (Deletion) entityp);
            }

            // Indices 1 to 3 follow the column order in the INSERT above. sync_id is stored as a
            // blob via Converters, and null converter results are bound through T.
            protected void bind(k_2 statement, Deletion value) {
                byte[] _tmp = converters.stringToBlob(value.getSyncId());
                if (_tmp == null) {
                    statement.T(1);
                } else {
                    statement.S(1, _tmp);
                }

                String _tmp_1 = converters.entityTypeToString(value.getEntityType());
                if (_tmp_1 == null) {
                    statement.T(2);
                } else {
                    statement.y(2, _tmp_1);
                }

                // ts is widened to long for binding; getAll reads it back with getInt.
                statement.B(3, (long) value.getTs());
            }
        };
        this.clearStatement = new x_2(database) {
            public String e() {
                String query = "DELETE from deletion;";
                return query;
            }
        };
    }

    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public Object getAll(d_2 continuation) {
        u_2 _statement = u_2.e("SELECT * from deletion", 0);
        CancellationSignal cancellationSignal = b_2.a();
        return f_2.a(this.database, false, cancellationSignal, new Callable() {
            public List call() {
                int _columnIndexOfEntityType;
                int _columnIndexOfTs;
                Cursor _cursor = b_2.c(database, _statement, false, (CancellationSignal)null);
                List _result;
                try {
                    // Columns are looked up by name, so their order in the table doesn't matter.
                    int _columnIndexOfSyncId = a_2.d(_cursor, "sync_id");
                    _columnIndexOfEntityType = a_2.d(_cursor, "entity_type");
                    _columnIndexOfTs = a_2.d(_cursor, "ts");
                    _result = new ArrayList(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        byte[] _tmpBlob;
                        String _tmp;
                        if (_cursor.isNull(_columnIndexOfSyncId)) {
                            _tmpBlob = null;
                        } else {
                            _tmpBlob = _cursor.getBlob(_columnIndexOfSyncId);
                        }

                        // A NULL sync_id or an unknown entity type throws and aborts the whole
                        // query rather than skipping the row.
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

                        Counters _result_1 = converters.stringToEntityType(_tmp_2);
                        if (_result_1 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'net.ixlelin.ixlelin.data.EntityType', but it was NULL.");
                        } else {
                            int _tmpTs;
                            _tmpTs = _cursor.getInt(_columnIndexOfTs);
                            Deletion _item = new Deletion(_tmp, _result_1, _tmpTs);
                            _result.add(_item);
                        }
                    }
                } finally {
                    // Runs whether or not a row throws, so the cursor is closed and n() reached on
                    // every path.
                    _cursor.close();
                    _statement.n();
                }

                return _result;
            }
        }, continuation);
    }

    @Override
    public Object clear(d_2 continuation) {
        return f_2.b(this.database, true, new Callable() {
            public s_2 call() {
                // h(stmt) runs in the outer finally, after i(), whether or not the delete throws.
                k_2 stmt = clearStatement.b();

                s_2 result;
                try {
                    database.e();

                    // i() runs in finally even if H() throws. C() is reached only when H() returns
                    // normally.
                    try {
                        stmt.H();
                        database.C();
                        result = s_2.a;
                    } finally {
                        database.i();
                    }
                } finally {
                    clearStatement.h(stmt);
                }

                return result;
            }
        }, continuation);
    }

    @Override
    public Object insertAll(List list, d_2 continuation) {
        final List deletions=list;
        return f_2.b(database, true, new Callable() {
            public s_2 call() {
                // The whole list goes through one e()/C()/i() sequence. If j() throws, C() is
                // skipped and i() still runs.
                database.e();

                s_2 result;
                try {
                    insertionAdapter.j(deletions);
                    database.C();
                    result = s_2.a;
                } finally {
                    database.i();
                }

                return result;
            }
        }, continuation);
    }

    @Override
    public Object insert(Deletion deletion, d_2 continuation) {
        return f_2.b(database, true, new Callable() {
            public s_2 call() {
                database.e();

                s_2 result;
                try {
                    insertionAdapter.k(deletion);
                    database.C();
                    result = s_2.a;
                } finally {
                    database.i();
                }

                return result;
            }
        }, continuation);
    }
}
