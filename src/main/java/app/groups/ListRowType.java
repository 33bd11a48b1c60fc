package app.groups;

/**
 * The two kinds of adapter rows. The view type is the RecyclerView view type of the row.
 */
public enum ListRowType {
    Group(0),
    Item(1);

    private final int viewType;

    ListRowType(int viewType) {
        this.viewType = viewType;
    }

    public final int getViewType() {
        return this.viewType;
    }
}
