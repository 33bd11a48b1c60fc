package app.database;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The kind of entity a deletion refers to. Stored in deletion.entity_type and sent to the sync
 * server as its one-character code.
 */
public enum EntityType {
    Item('i'),
    Tag('t');

    public static final Companion Companion = new Companion(null);
    private final char code;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A code with no matching entity type throws NoSuchElementException.
         */
        public final EntityType fromCode(char code) {
            for (EntityType type : EntityType.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }

    EntityType(char code) {
        this.code = code;
    }

    public final char getCode() {
        return this.code;
    }
}
