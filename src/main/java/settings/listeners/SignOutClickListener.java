/*
 * Routes a view click to SyncLoginPreference.onSignOutClick with the preference given at
 * construction and the clicked view; no view is captured in advance.
 */
package settings.listeners;

import android.view.View;

import net.ixlelin.ixlelin.activity_settings.SyncLoginPreference;

public final class SignOutClickListener implements View.OnClickListener
{
    public final SyncLoginPreference syncLogin;

    public SignOutClickListener(SyncLoginPreference syncLogin)
    {
        this.syncLogin = syncLogin;
    }

    @Override
    public final void onClick(View view)
    {
        SyncLoginPreference.onSignOutClick(syncLogin, view);
    }
}
