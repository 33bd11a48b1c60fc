/*
 * Pull-to-refresh listener holding a MainActivity. When the user pulls to refresh, the layout
 * calls onRefresh, which forwards to MainActivity.onSwipeRefreshCallback with the stored activity.
 */
package app.ui.list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.ixlelin.ixlelin.activity_main.MainActivity;

public final class MainActivityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainActivity activity;

    public MainActivityRefreshListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onRefresh() {
        MainActivity.onSwipeRefreshCallback(this.activity);
    }
}
