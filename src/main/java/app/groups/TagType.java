package app.groups;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The kind of a tag. The one-character code is what the database column and the sync JSON hold.
 */
public enum TagType {
    Area('a'),
    Label('l'),
    Contact('c');

    public static final Companion COMPANION = new Companion(null);
    public static final Companion Companion = COMPANION;
    private final char code;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * An unknown code throws NoSuchElementException.
         */
        public final TagType fromCode(char code) {
            for (TagType type : TagType.values()) {
                if (type.code == code) {
                    return type;
                }
            }
            throw new NoSuchElementException("No tag type with code " + code);
        }
    }

    TagType(char code) {
        this.code = code;
    }

    public final char getCode() {
        return this.code;
    }
}
