package filter;

import android.widget.CompoundButton;

/**
 * Routes check changes to SearchSection.handleExactChanged for the section it was built with.
 */
public final class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SearchSection owner;

    public ItemCheckedListener(SearchSection owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        this.owner.handleExactChanged(button, checked);
    }
}
