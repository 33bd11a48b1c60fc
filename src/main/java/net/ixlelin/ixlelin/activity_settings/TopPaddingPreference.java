/*
 * Shows a settings row that does nothing but reserve space equal to the status bar height. The
 * height is read once when the row is built and applied each time its view is bound.
 */
package net.ixlelin.ixlelin.activity_settings;

import android.content.Context;
import android.content.res.Resources;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import app.reminders.LayoutIds;

public final class TopPaddingPreference extends Preference {
    private final int statusBarHeight;

    public TopPaddingPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setLayoutResource(LayoutIds.topPadding);
        setWidgetLayoutResource(LayoutIds.topPadding);
        // Disabled and unselectable, so the row ignores taps and focus.
        setEnabled(false);
        setSelectable(false);

        statusBarHeight = getStatusBarHeight(context);
    }

    private int getStatusBarHeight(final Context context) {
        final Resources ctxResources = context.getResources();
        // getIdentifier returns 0 when no such resource exists, so only a positive id is looked
        // up.
        final int id = ctxResources.getIdentifier("status_bar_height", "dimen", "android");
        // Fallback in pixels when the system dimension is not available
        return id > 0 ? ctxResources.getDimensionPixelSize(id) : 153;
    }

    @Override
    protected void onBindView(final View view) {
        super.onBindView(view);

        // The height is written straight into the existing layout params, so a bound view always
        // ends up exactly the status bar height.
        if (view.getLayoutParams().height != statusBarHeight) {
            view.getLayoutParams().height = statusBarHeight;
        }
    }
}
