/*
 * Navigation drawer listener that passes the selected menu item to the controller's
 * handleMenuItemClick and returns its result. For NavigationView, true shows the item as selected,
 * while false leaves the selection unchanged.
 */
package app.ui.list;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

public final class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    public final NavigationDrawerController controller;

    public NavigationListener(NavigationDrawerController navigationDrawerController) {
        this.controller = navigationDrawerController;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        return this.controller.handleMenuItemClick(item);
    }
}
