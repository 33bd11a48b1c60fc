/*
 * Maps app types to and from the plain values stored in database columns. Priority becomes an
 * Integer, sync ids become UTF-8 bytes, and ItemType, TagType, ItemList and EntityType become
 * strings. Every method except intToKind checks for null itself and returns null for a null input,
 * so nullable columns round-trip as null.
 */
package app.database;

import app.groups.ItemList;
import app.groups.ItemType;
import app.groups.Priority;
import app.groups.TagType;

import kotlin.text.Charsets;

public final  class Converters {
    public final Priority intToKind(Integer value) {
        return Priority.COMPANION.fromValue(value);
    }

    public final Integer kindToInt(Priority itemList) {
        return itemList == null ? null : itemList.getValue();
    }

    /**
     * stringToBlob and blobToString must use the same charset Charsets.UTF_8, or stored ids won't read back
     * as the same string.
     */
    public final byte[] stringToBlob(String value) {
        if (value == null) {
            return null;
        }
        return value.getBytes(Charsets.UTF_8);
    }

    public final String blobToString(byte[] value) {
        if (value == null) {
            return null;
        }
        return new String(value, Charsets.UTF_8);
    }

    public final String itemTypeToString(ItemType ItemType) {
        if (ItemType == null) {
            return null;
        }
        return String.valueOf(ItemType.getCode());
    }

    public final String tagTypeToString(TagType TagType) {
        if (TagType == null) {
            return null;
        }
        return String.valueOf(TagType.getCode());
    }
    
    /**
     * Unlike the single-character codes, an ItemList is stored as the full string of its key, and
     * stringToItemList passes that whole string to fromKey.
     */
    public final String itemListToString(ItemList itemList) {
        if (itemList == null) {
            return null;
        }
        return itemList.getKey().toString();
    }

    public final String entityTypeToString(EntityType entityType) {
        if (entityType == null) {
            return null;
        }
        return String.valueOf(entityType.getCode());
    }

    /**
     * Only the first character is read, so the stored string must begin with the type's code and
     * any further characters are ignored; the TagType and EntityType readers below work the same
     * way.
     */
    public final ItemType stringToItemType(String value) {
        if (value == null) {
            return null;
        }
        return ItemType.Companion.fromCode(value.charAt(0));
    }

    public final TagType stringToTagType(String value) {
        if (value == null) {
            return null;
        }
        return TagType.Companion.fromCode(value.charAt(0));
    }

    public final ItemList stringToItemList(String value) {
        if (value == null) {
            return null;
        }
        return ItemList.Companion.fromKey(value);
    }

    public final EntityType stringToEntityType(String value) {
        if (value == null) {
            return null;
        }
        return EntityType.Companion.fromCode(value.charAt(0));
    }
}
