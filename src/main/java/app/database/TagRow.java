/*
 * Stores one tag as a flat row of nine fields and converts between that row and a Task. The
 * Task-taking constructor copies each Task getter in order, and toTag passes the same nine values
 * back to the Task constructor in the same order. equals compares all nine fields, and hashCode
 * folds them with factor 31, counting a null Integer as 0.
 */
package app.database;

import app.groups.Task;
import app.groups.TagType;
import kotlin.jvm.internal.Intrinsics;

public final class TagRow {
    private String id;
    private String title;
    private Integer titleTs;
    private TagType type;
    private Integer typeTs;
    private Integer color;
    private Integer colorTs;
    private Integer createdOn;
    private Integer changedTs;

    /**
     * id, title and type go through Intrinsics.checkNotNullParameter; the six Integer fields may be null.
     */
    public TagRow(String id, String title, Integer titleTs, TagType type, Integer typeTs, Integer color, Integer colorTs, Integer createdOn, Integer changedTs) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(type, "type");

        this.id = id;
        this.title = title;
        this.titleTs = titleTs;
        this.type = type;
        this.typeTs = typeTs;
        this.color = color;
        this.colorTs = colorTs;
        this.createdOn = createdOn;
        this.changedTs = changedTs;
    }

    /**
     * An id, title or type that comes back null from the Task is rejected by the checks in the
     * main constructor, so the conversion fails there rather than producing a partial row.
     */
    public TagRow(Task tag) {

        this(tag.getId(),
        tag.getTitle(),
        tag.getTitleTs(),
        tag.getType(),
        tag.getTypeTs(),
        tag.getColor(),
        tag.getColorTs(),
        tag.getCreatedOn(),
        tag.getChangedTs());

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

    public final String getId() {
        return this.id;
    }

    public boolean equals(final Object other){
        if(this == other){
            return true;
        }

        if(!(other instanceof TagRow)){
            return false;
        }

        TagRow thatObj = (TagRow) other;
        if (!Intrinsics.areEqual(id, thatObj.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, thatObj.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(titleTs, thatObj.titleTs)) {
            return false;
        }
        // type is compared with != rather than equals, so two rows match only when they hold the
        // same TagType instance.
        if (type != thatObj.type) {
            return false;
        }
        if (!Intrinsics.areEqual(typeTs, thatObj.typeTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(color, thatObj.color)) {
            return false;
        }
        if (!Intrinsics.areEqual(colorTs, thatObj.colorTs)) {
            return false;
        }
        if (!Intrinsics.areEqual(createdOn, thatObj.createdOn)) {
            return false;
        }
        if (!Intrinsics.areEqual(changedTs, thatObj.changedTs)) {
            return false;
        }

        return true;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Integer getTitleTs() {
        return this.titleTs;
    }

    public final TagType getType() {
        return this.type;
    }

    public int hashCode(){
        int result = id.hashCode();
        result = result * 31 + title.hashCode();
        // Each nullable Integer adds 0 when null, so a null and a stored 0 contribute the same
        // hash even though equals tells them apart. Equal rows still always hash alike.
        result = result * 31 + (titleTs == null ? 0 : titleTs.hashCode());
        result = result * 31 + type.hashCode();
        result = result * 31 + (typeTs == null ? 0 : typeTs.hashCode());
        result = result * 31 + (color == null ? 0 : color.hashCode());
        result = result * 31 + (colorTs == null ? 0 : colorTs.hashCode());
        result = result * 31 + (createdOn == null ? 0 : createdOn.hashCode());
        result = result * 31 + (changedTs == null ? 0 : changedTs.hashCode());

        return result;
    }

    public final Integer getTypeTs() {
        return this.typeTs;
    }

    /**
     * Passes the fields in the order id, title, titleTs, type, typeTs, color, colorTs, createdOn,
     * changedTs, the same order in which the Task-taking constructor reads them.
     */
    public final Task toTag() {
        return new Task(this.id, this.title, this.titleTs, this.type, this.typeTs, this.color, this.colorTs, this.createdOn, this.changedTs);
    }

    public String toString() {
        return "TagRow(id="
                + this.id
                + ", title="
                + this.title
                + ", title_ts="
                + this.titleTs
                + ", type="
                + this.type
                + ", type_ts="
                + this.typeTs
                + ", color="
                + this.color
                + ", color_ts="
                + this.colorTs
                + ", created_on="
                + this.createdOn
                + ", changed_ts="
                + this.changedTs
                + ")";
    }

}
