package app.groups;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import app.reminders.JsonExtensionsKt;
import app.util.IdGenerator;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Several offsets are written under JSON keys named for other data, such as priority under TitleTs
 * and startOffset under Color. toJson and fromJson use the same pairing, so change both together.
 */
public final class Task implements TitledItem, Comparable {
    public static final Factory Companion = new Factory(null);

    private Integer dueOffset;

    private Integer endOffset;

    private final String id;

    private Integer priority;

    private Integer remindBefore;

    private Integer repeatCount;

    private Integer startOffset;

    private TagType type;

    private String title;

    public Task(String id, String title,
                Integer priority, TagType type, Integer repeatCount,
                Integer startOffset, Integer endOffset, Integer dueOffset,
                Integer remindBefore) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.remindBefore = remindBefore;
        this.dueOffset = dueOffset;
        this.title = title;
        this.priority = priority;
        this.type = type;
        this.repeatCount = repeatCount;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    /**
     * Null stays null. Otherwise the delta is added, so value 5 with delta 3 gives 8.
     */
    private static final Integer addOffset(int delta, Integer value) {
        Integer num;
        return (value == null || (num = value.intValue() + delta) == null) ? (Integer) null : num;
    }

    /**
     * fields only decides which groups get copied. Title brings title and priority, Type brings
     * type and repeatCount, and Color brings startOffset and endOffset. id, dueOffset and
     * remindBefore are never copied, and duplicate entries are harmless.
     */
    private final void applyFields(Task task, TaskField[] fields) {
        LinkedHashMap fieldMap = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(fields.length), 16));
        for (TaskField field : fields) {
            fieldMap.put(field, field);
        }
        if (fieldMap.containsKey(TaskField.Title)) {
            setTitle(task.getTitle());
            this.priority = task.priority;
        }
        if (fieldMap.containsKey(TaskField.Type)) {
            this.type = task.type;
            this.repeatCount = task.repeatCount;
        }
        if (fieldMap.containsKey(TaskField.Color)) {
            this.startOffset = task.startOffset;
            this.endOffset = task.endOffset;
        }
    }

    /**
     * startOffset is not shifted, and null offsets stay null.
     */
    public final void shiftOffsets(int delta) {
        this.dueOffset = addOffset(delta, this.dueOffset);
        this.remindBefore = addOffset(delta, this.remindBefore);
        this.priority = addOffset(delta, this.priority);
        this.endOffset = addOffset(delta, this.endOffset);
        this.repeatCount = addOffset(delta, this.repeatCount);
    }

    /**
     * A non-Task argument throws ClassCastException.
     */
    @Override
    public int compareTo(Object obj) {
        return compareTitle((Task) obj);
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    /**
     * Orders by title alone with case-sensitive String.compareTo, while hashCode uses the id.
     * Different tasks with equal titles therefore compare as 0.
     */
    public int compareTitle(Task other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return getTitle().compareTo(other.getTitle());
    }

    public int hashCode() {
        return getId().hashCode();
    }

    public final void copyFrom(Task source) {
        Intrinsics.checkNotNullParameter(source, "source");
        applyFields(source, TaskField.values());
    }

    public final Integer getRemindBefore() {
        return this.remindBefore;
    }

    public final Integer getStartOffset() {
        return this.startOffset;
    }

    public final Integer getEndOffset() {
        return this.endOffset;
    }

    public final Integer getDueOffset() {
        return this.dueOffset;
    }

    public final Integer getPriority() {
        return this.priority;
    }

    public final TagType getType() {
        return this.type;
    }

    public final Integer getRepeatCount() {
        return this.repeatCount;
    }

    /**
     * Each of the three combined setters also overwrites remindBefore, so remindBefore holds the
     * offset from whichever ran last.
     */
    public final void setStartAndRemind(Integer startOffset, int offset) {
        this.startOffset = startOffset;
        this.endOffset = offset;
        this.remindBefore = offset;
    }

    public void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setTitleAndPriority(String value, int offset) {
        Intrinsics.checkNotNullParameter(value, "value");
        setTitle(value);
        this.priority = offset;
        this.remindBefore = offset;
    }

    public final void setTypeAndRepeat(TagType value, int offset) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.type = value;
        this.repeatCount = offset;
        this.remindBefore = offset;
    }

    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        ItemFieldNames.Companion companion = ItemFieldNames.COMPANION;
        JsonExtensionsKt.putNullable(jsonObject, companion.getId(), getId());
        JsonExtensionsKt.putNullable(jsonObject, companion.getTitle(), getTitle());
        JsonExtensionsKt.putNullable(jsonObject, companion.getTitleTs(), this.priority);
        JsonExtensionsKt.putNullable(jsonObject, companion.getColor(), this.startOffset);
        JsonExtensionsKt.putNullable(jsonObject, companion.getColorTs(), this.endOffset);
        // fromJson reads back only the first character of this code.
        JsonExtensionsKt.putNullable(jsonObject, companion.getType(), this.type.getCode());
        JsonExtensionsKt.putNullable(jsonObject, companion.getTypeTs(), this.repeatCount);
        JsonExtensionsKt.putNullable(jsonObject, companion.getCreatedOn(), this.dueOffset);
        JsonExtensionsKt.putNullable(jsonObject, companion.getChangedTs(), this.remindBefore);
        return jsonObject;
    }

    public static final class Factory {

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        /**
         * A new task gets a generated id and the same offset for priority, repeatCount, dueOffset
         * and remindBefore. startOffset and endOffset start null.
         */
        public final Task create(String title, TagType type, int offset) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(type, "type");
            return new Task(IdGenerator.COMPANION.newId(), title, offset, type, offset, null, null, offset, offset);
        }

        /**
         * Any failure gives null rather than an exception, such as a missing id, title or type
         * key. Only the first character of the type string is used, and an empty string also ends
         * in null.
         */
        public final Task fromJson(JSONObject o) {
            Intrinsics.checkNotNullParameter(o, "o");
            try {
                ItemFieldNames.Companion companion = ItemFieldNames.COMPANION;
                String id = o.getString(companion.getId());
                Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
                String title = o.getString(companion.getTitle());
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                Integer priority = JsonExtensionsKt.optInt(o, companion.getTitleTs());
                TagType.Companion typeCompanion = TagType.COMPANION;
                String typeCode = o.getString(companion.getType());
                return new Task(id, title, priority, typeCompanion.fromCode(typeCode.charAt(0)), JsonExtensionsKt.optInt(o, companion.getTypeTs()), JsonExtensionsKt.optInt(o, companion.getColor()), JsonExtensionsKt.optInt(o, companion.getColorTs()), JsonExtensionsKt.optInt(o, companion.getCreatedOn()), JsonExtensionsKt.optInt(o, companion.getChangedTs()));
            } catch (Exception e) {
                return null;
            }
        }
    }
}
