/*
 * Lists three note states; ENTRIES holds them in declaration order.
 */
package app.groups;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NoteVisibility {
    NoNote,
    Visible,
    Hidden;

    private static final EnumEntries<NoteVisibility> ENTRIES = EnumEntriesKt.enumEntries(values());
}
