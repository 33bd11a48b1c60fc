package app.repeat;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Repeat histories keyed by the template's sync id. getHistories returns the live map.
 */
public final class HistoryMap {
    private final HashMap<String, RepeatHistory> histories;

    public HistoryMap(HashMap<String, RepeatHistory> histories) {
        Intrinsics.checkNotNullParameter(histories, "histories");
        this.histories = histories;
    }

    public final HashMap<String, RepeatHistory> getHistories() {
        return this.histories;
    }
}
