/*
 * Passes each check-state change, with the owning SearchSection, the button and its new state, to
 * the static SearchSection.onRadioTaggedChanged.
 */
package filter;

import android.widget.CompoundButton;

public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SearchSection owner;

    public ToggleCheckedListener(SearchSection owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        SearchSection.onRadioTaggedChanged(this.owner, button, checked);
    }
}
