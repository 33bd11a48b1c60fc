/*
 * Binds a search field's editor actions to one SearchSection by forwarding each call to its static
 * handler, whose result tells Android whether the action was consumed.
 */
package filter;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final SearchSection owner;

    public EditorActionListener(SearchSection owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return SearchSection.onSearchEditorAction(this.owner, v, actionId, event);
    }
}
