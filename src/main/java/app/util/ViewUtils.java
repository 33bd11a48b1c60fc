/*
 * Sets a view's visibility: hide uses GONE, so the view takes no layout space, and toggle turns
 * VISIBLE into GONE and any other state, INVISIBLE included, into VISIBLE.
 */
package app.util;

import android.view.View;

public abstract class ViewUtils {
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void toggle(View view) {
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
