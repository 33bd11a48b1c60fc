/*
 * Click listener holding one SubitemAdapter.SettingsAction, which it passes with the clicked view
 * to SubitemAdapter.SettingsActions.perform.
 */
package app.reminders;

import android.view.View;

public final class SettingsActionClickListener implements View.OnClickListener {
    public final SubitemAdapter.SettingsAction action;

    public SettingsActionClickListener(SubitemAdapter.SettingsAction settingsAction) {
        this.action = settingsAction;
    }

    @Override
    public final void onClick(View view) {
        SubitemAdapter.SettingsActions.perform(this.action, view);
    }
}
