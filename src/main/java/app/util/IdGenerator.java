package app.util;

import java.util.UUID;

/**
 * Random UUID strings for client, item and tag ids.
 */
public final class IdGenerator {
    public static final IdGenerator INSTANCE = new IdGenerator();
    public static final IdGenerator COMPANION = INSTANCE;

    private IdGenerator() {
    }

    public final String generate() {
        return UUID.randomUUID().toString();
    }

    public final String newId() {
        return generate();
    }
}
