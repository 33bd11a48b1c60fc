/*
 * Holds one link between an item id and a tag id as two non-null strings, with value equality. Two
 * rows are equal only when both ids match, and hashCode multiplies the item id's hash by 31 and
 * adds the tag id's hash, so equal rows hash alike.
 */
package app.database;

import kotlin.jvm.internal.Intrinsics;

public final class TagItemRow {
    /**
     * Both ids are rejected when null, which lets hashCode call hashCode on them without a null
     * check.
     */
    public TagItemRow(String itemId, String tagId){
        Intrinsics.checkNotNullParameter(itemId, "item_id");
        Intrinsics.checkNotNullParameter(tagId, "tag_id");

        this.itemId = itemId;
        this.tagId = tagId;
    }

    private String itemId;
    private String tagId;

    public final String getItemId() {
        return this.itemId;
    }

    public final String getTagId() {
        return this.tagId;
    }

    public boolean equals(final Object other){
        if(this == other){
            return true;
        }

        if(!(other instanceof TagItemRow)){
            return false;
        }

        TagItemRow thatObj = (TagItemRow) other;
        if (!Intrinsics.areEqual(itemId, thatObj.itemId)) {
            return false;
        }
        if (!Intrinsics.areEqual(tagId, thatObj.tagId)) {
            return false;
        }

        return true;
    }

    public int hashCode(){
        int result = itemId.hashCode();
        result = result * 31 + this.tagId.hashCode();

        return result;
    }

    public String toString() {
        return "TagItemRow(item_id=" + itemId + ", tag_id=" + tagId+ ")";
    }

}
