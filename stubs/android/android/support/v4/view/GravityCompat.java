// Stand-in for the support-library GravityCompat call that com.daimajia.swipe 1.2.0 (SwipeLayout) makes;
// the build has AndroidX only.
package android.support.v4.view;

public class GravityCompat {
    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        return androidx.core.view.GravityCompat.getAbsoluteGravity(gravity, layoutDirection);
    }
}
