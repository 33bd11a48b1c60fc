/*
 * Holds an editable, serializable snapshot of one item's fields for the editor, plus a changed
 * flag that most mutators set and clearChanged resets. Factory builds a state either from an
 * existing Item or as a preset for the list view currently shown, with area tags added by
 * applyArea. copy gives the editor a working copy with its own tags list. applyToItem writes the
 * edited fields back into an Item, using one change time for every update. equals and hashCode
 * cover every field except the changed flag, so a fresh copy equals its source.
 */
package net.ixlelin.ixlelin.activity_editor;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.groups.AreaOption;
import app.groups.AreaScope;
import app.groups.Item;
import app.groups.ItemList;
import app.groups.ItemType;
import app.groups.ListView;
import app.groups.Priority;
import app.groups.Recurrence;
import app.groups.Task;
import app.groups.TitledItem;
import app.groups.Timestamp;

import moves.Move;

import net.ixlelin.ixlelin.AppPreferences;
import net.ixlelin.ixlelin.ItemStore;

import app.util.Clock;
import app.util.DateConverter;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EditorState implements Serializable {

    /**
     * Shared factory instance; the public constructor takes a marker argument, and createFromView
     * refers back to this instance.
     */
    public static final Factory Companion = new Factory(null);
    /**
     * Starts false, is set by markChanged and reset by clearChanged. It is not part of equals,
     * hashCode or toString.
     */
    private boolean changed;
    /**
     * Null for a state built by createFromView. From createFromItem it carries the item's id.
     */
    private final String itemId;
    private String title;
    private String note;
    private ItemType type;
    private ItemList list;
    private Move move;
    private String parentId;
    private String parentTitle;
    private Integer startDate;
    private Boolean isFocused;
    /**
     * Tag ids, not Task objects. The list is mutated in place by setTags, addTagById and
     * applyArea, so any holder of the same list instance sees those edits.
     */
    private List<String> tags;
    private Integer time;
    private Priority energy;
    /**
     * setParallelFlag stores 1 or null, while createFromView stores 1 or 0.
     */
    private Integer numParallelActions;
    private Recurrence schedule;
    private Integer dueDate;
    private String contactId;
    private String contactTitle;
    private Integer notification;
    private boolean completed;

    /**
     * Stores each argument as given, including the tags list reference, which is not copied.
     * Title, type, list and tags are checked for null first, so a null there throws before any
     * field is set. The changed flag starts false.
     */
    public EditorState(final String itemId, final String title, final String note, final ItemType type, final ItemList list, final Move move,
                       final String parentId, final String parentTitle, final Integer startDate, final Boolean isFocused, final List<String> tags,
                       final Integer time, final Priority energy, final Integer numParallelActions, final Recurrence schedule,
                       final Integer dueDate, final String contactId, final String contactTitle, final Integer notification, final boolean completed) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(tags, "tags");
        this.itemId = itemId;
        this.title = title;
        this.note = note;
        this.type = type;
        this.list = list;
        this.move = move;
        this.parentId = parentId;
        this.parentTitle = parentTitle;
        this.startDate = startDate;
        this.isFocused = isFocused;
        this.tags = tags;
        this.time = time;
        this.energy = energy;
        this.numParallelActions = numParallelActions;
        this.schedule = schedule;
        this.dueDate = dueDate;
        this.contactId = contactId;
        this.contactTitle = contactTitle;
        this.notification = notification;
        this.completed = completed;
    }

    /**
     * Every setter that reports an edit routes through here, so isChanged tells the editor whether
     * there is anything to save.
     */
    private final void markChanged() {
        this.changed = true;
    }

    /**
     * Looks the id up in allTagsMap and adds the id of the Task found there. An id missing from
     * the map adds nothing, yet the state is still marked changed.
     */
    private final void addTagById(final String tagId, final Map<String, Task> allTagsMap) {
        final Task tag = allTagsMap.get(tagId);
        if (tag != null) {
            this.tags.add(tag.getId());
        }
        this.markChanged();
    }

    public final Integer getNumParallelActions() {
        return this.numParallelActions;
    }

    public final void setNumParallelActions(final Integer numParallelActions) {
        this.numParallelActions = numParallelActions;
        this.markChanged();
    }

    public final String getParentId() {
        return this.parentId;
    }

    public final String getParentTitle() {
        return this.parentTitle;
    }

    public final Recurrence getSchedule() {
        return this.schedule;
    }

    public final Integer getStartDate() {
        return this.startDate;
    }

    /**
     * Returns the live tags list typed as Iterable, so callers can read it but not add to it
     * through this type.
     */
    public final Iterable<String> getTags() {
        return this.tags;
    }

    public final Integer getTime() {
        return this.time;
    }

    public final ItemType getType() {
        return this.type;
    }

    public final boolean isCompleted() {
        return this.completed;
    }

    public final boolean isChanged() {
        return this.changed;
    }

    public final Boolean getFocused() {
        return this.isFocused;
    }

    /**
     * Clears both parent fields only when a parent is set, then forces list Inbox and type Action.
     * A project or notebook moved here becomes an action.
     */
    public final void moveToInbox() {
        if (this.parentId != null) {
            this.parentId = null;
            this.parentTitle = null;
        }
        this.list = ItemList.Inbox;
        this.type = ItemType.Action;
        this.markChanged();
    }

    /**
     * Keeps an existing start date. Only a missing one is filled in with Clock's value for today,
     * so the scheduled list always has a start date to show.
     */
    public final void moveToScheduled() {
        this.list = ItemList.Scheduled;
        final Integer startDate = this.startDate;
        // For example, with startDate null the result is Clock.INSTANCE.today(); with any stored
        // value that value stays.
        this.startDate = startDate == null ? Integer.valueOf(Clock.INSTANCE.today()) : startDate;
        this.markChanged();
    }

    /**
     * Replaces the tag ids with those of newTags, keeping the same list instance rather than
     * assigning a new one.
     */
    public final void setTags(final Collection<Task> newTags) {
        Intrinsics.checkNotNullParameter(newTags, "newTags");
        // Removing all of the list's own elements empties it in place.
        this.tags.removeAll(this.tags);
        final List<String> tags = this.tags;
        // Sized to newTags when it is a Collection, with 10 as the fallback capacity for other
        // iterables.
        final Collection<String> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newTags, 10));
        final Iterator iterator = newTags.iterator();
        while (iterator.hasNext()) {
            collection.add(((Task) iterator.next()).getId());
        }
        tags.addAll(collection);
        this.markChanged();
    }

    // Adds the tag of a specific area unless the state already carries it.
    public final void applyArea(final AreaOption areaOption, final Map<String, Task> allTagsMap) {
        // Does nothing unless the area scope is Specific; in that case getAreaTag must be
        // non-null, or checkNotNull throws.
        Intrinsics.checkNotNullParameter(areaOption, "area");
        Intrinsics.checkNotNullParameter(allTagsMap, "allTagsMap");
        if (areaOption.getType() == AreaScope.Specific) {
            String found = null;
            // Linear scan for the area tag's id among the current tag ids, stopping at the first
            // match.
            for (final String tagId : this.tags) {
                final TitledItem areaTag = areaOption.getAreaTag();
                Intrinsics.checkNotNull(areaTag);
                if (Intrinsics.areEqual(tagId, areaTag.getId())) {
                    found = tagId;
                    break;
                }
            }
            // The area tag is added only when absent, so calling applyArea twice leaves a single
            // copy. This path never sets the changed flag.
            if (found == null) {
                final List<String> tags = this.tags;
                final TitledItem areaTag2 = areaOption.getAreaTag();
                Intrinsics.checkNotNull(areaTag2);
                // The area tag must be present in allTagsMap. A missing entry makes checkNotNull
                // throw instead of silently skipping the tag.
                final Task task = allTagsMap.get(areaTag2.getId());
                Intrinsics.checkNotNull(task);
                tags.add(task.getId());
            }
        }
    }

    /**
     * Null and false both become true, and true becomes false. An unset focus state therefore
     * turns on at the first toggle.
     */
    public final void toggleFocused() {
        final Boolean isFocused = this.isFocused;
        this.isFocused = (isFocused == null || !isFocused);
        this.markChanged();
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Marks changed only when the new title differs from the old one, so re-setting the same text
     * leaves isChanged as it was.
     */
    public final void setTitle(final String title) {
        Intrinsics.checkNotNullParameter(title, "value");
        if (!Intrinsics.areEqual(title, this.title)) {
            this.markChanged();
        }
        this.title = title;
    }

    public final void setTime(final Integer time) {
        this.time = time;
        this.markChanged();
    }

    public final void setType(final ItemType type) {
        Intrinsics.checkNotNullParameter(type, "value");
        this.type = type;
        this.markChanged();
    }

    /**
     * Stores the timestamp's seconds value and drops any recurrence, so a fixed start date and a
     * schedule are not kept together.
     */
    public final void setStartDate(final Timestamp timestamp) {
        Intrinsics.checkNotNullParameter(timestamp, "startDate");
        this.startDate = timestamp.getSeconds();
        this.schedule = null;
        this.markChanged();
    }

    /**
     * Compares every stored field except changed. Enum-typed fields use reference comparison, the
     * rest null-aware equality.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EditorState)) {
            return false;
        }
        final EditorState editorState = (EditorState) o;
        if (!Intrinsics.areEqual(this.itemId, editorState.itemId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, editorState.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.note, editorState.note)) {
            return false;
        }
        if (this.type != editorState.type) {
            return false;
        }
        if (this.list != editorState.list) {
            return false;
        }
        if (!Intrinsics.areEqual(this.move, editorState.move)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parentId, editorState.parentId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parentTitle, editorState.parentTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDate, editorState.startDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isFocused, editorState.isFocused)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tags, editorState.tags)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.time, editorState.time)) {
            return false;
        }
        if (this.energy != editorState.energy) {
            return false;
        }
        if (!Intrinsics.areEqual(this.numParallelActions, editorState.numParallelActions)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.schedule, editorState.schedule)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dueDate, editorState.dueDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contactId, editorState.contactId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contactTitle, editorState.contactTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notification, editorState.notification)) {
            return false;
        }
        return this.completed == editorState.completed;
    }

    /**
     * Returns "None" when no due date is set, otherwise the DateConverter display text for the
     * stored value.
     */
    public final String getDueDateText() {
        final Integer dueDate = this.dueDate;
        if (dueDate == null) {
            return "None";
        }
        return DateConverter.toDisplayString(dueDate);
    }

    public final Integer getDueDate() {
        return this.dueDate;
    }

    /**
     * A null timestamp clears the due date. Either way the state is marked changed, even if the
     * value is the same.
     */
    public final void setDueDate(final Timestamp timestamp) {
        Integer seconds;
        if (timestamp != null) {
            seconds = timestamp.getSeconds();
        }
        else {
            seconds = null;
        }
        this.dueDate = seconds;
        this.markChanged();
    }

    /**
     * Falls back to "Someone" unless both the contact id and title are set. Because of this,
     * clearContact only needs to null the id for the name to disappear.
     */
    public final String getContactDisplayName() {
        if (this.contactId == null || this.contactTitle == null) {
            return "Someone";
        }
        final String contactTitle = this.contactTitle;
        Intrinsics.checkNotNull(contactTitle);
        return contactTitle;
    }

    public final String getContactId() {
        return this.contactId;
    }

    /**
     * True stores 1 and false stores null, so switching parallel off removes the count entirely
     * rather than keeping a number.
     */
    public final void setParallelFlag(final boolean parallel) {
        Integer numParallelActions;
        if (parallel) {
            numParallelActions = 1;
        }
        else {
            numParallelActions = null;
        }
        this.numParallelActions = numParallelActions;
        this.markChanged();
    }

    public final Priority getEnergy() {
        return this.energy;
    }

    public final void setEnergy(final Priority energy) {
        this.energy = energy;
        this.markChanged();
    }

    /**
     * Both values are stored as given; nothing here checks that the title belongs to the id.
     */
    public final void setParent(final String parentId, final String parentTitle) {
        this.parentId = parentId;
        this.parentTitle = parentTitle;
        this.markChanged();
    }

    /**
     * Only the id is cleared; contactTitle keeps its old value, which getContactDisplayName
     * ignores while the id is null.
     */
    public final void clearContact() {
        this.contactId = null;
        this.markChanged();
    }

    public final void setContact(final String contactId, final String contactTitle) {
        this.contactId = contactId;
        this.contactTitle = contactTitle;
        this.markChanged();
    }

    /**
     * Outside the Scheduled list this always reports "None", whatever schedule is stored. Inside
     * it, a null schedule reads "Does not repeat".
     */
    public final String getScheduleText() {
        if (this.list == ItemList.Scheduled) {
            final Recurrence schedule = this.schedule;
            if (schedule != null) {
                return schedule.describe();
            }
            return "Does not repeat";
        }
        return "None";
    }

    /**
     * Unlike setParent, this does not mark the state changed, so filling in a looked-up title does
     * not count as an edit.
     */
    public final void setParentTitle(final String parentTitle) {
        this.parentTitle = parentTitle;
    }

    /**
     * Sets recurrence and start together. The schedule must be non-null, but the start date may be
     * null.
     */
    public final void setScheduleAndStart(final Recurrence schedule, final Integer startDate) {
        Intrinsics.checkNotNullParameter(schedule, "schedule");
        this.schedule = schedule;
        this.startDate = startDate;
        this.markChanged();
    }

    public final ItemList getList() {
        return this.list;
    }

    public final String getNote() {
        return this.note;
    }

    public final Integer getNotification() {
        return this.notification;
    }

    /**
     * Resets only the flag; no field values change.
     */
    public final void clearChanged() {
        this.changed = false;
    }

    /**
     * Marks changed only on a real flip, so setting the same completion value again leaves
     * isChanged as it was.
     */
    public final void setCompleted(final boolean completed) {
        if (completed != this.completed) {
            this.markChanged();
        }
        this.completed = completed;
    }

    public final void setList(final ItemList list) {
        Intrinsics.checkNotNullParameter(list, "value");
        this.list = list;
        this.markChanged();
    }

    public final void setNote(final String note) {
        if (!Intrinsics.areEqual(note, this.note)) {
            this.markChanged();
        }
        this.note = note;
    }

    public final void setNotification(final Integer notification) {
        this.notification = notification;
        this.markChanged();
    }

    public final void moveToNext() {
        this.list = ItemList.Next;
        this.markChanged();
    }

    /**
     * Turns the state into a top-level project in the Next list, clearing any parent. Its parallel
     * flag follows the config switch, for example on gives numParallelActions 1 and off gives
     * null.
     */
    public final void setProject(final AppPreferences appPreferences) {
        Intrinsics.checkNotNullParameter(appPreferences, "config");
        this.type = ItemType.Project;
        this.list = ItemList.Next;
        this.parentId = null;
        this.parentTitle = null;
        this.setParallelFlag(appPreferences.isProjectTypeSwitchOn());
        this.markChanged();
    }

    /**
     * Like setProject but for a notebook: top level, Next list, with numParallelActions left
     * untouched.
     */
    public final void setNotebook() {
        this.type = ItemType.Notebook;
        this.list = ItemList.Next;
        this.parentId = null;
        this.parentTitle = null;
        this.markChanged();
    }

    public final void moveToSomeday() {
        this.list = ItemList.Someday;
        this.markChanged();
    }

    public final void moveToWaiting() {
        this.list = ItemList.Waiting;
        this.markChanged();
    }

    /**
     * Returns "None" when unset, otherwise the DateConverter display text.
     */
    public final String getStartDateText() {
        if (this.startDate == null) {
            return "None";
        }
        return DateConverter.toDisplayString(this.startDate);
    }

    /**
     * The editor's working copy: same fields, its own tags list, changed false.
     */
    public final EditorState copy() {
        // Passes a new ArrayList built from tags, so tag edits on the copy never reach this
        // state's list. The copy goes through the constructor, so its changed flag is false.
        return copy(itemId, title, note, type, list, move, parentId, parentTitle, startDate, isFocused, new ArrayList<>(tags), time, energy, numParallelActions, schedule, dueDate, contactId, contactTitle, notification, completed);
    }

    /**
     * Builds a new state from the given values; the tags list is stored as passed, with no copy
     * made here.
     */
    public final EditorState copy(final String itemId, final String title, final String note, final ItemType type, final ItemList list, final Move move, final String parentId, final String parentTitle, final Integer startDate, final Boolean isFocused, final List<String> tags, final Integer time, final Priority energy, final Integer numParallelActions, final Recurrence schedule, final Integer dueDate, final String contactId, final String contactTitle, final Integer notification, final boolean completed) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(tags, "tags");
        return new EditorState(itemId, title, note, type, list, move, parentId, parentTitle, startDate, isFocused, tags, time, energy, numParallelActions, schedule, dueDate, contactId, contactTitle, notification, completed);
    }

    // Writes every field that differs from the item back into the item.
    public final void applyToItem(final Item item, final int changeTime, final ItemStore itemStore) {
        // Each field is written only when it differs from the item's current value, and every
        // write carries the same changeTime. The move, parentTitle and contactTitle fields are
        // never written.
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(itemStore, "app");
        if (!Intrinsics.areEqual(item.getTitle(), this.title)) {
            item.setTitle(this.title, changeTime);
        }
        if (item.getList() != this.getList()) {
            item.setList(this.getList(), changeTime);
        }
        if (item.getType() != this.type) {
            item.setType(this.type, changeTime);
        }
        if (!Intrinsics.areEqual(item.getNote(), this.note)) {
            item.setNote(this.note, changeTime);
        }
        // The parent is passed as the Item that itemStore finds for parentId, not as the id
        // itself.
        if (!Intrinsics.areEqual(item.getParentId(), this.parentId)) {
            item.setParent(itemStore.getItem(this.parentId), changeTime);
        }
        if (!Intrinsics.areEqual(item.getContactId(), this.contactId)) {
            item.setContactId(this.contactId, changeTime);
        }
        if (!Intrinsics.areEqual(item.getStartDate(), this.startDate)) {
            item.setStartDate(this.startDate, changeTime);
        }
        if (!Intrinsics.areEqual(item.getDueDate(), this.dueDate)) {
            item.setDueDate(this.dueDate, changeTime);
        }
        if (!Intrinsics.areEqual(item.isFocused(), this.isFocused)) {
            item.setFocused(this.isFocused, changeTime);
        }
        if (!Intrinsics.areEqual(item.getTime(), this.time)) {
            item.setTime(this.time, changeTime);
        }
        if (item.getEnergy() != this.energy) {
            item.setEnergy(this.energy, changeTime);
        }
        if (!Intrinsics.areEqual(item.getNumParallelActions(), this.numParallelActions)) {
            item.setNumParallelActions(this.numParallelActions, changeTime);
        }
        if (!Intrinsics.areEqual(item.getSchedule(), this.schedule)) {
            item.setSchedule(this.schedule, changeTime);
        }
        if (!Intrinsics.areEqual(item.getNotification(), this.notification)) {
            item.setNotification(this.notification, changeTime);
        }
        if (item.isCompleted() != this.completed) {
            item.setCompleted(this.completed, changeTime);
        }
        // Tags are always rewritten, whether or not they changed. The ids are resolved through
        // itemStore into Task objects before being handed to the item together with the store's
        // id-to-tag map.
        item.setTags(CollectionsKt.toList(itemStore.getTagsByIds(this.getTags())), itemStore.getTagsById(), changeTime);
    }

    /**
     * Matches equals by hashing the same fields in the same order. Each step multiplies the
     * running total by 31 and adds the next field's hash, with a null field adding 0.
     */
    @Override
    public int hashCode() {
        final String itemId = this.itemId;
        int notificationHash = 0;
        int itemIdHash;
        if (itemId == null) {
            itemIdHash = 0;
        }
        else {
            itemIdHash = itemId.hashCode();
        }
        // For example, with a null itemId the hash starts at 0, so this value is title.hashCode()
        // * 31. Int overflow simply wraps around.
        final int afterTitle = (itemIdHash * 31 + this.title.hashCode()) * 31;
        final String note = this.note;
        int noteHash;
        if (note == null) {
            noteHash = 0;
        }
        else {
            noteHash = note.hashCode();
        }
        final int afterList = (((afterTitle + noteHash) * 31 + this.type.hashCode()) * 31 + this.list.hashCode()) * 31;
        final Move move = this.move;
        int moveHash;
        if (move == null) {
            moveHash = 0;
        }
        else {
            moveHash = move.hashCode();
        }
        final int afterMove = (afterList + moveHash) * 31;
        final String parentId = this.parentId;
        int parentIdHash;
        if (parentId == null) {
            parentIdHash = 0;
        }
        else {
            parentIdHash = parentId.hashCode();
        }
        final int afterParentId = (afterMove + parentIdHash) * 31;
        final String parentTitle = this.parentTitle;
        int parentTitleHash;
        if (parentTitle == null) {
            parentTitleHash = 0;
        }
        else {
            parentTitleHash = parentTitle.hashCode();
        }
        final int afterParentTitle = (afterParentId + parentTitleHash) * 31;
        final Integer startDate = this.startDate;
        int startDateHash;
        if (startDate == null) {
            startDateHash = 0;
        }
        else {
            startDateHash = startDate.hashCode();
        }
        final int afterStartDate = (afterParentTitle + startDateHash) * 31;
        final Boolean isFocused = this.isFocused;
        int focusedHash;
        if (isFocused == null) {
            focusedHash = 0;
        }
        else {
            focusedHash = isFocused.hashCode();
        }
        final int afterTags = ((afterStartDate + focusedHash) * 31 + this.tags.hashCode()) * 31;
        final Integer time = this.time;
        int timeHash;
        if (time == null) {
            timeHash = 0;
        }
        else {
            timeHash = time.hashCode();
        }
        final int afterTime = (afterTags + timeHash) * 31;
        final Priority energy = this.energy;
        int energyHash;
        if (energy == null) {
            energyHash = 0;
        }
        else {
            energyHash = energy.hashCode();
        }
        final int afterEnergy = (afterTime + energyHash) * 31;
        final Integer numParallelActions = this.numParallelActions;
        int numParallelActionsHash;
        if (numParallelActions == null) {
            numParallelActionsHash = 0;
        }
        else {
            numParallelActionsHash = numParallelActions.hashCode();
        }
        final int afterNumParallelActions = (afterEnergy + numParallelActionsHash) * 31;
        final Recurrence schedule = this.schedule;
        int scheduleHash;
        if (schedule == null) {
            scheduleHash = 0;
        }
        else {
            scheduleHash = schedule.hashCode();
        }
        final int afterSchedule = (afterNumParallelActions + scheduleHash) * 31;
        final Integer dueDate = this.dueDate;
        int dueDateHash;
        if (dueDate == null) {
            dueDateHash = 0;
        }
        else {
            dueDateHash = dueDate.hashCode();
        }
        final int afterDueDate = (afterSchedule + dueDateHash) * 31;
        final String contactId = this.contactId;
        int contactIdHash;
        if (contactId == null) {
            contactIdHash = 0;
        }
        else {
            contactIdHash = contactId.hashCode();
        }
        final int afterContactId = (afterDueDate + contactIdHash) * 31;
        final String contactTitle = this.contactTitle;
        int contactTitleHash;
        if (contactTitle == null) {
            contactTitleHash = 0;
        }
        else {
            contactTitleHash = contactTitle.hashCode();
        }
        final int afterContactTitle = (afterContactId + contactTitleHash) * 31;
        final Integer notification = this.notification;
        if (notification != null) {
            notificationHash = notification.hashCode();
        }
        // The last field is added without a further multiply. The changed flag never takes part,
        // in line with equals.
        return (afterContactTitle + notificationHash) * 31 + Boolean.hashCode(this.completed);
    }

    /**
     * Lists every field except changed, using the labels written below, such as id and parent_id.
     */
    @Override
    public String toString() {
        final String itemId = this.itemId;
        final String title = this.title;
        final String note = this.note;
        final ItemType type = this.type;
        final ItemList list = this.list;
        final Move move = this.move;
        final String parentId = this.parentId;
        final String parentTitle = this.parentTitle;
        final Integer startDate = this.startDate;
        final Boolean isFocused = this.isFocused;
        final List<String> tags = this.tags;
        final Integer time = this.time;
        final Priority energy = this.energy;
        final Integer numParallelActions = this.numParallelActions;
        final Recurrence schedule = this.schedule;
        final Integer dueDate = this.dueDate;
        final String contactId = this.contactId;
        final String contactTitle = this.contactTitle;
        final Integer notification = this.notification;
        final boolean completed = this.completed;
        final StringBuilder sb = new StringBuilder();
        sb.append("EditorState(id=");
        sb.append(itemId);
        sb.append(", title=");
        sb.append(title);
        sb.append(", note=");
        sb.append(note);
        sb.append(", type=");
        sb.append(type);
        sb.append(", list=");
        sb.append(list);
        sb.append(", move=");
        sb.append(move);
        sb.append(", parent_id=");
        sb.append(parentId);
        sb.append(", parent_title=");
        sb.append(parentTitle);
        sb.append(", start_date=");
        sb.append(startDate);
        sb.append(", is_focused=");
        sb.append(isFocused);
        sb.append(", tags=");
        sb.append(tags);
        sb.append(", time=");
        sb.append(time);
        sb.append(", energy=");
        sb.append(energy);
        sb.append(", numParallelActions=");
        sb.append(numParallelActions);
        sb.append(", schedule=");
        sb.append(schedule);
        sb.append(", due_date=");
        sb.append(dueDate);
        sb.append(", contact_id=");
        sb.append(contactId);
        sb.append(", contact_title=");
        sb.append(contactTitle);
        sb.append(", notification=");
        sb.append(notification);
        sb.append(", completed=");
        sb.append(completed);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Builds EditorState instances either from a stored Item or from the list view and area
     * currently shown.
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * Public constructor taking a marker argument; it only delegates to the private
         * no-argument constructor.
         */
        public Factory(final DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Copies the item's fields one by one, with move left null. The parent title and contact
         * title are read from the linked objects only when those objects exist.
         */
        public final EditorState createFromItem(final Item item) {
            Intrinsics.checkNotNullParameter(item, "item");
            final String id = item.getId();
            final String title = item.getTitle();
            final String note = item.getNote();
            final ItemType type = item.getType();
            final ItemList list = item.getList();
            final String parentId = item.getParentId();
            String parentTitle;
            // An item without a parent object gets a null parent title, even if a parentId is set.
            if (item.getParent() == null) {
                parentTitle = null;
            }
            else {
                final Item parent = item.getParent();
                Intrinsics.checkNotNull(parent);
                parentTitle = parent.getTitle();
            }
            final Integer startDate = item.getStartDate();
            final Boolean focused = item.isFocused();
            final Iterable<Task> itemTags = item.getTags();
            final Collection<String> tagIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(itemTags, 10));
            final Iterator iterator = itemTags.iterator();
            while (iterator.hasNext()) {
                tagIds.add(((Task) iterator.next()).getId());
            }
            // A fresh mutable list of tag ids, so editing the state's tags leaves the item's own
            // tags alone.
            final List<String> tags = CollectionsKt.toMutableList(tagIds);
            return new EditorState(id, title, note, type, list, null, parentId, parentTitle, startDate, focused, tags, item.getTime(), item.getEnergy(), item.getNumParallelActions(), item.getSchedule(), item.getDueDate(), item.getContactId(), (item.getContact() == null) ? null : item.getContact().getTitle(), item.getNotification(), item.isCompleted());
        }

        /**
         * Uses the default list view and area with an empty tag map. Any branch of createFromView
         * that looks up a tag would then find nothing in that map.
         */
        public final EditorState create(final Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return Companion.createFromView(ListView.Companion.getDefault(), AreaOption.Companion.getDefault(), MapsKt.emptyMap(), context);
        }

        // Builds a new, unchanged state preset for the list that is currently shown.
        public final EditorState createFromView(final ListView listView, final AreaOption areaOption, final Map<String, Task> allTagsMap, final Context context) {
            // The base preset is an unfocused action in the Inbox with no tags. The switch below
            // overrides parts of this for particular view kinds.
            final ItemType type = ItemType.Action;
            final ItemList list = ItemList.Inbox;
            final Boolean focused = false;
            final ArrayList<String> tags = new ArrayList<>();
            Intrinsics.checkNotNullParameter(listView, "appView");
            Intrinsics.checkNotNullParameter(areaOption, "area");
            Intrinsics.checkNotNullParameter(allTagsMap, "allTagsMap");
            Intrinsics.checkNotNullParameter(context, "context");
            // Passed through the constructor, so the changed flag starts false.
            final EditorState editorState = new EditorState(null, "", null, type, list, null, null, null, null, focused, tags, null, null, null, null, null, null, null, null, false);
            // Written straight to the field, not through setParallelFlag, so the state stays
            // unmarked; a switch that is off yields 0 here.
            editorState.numParallelActions = AppPreferences.Companion.isProjectSwitchOn(context) ? 1 : 0;
            // The kind of list on screen decides the preset. For example, a Scheduled view with a
            // Specific area gives list Scheduled, today's start date and the area's tag id.
            switch ((listView.getList()).getKind()) {
                // Any kind not listed, such as an inbox view, keeps the Inbox action preset.
                default: {
                    break;
                }
                // The new item goes into Next, carrying the shown tag's id and the area tag if one
                // is needed. addTagById is the only step in these presets that sets the changed
                // flag.
                case Tag: {
                    editorState.list = ItemList.Next;
                    editorState.type = type;
                    final String id = (listView.getList()).getId();
                    Intrinsics.checkNotNull(id);
                    editorState.addTagById(id, allTagsMap);
                    editorState.applyArea(areaOption, allTagsMap);
                    break;
                }
                // A note created inside a notebook takes the shown list's id as its parent. The
                // Notes and ProjectActions branches skip applyArea.
                case Notes: {
                    editorState.list = ItemList.Next;
                    editorState.type = ItemType.Note;
                    editorState.parentId = (listView.getList()).getId();
                    break;
                }
                // An action created inside a project takes the shown project's id as its parent.
                case ProjectActions: {
                    editorState.list = ItemList.Next;
                    editorState.type = type;
                    editorState.parentId = (listView.getList()).getId();
                    break;
                }
                // Notebooks and Projects views preset the matching type in Next and add the area
                // tag.
                case Notebooks: {
                    editorState.list = ItemList.Next;
                    editorState.type = ItemType.Notebook;
                    editorState.applyArea(areaOption, allTagsMap);
                    break;
                }
                case Projects: {
                    editorState.list = ItemList.Next;
                    editorState.type = ItemType.Project;
                    editorState.applyArea(areaOption, allTagsMap);
                    break;
                }
                // Marks the new item as focused and places it in Next.
                case Focus: {
                    editorState.list = ItemList.Next;
                    editorState.isFocused = Boolean.TRUE;
                    editorState.applyArea(areaOption, allTagsMap);
                    break;
                }
                // Starts the scheduled item today, using the same Clock value as moveToScheduled.
                case Scheduled: {
                    editorState.list = ItemList.Scheduled;
                    editorState.startDate = Clock.INSTANCE.today();
                    editorState.applyArea(areaOption, allTagsMap);
                    break;
                }
                // Someday, Waiting and Next views set only the list, plus the area tag.
                case Someday: {
                    editorState.list = ItemList.Someday;
                    editorState.applyArea(areaOption, allTagsMap);
                    break;
                }
                case Waiting: {
                    editorState.list = ItemList.Waiting;
                    editorState.applyArea(areaOption, allTagsMap);
                    break;
                }
                case Next: {
                    editorState.list = ItemList.Next;
                    editorState.applyArea(areaOption, allTagsMap);
                    break;
                }
            }
            // The state is handed out with fields set directly, not through setters, so only the
            // Tag branch reports a change.
            return editorState;
        }
    }
}
