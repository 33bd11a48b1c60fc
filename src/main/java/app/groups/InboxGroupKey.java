package app.groups;

/**
 * Keys of the Inbox view's two groups. The key identifies the group in the saved collapse state,
 * like the other views' literal keys.
 */
public enum InboxGroupKey {
    Inbox("inbox.inbox"),
    InboxDone("inbox.done");

    private final String key;

    InboxGroupKey(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
