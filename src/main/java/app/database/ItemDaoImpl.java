/*
 * Maps rows of the SQLite table item to ItemRow objects and back, using the Room runtime over one
 * RoomDatabase. Writes go through prepared statements built once in the constructor: an insert
 * adapter that binds all 47 columns of an ItemRow, plus shared delete and update statements.
 * getAll reads every row with a cursor and rebuilds each ItemRow, converting the id, type, list
 * and energy columns through one shared Converters instance. Every public method wraps its work in
 * a Callable handed to DaoCalls.run. The write methods each open their own transaction, so a write
 * commits whole or rolls back whole.
 */
package app.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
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
import app.groups.ItemList;
import app.groups.ItemType;
import app.groups.Priority;
import kotlin.Unit;

public final class ItemDaoImpl implements ItemDao {
  /**
   * Database that every statement is compiled against and whose transactions the write methods
   * open and close; also passed to the adapter and shared statements so they compile on it.
   */
  private final RoomDatabase database;

  /**
   * Built once in the constructor and reused by insertAll; it compiles the INSERT text lazily and
   * calls bind once per row.
   */
  private final EntityInsertionAdapter<ItemRow> insertionAdapter;

  /**
   * Shared statement behind deleteAll. Each use must pair acquire with release so the compiled
   * statement can be reused.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Shared statement that deletes one row by its id column; deleteBySyncId is the only method
   * shown that acquires it.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Shared statement that sets contact_id to NULL on every row whose contact_id equals the bound
   * value; it takes exactly one argument.
   */
  private final SharedSQLiteStatement clearContactIdStatement;

  /**
   * One converter instance shared by the insert binding and the cursor reading, so a value written
   * with stringToBlob or itemTypeToString is read back with the matching blobToString or
   * stringToItemType.
   */
  private final Converters converters = new Converters();

  /**
   * Builds all prepared-statement holders up front. The SQL texts are compiled only when first
   * used, so building the DAO does not touch the database.
   */
  public ItemDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ItemRow>(database) {
      @Override
      protected String createQuery() {
        // Column order here fixes the parameter index for each field in bind below: id is 1, title
        // is 5, is_focused is 14, hide_note is 47. Adding or moving a column means changing the
        // column list, the placeholder count and every later bind index together. OR REPLACE makes
        // a row that conflicts on a unique or primary-key constraint replace the stored row
        // instead of failing the batch.
        return "INSERT OR REPLACE INTO `item` (`id`,`sync_id`,`changed_ts`,`tags_changed_ts`,`title`,`title_ts`,`note`,`note_ts`,`type`,`type_ts`,`list`,`list_ts`,`created_on`,`is_focused`,`is_focused_ts`,`completed_on`,`completed_on_ts`,`repeated_on`,`energy`,`energy_ts`,`time`,`time_ts`,`position_global`,`position_global_ts`,`position_child`,`position_child_ts`,`position_focus`,`position_focus_ts`,`position_parent`,`position_parent_ts`,`num_parallel_actions`,`num_parallel_actions_ts`,`recurrent_task_id`,`schedule`,`schedule_ts`,`due_date`,`due_date_ts`,`start_date`,`start_date_ts`,`contact_id`,`contact_id_ts`,`parent_id`,`parent_id_ts`,`notification_time`,`notification_time_ts`,`notification_shown`,`hide_note`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ItemRow value) {
        // The id is stored as a blob, not as text, so the String id goes through the converter
        // first. A null result binds SQL NULL to the id column.
        byte[] _tmp = converters.stringToBlob(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindBlob(1, _tmp);
        }
        // Unlike most fields, sync_id has no null branch, so every ItemRow passed in is expected
        // to carry a non-null sync id.
        stmt.bindString(2, value.getSyncId());
        // Each nullable numeric field follows this pattern: SQL NULL when the boxed value is null,
        // otherwise the value widened to a long. A missing timestamp therefore stays NULL and is
        // not stored as 0.
        if (value.getChangedTs() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getChangedTs());
        }
        if (value.getTagsChangedTs() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTagsChangedTs());
        }
        // Title is bound with no null check, like sync_id, so the caller must supply a non-null
        // title.
        stmt.bindString(5, value.getTitle());
        if (value.getTitleTs() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTitleTs());
        }
        if (value.getNote() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNote());
        }
        if (value.getNoteTs() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getNoteTs());
        }
        // The enum-like type is stored as the string the converter produces; a null converter
        // result binds NULL. getAll refuses that NULL when reading it back.
        String _tmp_1 = converters.itemTypeToString(value.getType());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        if (value.getTypeTs() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getTypeTs());
        }
        // The list membership is stored as a converter string, the same way as type, and getAll
        // also refuses a NULL here.
        String _tmp_2 = converters.itemListToString(value.getList());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        if (value.getListTs() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getListTs());
        }
        if (value.getCreatedOn() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getCreatedOn());
        }
        // is_focused is held as an Integer flag rather than a boolean, so it binds with bindLong
        // like the timestamps.
        if (value.isFocused() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.isFocused());
        }
        if (value.isFocusedTs() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.isFocusedTs());
        }
        if (value.getCompletedOn() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getCompletedOn());
        }
        if (value.getCompletedOnTs() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getCompletedOnTs());
        }
        if (value.getRepeatedOn() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getRepeatedOn());
        }
        // Energy is a Priority turned into an Integer by kindToInt; a null result binds NULL,
        // which getAll accepts and passes back to intToKind.
        final Integer _tmp_3 = converters.kindToInt(value.getEnergy());
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_3);
        }
        if (value.getEnergyTs() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getEnergyTs());
        }
        if (value.getTime() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getTime());
        }
        if (value.getTimeTs() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getTimeTs());
        }
        if (value.getPositionGlobal() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getPositionGlobal());
        }
        if (value.getPositionGlobalTs() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getPositionGlobalTs());
        }
        if (value.getPositionChild() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getPositionChild());
        }
        if (value.getPositionChildTs() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getPositionChildTs());
        }
        if (value.getPositionFocus() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getPositionFocus());
        }
        if (value.getPositionFocusTs() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getPositionFocusTs());
        }
        if (value.getPositionParent() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getPositionParent());
        }
        if (value.getPositionParentTs() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getPositionParentTs());
        }
        if (value.getNumParallelActions() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getNumParallelActions());
        }
        if (value.getNumParallelActionsTs() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getNumParallelActionsTs());
        }
        // The id-like references (recurrent_task_id, contact_id, parent_id) are bound as text,
        // unlike the blob id in column 1.
        if (value.getRecurrentTaskId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getRecurrentTaskId());
        }
        if (value.getSchedule() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getSchedule());
        }
        if (value.getScheduleTs() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getScheduleTs());
        }
        if (value.getDueDate() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getDueDate());
        }
        if (value.getDueDateTs() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, value.getDueDateTs());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getStartDate());
        }
        if (value.getStartDateTs() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getStartDateTs());
        }
        if (value.getContactId() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getContactId());
        }
        if (value.getContactIdTs() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getContactIdTs());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getParentId());
        }
        if (value.getParentIdTs() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, value.getParentIdTs());
        }
        if (value.getNotificationTime() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getNotificationTime());
        }
        if (value.getNotificationTimeTs() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindLong(45, value.getNotificationTimeTs());
        }
        if (value.getNotificationShown() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindLong(46, value.getNotificationShown());
        }
        // Index 47 is the last placeholder. The count of bind calls must match the 47 question
        // marks in createQuery, or the insert fails at execution.
        if (value.getHideNote() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindLong(47, value.getHideNote());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so executing it empties the whole item table.
        final String _query = "DELETE from item;";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The single placeholder is bound as a blob by deleteBySyncId and matched against the id
        // column.
        final String _query = "DELETE FROM item WHERE id = ?";
        return _query;
      }
    };
    this.clearContactIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Clears only contact_id; contact_id_ts and the other columns of the matched rows stay as
        // they are.
        final String _query = "UPDATE item SET contact_id = NULL WHERE contact_id = ?;";
        return _query;
      }
    };
  }

  /**
   * No type converters need to be supplied from outside; the DAO builds its own Converters in the
   * field above.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<ItemRow> getAll() {
    // The second argument is the number of bind arguments. The query has none, so 0 is passed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from item", 0);
    // The read opens no transaction of its own, so it sees whatever is committed when the query
    // starts.
    return DaoCalls.run(new Callable<List<ItemRow>>() {
      @Override
      public List<ItemRow> call() throws Exception {
        // Runs the query on the DAO's database, passing false so the cursor is not copied and null
        // for the cancellation signal. The cursor must be closed in the finally block below.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, and reused for every
          // row. A missing column throws at this point, before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_id");
          final int _cursorIndexOfChangedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "changed_ts");
          final int _cursorIndexOfTagsChangedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "tags_changed_ts");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleTs = CursorUtil.getColumnIndexOrThrow(_cursor, "title_ts");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfNoteTs = CursorUtil.getColumnIndexOrThrow(_cursor, "note_ts");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTypeTs = CursorUtil.getColumnIndexOrThrow(_cursor, "type_ts");
          final int _cursorIndexOfList = CursorUtil.getColumnIndexOrThrow(_cursor, "list");
          final int _cursorIndexOfListTs = CursorUtil.getColumnIndexOrThrow(_cursor, "list_ts");
          final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_on");
          final int _cursorIndexOfIsFocused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_focused");
          final int _cursorIndexOfIsFocusedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "is_focused_ts");
          final int _cursorIndexOfCompletedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_on");
          final int _cursorIndexOfCompletedOnTs = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_on_ts");
          final int _cursorIndexOfRepeatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "repeated_on");
          final int _cursorIndexOfEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "energy");
          final int _cursorIndexOfEnergyTs = CursorUtil.getColumnIndexOrThrow(_cursor, "energy_ts");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeTs = CursorUtil.getColumnIndexOrThrow(_cursor, "time_ts");
          final int _cursorIndexOfPositionGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "position_global");
          final int _cursorIndexOfPositionGlobalTs = CursorUtil.getColumnIndexOrThrow(_cursor, "position_global_ts");
          final int _cursorIndexOfPositionChild = CursorUtil.getColumnIndexOrThrow(_cursor, "position_child");
          final int _cursorIndexOfPositionChildTs = CursorUtil.getColumnIndexOrThrow(_cursor, "position_child_ts");
          final int _cursorIndexOfPositionFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "position_focus");
          final int _cursorIndexOfPositionFocusTs = CursorUtil.getColumnIndexOrThrow(_cursor, "position_focus_ts");
          final int _cursorIndexOfPositionParent = CursorUtil.getColumnIndexOrThrow(_cursor, "position_parent");
          final int _cursorIndexOfPositionParentTs = CursorUtil.getColumnIndexOrThrow(_cursor, "position_parent_ts");
          final int _cursorIndexOfNumParallelActions = CursorUtil.getColumnIndexOrThrow(_cursor, "num_parallel_actions");
          final int _cursorIndexOfNumParallelActionsTs = CursorUtil.getColumnIndexOrThrow(_cursor, "num_parallel_actions_ts");
          final int _cursorIndexOfRecurrentTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrent_task_id");
          final int _cursorIndexOfSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
          final int _cursorIndexOfScheduleTs = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_ts");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfDueDateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date_ts");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfStartDateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_ts");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfContactIdTs = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id_ts");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfParentIdTs = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id_ts");
          final int _cursorIndexOfNotificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_time");
          final int _cursorIndexOfNotificationTimeTs = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_time_ts");
          final int _cursorIndexOfNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_shown");
          final int _cursorIndexOfHideNote = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_note");
          // Sized from the row count, so with an empty table the loop never runs and an empty list
          // is returned.
          final List<ItemRow> _result = new ArrayList<ItemRow>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final byte[] _tmpId;
            // A NULL id column yields a null array, which the converter then maps; the check that
            // follows decides whether that is allowed.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getBlob(_cursorIndexOfId);
            }
            // A null converted id throws IllegalStateException, which aborts the whole read rather
            // than skipping the row. The finally block still closes the cursor and releases the
            // statement.
            final String _tmp = converters.blobToString(_tmpId);
            if (_tmp == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.lang.String', but it was NULL.");
            }
            final String _tmpSyncId;
            // sync_id is read without an isNull check, matching the non-null binding in the insert
            // adapter.
            _tmpSyncId = _cursor.getString(_cursorIndexOfSyncId);
            final Integer _tmpChangedTs;
            if (_cursor.isNull(_cursorIndexOfChangedTs)) {
              _tmpChangedTs = null;
            } else {
              // Timestamp and numeric columns are read with getInt into Integer fields, so each
              // value is boxed as a 32-bit int. A NULL column gives null, not 0.
              _tmpChangedTs = _cursor.getInt(_cursorIndexOfChangedTs);
            }
            final Integer _tmpTagsChangedTs;
            if (_cursor.isNull(_cursorIndexOfTagsChangedTs)) {
              _tmpTagsChangedTs = null;
            } else {
              _tmpTagsChangedTs = _cursor.getInt(_cursorIndexOfTagsChangedTs);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Integer _tmpTitleTs;
            if (_cursor.isNull(_cursorIndexOfTitleTs)) {
              _tmpTitleTs = null;
            } else {
              _tmpTitleTs = _cursor.getInt(_cursorIndexOfTitleTs);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final Integer _tmpNoteTs;
            if (_cursor.isNull(_cursorIndexOfNoteTs)) {
              _tmpNoteTs = null;
            } else {
              _tmpNoteTs = _cursor.getInt(_cursorIndexOfNoteTs);
            }
            final ItemType _tmpType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfType);
            }
            // A NULL type column, or a string the converter maps to null, throws here. A row
            // stored with a null type therefore makes getAll fail for the whole table.
            _tmpType = converters.stringToItemType(_tmp_1);
            if (_tmpType == null) {
              throw new IllegalStateException("Expected NON-NULL 'net.ixlelin.ixlelin.models.ItemType', but it was NULL.");
            }
            final Integer _tmpTypeTs;
            if (_cursor.isNull(_cursorIndexOfTypeTs)) {
              _tmpTypeTs = null;
            } else {
              _tmpTypeTs = _cursor.getInt(_cursorIndexOfTypeTs);
            }
            final ItemList _tmpList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfList);
            }
            // The list column follows the same rule as type: the converter result must be non-null
            // or the read aborts.
            _tmpList = converters.stringToItemList(_tmp_2);
            if (_tmpList == null) {
              throw new IllegalStateException("Expected NON-NULL 'net.ixlelin.ixlelin.models.ItemList', but it was NULL.");
            }
            final Integer _tmpListTs;
            if (_cursor.isNull(_cursorIndexOfListTs)) {
              _tmpListTs = null;
            } else {
              _tmpListTs = _cursor.getInt(_cursorIndexOfListTs);
            }
            final Integer _tmpCreatedOn;
            if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
              _tmpCreatedOn = null;
            } else {
              _tmpCreatedOn = _cursor.getInt(_cursorIndexOfCreatedOn);
            }
            final Integer _tmpIsFocused;
            if (_cursor.isNull(_cursorIndexOfIsFocused)) {
              _tmpIsFocused = null;
            } else {
              _tmpIsFocused = _cursor.getInt(_cursorIndexOfIsFocused);
            }
            final Integer _tmpIsFocusedTs;
            if (_cursor.isNull(_cursorIndexOfIsFocusedTs)) {
              _tmpIsFocusedTs = null;
            } else {
              _tmpIsFocusedTs = _cursor.getInt(_cursorIndexOfIsFocusedTs);
            }
            final Integer _tmpCompletedOn;
            if (_cursor.isNull(_cursorIndexOfCompletedOn)) {
              _tmpCompletedOn = null;
            } else {
              _tmpCompletedOn = _cursor.getInt(_cursorIndexOfCompletedOn);
            }
            final Integer _tmpCompletedOnTs;
            if (_cursor.isNull(_cursorIndexOfCompletedOnTs)) {
              _tmpCompletedOnTs = null;
            } else {
              _tmpCompletedOnTs = _cursor.getInt(_cursorIndexOfCompletedOnTs);
            }
            final Integer _tmpRepeatedOn;
            if (_cursor.isNull(_cursorIndexOfRepeatedOn)) {
              _tmpRepeatedOn = null;
            } else {
              _tmpRepeatedOn = _cursor.getInt(_cursorIndexOfRepeatedOn);
            }
            final Priority _tmpEnergy;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEnergy)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfEnergy);
            }
            // Energy has no null check after conversion, so a NULL energy column reaches the
            // ItemRow as whatever intToKind returns for null.
            _tmpEnergy = converters.intToKind(_tmp_3);
            final Integer _tmpEnergyTs;
            if (_cursor.isNull(_cursorIndexOfEnergyTs)) {
              _tmpEnergyTs = null;
            } else {
              _tmpEnergyTs = _cursor.getInt(_cursorIndexOfEnergyTs);
            }
            final Integer _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getInt(_cursorIndexOfTime);
            }
            final Integer _tmpTimeTs;
            if (_cursor.isNull(_cursorIndexOfTimeTs)) {
              _tmpTimeTs = null;
            } else {
              _tmpTimeTs = _cursor.getInt(_cursorIndexOfTimeTs);
            }
            final Integer _tmpPositionGlobal;
            if (_cursor.isNull(_cursorIndexOfPositionGlobal)) {
              _tmpPositionGlobal = null;
            } else {
              _tmpPositionGlobal = _cursor.getInt(_cursorIndexOfPositionGlobal);
            }
            final Integer _tmpPositionGlobalTs;
            if (_cursor.isNull(_cursorIndexOfPositionGlobalTs)) {
              _tmpPositionGlobalTs = null;
            } else {
              _tmpPositionGlobalTs = _cursor.getInt(_cursorIndexOfPositionGlobalTs);
            }
            final Integer _tmpPositionChild;
            if (_cursor.isNull(_cursorIndexOfPositionChild)) {
              _tmpPositionChild = null;
            } else {
              _tmpPositionChild = _cursor.getInt(_cursorIndexOfPositionChild);
            }
            final Integer _tmpPositionChildTs;
            if (_cursor.isNull(_cursorIndexOfPositionChildTs)) {
              _tmpPositionChildTs = null;
            } else {
              _tmpPositionChildTs = _cursor.getInt(_cursorIndexOfPositionChildTs);
            }
            final Integer _tmpPositionFocus;
            if (_cursor.isNull(_cursorIndexOfPositionFocus)) {
              _tmpPositionFocus = null;
            } else {
              _tmpPositionFocus = _cursor.getInt(_cursorIndexOfPositionFocus);
            }
            final Integer _tmpPositionFocusTs;
            if (_cursor.isNull(_cursorIndexOfPositionFocusTs)) {
              _tmpPositionFocusTs = null;
            } else {
              _tmpPositionFocusTs = _cursor.getInt(_cursorIndexOfPositionFocusTs);
            }
            final Integer _tmpPositionParent;
            if (_cursor.isNull(_cursorIndexOfPositionParent)) {
              _tmpPositionParent = null;
            } else {
              _tmpPositionParent = _cursor.getInt(_cursorIndexOfPositionParent);
            }
            final Integer _tmpPositionParentTs;
            if (_cursor.isNull(_cursorIndexOfPositionParentTs)) {
              _tmpPositionParentTs = null;
            } else {
              _tmpPositionParentTs = _cursor.getInt(_cursorIndexOfPositionParentTs);
            }
            final Integer _tmpNumParallelActions;
            if (_cursor.isNull(_cursorIndexOfNumParallelActions)) {
              _tmpNumParallelActions = null;
            } else {
              _tmpNumParallelActions = _cursor.getInt(_cursorIndexOfNumParallelActions);
            }
            final Integer _tmpNumParallelActionsTs;
            if (_cursor.isNull(_cursorIndexOfNumParallelActionsTs)) {
              _tmpNumParallelActionsTs = null;
            } else {
              _tmpNumParallelActionsTs = _cursor.getInt(_cursorIndexOfNumParallelActionsTs);
            }
            final String _tmpRecurrentTaskId;
            if (_cursor.isNull(_cursorIndexOfRecurrentTaskId)) {
              _tmpRecurrentTaskId = null;
            } else {
              _tmpRecurrentTaskId = _cursor.getString(_cursorIndexOfRecurrentTaskId);
            }
            final String _tmpSchedule;
            if (_cursor.isNull(_cursorIndexOfSchedule)) {
              _tmpSchedule = null;
            } else {
              _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
            }
            final Integer _tmpScheduleTs;
            if (_cursor.isNull(_cursorIndexOfScheduleTs)) {
              _tmpScheduleTs = null;
            } else {
              _tmpScheduleTs = _cursor.getInt(_cursorIndexOfScheduleTs);
            }
            final Integer _tmpDueDate;
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _tmpDueDate = null;
            } else {
              _tmpDueDate = _cursor.getInt(_cursorIndexOfDueDate);
            }
            final Integer _tmpDueDateTs;
            if (_cursor.isNull(_cursorIndexOfDueDateTs)) {
              _tmpDueDateTs = null;
            } else {
              _tmpDueDateTs = _cursor.getInt(_cursorIndexOfDueDateTs);
            }
            final Integer _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getInt(_cursorIndexOfStartDate);
            }
            final Integer _tmpStartDateTs;
            if (_cursor.isNull(_cursorIndexOfStartDateTs)) {
              _tmpStartDateTs = null;
            } else {
              _tmpStartDateTs = _cursor.getInt(_cursorIndexOfStartDateTs);
            }
            final String _tmpContactId;
            if (_cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
            }
            final Integer _tmpContactIdTs;
            if (_cursor.isNull(_cursorIndexOfContactIdTs)) {
              _tmpContactIdTs = null;
            } else {
              _tmpContactIdTs = _cursor.getInt(_cursorIndexOfContactIdTs);
            }
            final String _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            }
            final Integer _tmpParentIdTs;
            if (_cursor.isNull(_cursorIndexOfParentIdTs)) {
              _tmpParentIdTs = null;
            } else {
              _tmpParentIdTs = _cursor.getInt(_cursorIndexOfParentIdTs);
            }
            final Integer _tmpNotificationTime;
            if (_cursor.isNull(_cursorIndexOfNotificationTime)) {
              _tmpNotificationTime = null;
            } else {
              _tmpNotificationTime = _cursor.getInt(_cursorIndexOfNotificationTime);
            }
            final Integer _tmpNotificationTimeTs;
            if (_cursor.isNull(_cursorIndexOfNotificationTimeTs)) {
              _tmpNotificationTimeTs = null;
            } else {
              _tmpNotificationTimeTs = _cursor.getInt(_cursorIndexOfNotificationTimeTs);
            }
            final Integer _tmpNotificationShown;
            if (_cursor.isNull(_cursorIndexOfNotificationShown)) {
              _tmpNotificationShown = null;
            } else {
              _tmpNotificationShown = _cursor.getInt(_cursorIndexOfNotificationShown);
            }
            final Integer _tmpHideNote;
            if (_cursor.isNull(_cursorIndexOfHideNote)) {
              _tmpHideNote = null;
            } else {
              _tmpHideNote = _cursor.getInt(_cursorIndexOfHideNote);
            }
            // Arguments follow the same column order as the INSERT text, so getAll rebuilds a row
            // equal, field for field, to what the adapter stored, after the converters' round
            // trip.
            final ItemRow _item = new ItemRow(_tmp, _tmpSyncId, _tmpChangedTs, _tmpTagsChangedTs, _tmpTitle,
                _tmpTitleTs, _tmpNote, _tmpNoteTs, _tmpType, _tmpTypeTs, _tmpList, _tmpListTs, _tmpCreatedOn,
                _tmpIsFocused, _tmpIsFocusedTs, _tmpCompletedOn, _tmpCompletedOnTs, _tmpRepeatedOn, _tmpEnergy,
                _tmpEnergyTs, _tmpTime, _tmpTimeTs, _tmpPositionGlobal, _tmpPositionGlobalTs, _tmpPositionChild,
                _tmpPositionChildTs, _tmpPositionFocus, _tmpPositionFocusTs, _tmpPositionParent,
                _tmpPositionParentTs, _tmpNumParallelActions, _tmpNumParallelActionsTs, _tmpRecurrentTaskId,
                _tmpSchedule, _tmpScheduleTs, _tmpDueDate, _tmpDueDateTs, _tmpStartDate, _tmpStartDateTs,
                _tmpContactId, _tmpContactIdTs, _tmpParentId, _tmpParentIdTs, _tmpNotificationTime,
                _tmpNotificationTimeTs, _tmpNotificationShown, _tmpHideNote);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on both normal return and exception, including the
          // IllegalStateException thrown for a null id, type or list.
          _cursor.close();
          // Releasing hands the RoomSQLiteQuery back to Room's pool; it must not be used after
          // this line.
          _statement.release();
        }
      }
    });
  }

  @Override
  public void deleteAll() {
    // Runs on the calling thread; the write transaction below keeps writes from different threads
    // from interleaving.
    DaoCalls.run(new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquire hands out the shared compiled statement; it must be released in the outer
        // finally even if the transaction fails.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        try {
          // beginTransaction sits inside the try, so release still runs if opening the transaction
          // throws.
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Marking success before endTransaction is what commits the delete. If
            // executeUpdateDelete throws, this line is skipped and endTransaction rolls back.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          // Returns the shared statement for reuse by the next deleteAll call.
          deleteAllStatement.release(_stmt);
        }
      }
    });
  }

  @Override
  public void insertAll(List<ItemRow> items) {
    DaoCalls.run(new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction covers the whole list. If any row fails to insert, nothing from the call
        // is kept, because setTransactionSuccessful is then never reached.
        database.beginTransaction();
        try {
          // The adapter binds and executes its INSERT OR REPLACE once per element. An empty list
          // executes nothing and commits an empty transaction.
          insertionAdapter.insert(items);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public void removeAll(List<byte[]> ids) {
    DaoCalls.run(new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is built per call because the number of placeholders depends on the list
        // size.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM item WHERE id IN (");
        // One placeholder is appended per id, so three ids give DELETE FROM item WHERE id IN
        // (?,?,?). With zero ids no placeholder is appended and nothing is bound.
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled directly on the database, not through a SharedSQLiteStatement, since the SQL
        // text changes with the list size.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (byte[] _item : ids) {
          // Ids are bound as blobs in list order, starting at index 1, so each raw byte array must
          // match the stored blob form of the id.
          _stmt.bindBlob(_argIndex, _item);
          _argIndex++;
        }
        // Binding happens before the transaction opens; only the execution is inside it, so the
        // delete commits or rolls back as one step.
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public void deleteBySyncId(byte[] syncId) {
    DaoCalls.run(new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquire and release bracket the whole call, as in deleteAll, so the shared statement is
        // handed back even on failure.
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        // The given bytes fill the single placeholder of DELETE FROM item WHERE id = ?, so the row
        // removed is the one whose id column equals these bytes. No match deletes nothing and does
        // not throw.
        _stmt.bindBlob(_argIndex, syncId);
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          // Release comes after endTransaction, so the statement is free for reuse only once the
          // delete has committed or rolled back.
          deleteByIdStatement.release(_stmt);
        }
      }
    });
  }
}
