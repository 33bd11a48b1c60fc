/*
 * Routes toolbar menu clicks to TagPickerActivity.handleMenuItemClick for the captured activity
 * and returns its boolean to the toolbar as whether the click was handled.
 */
package app.tagpicker;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import net.ixlelin.ixlelin.activity_tag_picker.TagPickerActivity;

public final class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    public final TagPickerActivity activity;

    public ToolbarMenuListener(TagPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return TagPickerActivity.handleMenuItemClick(this.activity, item);
    }
}
