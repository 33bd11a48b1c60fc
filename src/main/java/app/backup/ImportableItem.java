/*
 * Holds one item read from a backup JSON object as an immutable value, and builds that value from
 * such an object. Parser.parse reads every field through the JsonKeys key names and the
 * JsonExtensionsKt helpers, collects the string tag ids with TagCollector, and passes all of them
 * to the constructor in one call. Any exception raised along the way is caught, logged at debug
 * level and turned into a null result, so callers must check for null. This includes a missing
 * required key or a null rejected by the constructor. Most values come paired with a matching
 * ...Ts Integer, and equals, hashCode and toString each cover every field.
 */
package app.backup;

import android.util.Log;

import app.groups.ItemList;
import app.groups.ItemType;
import app.groups.JsonKeys;
import app.groups.Priority;
import app.groups.Recurrence;
import app.reminders.JsonExtensionsKt;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

// Class representing an Item to be imported
public final class ImportableItem {

    /**
     * One shared parser instance serves every call because Parser holds no state. The null goes to
     * the marker constructor, which only delegates to the private no-argument one.
     */
    public static final Parser PARSER = new Parser(null);
    /**
     * Never null: parse rejects objects without an id, and the constructor checks it again.
     */
    private final String id;
    private final String syncId;
    /**
     * Like every ...Ts field below, this is an optional Integer read with optInt, so it is null
     * whenever the source object lacks the key.
     */
    private final Integer changedTs;
    private final Integer tagsChangedTs;
    private final String title;
    private final Integer titleTs;
    private final String note;
    private final Integer noteTs;
    private final ItemType type;
    private final Integer typeTs;
    private final ItemList list;
    private final Integer listTs;
    /**
     * Primitive, so an absent value cannot be null here; parse stores 0 in that case.
     */
    private final int createdOn;
    /**
     * Primitive flag: parse sets it true only for a stored value of exactly 1, and an absent key
     * gives false.
     */
    private final boolean isFocused;
    private final Integer isFocusedTs;
    private final Integer completedOn;
    private final Integer completedOnTs;
    private final Integer repeatedOn;
    private final Priority energy;
    private final Integer energyTs;
    private final Integer time;
    private final Integer timeTs;
    private final Integer positionGlobal;
    private final Integer positionGlobalTs;
    private final Integer positionChild;
    private final Integer positionChildTs;
    private final Integer positionParent;
    private final Integer positionParentTs;
    private final Integer positionFocus;
    private final Integer positionFocusTs;
    private final Integer numParallelActions;
    private final Integer numParallelActionsTs;
    private final String recurrentTaskId;
    private final Recurrence schedule;
    private final Integer scheduleTs;
    private final Integer dueDate;
    private final Integer dueDateTs;
    private final Integer startDate;
    private final Integer startDateTs;
    private final String contactId;
    private final Integer contactIdTs;
    private final String parentId;
    private final Integer parentIdTs;
    private final Integer notificationTime;
    private final Integer notificationTimeTs;
    private final Boolean hideNote;
    /**
     * Declared as a raw Iterable; parse always supplies an ArrayList of the String entries from
     * the tags array, possibly empty.
     */
    private final Iterable tagIds;

    /**
     * Only id, syncId, title, type, list and tagIds are checked. A null in any of them makes
     * Intrinsics throw before any field is set, and inside parse that exception becomes a null
     * result. Every other reference argument may be null, while createdOn and isFocused are
     * primitives.
     */
    public ImportableItem(String id, String syncId, Integer changedTs, Integer tagsChangedTs, String title, Integer titleTs, String note, Integer noteTs, ItemType type, Integer typeTs, ItemList list, Integer listTs, int createdOn, boolean isFocused, Integer isFocusedTs, Integer completedOn, Integer completedOnTs, Integer repeatedOn, Priority energy, Integer energyTs, Integer time, Integer timeTs, Integer positionGlobal, Integer positionGlobalTs, Integer positionChild, Integer positionChildTs, Integer positionParent, Integer positionParentTs, Integer positionFocus, Integer positionFocusTs, Integer numParallelActions, Integer numParallelActionsTs, String recurrentTaskId, Recurrence schedule, Integer scheduleTs, Integer dueDate, Integer dueDateTs, Integer startDate, Integer startDateTs, String contactId, Integer contactIdTs, String parentId, Integer parentIdTs, Integer notificationTime, Integer notificationTimeTs, Boolean hideNote, Iterable tagIds) {
        // The second argument is only the name shown in the exception message, which is why it
        // reads sync_id for syncId.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(syncId, "sync_id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(tagIds, "tagIds");
        this.id = id;
        this.syncId = syncId;
        this.changedTs = changedTs;
        this.tagsChangedTs = tagsChangedTs;
        this.title = title;
        this.titleTs = titleTs;
        this.note = note;
        this.noteTs = noteTs;
        this.type = type;
        this.typeTs = typeTs;
        this.list = list;
        this.listTs = listTs;
        this.createdOn = createdOn;
        this.isFocused = isFocused;
        this.isFocusedTs = isFocusedTs;
        this.completedOn = completedOn;
        this.completedOnTs = completedOnTs;
        this.repeatedOn = repeatedOn;
        this.energy = energy;
        this.energyTs = energyTs;
        this.time = time;
        this.timeTs = timeTs;
        this.positionGlobal = positionGlobal;
        this.positionGlobalTs = positionGlobalTs;
        this.positionChild = positionChild;
        this.positionChildTs = positionChildTs;
        this.positionParent = positionParent;
        this.positionParentTs = positionParentTs;
        this.positionFocus = positionFocus;
        this.positionFocusTs = positionFocusTs;
        this.numParallelActions = numParallelActions;
        this.numParallelActionsTs = numParallelActionsTs;
        this.recurrentTaskId = recurrentTaskId;
        this.schedule = schedule;
        this.scheduleTs = scheduleTs;
        this.dueDate = dueDate;
        this.dueDateTs = dueDateTs;
        this.startDate = startDate;
        this.startDateTs = startDateTs;
        this.contactId = contactId;
        this.contactIdTs = contactIdTs;
        this.parentId = parentId;
        this.parentIdTs = parentIdTs;
        this.notificationTime = notificationTime;
        this.notificationTimeTs = notificationTimeTs;
        this.hideNote = hideNote;
        this.tagIds = tagIds;
    }

    public final Integer getPositionGlobal() {
        return this.positionGlobal;
    }

    public final Integer getPositionGlobalTs() {
        return this.positionGlobalTs;
    }

    public final Integer getPositionParent() {
        return this.positionParent;
    }

    public final Integer getPositionParentTs() {
        return this.positionParentTs;
    }

    public final String getRecurrentTaskId() {
        return this.recurrentTaskId;
    }

    public final Integer getRepeatedOn() {
        return this.repeatedOn;
    }

    public final Recurrence getSchedule() {
        return this.schedule;
    }

    public final Integer getScheduleTs() {
        return this.scheduleTs;
    }

    public final Integer getStartDate() {
        return this.startDate;
    }

    public final Integer getStartDateTs() {
        return this.startDateTs;
    }

    public final String getSyncId() {
        return this.syncId;
    }

    /**
     * Returns the stored Iterable itself rather than a new collection; from parse it is never null
     * and may be empty.
     */
    public final Iterable getTagIds() {
        return this.tagIds;
    }

    public final Integer getTagsChangedTs() {
        return this.tagsChangedTs;
    }

    public final Integer getTime() {
        return this.time;
    }

    public final Integer getTimeTs() {
        return this.timeTs;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Integer getTitleTs() {
        return this.titleTs;
    }

    public final ItemType getType() {
        return this.type;
    }

    public final Integer getTypeTs() {
        return this.typeTs;
    }

    /**
     * False both for a stored 0 or other non-1 value and for a missing key, so the two cases
     * cannot be told apart here; getIsFocusedTs is separate.
     */
    public final boolean isFocused() {
        return this.isFocused;
    }

    public final Integer getIsFocusedTs() {
        return this.isFocusedTs;
    }

    public final Integer getChangedTs() {
        return this.changedTs;
    }

    public final Integer getCompletedOn() {
        return this.completedOn;
    }

    public final Integer getCompletedOnTs() {
        return this.completedOnTs;
    }

    public final String getContactId() {
        return this.contactId;
    }

    public final Integer getContactIdTs() {
        return this.contactIdTs;
    }

    /**
     * Zero when the source object had no created-on value, because parse replaces a null optInt
     * result with 0.
     */
    public final int getCreatedOn() {
        return this.createdOn;
    }

    public final Integer getDueDate() {
        return this.dueDate;
    }

    public final Integer getDueDateTs() {
        return this.dueDateTs;
    }

    public final Priority getEnergy() {
        return this.energy;
    }

    public final Integer getEnergyTs() {
        return this.energyTs;
    }

    /**
     * Boxed, so this may be null; equals uses a null-safe compare and hashCode maps null to 0.
     */
    public final Boolean getHideNote() {
        return this.hideNote;
    }

    /**
     * Always non-null, as both parse and the constructor enforce.
     */
    public final String getId() {
        return this.id;
    }

    public final ItemList getList() {
        return this.list;
    }

    public final Integer getListTs() {
        return this.listTs;
    }

    public final String getNote() {
        return this.note;
    }

    public final Integer getNoteTs() {
        return this.noteTs;
    }

    public final Integer getNotificationTime() {
        return this.notificationTime;
    }

    public final Integer getNotificationTimeTs() {
        return this.notificationTimeTs;
    }

    public final Integer getNumParallelActions() {
        return this.numParallelActions;
    }

    public final Integer getNumParallelActionsTs() {
        return this.numParallelActionsTs;
    }

    public final String getParentId() {
        return this.parentId;
    }

    public final Integer getParentIdTs() {
        return this.parentIdTs;
    }

    public final Integer getPositionChild() {
        return this.positionChild;
    }

    public final Integer getPositionChildTs() {
        return this.positionChildTs;
    }

    public final Integer getPositionFocus() {
        return this.positionFocus;
    }

    public final Integer getPositionFocusTs() {
        return this.positionFocusTs;
    }

    /**
     * Turns one JSONObject into an ImportableItem, or into null when anything about the object
     * cannot be used.
     */
    public static final class Parser {
        private Parser() {
        }

        /**
         * Precondition: o must not be null, and Intrinsics throws for a null o before the try
         * block starts. For any other problem the method returns null instead of throwing.
         */
        public final ImportableItem parse(JSONObject o) {
            Intrinsics.checkNotNullParameter(o, "o");
            // Every JSON key name comes from JsonKeys.KEYS, so renaming a key there changes what
            // this parser reads.
            JsonKeys.Keys keys = JsonKeys.KEYS;
            // Read before the try block so the catch can still name the item in its log; the catch
            // prints <missing id> when this is null.
            String id = JsonExtensionsKt.optString(o, keys.getId());
            try {
                // Starts empty, so an object with no tags array still yields a non-null tag list
                // that passes the constructor check.
                ArrayList tagIds = new ArrayList();
                // A missing tags key leaves tagsArray null, and the item then keeps the empty
                // list.
                JSONArray tagsArray = JsonExtensionsKt.optJsonArray(o, keys.getTags());
                if (tagsArray != null) {
                    // TagCollector adds an element only when it is a String; numbers, objects or
                    // other values in the array are skipped without error. Duplicates are kept,
                    // because each match is simply appended. Example: the elements "a", 5, "b",
                    // "a" give a list of a, b, a.
                    JsonExtensionsKt.forEachJson(tagsArray, new TagCollector(tagIds));
                }
                // Throws when the id is absent. Because the check sits inside the try, the catch
                // logs <missing id> and parse returns null.
                Intrinsics.checkNotNull(id);
                // Kept as a nullable Integer so the constructor call can substitute 0 for a
                // missing value.
                Integer createdOn = JsonExtensionsKt.optInt(o, keys.getCreatedOn());
                // Keys read with getString are required: sync id, title, type and list, and a
                // missing one throws JSONException, giving null. The type uses only the first
                // character, so "abc" passes 'a' to fromChar, while an empty string throws and
                // gives null. isFocused is true only when the key exists and holds 1: a value of 1
                // gives true, while 2 or an absent key gives false. Energy and schedule pass
                // possibly-null values straight to fromValue and fromJson. All other fields use
                // opt helpers and may be null.
                return new ImportableItem(id, o.getString(keys.getSyncId()), JsonExtensionsKt.optInt(o, keys.getChangedTs()), JsonExtensionsKt.optInt(o, keys.getTagsChangedTs()), o.getString(keys.getTitle()), JsonExtensionsKt.optInt(o, keys.getTitleTs()), JsonExtensionsKt.optString(o, keys.getNote()), JsonExtensionsKt.optInt(o, keys.getNoteTs()), ItemType.COMPANION.fromChar(o.getString(keys.getType()).charAt(0)), JsonExtensionsKt.optInt(o, keys.getTypeTs()), ItemList.COMPANION.fromString(o.getString(keys.getList())), JsonExtensionsKt.optInt(o, keys.getListTs()), createdOn != null ? createdOn.intValue() : 0, JsonExtensionsKt.optInt(o, keys.getIsFocused()) != null && o.getInt(keys.getIsFocused()) == 1, JsonExtensionsKt.optInt(o, keys.getIsFocusedTs()), JsonExtensionsKt.optInt(o, keys.getCompletedOn()), JsonExtensionsKt.optInt(o, keys.getCompletedOnTs()), JsonExtensionsKt.optInt(o, keys.getRepeatedOn()), Priority.COMPANION.fromValue(JsonExtensionsKt.optInt(o, keys.getEnergy())), JsonExtensionsKt.optInt(o, keys.getEnergyTs()), JsonExtensionsKt.optInt(o, keys.getTime()), JsonExtensionsKt.optInt(o, keys.getTimeTs()), JsonExtensionsKt.optInt(o, keys.getPositionGlobal()), JsonExtensionsKt.optInt(o, keys.getPositionGlobalTs()), JsonExtensionsKt.optInt(o, keys.getPositionChild()), JsonExtensionsKt.optInt(o, keys.getPositionChildTs()), JsonExtensionsKt.optInt(o, keys.getPositionParent()), JsonExtensionsKt.optInt(o, keys.getPositionParentTs()), JsonExtensionsKt.optInt(o, keys.getPositionFocus()), JsonExtensionsKt.optInt(o, keys.getPositionFocusTs()), JsonExtensionsKt.optInt(o, keys.getNumParallelActions()), JsonExtensionsKt.optInt(o, keys.getNumParallelActionsTs()), JsonExtensionsKt.optString(o, keys.getRecurrentTaskId()), Recurrence.COMPANION.fromJson(JsonExtensionsKt.optJsonObject(o, keys.getSchedule())), JsonExtensionsKt.optInt(o, keys.getScheduleTs()), JsonExtensionsKt.optInt(o, keys.getDueDate()), JsonExtensionsKt.optInt(o, keys.getDueDateTs()), JsonExtensionsKt.optInt(o, keys.getStartDate()), JsonExtensionsKt.optInt(o, keys.getStartDateTs()), JsonExtensionsKt.optString(o, keys.getContactId()), JsonExtensionsKt.optInt(o, keys.getContactIdTs()), JsonExtensionsKt.optString(o, keys.getParentId()), JsonExtensionsKt.optInt(o, keys.getParentIdTs()), JsonExtensionsKt.optInt(o, keys.getNotificationTime()), JsonExtensionsKt.optInt(o, keys.getNotificationTimeTs()), JsonExtensionsKt.optBoolean(o, keys.getHideNote()), tagIds);
            } catch (Exception e) {
                // Logs at debug level with the exception message and the item id. The message is
                // built inside the catch, so the logging itself relies only on id, which may be
                // null.
                Log.d("ImportableItem", "Parsing error: " + e.getMessage() + ".For item: " + (id == null ? "<missing id>" : id) + ".Returning null.");
                // Every exception type ends here, so a caller cannot distinguish a missing key
                // from a bad value; both give null.
                return null;
            }
        }

        /**
         * Only exists so the static PARSER field can be created through the null marker argument.
         * It adds no behaviour beyond the private constructor.
         */
        public Parser(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Compares every field in declaration order and returns false at the first mismatch. Reference
     * fields go through Intrinsics.areEqual, which is null-safe and true when both sides are null.
     */
    @Override
    public boolean equals(Object other) {
        // Fast path: the same instance is always equal to itself, with no field checks.
        if (this == other) {
            return true;
        }
        // Also rejects null, since instanceof is false for null.
        if (!(other instanceof ImportableItem)) {
            return false;
        }
        ImportableItem importableItem = (ImportableItem) other;
        if (!Intrinsics.areEqual(this.id, importableItem.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.syncId, importableItem.syncId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.changedTs, importableItem.changedTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tagsChangedTs, importableItem.tagsChangedTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, importableItem.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.titleTs, importableItem.titleTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.note, importableItem.note)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.noteTs, importableItem.noteTs)) {
            return false;
        }
        // type, list and energy are compared with != (by reference), not through equals.
        if (this.type != importableItem.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.typeTs, importableItem.typeTs)) {
            return false;
        }
        if (this.list != importableItem.list) {
            return false;
        }
        if (!Intrinsics.areEqual(this.listTs, importableItem.listTs)) {
            return false;
        }
        // Primitive fields are compared directly, because createdOn and isFocused cannot be null.
        if (this.createdOn != importableItem.createdOn) {
            return false;
        }
        if (this.isFocused != importableItem.isFocused) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isFocusedTs, importableItem.isFocusedTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.completedOn, importableItem.completedOn)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.completedOnTs, importableItem.completedOnTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.repeatedOn, importableItem.repeatedOn)) {
            return false;
        }
        if (this.energy != importableItem.energy) {
            return false;
        }
        if (!Intrinsics.areEqual(this.energyTs, importableItem.energyTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.time, importableItem.time)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeTs, importableItem.timeTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionGlobal, importableItem.positionGlobal)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionGlobalTs, importableItem.positionGlobalTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionChild, importableItem.positionChild)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionChildTs, importableItem.positionChildTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionParent, importableItem.positionParent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionParentTs, importableItem.positionParentTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionFocus, importableItem.positionFocus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionFocusTs, importableItem.positionFocusTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.numParallelActions, importableItem.numParallelActions)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.numParallelActionsTs, importableItem.numParallelActionsTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recurrentTaskId, importableItem.recurrentTaskId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.schedule, importableItem.schedule)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.scheduleTs, importableItem.scheduleTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dueDate, importableItem.dueDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dueDateTs, importableItem.dueDateTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDate, importableItem.startDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDateTs, importableItem.startDateTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contactId, importableItem.contactId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contactIdTs, importableItem.contactIdTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parentId, importableItem.parentId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parentIdTs, importableItem.parentIdTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notificationTime, importableItem.notificationTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notificationTimeTs, importableItem.notificationTimeTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hideNote, importableItem.hideNote)) {
            return false;
        }
        // Delegates to the Iterable's own equals. For the ArrayList that parse builds, this
        // compares element by element and in order, so tags a, b do not equal tags b, a.
        return Intrinsics.areEqual(this.tagIds, importableItem.tagIds);
    }

    /**
     * Builds a 31-based polynomial over the same fields that equals compares, so equal items get
     * equal hashes. int overflow wraps silently, which is harmless for a hash.
     */
    @Override
    public int hashCode() {
        Integer changedTs = this.changedTs;
        // Starts at 0 so a null hideNote adds nothing to the hash, matching the null-to-0 rule
        // used for every other nullable field.
        int hideNoteHash = 0;
        Integer tagsChangedTs = this.tagsChangedTs;
        // id, syncId and title are hashed without null guards, relying on the constructor's
        // checks. Nullable Integers contribute 0 when null and their own value otherwise, since an
        // Integer hashes to its int value.
        int result = (((((((this.id.hashCode() * 31) + this.syncId.hashCode()) * 31) + (changedTs == null ? 0 : changedTs.hashCode())) * 31) + (tagsChangedTs == null ? 0 : tagsChangedTs.hashCode())) * 31) + this.title.hashCode();
        Integer titleTs = this.titleTs;
        // Worked example: with result 10 and titleTs null, result becomes 310; with titleTs 7, it
        // becomes 317.
        result = (result * 31) + (titleTs == null ? 0 : titleTs.hashCode());
        String note = this.note;
        result = (result * 31) + (note == null ? 0 : note.hashCode());
        Integer noteTs = this.noteTs;
        // From here each statement ends by multiplying by 31, so the next statement only adds its
        // field's hash. Changing one of these lines requires keeping that add-then-multiply
        // rhythm, or equal-valued fields will shift.
        result = ((((result * 31) + (noteTs == null ? 0 : noteTs.hashCode())) * 31) + this.type.hashCode()) * 31;
        Integer typeTs = this.typeTs;
        result = (((result + (typeTs == null ? 0 : typeTs.hashCode())) * 31) + this.list.hashCode()) * 31;
        Integer listTs = this.listTs;
        // Boolean.hashCode gives 1231 for true and 1237 for false, and Integer.hashCode(createdOn)
        // is createdOn itself.
        result = (((((result + (listTs == null ? 0 : listTs.hashCode())) * 31) + Integer.hashCode(this.createdOn)) * 31) + Boolean.hashCode(this.isFocused)) * 31;
        Integer isFocusedTs = this.isFocusedTs;
        result = (result + (isFocusedTs == null ? 0 : isFocusedTs.hashCode())) * 31;
        Integer completedOn = this.completedOn;
        result = (result + (completedOn == null ? 0 : completedOn.hashCode())) * 31;
        Integer completedOnTs = this.completedOnTs;
        result = (result + (completedOnTs == null ? 0 : completedOnTs.hashCode())) * 31;
        Integer repeatedOn = this.repeatedOn;
        result = (result + (repeatedOn == null ? 0 : repeatedOn.hashCode())) * 31;
        Priority priority = this.energy;
        result = (result + (priority == null ? 0 : priority.hashCode())) * 31;
        Integer energyTs = this.energyTs;
        result = (result + (energyTs == null ? 0 : energyTs.hashCode())) * 31;
        Integer time = this.time;
        result = (result + (time == null ? 0 : time.hashCode())) * 31;
        Integer timeTs = this.timeTs;
        result = (result + (timeTs == null ? 0 : timeTs.hashCode())) * 31;
        Integer positionGlobal = this.positionGlobal;
        result = (result + (positionGlobal == null ? 0 : positionGlobal.hashCode())) * 31;
        Integer positionGlobalTs = this.positionGlobalTs;
        result = (result + (positionGlobalTs == null ? 0 : positionGlobalTs.hashCode())) * 31;
        Integer positionChild = this.positionChild;
        result = (result + (positionChild == null ? 0 : positionChild.hashCode())) * 31;
        Integer positionChildTs = this.positionChildTs;
        result = (result + (positionChildTs == null ? 0 : positionChildTs.hashCode())) * 31;
        Integer positionParent = this.positionParent;
        result = (result + (positionParent == null ? 0 : positionParent.hashCode())) * 31;
        Integer positionParentTs = this.positionParentTs;
        result = (result + (positionParentTs == null ? 0 : positionParentTs.hashCode())) * 31;
        Integer positionFocus = this.positionFocus;
        result = (result + (positionFocus == null ? 0 : positionFocus.hashCode())) * 31;
        Integer positionFocusTs = this.positionFocusTs;
        result = (result + (positionFocusTs == null ? 0 : positionFocusTs.hashCode())) * 31;
        Integer numParallelActions = this.numParallelActions;
        result = (result + (numParallelActions == null ? 0 : numParallelActions.hashCode())) * 31;
        Integer numParallelActionsTs = this.numParallelActionsTs;
        result = (result + (numParallelActionsTs == null ? 0 : numParallelActionsTs.hashCode())) * 31;
        String recurrentTaskId = this.recurrentTaskId;
        result = (result + (recurrentTaskId == null ? 0 : recurrentTaskId.hashCode())) * 31;
        Recurrence recurrence = this.schedule;
        result = (result + (recurrence == null ? 0 : recurrence.hashCode())) * 31;
        Integer scheduleTs = this.scheduleTs;
        result = (result + (scheduleTs == null ? 0 : scheduleTs.hashCode())) * 31;
        Integer dueDate = this.dueDate;
        result = (result + (dueDate == null ? 0 : dueDate.hashCode())) * 31;
        Integer dueDateTs = this.dueDateTs;
        result = (result + (dueDateTs == null ? 0 : dueDateTs.hashCode())) * 31;
        Integer startDate = this.startDate;
        result = (result + (startDate == null ? 0 : startDate.hashCode())) * 31;
        Integer startDateTs = this.startDateTs;
        result = (result + (startDateTs == null ? 0 : startDateTs.hashCode())) * 31;
        String contactId = this.contactId;
        result = (result + (contactId == null ? 0 : contactId.hashCode())) * 31;
        Integer contactIdTs = this.contactIdTs;
        result = (result + (contactIdTs == null ? 0 : contactIdTs.hashCode())) * 31;
        String parentId = this.parentId;
        result = (result + (parentId == null ? 0 : parentId.hashCode())) * 31;
        Integer parentIdTs = this.parentIdTs;
        result = (result + (parentIdTs == null ? 0 : parentIdTs.hashCode())) * 31;
        Integer notificationTime = this.notificationTime;
        result = (result + (notificationTime == null ? 0 : notificationTime.hashCode())) * 31;
        Integer notificationTimeTs = this.notificationTimeTs;
        result = (result + (notificationTimeTs == null ? 0 : notificationTimeTs.hashCode())) * 31;
        Boolean hideNote = this.hideNote;
        // hideNote is the last nullable field, so it is guarded here and not by the ternary
        // pattern.
        if (hideNote != null) {
            hideNoteHash = hideNote.hashCode();
        }
        // tagIds is added last without a trailing multiply; it is never null, so its hashCode is
        // called directly.
        return ((result + hideNoteHash) * 31) + this.tagIds.hashCode();
    }

    /**
     * Labels use snake_case names except tagIds, and every field is printed in declaration order.
     */
    @Override
    public String toString() {
        // Prints title, note and the tag list in full through string concatenation, so nulls
        // appear as the text null.
        return "ImportableItem(id=" + this.id + ", sync_id=" + this.syncId + ", changed_ts=" + this.changedTs + ", tags_changed_ts=" + this.tagsChangedTs + ", title=" + this.title + ", title_ts=" + this.titleTs + ", note=" + this.note + ", note_ts=" + this.noteTs + ", type=" + this.type + ", type_ts=" + this.typeTs + ", list=" + this.list + ", list_ts=" + this.listTs + ", created_on=" + this.createdOn + ", is_focused=" + this.isFocused + ", is_focused_ts=" + this.isFocusedTs + ", completed_on=" + this.completedOn + ", completed_on_ts=" + this.completedOnTs + ", repeated_on=" + this.repeatedOn + ", energy=" + this.energy + ", energy_ts=" + this.energyTs + ", time=" + this.time + ", time_ts=" + this.timeTs + ", position_global=" + this.positionGlobal + ", position_global_ts=" + this.positionGlobalTs + ", position_child=" + this.positionChild + ", position_child_ts=" + this.positionChildTs + ", position_parent=" + this.positionParent + ", position_parent_ts=" + this.positionParentTs + ", position_focus=" + this.positionFocus + ", position_focus_ts=" + this.positionFocusTs + ", num_parallel_actions=" + this.numParallelActions + ", num_parallel_actions_ts=" + this.numParallelActionsTs + ", recurrent_task_id=" + this.recurrentTaskId + ", schedule=" + this.schedule + ", schedule_ts=" + this.scheduleTs + ", due_date=" + this.dueDate + ", due_date_ts=" + this.dueDateTs + ", start_date=" + this.startDate + ", start_date_ts=" + this.startDateTs + ", contact_id=" + this.contactId + ", contact_id_ts=" + this.contactIdTs + ", parent_id=" + this.parentId + ", parent_id_ts=" + this.parentIdTs + ", notification_time=" + this.notificationTime + ", notification_time_ts=" + this.notificationTimeTs + ", hide_note=" + this.hideNote + ", tagIds=" + this.tagIds + ')';
    }
}
