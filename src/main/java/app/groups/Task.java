/*
 * Holds a tag record in which the title, type and color each carry their own timestamp, alongside
 * creation and last-change stamps. The two-argument setters update a value, its stamp and
 * changedTs together. copyFrom pulls the title, type and color groups from another task through
 * applyFields, and shiftOffsets moves every stamp by one delta. Factory.create builds a new record
 * with a generated id, and toJson and fromJson convert to and from JSON. Tasks sort by title and
 * hash by id.
 */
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
 * A tag (area, label or contact) with its timestamps. toJson and fromJson write and read each field
 * under the JSON key of the same name.
 */
public final class Task implements TitledItem, Comparable {
    public static final Factory Companion = new Factory(null);

    private Integer createdOn;

    private Integer colorTs;

    private final String id;

    private Integer titleTs;

    private Integer changedTs;

    private Integer typeTs;

    private Integer color;

    private TagType type;

    private String title;

    public Task(String id, String title,
                Integer titleTs, TagType type, Integer typeTs,
                Integer color, Integer colorTs, Integer createdOn,
                Integer changedTs) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.changedTs = changedTs;
        this.createdOn = createdOn;
        this.title = title;
        this.titleTs = titleTs;
        this.type = type;
        this.typeTs = typeTs;
        this.color = color;
        this.colorTs = colorTs;
    }

    /**
     * Returns null for a null value, otherwise value plus delta. For example, 100 with delta 5
     * gives 105. int addition wraps on overflow.
     */
    private static final Integer addOffset(int delta, Integer value) {
        Integer num;
        return (value == null || (num = value.intValue() + delta) == null) ? (Integer) null : num;
    }

    /**
     * fields only decides which groups get copied. Title brings title and titleTs, Type brings
     * type and typeTs, and Color brings color and colorTs. id, createdOn and
     * changedTs are never copied, and duplicate entries are harmless.
     */
    private final void applyFields(Task task, TaskField[] fields) {
        // The map serves only as a set of requested fields. Its capacity is at least 16, and the
        // later containsKey checks test membership.
        LinkedHashMap fieldMap = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(fields.length), 16));
        for (TaskField field : fields) {
            fieldMap.put(field, field);
        }
        if (fieldMap.containsKey(TaskField.Title)) {
            // Goes through the one-argument setTitle, so that setter's null check also applies to
            // the copied title.
            setTitle(task.getTitle());
            this.titleTs = task.titleTs;
        }
        if (fieldMap.containsKey(TaskField.Type)) {
            this.type = task.type;
            this.typeTs = task.typeTs;
        }
        if (fieldMap.containsKey(TaskField.Color)) {
            this.color = task.color;
            this.colorTs = task.colorTs;
        }
    }

    /**
     * color is not shifted, and null offsets stay null.
     */
    public final void shiftOffsets(int delta) {
        // All five stamps are shifted by the same delta.
        this.createdOn = addOffset(delta, this.createdOn);
        this.changedTs = addOffset(delta, this.changedTs);
        this.titleTs = addOffset(delta, this.titleTs);
        this.colorTs = addOffset(delta, this.colorTs);
        this.typeTs = addOffset(delta, this.typeTs);
    }

    /**
     * The argument is cast to Task, so comparing with anything else throws ClassCastException.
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

    public int compareTitle(Task other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // String.compareTo orders by UTF-16 code units, so it is case-sensitive: "Zeta" sorts
        // before "alpha".
        return getTitle().compareTo(other.getTitle());
    }

    public int hashCode() {
        // Only the id is hashed, so title, type and color changes do not move a task between hash
        // buckets.
        return getId().hashCode();
    }

    public final void copyFrom(Task source) {
        Intrinsics.checkNotNullParameter(source, "source");
        // Passes every TaskField, so every group applyFields handles is copied.
        applyFields(source, TaskField.values());
    }

    public final Integer getChangedTs() {
        return this.changedTs;
    }

    public final Integer getColor() {
        return this.color;
    }

    public final Integer getColorTs() {
        return this.colorTs;
    }

    public final Integer getCreatedOn() {
        return this.createdOn;
    }

    public final Integer getTitleTs() {
        return this.titleTs;
    }

    public final TagType getType() {
        return this.type;
    }

    public final Integer getTypeTs() {
        return this.typeTs;
    }

    /**
     * Each of the three combined setters also overwrites changedTs, so changedTs holds the
     * offset from whichever ran last.
     */
    public final void setColor(Integer color, int offset) {
        this.color = color;
        // The int offset is boxed, so after this call colorTs is never null.
        this.colorTs = offset;
        this.changedTs = offset;
    }

    /**
     * Changes only the title and leaves titleTs and changedTs as they were.
     */
    public void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setTitle(String value, int offset) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Routed through the one-argument setter so its null check also applies here.
        setTitle(value);
        this.titleTs = offset;
        this.changedTs = offset;
    }

    public final void setType(TagType value, int offset) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.type = value;
        this.typeTs = offset;
        this.changedTs = offset;
    }

    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        ItemFieldNames.Companion companion = ItemFieldNames.COMPANION;
        JsonExtensionsKt.putNullable(jsonObject, companion.getId(), getId());
        JsonExtensionsKt.putNullable(jsonObject, companion.getTitle(), getTitle());
        JsonExtensionsKt.putNullable(jsonObject, companion.getTitleTs(), this.titleTs);
        JsonExtensionsKt.putNullable(jsonObject, companion.getColor(), this.color);
        JsonExtensionsKt.putNullable(jsonObject, companion.getColorTs(), this.colorTs);
        // The type is written as its code, and fromJson reads back only the first character of
        // that string.
        JsonExtensionsKt.putNullable(jsonObject, companion.getType(), this.type.getCode());
        JsonExtensionsKt.putNullable(jsonObject, companion.getTypeTs(), this.typeTs);
        JsonExtensionsKt.putNullable(jsonObject, companion.getCreatedOn(), this.createdOn);
        JsonExtensionsKt.putNullable(jsonObject, companion.getChangedTs(), this.changedTs);
        return jsonObject;
    }

    public static final class Factory {

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        /**
         * A new task gets a generated id and the same offset for titleTs, typeTs, createdOn
         * and changedTs. color and colorTs start null.
         */
        public final Task create(String title, TagType type, int offset) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(type, "type");
            return new Task(IdGenerator.COMPANION.newId(), title, offset, type, offset, null, null, offset, offset);
        }

        /**
         * Any Exception makes this return null rather than throw, including a missing id, title or
         * type key or a failing type lookup.
         */
        public final Task fromJson(JSONObject o) {
            Intrinsics.checkNotNullParameter(o, "o");
            try {
                ItemFieldNames.Companion companion = ItemFieldNames.COMPANION;
                String id = o.getString(companion.getId());
                Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
                String title = o.getString(companion.getTitle());
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                Integer titleTs = JsonExtensionsKt.optInt(o, companion.getTitleTs());
                TagType.Companion typeCompanion = TagType.COMPANION;
                String typeCode = o.getString(companion.getType());
                // Only the first character of the stored type string is passed to
                // TagType.fromCode; the remaining fields go through optInt.
                return new Task(id, title, titleTs, typeCompanion.fromCode(typeCode.charAt(0)), JsonExtensionsKt.optInt(o, companion.getTypeTs()), JsonExtensionsKt.optInt(o, companion.getColor()), JsonExtensionsKt.optInt(o, companion.getColorTs()), JsonExtensionsKt.optInt(o, companion.getCreatedOn()), JsonExtensionsKt.optInt(o, companion.getChangedTs()));
            } catch (Exception e) {
                return null;
            }
        }
    }
}
