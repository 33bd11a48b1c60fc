package app.groups

import app.database.Repository
import app.reminders.JsonExtensionsKt
import app.repeat.LocalDate
import app.repeat.SyncIds
import app.util.Clock
import app.util.DateConverter
import app.util.IdGenerator
import net.ixlelin.ixlelin.AppPreferences
import net.ixlelin.ixlelin.ItemStore
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar
import kotlin.math.roundToInt
import kotlin.random.Random

/**
 * One action, project, notebook or note.
 *
 * Every synced field has a *Ts field with the time (epoch seconds) of its last change. Each setter
 * takes that time, stores it in the field's *Ts and in changedTs; sync keeps, field by field, the
 * side with the later *Ts. Dates (due, start, completion) are epoch seconds at local midnight, the
 * notification time is hours * 100 + minutes and the time estimate is in minutes.
 *
 * Parent, children and contact are looked up through the ItemStore the item was made for.
 * id, title, type, list and isActive can be read both as properties and through getX() calls.
 */
class Item private constructor(
    id: String,
    val syncId: String,
    changedTs: Int?,
    tagsChangedTs: Int?,
    title: String,
    titleTs: Int?,
    note: String?,
    noteTs: Int?,
    type: ItemType,
    typeTs: Int?,
    list: ItemList,
    listTs: Int?,
    val createdOn: Int?,
    isFocused: Boolean,
    isFocusedTs: Int?,
    completedOn: Int?,
    completedOnTs: Int?,
    repeatedOn: Int?,
    energy: Priority?,
    energyTs: Int?,
    time: Int?,
    timeTs: Int?,
    positionGlobal: Int?,
    positionGlobalTs: Int?,
    positionChild: Int?,
    positionChildTs: Int?,
    positionParent: Int?,
    positionParentTs: Int?,
    positionFocus: Int?,
    positionFocusTs: Int?,
    numParallelActions: Int?,
    numParallelActionsTs: Int?,
    recurrentTaskId: String?,
    schedule: Recurrence?,
    scheduleTs: Int?,
    dueDate: Int?,
    dueDateTs: Int?,
    startDate: Int?,
    startDateTs: Int?,
    contactId: String?,
    contactIdTs: Int?,
    parentId: String?,
    parentIdTs: Int?,
    notificationTime: Int?,
    notificationTimeTs: Int?,
    notificationShown: Int?,
    hideNote: Boolean?,
    tags: List<Task>,
    private var allTags: Map<String, Task>,
    private var store: ItemStore?
) {
    /** How ThresholdCheck compares two values; with Always every pair passes. */
    enum class SortMode {
        Always
    }

    @get:JvmName("id")
    val id: String = id
    var changedTs: Int? = changedTs
        private set
    var tagsChangedTs: Int? = tagsChangedTs
        private set
    @get:JvmName("title")
    var title: String = title
        private set
    var titleTs: Int? = titleTs
        private set
    var note: String? = note
        private set
    var noteTs: Int? = noteTs
        private set
    @get:JvmName("type")
    var type: ItemType = type
        private set
    var typeTs: Int? = typeTs
        private set
    @get:JvmName("list")
    var list: ItemList = list
        private set
    var listTs: Int? = listTs
        private set
    var isFocused: Boolean = isFocused
        private set
    @get:JvmName("getIsFocusedTs")
    var isFocusedTs: Int? = isFocusedTs
        private set
    var completedOn: Int? = completedOn
        private set
    var completedOnTs: Int? = completedOnTs
        private set
    var repeatedOn: Int? = repeatedOn
        private set
    var energy: Priority? = energy
        private set
    var energyTs: Int? = energyTs
        private set
    var time: Int? = time
        private set
    var timeTs: Int? = timeTs
        private set
    var positionGlobal: Int? = positionGlobal
        private set
    var positionGlobalTs: Int? = positionGlobalTs
        private set
    var positionChild: Int? = positionChild
        private set
    var positionChildTs: Int? = positionChildTs
        private set
    var positionParent: Int? = positionParent
        private set
    var positionParentTs: Int? = positionParentTs
        private set
    var positionFocus: Int? = positionFocus
        private set
    var positionFocusTs: Int? = positionFocusTs
        private set
    var numParallelActions: Int? = numParallelActions
        private set
    var numParallelActionsTs: Int? = numParallelActionsTs
        private set
    var recurrentTaskId: String? = recurrentTaskId
        private set
    var schedule: Recurrence? = schedule
        private set
    var scheduleTs: Int? = scheduleTs
        private set
    private var dueDate: Int? = dueDate
    var dueDateTs: Int? = dueDateTs
        private set
    var startDate: Int? = startDate
        private set
    var startDateTs: Int? = startDateTs
        private set
    var contactId: String? = contactId
        private set
    var contactIdTs: Int? = contactIdTs
        private set
    var parentId: String? = parentId
        private set
    var parentIdTs: Int? = parentIdTs
        private set
    var notificationTime: Int? = notificationTime
        private set
    var notificationTimeTs: Int? = notificationTimeTs
        private set
    var notificationShown: Int? = notificationShown
        private set

    /**
     * Whether the note is folded away in the list: true, false, or null for the preference's
     * default. It has no timestamp column; its change moves changedTs.
     */
    val hideNote: TimestampedValue<Boolean?> = TimestampedValue(hideNote, Timestamp.COMPANION.zero)

    val tags: MutableList<Task> = tags.toMutableList()

    /** The tags under the name the repository uses. */
    val tasks: MutableList<Task> get() = tags

    /** Set by updateClosedVisibility; not stored. */
    private var closedHidden = false

    fun getId(): String = id

    fun getTitle(): String = title

    fun getType(): ItemType = type

    fun getList(): ItemList = list

    fun getItemList(): ItemList = list

    /** The id again, for the adapter's stable ids. */
    fun getItemId(): String = id

    fun getDueDate(): Int? = dueDate

    fun getNotification(): Int? = notificationTime

    fun getRecurrence(): Recurrence? = schedule

    /** The energy is the item's priority. */
    fun getPriority(): Priority? = energy

    fun getTimeMinutes(): Int? = time

    fun getDuration(): Int? = time

    fun getDeadline(): Int? = dueDate

    fun getCompletedDate(): Int? = completedOn

    fun getCompletedAt(): Int? = completedOn

    /** The start date, the day a scheduled item comes up. */
    fun getDate(): Int? = startDate

    fun getScheduledDate(): Int? = startDate

    fun getSortTitle(): String = title.trim()

    // Each view keeps its own position: the default lists, Focus, the Projects and Notebooks
    // lists, and the children of one parent.
    val defaultPosition: Int? get() = positionGlobal
    val focusPosition: Int? get() = positionFocus
    val projectPosition: Int? get() = positionParent
    val actionPosition: Int? get() = positionChild

    fun getPosition(): Int? = positionGlobal

    fun getDefaultRank(): Int? = positionGlobal

    fun getContextRank(): Int? = positionParent

    fun getOrderIndex(): Int? = positionChild

    val isCompleted: Boolean get() = completedOn != null

    fun isDone(): Boolean = isCompleted

    /** Not completed and still in a working list (not archived, not deleted). */
    @get:JvmName("active")
    val isActive: Boolean get() = !isCompleted && list != ItemList.Archived && list != ItemList.Deleted

    fun isActive(): Boolean = isActive

    fun isArchived(): Boolean = list == ItemList.Archived

    val isInbox: Boolean get() = list == ItemList.Inbox

    fun isInInbox(): Boolean = isInbox

    fun isProject(): Boolean = type == ItemType.Project

    /** Actions and projects can be ticked off; notebooks and notes cannot. */
    fun isCheckable(): Boolean = type == ItemType.Action || type == ItemType.Project

    /** An open action or project: something still to do. */
    val isActionable: Boolean get() = isCheckable() && !isCompleted

    /** A repeating template is never completed itself; its occurrences are. */
    fun isCompletionLocked(): Boolean = schedule != null

    fun canComplete(): Boolean = !isCompleted && !isCompletionLocked()

    fun isStarred(): Boolean = isFocused

    /** Only active items can be focused. */
    fun isStarLocked(): Boolean = !isActive

    fun isReorderable(): Boolean = isActive

    fun canBeParent(): Boolean = type == ItemType.Project || type == ItemType.Notebook

    fun getParent(): Item? = parentId?.let { store?.getItem(it) }

    fun hasParent(): Boolean = parentId != null

    fun getParentLabel(): String = getParent()?.title ?: "Standalone"

    /** No parent at all. */
    fun isStandalone(): Boolean = parentId == null

    fun isSingleAction(): Boolean = type == ItemType.Action

    private fun activeChildren(): List<Item> = (store?.getChildren(this) ?: emptyList()).filter { it.isActive }

    fun getChildCount(): Int = activeChildren().size

    fun hasChildren(): Boolean = getChildCount() > 0

    /**
     * How many of a project's actions are next actions at once; null or 0 means all of them.
     */
    fun getLimit(): Int = numParallelActions?.takeIf { it > 0 } ?: Int.MAX_VALUE

    /** One action at a time. */
    fun isSequential(): Boolean = getLimit() == 1

    /**
     * An active action that can be done now: one without a parent, or one of the first getLimit()
     * active actions (by child position) of an active parent in Next.
     */
    fun isNextAction(): Boolean {
        if (type != ItemType.Action || !isActive) return false
        val parent = getParent() ?: return true
        if (!parent.isActive || parent.list != ItemList.Next) return false
        return parent.activeChildren()
            .filter { it.type == ItemType.Action }
            .sortedBy { it.positionChild ?: Int.MAX_VALUE }
            .take(parent.getLimit())
            .contains(this)
    }

    /** A next action of a project. */
    val hasNextActionPending: Boolean get() = getParent()?.isProject() == true && isNextAction()

    val isHidden: Boolean get() = closedHidden

    fun isUnhidden(): Boolean = !isHidden

    /**
     * Hides items completed before the day of now unless closed items are shown; items completed
     * that day stay visible.
     */
    fun updateClosedVisibility(showClosed: Boolean, now: Timestamp) {
        val completed = completedOn
        closedHidden = !showClosed && completed != null && completed < DateConverter.toSeconds(DateConverter.toDate(now.seconds))
    }

    fun attachStore(store: ItemStore) {
        this.store = store
    }

    // Repeats: a template carries the schedule; its occurrences are copies that point back to it
    // through recurrentTaskId and carry its sync id plus the occurrence date (SyncIds).

    /** A repeating template or one of its occurrences. */
    fun isRepeating(): Boolean = schedule != null || recurrentTaskId != null

    val isRecurrenceInstance: Boolean get() = recurrentTaskId != null

    val recurrenceParentId: String? get() = recurrentTaskId

    fun getTemplateId(): String? = recurrentTaskId

    /** The template's sync id for an occurrence, null for any other item. */
    fun getTemplateSyncId(): String? = if (SyncIds.dateOf(syncId) != null) SyncIds.templateSyncIdOf(syncId) else null

    /**
     * The occurrence of this template on its current start date: a new item in Scheduled, starting
     * that day and due then (or, with the rule's auto due date, its delay in days later), with no
     * schedule of its own. Its id and sync id come from the template's
     * sync id and the date, so every device makes the same occurrence.
     */
    fun copy(ts: Int, store: ItemStore): Item {
        val date = startDate ?: dueDate ?: Clock.INSTANCE.today()
        val cloneId = SyncIds.cloneSyncIdOf(syncId, date)
        val due = if (schedule?.autoDueDate == true) DateConverter.addDays(date, schedule?.dueDateDelay ?: 0) else date
        return Item(
            cloneId, cloneId, ts, ts, title, ts, note, ts, type, ts, ItemList.Scheduled, ts, ts,
            false, ts, null, ts, null, energy, ts, time, ts, null, ts, null, ts, null, ts, null, ts,
            numParallelActions, ts, id, null, ts, due, ts, date, ts, contactId, ts, parentId, ts,
            notificationTime, ts, null, hideNote.value, tags, allTags, store
        )
    }

    // Dates.

    private fun daysFromToday(date: Int): Int {
        val day = DateConverter.toSeconds(DateConverter.toDate(date))
        // Rounded, so a day that is 23 or 25 hours long (clock change) still counts as one.
        return ((day - Clock.INSTANCE.today()) / 86400.0).roundToInt()
    }

    /** 0 when due today, 2 when due two days ago, -1 when due tomorrow; null without a due date. */
    fun getDaysOverdue(): Int? = dueDate?.let { -daysFromToday(it) }

    /** Due today or before and not completed (the filter's "Due today"). */
    fun isOverdue(): Boolean = !isCompleted && (getDaysOverdue() ?: -1) >= 0

    /** Due today or within the next days - 1 days. */
    fun isDueWithin(days: Int): Boolean {
        val due = dueDate ?: return false
        return daysFromToday(due) in 0 until days
    }

    /** The start date, or for an item without one its parent's, looked up in the given store. */
    private fun scheduledDateIn(store: ItemStore): Int? = startDate ?: parentId?.let { store.getItem(it) }?.startDate

    /** Days until the due date, or else until the scheduled date; Int.MAX_VALUE without either. */
    fun getDaysUntilDue(store: ItemStore): Int = (dueDate ?: scheduledDateIn(store))?.let { daysFromToday(it) } ?: Int.MAX_VALUE

    /** Days until a scheduled item comes up, 0 once its day has come; null without a date. */
    fun scheduleDelay(store: ItemStore): Int? = scheduledDateIn(store)?.let { maxOf(daysFromToday(it), 0) }

    /** The scheduled list's sort key: the due date, or else the scheduled date. */
    fun getAppValue(store: ItemStore): Int? = dueDate ?: scheduledDateIn(store)

    /** Whole days since the item entered its list (for Waiting), 0 when unknown. */
    fun getWaitingDays(): Int = listTs?.let { -daysFromToday(it) } ?: 0

    fun getContact(): Task? = contactId?.let { allTags[it] ?: store?.getTag(it) }

    /** The contact the item waits for. */
    fun getWaitingFor(): Task? = getContact()

    // Notes.

    fun getNoteVisibility(preferences: AppPreferences): NoteVisibility {
        if (note.isNullOrBlank()) return NoteVisibility.NoNote
        val hidden = hideNote.value ?: preferences.isHideNotesByDefault
        return if (hidden) NoteVisibility.Hidden else NoteVisibility.Visible
    }

    /** Folds the note away, or shows it again when it is folded. */
    fun toggleNoteVisibility(preferences: AppPreferences) {
        val ts = Clock.now()
        hideNote.update(getNoteVisibility(preferences) != NoteVisibility.Hidden, Timestamp(ts))
        changedTs = ts
    }

    // Tags and areas.

    fun hasTag(tagId: String): Boolean = tags.any { it.id == tagId }

    fun removeTag(tag: Task) {
        tags.removeAll { it.id == tag.id }
    }

    /** The item's own area tags, or its parent's when it has none. */
    private fun areaTags(): List<Task> {
        val own = tags.filter { it.type == TagType.Area }
        return if (own.isEmpty()) getParent()?.areaTags() ?: own else own
    }

    fun belongsTo(area: AreaOption): Boolean = when (area.type) {
        AreaScope.All -> true
        AreaScope.Unassigned -> areaTags().isEmpty()
        AreaScope.Specific -> areaTags().any { it.id == area.areaTag?.id }
    }

    /**
     * The tags to show or filter by: labels and contacts, plus area tags when withAreas, leaving
     * out the area that is already chosen.
     */
    fun collectTasks(area: AreaOption, withAreas: Boolean): List<Task> =
        tags.filter { it.type != TagType.Area || (withAreas && it.id != area.areaTag?.id) }

    fun getVisibleChildren(area: AreaOption, showParent: Boolean): Collection<Task> = collectTasks(area, showParent)

    /** Title or note contains the query, ignoring case. */
    fun matchesQuery(query: String): Boolean =
        title.contains(query, ignoreCase = true) || note?.contains(query, ignoreCase = true) == true

    fun matches(query: String): Boolean = matchesQuery(query)

    // Setters: each records ts as the field's timestamp and as changedTs.

    fun setTitle(title: String, ts: Int) {
        this.title = title
        titleTs = ts
        changedTs = ts
    }

    fun setNote(note: String?, ts: Int) {
        this.note = note
        noteTs = ts
        changedTs = ts
    }

    fun setType(type: ItemType, ts: Int) {
        this.type = type
        typeTs = ts
        changedTs = ts
    }

    fun setList(list: ItemList, ts: Int) {
        this.list = list
        listTs = ts
        changedTs = ts
    }

    fun setItemList(list: ItemList, ts: Int) = setList(list, ts)

    /** Null counts as not focused. */
    fun setFocused(focused: Boolean?, ts: Int) {
        isFocused = focused == true
        isFocusedTs = ts
        changedTs = ts
    }

    fun setStarred(starred: Boolean, ts: Int) = setFocused(starred, ts)

    /** Completion is stored as the completion time; clearing it reopens the item. */
    fun setCompleted(completed: Boolean, ts: Int) {
        completedOn = if (completed) ts else null
        completedOnTs = ts
        changedTs = ts
    }

    /** Active is the opposite of completed. */
    fun setActive(active: Boolean, ts: Int) = setCompleted(!active, ts)

    /** Moving an item off the swipe: it goes to Archived. */
    fun moved(ts: Int) = setList(ItemList.Archived, ts)

    /** Clears an item that cannot be completed off its list by archiving it. */
    fun clearContent(ts: Int) = setList(ItemList.Archived, ts)

    fun setEnergy(energy: Priority?, ts: Int) {
        this.energy = energy
        energyTs = ts
        changedTs = ts
    }

    fun setTime(time: Int?, ts: Int) {
        this.time = time
        timeTs = ts
        changedTs = ts
    }

    fun setNumParallelActions(numParallelActions: Int?, ts: Int) {
        this.numParallelActions = numParallelActions
        numParallelActionsTs = ts
        changedTs = ts
    }

    fun setSchedule(schedule: Recurrence?, ts: Int) {
        this.schedule = schedule
        scheduleTs = ts
        changedTs = ts
    }

    fun setDueDate(dueDate: Int?, ts: Int) {
        this.dueDate = dueDate
        dueDateTs = ts
        changedTs = ts
    }

    fun setStartDate(startDate: Int?, ts: Int) {
        this.startDate = startDate
        startDateTs = ts
        changedTs = ts
    }

    fun setContactId(contactId: String?, ts: Int) {
        this.contactId = contactId
        contactIdTs = ts
        changedTs = ts
    }

    fun setParent(parent: Item?, ts: Int) {
        parentId = parent?.id
        parentIdTs = ts
        changedTs = ts
    }

    fun setNotification(time: Int?, ts: Int) {
        notificationTime = time
        notificationTimeTs = ts
        changedTs = ts
    }

    fun setDefaultPosition(position: Int, ts: Int) {
        positionGlobal = position
        positionGlobalTs = ts
        changedTs = ts
    }

    fun setFocusPosition(position: Int, ts: Int) {
        positionFocus = position
        positionFocusTs = ts
        changedTs = ts
    }

    fun setProjectPosition(position: Int, ts: Int) {
        positionParent = position
        positionParentTs = ts
        changedTs = ts
    }

    fun setActionPosition(position: Int, ts: Int) {
        positionChild = position
        positionChildTs = ts
        changedTs = ts
    }

    /** Replaces the tags; allTags is the map contacts are looked up in. */
    fun setTags(tags: List<Task>, allTags: Map<String, Task>, ts: Int) {
        val newTags = tags.toList()
        this.tags.clear()
        this.tags.addAll(newTags)
        this.allTags = allTags
        tagsChangedTs = ts
        changedTs = ts
    }

    // Reminders.

    /**
     * Up to count daily reminders at the notification time, from the first one at or after from
     * (and not before the start date); null when the item has no notification time or is not
     * active.
     */
    fun notificationsFor(store: ItemStore, from: Int, count: Int): List<Reminder>? {
        val time = notificationTime ?: return null
        if (!isActive || count < 1) return null
        val hour = TimeFormat.COMPANION.hours(time)
        val minute = TimeFormat.COMPANION.minutes(time)
        val calendar = DateConverter.toDate(maxOf(from, scheduledDateIn(store) ?: from))
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        if (DateConverter.toSeconds(calendar) < from) DateConverter.addDays(calendar, 1)
        // The request code is random, as Reminder.repeat gives its copies.
        val first = Reminder(IdGenerator.COMPANION.newId(), id, Random.nextInt(), LocalTime(hour, minute), LocalDate(calendar), title, note)
        return listOf(first) + first.repeat(count - 1)
    }

    // Sync.

    /** Moves every timestamp by delta seconds (the server's clock offset). */
    fun shiftOffsets(delta: Int) {
        fun shift(value: Int?): Int? = value?.plus(delta)
        changedTs = shift(changedTs)
        tagsChangedTs = shift(tagsChangedTs)
        titleTs = shift(titleTs)
        noteTs = shift(noteTs)
        typeTs = shift(typeTs)
        listTs = shift(listTs)
        isFocusedTs = shift(isFocusedTs)
        completedOnTs = shift(completedOnTs)
        energyTs = shift(energyTs)
        timeTs = shift(timeTs)
        positionGlobalTs = shift(positionGlobalTs)
        positionChildTs = shift(positionChildTs)
        positionParentTs = shift(positionParentTs)
        positionFocusTs = shift(positionFocusTs)
        numParallelActionsTs = shift(numParallelActionsTs)
        scheduleTs = shift(scheduleTs)
        dueDateTs = shift(dueDateTs)
        startDateTs = shift(startDateTs)
        contactIdTs = shift(contactIdTs)
        parentIdTs = shift(parentIdTs)
        notificationTimeTs = shift(notificationTimeTs)
    }

    /**
     * The item under the JsonKeys names, with its tags as full tag objects under "tags" (the backup
     * replaces them with tag ids).
     */
    fun toJson(): JSONObject {
        val keys = JsonKeys.KEYS
        val json = JSONObject()
        val tagsJson = JSONArray()
        for (tag in tags) tagsJson.put(tag.toJson())
        JsonExtensionsKt.putNullable(json, keys.id, id)
        JsonExtensionsKt.putNullable(json, keys.syncId, syncId)
        JsonExtensionsKt.putNullable(json, keys.changedTs, changedTs)
        JsonExtensionsKt.putNullable(json, keys.tagsChangedTs, tagsChangedTs)
        JsonExtensionsKt.putNullable(json, keys.title, title)
        JsonExtensionsKt.putNullable(json, keys.titleTs, titleTs)
        JsonExtensionsKt.putNullable(json, keys.note, note)
        JsonExtensionsKt.putNullable(json, keys.noteTs, noteTs)
        JsonExtensionsKt.putNullable(json, keys.type, type.code.toString())
        JsonExtensionsKt.putNullable(json, keys.typeTs, typeTs)
        JsonExtensionsKt.putNullable(json, keys.list, list.key)
        JsonExtensionsKt.putNullable(json, keys.listTs, listTs)
        JsonExtensionsKt.putNullable(json, keys.createdOn, createdOn)
        JsonExtensionsKt.putNullable(json, keys.isFocused, if (isFocused) 1 else 0)
        JsonExtensionsKt.putNullable(json, keys.isFocusedTs, isFocusedTs)
        JsonExtensionsKt.putNullable(json, keys.completedOn, completedOn)
        JsonExtensionsKt.putNullable(json, keys.completedOnTs, completedOnTs)
        JsonExtensionsKt.putNullable(json, keys.repeatedOn, repeatedOn)
        JsonExtensionsKt.putNullable(json, keys.energy, energy?.value)
        JsonExtensionsKt.putNullable(json, keys.energyTs, energyTs)
        JsonExtensionsKt.putNullable(json, keys.time, time)
        JsonExtensionsKt.putNullable(json, keys.timeTs, timeTs)
        JsonExtensionsKt.putNullable(json, keys.positionGlobal, positionGlobal)
        JsonExtensionsKt.putNullable(json, keys.positionGlobalTs, positionGlobalTs)
        JsonExtensionsKt.putNullable(json, keys.positionChild, positionChild)
        JsonExtensionsKt.putNullable(json, keys.positionChildTs, positionChildTs)
        JsonExtensionsKt.putNullable(json, keys.positionParent, positionParent)
        JsonExtensionsKt.putNullable(json, keys.positionParentTs, positionParentTs)
        JsonExtensionsKt.putNullable(json, keys.positionFocus, positionFocus)
        JsonExtensionsKt.putNullable(json, keys.positionFocusTs, positionFocusTs)
        JsonExtensionsKt.putNullable(json, keys.numParallelActions, numParallelActions)
        JsonExtensionsKt.putNullable(json, keys.numParallelActionsTs, numParallelActionsTs)
        JsonExtensionsKt.putNullable(json, keys.recurrentTaskId, recurrentTaskId)
        JsonExtensionsKt.putNullable(json, keys.schedule, schedule?.toJson())
        JsonExtensionsKt.putNullable(json, keys.scheduleTs, scheduleTs)
        JsonExtensionsKt.putNullable(json, keys.dueDate, dueDate)
        JsonExtensionsKt.putNullable(json, keys.dueDateTs, dueDateTs)
        JsonExtensionsKt.putNullable(json, keys.startDate, startDate)
        JsonExtensionsKt.putNullable(json, keys.startDateTs, startDateTs)
        JsonExtensionsKt.putNullable(json, keys.contactId, contactId)
        JsonExtensionsKt.putNullable(json, keys.contactIdTs, contactIdTs)
        JsonExtensionsKt.putNullable(json, keys.parentId, parentId)
        JsonExtensionsKt.putNullable(json, keys.parentIdTs, parentIdTs)
        JsonExtensionsKt.putNullable(json, keys.notificationTime, notificationTime)
        JsonExtensionsKt.putNullable(json, keys.notificationTimeTs, notificationTimeTs)
        JsonExtensionsKt.putNullable(json, keys.hideNote, hideNote.value)
        JsonExtensionsKt.putNullable(json, keys.tags, tagsJson)
        return json
    }

    override fun toString(): String = "Item(id=$id, title=$title, type=$type, list=$list)"

    companion object {
        /** Builds an item from every stored field, as the database, sync and merge hold them. */
        fun create(
            id: String, syncId: String, changedTs: Int?, tagsChangedTs: Int?, title: String, titleTs: Int?,
            note: String?, noteTs: Int?, type: ItemType, typeTs: Int?, list: ItemList, listTs: Int?,
            createdOn: Int?, isFocused: Boolean, isFocusedTs: Int?, completedOn: Int?, completedOnTs: Int?,
            repeatedOn: Int?, energy: Priority?, energyTs: Int?, time: Int?, timeTs: Int?,
            positionGlobal: Int?, positionGlobalTs: Int?, positionChild: Int?, positionChildTs: Int?,
            positionParent: Int?, positionParentTs: Int?, positionFocus: Int?, positionFocusTs: Int?,
            numParallelActions: Int?, numParallelActionsTs: Int?, recurrentTaskId: String?,
            schedule: Recurrence?, scheduleTs: Int?, dueDate: Int?, dueDateTs: Int?, startDate: Int?,
            startDateTs: Int?, contactId: String?, contactIdTs: Int?, parentId: String?, parentIdTs: Int?,
            notificationTime: Int?, notificationTimeTs: Int?, notificationShown: Int?, hideNote: Boolean?,
            tags: List<Task>, allTags: Map<String, Task>, store: ItemStore
        ): Item = Item(
            id, syncId, changedTs, tagsChangedTs, title, titleTs, note, noteTs, type, typeTs, list, listTs,
            createdOn, isFocused, isFocusedTs, completedOn, completedOnTs, repeatedOn, energy, energyTs,
            time, timeTs, positionGlobal, positionGlobalTs, positionChild, positionChildTs, positionParent,
            positionParentTs, positionFocus, positionFocusTs, numParallelActions, numParallelActionsTs,
            recurrentTaskId, schedule, scheduleTs, dueDate, dueDateTs, startDate, startDateTs, contactId,
            contactIdTs, parentId, parentIdTs, notificationTime, notificationTimeTs, notificationShown,
            hideNote, tags, allTags, store
        )

        /**
         * A new item with a fresh id (the sync id is the same id); ts is its creation time and the
         * timestamp of every field.
         */
        fun create(title: String, list: ItemList, type: ItemType, ts: Int, store: ItemStore?): Item {
            val id = IdGenerator.COMPANION.newId()
            return Item(
                id, id, ts, ts, title, ts, null, ts, type, ts, list, ts, ts, false, ts, null, ts, null,
                null, ts, null, ts, null, ts, null, ts, null, ts, null, ts, null, ts, null, null, ts,
                null, ts, null, ts, null, ts, null, ts, null, ts, null, null, emptyList(),
                store?.tagsById ?: emptyMap(), store
            )
        }

        /**
         * A new inbox action, made now, as quick add saves it. The repository is not needed to build
         * it; the caller saves it.
         */
        @Suppress("UNUSED_PARAMETER")
        fun create(title: String, repository: Repository): Item =
            create(title, ItemList.Inbox, ItemType.Action, Clock.now(), null)

        fun formatDate(date: Int?): String = DateConverter.format(date)

        fun timeOfDayLabel(time: Int?): String = if (time == null) "Not set" else TimeFormat.COMPANION.format(time)

        fun durationLabel(minutes: Int?): String = when {
            minutes == null -> "Not set"
            minutes < 60 -> "$minutes min"
            minutes % 60 == 0 -> "${minutes / 60} h"
            else -> "${minutes / 60} h ${minutes % 60} min"
        }

        fun energyLabel(energy: Priority?): String = energy?.label ?: "Not set"

        /** null or 0: all actions at once; 1: one after the other. */
        fun projectTypeLabel(numParallelActions: Int?): String = when {
            numParallelActions == null || numParallelActions <= 0 -> "Parallel"
            numParallelActions == 1 -> "Sequential"
            else -> "$numParallelActions at a time"
        }
    }
}
