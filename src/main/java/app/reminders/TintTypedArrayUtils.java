package app.reminders;

/**
 * Keys of the Inbox view's two groups (the name is a leftover, not the AppCompat class). The key
 * identifies the group in the saved collapse state, like the other views' literal keys.
 */
public enum TintTypedArrayUtils {
    Inbox("inbox.inbox"),
    InboxDone("inbox.done");

    private final String key;

    TintTypedArrayUtils(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
