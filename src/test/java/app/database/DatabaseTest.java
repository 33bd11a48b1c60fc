/*
 * Robolectric tests for the item database. The first test sends an item through Item to row to
 * Item and through sync JSON, then compares rows. The second writes through each DAO and reads the
 * rows back. The third builds a version 1 file by hand and checks that the app's database factory
 * migrates it to version 5. The field db holds whichever database a test opened, and close shuts
 * it after every test.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import app.groups.Item;
import app.groups.ItemList;
import app.groups.ItemType;
import app.groups.Priority;
import app.groups.Recurrence;
import app.groups.TagType;
import app.groups.Task;
import app.sync.SyncData;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import net.ixlelin.ixlelin.ItemStore;
import net.ixlelin.ixlelin.data.IxlelinDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One tag shared by every test. tags and tagsById both hold it, because setTags, toItem and
     * the store are all given the tag through a list and a map.
     */
    private final Task tag = new Task("tag-1", "Home", 10, TagType.Area, 11, 16739166, 12, 13, 14);
    private final List<Task> tags = Collections.singletonList(tag);
    private final Map<String, Task> tagsById = Collections.singletonMap(tag.getId(), tag);
    /**
     * Set by openInMemory or by the migration test, so close can shut whichever database the test
     * opened.
     */
    private IxlelinDatabase db;

    @After
    public void close() {
        // A test that fails before opening a database leaves db null.
        if (db != null) {
            db.close();
        }
        // Runs even when db is null, so the instance IxlelinDatabase holds is cleared after each
        // test.
        IxlelinDatabase.setInstance(null);
    }

    /** An item with every field set, each with its own timestamp. */
    private Item fullItem() {
        // The timestamps 100 through 113 are all distinct. A round trip that swapped or dropped
        // one would change the row and fail the equality checks.
        Item item = Item.Companion.create("Write report", ItemList.Next, ItemType.Project, 100, null);
        item.setNote("first line\n- second", 101);
        item.setFocused(true, 102);
        item.setEnergy(Priority.High, 103);
        item.setTime(45, 104);
        item.setNumParallelActions(1, 105);
        item.setSchedule(Recurrence.Companion.daily(5, null, 2, true, false, 1), 106);
        item.setDueDate(1_700_000_000, 107);
        item.setStartDate(1_699_000_000, 108);
        item.setContactId("contact-1", 109);
        item.setNotification(1_700_003_600, 110);
        item.setDefaultPosition(3, 111);
        item.setTags(tags, tagsById, 112);
        item.setCompleted(true, 113);
        return item;
    }

    private IxlelinDatabase openInMemory() {
        // allowMainThreadQueries lets the tests call the DAOs directly on the test thread. The
        // migration test does not open its database through this builder, so it must query from
        // another thread.
        db = Room.inMemoryDatabaseBuilder(context, IxlelinDatabase.class).allowMainThreadQueries().build();
        return db;
    }

    @Test
    public void itemSurvivesJsonAndRowRoundTrips() throws Exception {
        Item item = fullItem();
        // The store gets the same tag in its list and its map as the fixtures, so every tag source
        // passed below agrees.
        ItemStore store = new ItemStore(new Repository(openInMemory()), Collections.emptyList());
        store.getTags().add(tag);
        store.getTagsById().put(tag.getId(), tag);
        ItemRow row = new ItemRow(item);
        // Compares rows, not items: the item goes to a row, back to an item and to a row again,
        // and the equality covers every stored column and timestamp.
        assertEquals(row, new ItemRow(row.toItem(tags, tagsById, store)));

        // The item's JSON is wrapped in an items array for SyncData.fromJson. The first parsed
        // item must give the same row and keep the fixture tag.
        JSONObject data = new JSONObject().put("items", new JSONArray().put(item.toJson()));
        Item parsed = SyncData.Companion.fromJson(data, store, context).getItems().get(0);
        assertEquals(row, new ItemRow(parsed));
        assertEquals(tag.getId(), parsed.getTags().get(0).getId());
    }

    @Test
    public void rowsWrittenThroughTheDaosComeBack() {
        IxlelinDatabase database = openInMemory();
        Item item = fullItem();
        // The tag-item link points at the item and the tag written in the same test, so each table
        // holds one consistent row.
        database.getItemDao().insertAll(Collections.singletonList(new ItemRow(item)));
        database.getTagDao().insert(new TagRow(tag));
        database.getTagItemDao().insertAll(Collections.singletonList(new TagItemRow(item.getId(), tag.getId())));
        Deletion deletion = new Deletion("gone-1", EntityType.Item, 200);
        database.getDeletionDao().insert(deletion);

        // Each getAll must return exactly the one row written, equal by value to a freshly built
        // row.
        assertEquals(Collections.singletonList(new ItemRow(item)), database.getItemDao().getAll());
        assertEquals(Collections.singletonList(new TagRow(tag)), database.getTagDao().getAll());
        assertEquals(Collections.singletonList(new TagItemRow(item.getId(), tag.getId())), database.getTagItemDao().getAll());
        assertEquals(Collections.singletonList(deletion), database.getDeletionDao().getAll());
    }

    @Test
    public void versionOneDatabaseMigratesToFive() throws Exception {
        // The version 1 file is written at the path named by getDatabaseName, which the later
        // getDatabase call must open for a migration to happen.
        File file = context.getDatabasePath(IxlelinDatabase.getDatabaseName());
        // Creates the databases directory, which may not exist yet in a fresh Robolectric
        // application.
        file.getParentFile().mkdirs();
        try (SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            // The version 1 schema is written by hand. Its table and column names must match what
            // the migrations expect to find.
            v1.execSQL("CREATE TABLE `item` (`id` BLOB NOT NULL, `sync_id` TEXT NOT NULL, `changed_ts` INTEGER, `tags_changed_ts` INTEGER, `title` TEXT NOT NULL, `title_ts` INTEGER, `note` TEXT, `note_ts` INTEGER, `type` TEXT NOT NULL, `type_ts` INTEGER, `list` TEXT NOT NULL, `list_ts` INTEGER, `created_on` INTEGER, `is_focused` INTEGER, `is_focused_ts` INTEGER, `completed_on` INTEGER, `completed_on_ts` INTEGER, `repeated_on` INTEGER, `energy` INTEGER, `energy_ts` INTEGER, `time` INTEGER, `time_ts` INTEGER, `position_global` INTEGER, `position_global_ts` INTEGER, `position_child` INTEGER, `position_child_ts` INTEGER, `position_focus` INTEGER, `position_focus_ts` INTEGER, `position_parent` INTEGER, `position_parent_ts` INTEGER, `num_parallel_actions` INTEGER, `num_parallel_actions_ts` INTEGER, `recurrent_task_id` TEXT, `schedule` TEXT, `schedule_ts` INTEGER, `due_date` INTEGER, `due_date_ts` INTEGER, `start_date` INTEGER, `start_date_ts` INTEGER, `contact_id` TEXT, `contact_id_ts` INTEGER, `parent_id` TEXT, `parent_id_ts` INTEGER, PRIMARY KEY(`id`))");
            v1.execSQL("CREATE TABLE `tag` (`id` BLOB NOT NULL, `title` TEXT NOT NULL, `title_ts` INTEGER, `type` TEXT NOT NULL, `type_ts` INTEGER, `color` INTEGER, `color_ts` INTEGER, `created_on` INTEGER, `changed_ts` INTEGER, PRIMARY KEY(`id`))");
            v1.execSQL("CREATE TABLE `tagitem` (`item_id` BLOB NOT NULL, `tag_id` BLOB NOT NULL, PRIMARY KEY(`item_id`, `tag_id`))");
            v1.execSQL("CREATE TABLE `deletion` (`sync_id` BLOB NOT NULL, `entity_type` TEXT NOT NULL, `ts` INTEGER NOT NULL, PRIMARY KEY(`sync_id`))");
            v1.execSQL("CREATE TABLE `sync_history` (`ts` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
            // One item row with only the NOT NULL columns filled, so the check below proves that
            // data survives the migration and not just the schema.
            v1.execSQL("INSERT INTO item (id, sync_id, title, type, list) VALUES (?, ?, ?, ?, ?)", new Object[] {"old".getBytes(), "old", "Kept", "a", "inbox"});
            // Stamping the file as version 1 is what makes the later open migrate it.
            // try-with-resources closes the file before Room opens it.
            v1.setVersion(1);
        }
        // Opens through the app's own factory rather than an in-memory builder, so the real file
        // and the migrations it configures are used.
        db = IxlelinDatabase.Companion.getDatabase(context);
        // Room refuses queries on the main thread, which is the test's thread under Robolectric.
        List<ItemRow> rows = Executors.newSingleThreadExecutor().submit(() -> db.getItemDao().getAll()).get();
        // The row inserted at version 1 must still be readable, and the file's stored version must
        // now read 5.
        assertEquals("Kept", rows.get(0).getTitle());
        assertEquals(5, db.getOpenHelper().getReadableDatabase().getVersion());
    }
}
