/*
 * Routes a click to SyncLoginPreference.onSignInClick, passing the preference, the view captured
 * at construction and the view that was clicked, which may be different objects.
 */
package settings.listeners;

import android.view.View;

import net.ixlelin.ixlelin.activity_settings.SyncLoginPreference;

public final class SignInClickListener implements View.OnClickListener
{
    public final SyncLoginPreference syncLogin;
    public final View view;

    public SignInClickListener(SyncLoginPreference syncLogin, View view)
    {
        this.syncLogin = syncLogin;
        this.view = view;
    }

    @Override
    public final void onClick(View view)
    {
        SyncLoginPreference.onSignInClick(syncLogin, this.view, view);
    }
}
