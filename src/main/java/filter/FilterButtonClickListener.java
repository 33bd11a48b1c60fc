/*
 * Routes each click on a view to the static FilterButton.dispatchClick, passing the button this
 * listener was created for along with the clicked view.
 */
package filter;

import android.view.View;

import net.ixlelin.ixlelin.filter_section.FilterButton;

public final class FilterButtonClickListener implements View.OnClickListener {
    public final FilterButton button;

    public FilterButtonClickListener(FilterButton button) {
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        FilterButton.dispatchClick(this.button, view);
    }
}
