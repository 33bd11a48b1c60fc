/*
 * Click listener holding a MainActivity; a click calls the static MainActivity.onAddClickedStatic
 * with that activity and the clicked view.
 */
package app.ui.list;

import android.view.View;

import net.ixlelin.ixlelin.activity_main.MainActivity;

public final class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View it) {
        MainActivity.onAddClickedStatic(this.activity, it);
    }
}
