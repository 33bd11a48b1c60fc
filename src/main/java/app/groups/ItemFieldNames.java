package app.groups;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Each constant is the literal key string, such as "title" or "title_ts". Changing a value changes
 * the key seen by every caller of the matching Companion getter.
 */
public abstract class ItemFieldNames {
    public static final Companion COMPANION = new Companion(null);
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
     * Holds only getters. Each getter reads a private constant through the static access$ bridge
     * below.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getChangedTs() {
            return ItemFieldNames.access$getCHANGED_TS$cp();
        }

        public final String getColor() {
            return ItemFieldNames.access$getCOLOR$cp();
        }

        public final String getColorTs() {
            return ItemFieldNames.access$getCOLOR_TS$cp();
        }

        public final String getCreatedOn() {
            return ItemFieldNames.access$getCREATED_ON$cp();
        }

        public final String getId() {
            return ItemFieldNames.access$getID$cp();
        }

        public final String getTitle() {
            return ItemFieldNames.access$getTITLE$cp();
        }

        public final String getTitleTs() {
            return ItemFieldNames.access$getTITLE_TS$cp();
        }

        public final String getType() {
            return ItemFieldNames.access$getTYPE$cp();
        }

        public final String getTypeTs() {
            return ItemFieldNames.access$getTYPE_TS$cp();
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
     * These static bridges let the nested Companion read the private constants. Each returns its
     * constant unchanged.
     */
    public static final String access$getCHANGED_TS$cp() {
        return CHANGED_TS;
    }

    public static final String access$getCOLOR$cp() {
        return COLOR;
    }

    public static final String access$getCOLOR_TS$cp() {
        return COLOR_TS;
    }

    public static final String access$getCREATED_ON$cp() {
        return CREATED_ON;
    }

    public static final String access$getID$cp() {
        return ID;
    }

    public static final String access$getTITLE$cp() {
        return TITLE;
    }

    public static final String access$getTITLE_TS$cp() {
        return TITLE_TS;
    }

    public static final String access$getTYPE$cp() {
        return TYPE;
    }

    public static final String access$getTYPE_TS$cp() {
        return TYPE_TS;
    }

}
