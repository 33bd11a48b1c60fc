/*
 * ItemRow is a flat storage record for one item. It keeps each item value next to a matching ...Ts
 * companion value. Booleans are stored as Integer 0/1, and the schedule is stored as text. Two
 * convenience constructors build a row from an ImportableItem or an Item and pass everything
 * through the primary constructor. toItem goes the other way: it parses the schedule, turns the
 * integers back into booleans, and hands the caller's tags, allTags and ItemStore to
 * Item.Companion.create. equals, hashCode and toString all cover the same 47 fields, in the same
 * order.
 */
package app.database;

import app.backup.ImportableItem;
import app.groups.Item;
import app.groups.ItemList;
import app.groups.ItemType;
import app.groups.Priority;
import app.groups.Recurrence;
import app.groups.Task;
import java.util.List;
import java.util.Map;
import net.ixlelin.ixlelin.ItemStore;

import kotlin.jvm.internal.Intrinsics;

/**
 * The class exposes only getters, and it never reassigns a field after construction, so a row
 * keeps the values it was built with. Most fields are nullable Integers or Strings. The exceptions
 * are id, syncId, title, type and list, which the primary constructor requires to be non-null.
 */
public final class ItemRow {

  /**
   * Must be non-null: the primary constructor rejects null, and hashCode calls id.hashCode() with
   * no null check.
   */
  private String id;
  private String syncId;
  /**
   * changedTs and tagsChangedTs are row-level values with no paired data field. They are copied
   * straight from the source model and back into Item.Companion.create.
   */
  private Integer changedTs;
  private Integer tagsChangedTs;
  /**
   * Non-null, like id. The paired titleTs may still be null.
   */
  private String title;
  private Integer titleTs;
  private String note;
  private Integer noteTs;
  /**
   * type and list are non-null. equals compares them with != (by reference), not with
   * Intrinsics.areEqual.
   */
  private ItemType type;
  private Integer typeTs;
  private ItemList list;
  private Integer listTs;
  /**
   * createdOn, repeatedOn, recurrentTaskId, notificationShown and hideNote are the only data
   * fields without a ...Ts companion.
   */
  private Integer createdOn;
  private Integer isFocused;
  private Integer isFocusedTs;
  private Integer completedOn;
  private Integer completedOnTs;
  /**
   * Holds 1 or 0 when built from a model, because both model constructors map the model's boolean
   * isFocused() to 1 : 0. toItem treats null and 0 as false and any other value as true.
   */
  private Integer repeatedOn;
  private Priority energy;
  private Integer energyTs;
  private Integer time;
  private Integer timeTs;
  private Integer positionGlobal;
  private Integer positionGlobalTs;
  private Integer positionChild;
  private Integer positionChildTs;
  private Integer positionFocus;
  private Integer positionFocusTs;
  private Integer positionParent;
  private Integer positionParentTs;
  private Integer numParallelActions;
  private Integer numParallelActionsTs;
  private String recurrentTaskId;
  /**
   * Text form of the model's schedule, produced by toJson().toString(), or null when the model has
   * no schedule. toItem turns it back into a Recurrence with Recurrence.Companion.parse.
   */
  private String schedule;
  private Integer scheduleTs;
  private Integer dueDate;
  private Integer dueDateTs;
  private Integer startDate;
  private Integer startDateTs;
  private String contactId;
  private Integer contactIdTs;
  private String parentId;
  private Integer parentIdTs;
  private Integer notificationTime;
  private Integer notificationTimeTs;
  /**
   * Always null for rows built from an ImportableItem. It is copied from the model only when the
   * row is built from an Item.
   */
  private Integer notificationShown;
  /**
   * A three-state flag: null when the model's hideNote value is null, otherwise 1 for true and 0
   * for false. toItem keeps null as null and treats any non-zero value as true.
   */
  private Integer hideNote;

  /**
   * The primary constructor. Its parameters use snake_case names, while the fields use camelCase;
   * each parameter maps to the field of the same meaning, in declaration order. Both convenience
   * constructors delegate here, so any new column must be added in this signature, in both
   * this(...) calls, and in toItem, equals, hashCode and toString.
   */
  public ItemRow(String id,
                 String sync_id,
                 Integer changed_ts,
                 Integer tags_changed_ts,
                 String title,
                 Integer title_ts,
                 String note,
                 Integer note_ts,
                 ItemType type,
                 Integer type_ts,
                 ItemList list,
                 Integer list_ts,
                 Integer created_on,
                 Integer is_focused,
                 Integer is_focused_ts,
                 Integer completed_on,
                 Integer completed_on_ts,
                 Integer repeated_on,
                 Priority energy,
                 Integer energy_ts,
                 Integer time,
                 Integer time_ts,
                 Integer position_global,
                 Integer position_global_ts,
                 Integer position_child,
                 Integer position_child_ts,
                 Integer position_focus,
                 Integer position_focus_ts,
                 Integer position_parent,
                 Integer position_parent_ts,
                 Integer num_parallel_actions,
                 Integer num_parallel_actions_ts,
                 String recurrent_task_id,
                 String schedule,
                 Integer schedule_ts,
                 Integer due_date,
                 Integer due_date_ts,
                 Integer start_date,
                 Integer start_date_ts,
                 String contact_id,
                 Integer contact_id_ts,
                 String parent_id,
                 Integer parent_id_ts,
                 Integer notification_time,
                 Integer notification_time_ts,
                 Integer notification_shown,
                 Integer hide_note) {

    // These five checks throw before any field is assigned when id, sync_id, title, type or list
    // is null. These are exactly the fields hashCode dereferences without a null guard, so the
    // checks are what keep hashCode from throwing a NullPointerException.
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(sync_id, "sync_id");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(type, "type");
    Intrinsics.checkNotNullParameter(list, "list");

    {

      // A plain one-to-one copy; no value is converted here. Every conversion (boolean to 0/1,
      // schedule to text) happens in the convenience constructors before they call this one.
      this.id = id;
      this.syncId = sync_id;
      this.changedTs = changed_ts;
      this.tagsChangedTs = tags_changed_ts;
      this.title = title;
      this.titleTs = title_ts;
      this.note = note;
      this.noteTs = note_ts;
      this.type = type;
      this.typeTs = type_ts;
      this.list = list;
      this.listTs = list_ts;
      this.createdOn = created_on;
      this.isFocused = is_focused;
      this.isFocusedTs = is_focused_ts;
      this.completedOn = completed_on;
      this.completedOnTs = completed_on_ts;
      this.repeatedOn = repeated_on;
      this.energy = energy;
      this.energyTs = energy_ts;
      this.time = time;
      this.timeTs = time_ts;
      this.positionGlobal = position_global;
      this.positionGlobalTs = position_global_ts;
      this.positionChild = position_child;
      this.positionChildTs = position_child_ts;
      this.positionFocus = position_focus;
      this.positionFocusTs = position_focus_ts;
      this.positionParent = position_parent;
      this.positionParentTs = position_parent_ts;
      this.numParallelActions = num_parallel_actions;
      this.numParallelActionsTs = num_parallel_actions_ts;
      this.recurrentTaskId = recurrent_task_id;
      this.schedule = schedule;
      this.scheduleTs = schedule_ts;
      this.dueDate = due_date;
      this.dueDateTs = due_date_ts;
      this.startDate = start_date;
      this.startDateTs = start_date_ts;
      this.contactId = contact_id;
      this.contactIdTs = contact_id_ts;
      this.parentId = parent_id;
      this.parentIdTs = parent_id_ts;
      this.notificationTime = notification_time;
      this.notificationTimeTs = notification_time_ts;
      this.notificationShown = notification_shown;
      this.hideNote = hide_note;

    }

  }

  /**
   * Builds a row from a backup import model. model must be non-null, since every argument
   * dereferences it. notificationShown is always passed as null here.
   */
  public ItemRow(ImportableItem model) {

    // The argument order must match the primary constructor exactly, because most arguments share
    // the type Integer and a swapped pair would still compile. isFocused() becomes 1 or 0. The
    // schedule is serialized only when present. hideNote maps Boolean true to 1, false to 0 and
    // null to null.
    this(model.getId(),
        model.getSyncId(),
        model.getChangedTs(),
        model.getTagsChangedTs(),
        model.getTitle(),
        model.getTitleTs(),
        model.getNote(),
        model.getNoteTs(),
        model.getType(),
        model.getTypeTs(),
        model.getList(),
        model.getListTs(),
        model.getCreatedOn(),
        model.isFocused() ? 1 : 0,
        model.getIsFocusedTs(),
        model.getCompletedOn(),
        model.getCompletedOnTs(),
        model.getRepeatedOn(),
        model.getEnergy(),
        model.getEnergyTs(),
        model.getTime(),
        model.getTimeTs(),
        model.getPositionGlobal(),
        model.getPositionGlobalTs(),
        model.getPositionChild(),
        model.getPositionChildTs(),
        model.getPositionFocus(),
        model.getPositionFocusTs(),
        model.getPositionParent(),
        model.getPositionParentTs(),
        model.getNumParallelActions(),
        model.getNumParallelActionsTs(),
        model.getRecurrentTaskId(),
        model.getSchedule() == null ? null : model.getSchedule().toJson().toString(),
        model.getScheduleTs(),
        model.getDueDate(),
        model.getDueDateTs(),
        model.getStartDate(),
        model.getStartDateTs(),
        model.getContactId(),
        model.getContactIdTs(),
        model.getParentId(),
        model.getParentIdTs(),
        model.getNotificationTime(),
        model.getNotificationTimeTs(),
        null,
        model.getHideNote() == null ? null : model.getHideNote() ? 1 : 0
    );

  }

  /**
   * Builds a row from a live Item. It differs from the ImportableItem constructor in two ways:
   * notificationShown is copied from the model instead of being set to null, and hideNote is read
   * through getHideNote().getValue(). So getHideNote() itself must return a non-null holder, while
   * the value inside it may be null.
   */
  public ItemRow(Item model) {

    // The same positional mapping as the ImportableItem path. For example, if
    // getHideNote().getValue() is false, the second getValue() call yields false and the row
    // stores 0. If it is null, the row stores null and the inner ternary is never evaluated.
    this(model.getId(),
        model.getSyncId(),
        model.getChangedTs(),
        model.getTagsChangedTs(),
        model.getTitle(),
        model.getTitleTs(),
        model.getNote(),
        model.getNoteTs(),
        model.getType(),
        model.getTypeTs(),
        model.getList(),
        model.getListTs(),
        model.getCreatedOn(),
        model.isFocused() ? 1 : 0,
        model.getIsFocusedTs(),
        model.getCompletedOn(),
        model.getCompletedOnTs(),
        model.getRepeatedOn(),
        model.getEnergy(),
        model.getEnergyTs(),
        model.getTime(),
        model.getTimeTs(),
        model.getPositionGlobal(),
        model.getPositionGlobalTs(),
        model.getPositionChild(),
        model.getPositionChildTs(),
        model.getPositionFocus(),
        model.getPositionFocusTs(),
        model.getPositionParent(),
        model.getPositionParentTs(),
        model.getNumParallelActions(),
        model.getNumParallelActionsTs(),
        model.getRecurrentTaskId(),
        model.getSchedule() == null ? null : model.getSchedule().toJson().toString(),
        model.getScheduleTs(),
        model.getDueDate(),
        model.getDueDateTs(),
        model.getStartDate(),
        model.getStartDateTs(),
        model.getContactId(),
        model.getContactIdTs(),
        model.getParentId(),
        model.getParentIdTs(),
        model.getNotificationTime(),
        model.getNotificationTimeTs(),
        model.getNotificationShown(),
        model.getHideNote().getValue() == null ? null : model.getHideNote().getValue() ? 1 : 0
    );

  }

  /**
   * Each getter returns the stored field unchanged, with no conversion. So boolean-like values
   * come back as Integers, and the schedule comes back as its text form.
   */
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

  public final Integer getCreatedOn() {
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
   * Returns 1, 0 or null. Callers must handle null separately, not just compare against 0.
   */
  public final Integer getHideNote() {
    return this.hideNote;
  }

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

  /**
   * Null for every row that came from an ImportableItem, whatever the import data held.
   */
  public final Integer getNotificationShown() {
    return this.notificationShown;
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

  /**
   * Returns the schedule text, not a Recurrence. Use toItem, which calls
   * Recurrence.Companion.parse, to get the parsed form.
   */
  public final String getSchedule() {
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
   * Despite its is... name, this returns the raw Integer, which may be null, not a boolean. The
   * getter for the companion field is likewise named isFocusedTs, not getIsFocusedTs.
   */
  public final Integer isFocused() {
    return this.isFocused;
  }

  public final Integer isFocusedTs() {
    return this.isFocusedTs;
  }

  /**
   * Rebuilds a domain Item from this row. The caller supplies the item's own tags, the allTags
   * lookup map and the ItemStore, none of which are stored in the row. The result comes entirely
   * from Item.Companion.create. Note that the positionParent pair is passed before the
   * positionFocus pair, the reverse of this class's field order, so check create's parameter order
   * before reordering anything.
   */
  public final Item toItem(List<Task> tags, Map<String, Task> allTags, ItemStore appDataSource) {
    // All three arguments are checked first. A null tags, allTags or appDataSource throws before
    // create is reached.
    Intrinsics.checkNotNullParameter(tags, "tags");
    Intrinsics.checkNotNullParameter(allTags, "allTags");
    Intrinsics.checkNotNullParameter(appDataSource, "appDataSource");
    // isFocused becomes false for null or 0 and true otherwise; for example, a stored 2 gives
    // true. hideNote becomes null for null, false for 0 and true for any other value. The schedule
    // text, possibly null, is handed to Recurrence.Companion.parse as-is.
    return Item.Companion
        .create(this.id,
            this.syncId,
            this.changedTs,
            this.tagsChangedTs,
            this.title,
            this.titleTs,
            this.note,
            this.noteTs,
            this.type,
            this.typeTs,
            this.list,
            this.listTs,
            this.createdOn,
            this.isFocused != null && this.isFocused != 0,
            this.isFocusedTs,
            this.completedOn,
            this.completedOnTs,
            this.repeatedOn,
            this.energy,
            this.energyTs,
            this.time,
            this.timeTs,
            this.positionGlobal,
            this.positionGlobalTs,
            this.positionChild,
            this.positionChildTs,
            this.positionParent,
            this.positionParentTs,
            this.positionFocus,
            this.positionFocusTs,
            this.numParallelActions,
            this.numParallelActionsTs,
            this.recurrentTaskId,
            Recurrence.Companion.parse(this.schedule),
            this.scheduleTs,
            this.dueDate,
            this.dueDateTs,
            this.startDate,
            this.startDateTs,
            this.contactId,
            this.contactIdTs,
            this.parentId,
            this.parentIdTs,
            this.notificationTime,
            this.notificationTimeTs,
            this.notificationShown,
            this.hideNote == null ? null : this.hideNote != 0,
            tags,
            allTags,
            appDataSource
        );
  }

  /**
   * Field-by-field value equality over all 47 fields, in declaration order. It returns false at
   * the first mismatch.
   */
  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    // Also covers a null argument, since null is not an instance of ItemRow.
    if (!(other instanceof ItemRow)) {
      return false;
    }

    ItemRow row = (ItemRow) other;
    // Intrinsics.areEqual is a null-safe equals: two nulls are equal, and a null never equals a
    // non-null value.
    if (!Intrinsics.areEqual(this.id, row.id)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.syncId, row.syncId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.changedTs, row.changedTs)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.tagsChangedTs, row.tagsChangedTs)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.title, row.title)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.titleTs, row.titleTs)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.note, row.note)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.noteTs, row.noteTs)) {
      return false;
    }
    // type and list are compared by reference with !=. This stays consistent with hashCode,
    // because identical references always give identical hash codes.
    if (this.type != row.type) {
      return false;
    }
    if (!Intrinsics.areEqual(this.typeTs, row.typeTs)) {
      return false;
    }
    if (this.list != row.list) {
      return false;
    }
    if (!Intrinsics.areEqual(this.listTs, row.listTs)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.createdOn, row.createdOn)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.isFocused, row.isFocused)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.isFocusedTs, row.isFocusedTs)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.completedOn, row.completedOn)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.completedOnTs, row.completedOnTs)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.repeatedOn, row.repeatedOn)) {
      return false;
    }
    // energy is nullable; comparing with != treats two nulls as equal and a null and a non-null
    // value as different.
    if (this.energy != row.energy) {
      return false;
    }
    if (!Intrinsics.areEqual(this.energyTs, row.energyTs)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.time, row.time)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.timeTs, row.timeTs)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.positionGlobal, row.positionGlobal)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.positionGlobalTs, row.positionGlobalTs)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.positionChild, row.positionChild)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.positionChildTs, row.positionChildTs)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.positionFocus, row.positionFocus)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.positionFocusTs, row.positionFocusTs)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.positionParent, row.positionParent)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.positionParentTs, row.positionParentTs)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.numParallelActions, row.numParallelActions)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.numParallelActionsTs, row.numParallelActionsTs)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.recurrentTaskId, row.recurrentTaskId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.schedule, row.schedule)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.scheduleTs, row.scheduleTs)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.dueDate, row.dueDate)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.dueDateTs, row.dueDateTs)) {
      return false;
    }

    if (!Intrinsics.areEqual(this.startDate, row.startDate)) {
      return false;
    }

    if (!Intrinsics.areEqual(this.startDateTs, row.startDateTs)) {
      return false;
    }

    if (!Intrinsics.areEqual(this.contactId, row.contactId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.contactIdTs, row.contactIdTs)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.parentId, row.parentId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.parentIdTs, row.parentIdTs)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.notificationTime, row.notificationTime)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.notificationTimeTs, row.notificationTimeTs)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.notificationShown, row.notificationShown)) {
      return false;
    }
    // The last field decides the result directly. Reaching this point means every earlier field
    // already matched.
    if (Intrinsics.areEqual(this.hideNote, row.hideNote)) {
      return true;
    }

    return false;
  }

  /**
   * Combines all 47 fields in the same order as equals, multiplying the running value by 31 before
   * adding each field's hash. A null field contributes 0.
   */
  @Override
  public int hashCode() {

    // The non-null fields id, syncId, title, type and list are hashed directly. All other fields
    // are null-guarded. Worked start: with id hash 5, syncId hash 7 and a null changedTs, the
    // value is (5 * 31 + 7) * 31 + 0 = 5022 after three fields. int overflow simply wraps and does
    // not throw.
    return (((((((((((((((((((((((((((((((((((((((((((((this.id.hashCode() * 31 + this.syncId.hashCode()) * 31 + (this.changedTs == null ? 0 : this.changedTs.hashCode())) * 31 + (this.tagsChangedTs == null ? 0 : this.tagsChangedTs.hashCode())) * 31 + this.title.hashCode()) * 31 + (this.titleTs == null ? 0 : this.titleTs.hashCode())) * 31 + (this.note == null ? 0 : this.note.hashCode())) * 31 + (this.noteTs == null ? 0 : this.noteTs.hashCode())) * 31 + this.type.hashCode()) * 31 + (this.typeTs == null ? 0 : this.typeTs.hashCode())) * 31 + this.list.hashCode()) * 31 + (this.listTs == null ? 0 : this.listTs.hashCode())) * 31 + (this.createdOn == null ? 0 : this.createdOn.hashCode())) * 31 + (this.isFocused == null ? 0 : this.isFocused.hashCode())) * 31 + (this.isFocusedTs == null ? 0 : this.isFocusedTs.hashCode())) * 31 + (this.completedOn == null ? 0 : this.completedOn.hashCode())) * 31 + (this.completedOnTs == null ? 0 : this.completedOnTs.hashCode())) * 31 + (this.repeatedOn == null ? 0 : this.repeatedOn.hashCode())) * 31 + (this.energy == null ? 0 : this.energy.hashCode())) * 31 + (this.energyTs == null ? 0 : this.energyTs.hashCode())) * 31 + (this.time == null ? 0 : this.time.hashCode())) * 31 + (this.timeTs == null ? 0 : this.timeTs.hashCode())) * 31 + (this.positionGlobal == null ? 0 : this.positionGlobal.hashCode())) * 31 + (this.positionGlobalTs == null ? 0 : this.positionGlobalTs.hashCode())) * 31 + (this.positionChild == null ? 0 : this.positionChild.hashCode())) * 31 + (this.positionChildTs == null ? 0 : this.positionChildTs.hashCode())) * 31 + (this.positionFocus == null ? 0 : this.positionFocus.hashCode())) * 31 + (this.positionFocusTs == null ? 0 : this.positionFocusTs.hashCode())) * 31 + (this.positionParent == null ? 0 : this.positionParent.hashCode())) * 31 + (this.positionParentTs == null ? 0 : this.positionParentTs.hashCode())) * 31 + (this.numParallelActions == null ? 0 : this.numParallelActions.hashCode())) * 31 + (this.numParallelActionsTs == null ? 0 : this.numParallelActionsTs.hashCode())) * 31 + (this.recurrentTaskId == null ? 0 : this.recurrentTaskId.hashCode())) * 31 + (this.schedule == null ? 0 : this.schedule.hashCode())) * 31 + (this.scheduleTs == null ? 0 : this.scheduleTs.hashCode())) * 31 + (this.dueDate == null ? 0 : this.dueDate.hashCode())) * 31 + (this.dueDateTs == null ? 0 : this.dueDateTs.hashCode())) * 31 + (this.startDate == null ? 0 : this.startDate.hashCode())) * 31 + (this.startDateTs == null ? 0 : this.startDateTs.hashCode())) * 31 + (this.contactId == null ? 0 : this.contactId.hashCode())) * 31 + (this.contactIdTs == null ? 0 : this.contactIdTs.hashCode())) * 31 + (this.parentId == null ? 0 : this.parentId.hashCode())) * 31 + (this.parentIdTs == null ? 0 : this.parentIdTs.hashCode())) * 31 + (this.notificationTime == null ? 0 : this.notificationTime.hashCode())) * 31 + (this.notificationTimeTs == null ? 0 : this.notificationTimeTs.hashCode())) * 31 + (this.notificationShown == null ? 0 : this.notificationShown.hashCode())) * 31 + (this.hideNote == null ? 0 : this.hideNote.hashCode());
  }

  /**
   * Prints every field in declaration order, under the snake_case parameter names used by the
   * primary constructor.
   */
  @Override
  public String toString() {
    // Values are concatenated raw. So isFocused and hideNote print as 1, 0 or null, the schedule
    // prints as its stored text, and null fields print as "null".
    return "ItemRow(id=" + this.id + ", sync_id=" + this.syncId + ", changed_ts=" + this.changedTs + ", tags_changed_ts=" + this.tagsChangedTs + ", title=" + this.title + ", title_ts=" + this.titleTs + ", note=" + this.note + ", note_ts=" + this.noteTs + ", type=" + this.type + ", type_ts=" + this.typeTs + ", list=" + this.list + ", list_ts=" + this.listTs + ", created_on=" + this.createdOn + ", is_focused=" + this.isFocused + ", is_focused_ts=" + this.isFocusedTs + ", completed_on=" + this.completedOn + ", completed_on_ts=" + this.completedOnTs + ", repeated_on=" + this.repeatedOn + ", energy=" + this.energy + ", energy_ts=" + this.energyTs + ", time=" + this.time + ", time_ts=" + this.timeTs + ", position_global=" + this.positionGlobal + ", position_global_ts=" + this.positionGlobalTs + ", position_child=" + this.positionChild + ", position_child_ts=" + this.positionChildTs + ", position_focus=" + this.positionFocus + ", position_focus_ts=" + this.positionFocusTs + ", position_parent=" + this.positionParent + ", position_parent_ts=" + this.positionParentTs + ", num_parallel_actions=" + this.numParallelActions + ", num_parallel_actions_ts=" + this.numParallelActionsTs + ", recurrent_task_id=" + this.recurrentTaskId + ", schedule=" + this.schedule + ", schedule_ts=" + this.scheduleTs + ", due_date=" + this.dueDate + ", due_date_ts=" + this.dueDateTs + ", start_date=" + startDate + ", start_date_ts=" + startDateTs + ", contact_id=" + this.contactId + ", contact_id_ts=" + this.contactIdTs + ", parent_id=" + this.parentId + ", parent_id_ts=" + this.parentIdTs + ", notification_time=" + this.notificationTime + ", notification_time_ts=" + this.notificationTimeTs + ", notification_shown=" + this.notificationShown + ", hide_note=" + this.hideNote + ")";
  }

}
