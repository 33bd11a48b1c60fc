// Stand-in for the two support-library ViewCompat calls that com.daimajia.swipe 1.2.0 (SwipeLayout) makes;
// the build has AndroidX only.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static int getLayoutDirection(View view) {
        return androidx.core.view.ViewCompat.getLayoutDirection(view);
    }

    public static void postInvalidateOnAnimation(View view) {
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(view);
    }
}
