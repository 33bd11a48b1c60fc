package app.groups;

public enum NoteVisibility {
    NoNote,
    Visible,
    Hidden;

    private static final b3.a_2 ENTRIES = b3.b_2.a(values());
}
