package app.reminders;

import net.ixlelin.ixlelin.R;

/**
 * Layout ids of the list rows and tag chips. They are not final, so callers read them at run time.
 */
public abstract class ResIdsA {
    public static int listGroupRow = R.layout.main_group_row;
    public static int listItemRow = R.layout.main_item_row;
    public static int tagItem = R.layout.main_tag_item;
}
