/*
 * Maps each item kind to the single character stored for it and back: getCode and code both return
 * that character, and the companion's fromCode scans the constants for a matching one, with
 * fromChar simply delegating to it.
 */
package app.groups;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The kind of an item. The one-character code is what the database column and the sync JSON hold.
 */
public enum ItemType {
    Action('a'),
    Project('p'),
    Notebook('b'),
    Note('n');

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
        public final ItemType fromCode(char code) {
            // A linear scan over the four constants; the match is case-sensitive, so 'A' finds
            // nothing and falls through to the throw.
            for (ItemType type : ItemType.values()) {
                if (type.code == code) {
                    return type;
                }
            }
            throw new NoSuchElementException("No item type with code " + code);
        }

        public final ItemType fromChar(char code) {
            return fromCode(code);
        }
    }

    ItemType(char code) {
        this.code = code;
    }

    public final char getCode() {
        return this.code;
    }

    public final char code() {
        return this.code;
    }
}
