/*
 * Routes a view click to the static QuickAddActivity.dispatchCancel. The activity stored at
 * construction goes in ahead of the clicked view.
 */
package quickadd;

import android.view.View;

import net.ixlelin.ixlelin.activity_quick_add.QuickAddActivity;

/**
 * A tap outside the quick-add bar: forwards to QuickAddActivity.dispatchCancel.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final QuickAddActivity activity;

    public CancelClickListener(QuickAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        QuickAddActivity.dispatchCancel(this.activity, view);
    }
}
