/*
 * Supplies the string keys for item fields, such as id, title, type, color and their paired _ts
 * keys. The private constants are assigned once in the static initializer, and public static
 * methods return them. The companion's getters forward to those methods, so both access paths
 * yield the same strings. The class is abstract and has no instance members, so it is reached only
 * through these static and companion members.
 */
package app.groups;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ItemFieldNames {
    public static final Companion COMPANION = new Companion(null);
    /**
     * Assigned in the static block rather than at declaration; class initialization runs it before
     * any getter below can return a value.
     */
    private static final String ID;
    private static final String TITLE;
    private static final String TITLE_TS;
    private static final String TYPE;
    private static final String TYPE_TS;
    private static final String COLOR;
    private static final String COLOR_TS;
    private static final String CREATED_ON;
    private static final String CHANGED_TS;

    /**
     * Holds only getters. Each getter reads a private constant through the static bridge
     * below.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getChangedTs() {
            return ItemFieldNames.changedTsKey();
        }

        public final String getColor() {
            return ItemFieldNames.colorKey();
        }

        public final String getColorTs() {
            return ItemFieldNames.colorTsKey();
        }

        public final String getCreatedOn() {
            return ItemFieldNames.createdOnKey();
        }

        public final String getId() {
            return ItemFieldNames.idKey();
        }

        public final String getTitle() {
            return ItemFieldNames.titleKey();
        }

        public final String getTitleTs() {
            return ItemFieldNames.titleTsKey();
        }

        public final String getType() {
            return ItemFieldNames.typeKey();
        }

        public final String getTypeTs() {
            return ItemFieldNames.typeTsKey();
        }
    }

    static {
        ID = "id";
        TITLE = "title";
        TITLE_TS = "title_ts";
        TYPE = "type";
        TYPE_TS = "type_ts";
        COLOR = "color";
        COLOR_TS = "color_ts";
        CREATED_ON = "created_on";
        CHANGED_TS = "changed_ts";
    }

    /**
     * Returns the constant directly; the companion getter getChangedTs calls this, so changing a
     * key here changes both paths.
     */
    public static final String changedTsKey() {
        return CHANGED_TS;
    }

    public static final String colorKey() {
        return COLOR;
    }

    public static final String colorTsKey() {
        return COLOR_TS;
    }

    public static final String createdOnKey() {
        return CREATED_ON;
    }

    public static final String idKey() {
        return ID;
    }

    public static final String titleKey() {
        return TITLE;
    }

    public static final String titleTsKey() {
        return TITLE_TS;
    }

    public static final String typeKey() {
        return TYPE;
    }

    public static final String typeTsKey() {
        return TYPE_TS;
    }

}
