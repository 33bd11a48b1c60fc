/*
 * Keeps no state besides its section; the clicked view is passed through unchanged and nothing
 * else happens on the click.
 */
package filter;

import android.view.View;

/**
 * Forwards clicks to FilterSection.handleClearClick for its owning section.
 */
public final class FilterOwnerClickListener implements View.OnClickListener {
    public final FilterSection owner;

    public FilterOwnerClickListener(FilterSection owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.handleClearClick(view);
    }
}
