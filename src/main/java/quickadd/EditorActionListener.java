/*
 * Routes editor actions from a TextView to the static QuickAddActivity.dispatchEditorAction, with
 * the activity stored at construction passed first.
 */
package quickadd;

import android.view.KeyEvent;
import android.widget.TextView;

import net.ixlelin.ixlelin.activity_quick_add.QuickAddActivity;

/**
 * IME action or Enter in the quick-add field: forwards to QuickAddActivity.dispatchEditorAction.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final QuickAddActivity activity;

    public EditorActionListener(QuickAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The returned boolean tells the TextView whether the action was handled. event is null
        // when the action comes from the IME rather than from an Enter key press.
        return QuickAddActivity.dispatchEditorAction(this.activity, view, actionId, event);
    }
}
