/*
 * Static helpers for Android drawables and outlines. combine and combineSized stack a secondary
 * drawable, centered, over a primary one in a LayerDrawable, shrinking the secondary to fit inside
 * the primary's intrinsic size when needed. tint applies a tint list and optional mode.
 * setOutlinePath chooses an Outline call by API level, createColorFilter builds a filter from the
 * color for a drawable's current state, and withCheckedState adds the checked state to a state
 * set.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Arrays;

public abstract class DrawableHelper {
    public static Drawable combine(Drawable primary, Drawable secondary) {
        // Passing -1 for both sizes tells combineSized to take them from the drawables' intrinsic
        // sizes.
        return combineSized(primary, secondary, -1, -1);
    }

    /**
     * If either drawable is null, the other is returned as is, so two nulls give null. The primary
     * becomes layer 0 and the secondary layer 1, drawn on top, sized to width by height and
     * centered.
     */
    public static Drawable combineSized(Drawable primary, Drawable secondary, int width, int height) {
        if (primary == null) {
            return secondary;
        }

        if (secondary == null) {
            return primary;
        }

        // -1 means use the secondary's intrinsic width, or the primary's when the secondary
        // reports -1, as drawables without an intrinsic size do; height is chosen the same way
        // below.
        if (width == -1) {
            width = pickIntrinsicWidth(primary, secondary);
        }

        if (height == -1) {
            height = pickIntrinsicHeight(primary, secondary);
        }

        // If the secondary drawable is bigger than the primary drawable,
        // we keep the aspect ratio when scaling it so it fits inside the
        // primary drawable
        if (width > primary.getIntrinsicWidth() || height > primary.getIntrinsicHeight()) {
            float ratio = (float) width / height;
            float primaryRatio = (float) primary.getIntrinsicWidth() / primary.getIntrinsicHeight();

            // With a 24 by 24 primary, a 48 by 32 secondary has ratio 1.5, which is at least the
            // primary's 1.0, so width becomes 24 and height 24 / 1.5 = 16. A 32 by 48 secondary
            // has ratio about 0.67, so height becomes 24 and width (int)(24 * 0.67) = 16.
            if (ratio >= primaryRatio) {
                width = primary.getIntrinsicWidth();
                height = (int) (width / ratio);
            } else {
                height = primary.getIntrinsicHeight();
                width = (int) (height * ratio);
            }
        }

        Drawable[] layers = new Drawable[2];
        layers[0] = primary;
        layers[1] = secondary;

        LayerDrawable drawable = new LayerDrawable(layers);
        drawable.setLayerSize(1, width, height);
        drawable.setLayerGravity(1, Gravity.CENTER);

        return drawable;
    }

    public static Drawable tint(Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
        return tintDrawable(drawable, tint, tintMode, false);
    }

    private static Drawable tintDrawable(Drawable drawable, ColorStateList tint,
                                         PorterDuff.Mode tintMode, boolean force) {
        if (drawable == null) {
            return null;
        }

        // With no tint the drawable comes back unchanged. With a tint, the drawable returned by
        // DrawableCompat.r is mutated before the tint list is set, and the mode changes only when
        // one is given.
        if (tint != null) {
            drawable = DrawableCompat.r(drawable).mutate();
            DrawableCompat.setTintList(drawable, tint);

            if (tintMode != null) {
                DrawableCompat.setTintMode(drawable, tintMode);
            }
        } else if (force) {
            drawable.mutate();
        }

        return drawable;
    }

    private static int pickIntrinsicHeight(Drawable drawable, Drawable secondary) {
        int intrinsicSecondary = secondary.getIntrinsicHeight();
        return intrinsicSecondary != -1 ? intrinsicSecondary : drawable.getIntrinsicHeight();
    }

    private static int pickIntrinsicWidth(Drawable drawable, Drawable secondary) {
        int intrinsicSecondary = secondary.getIntrinsicWidth();
        return intrinsicSecondary != -1 ? intrinsicSecondary : drawable.getIntrinsicWidth();
    }

    public static void setOutlinePath(Outline outline, Path path) {
        // Both flags are computed up front and API 30 is tested first, because a device at API 30
        // or above also passes the API 29 test.
        boolean isAtLeastApi30 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        boolean isAtLeastApi29 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        if (isAtLeastApi30) {
            // From API 30 the outline accepts any path, convex or not.
            OutlineHelper.applyPath(outline, path);
        } else if (isAtLeastApi29) {
            // A concave path makes setConvexPath throw here; the outline is then left as it is.
            try {
                outline.setConvexPath(path);
            } catch (IllegalArgumentException e) {
                /* no-op */
            }
        } else {
            // Below API 29 the path is only set when it is convex.
            if (path.isConvex()){
                // noinspection deprecation
                outline.setConvexPath(path);
            }
        }
    }

    public static PorterDuffColorFilter createColorFilter(Drawable mtrlShape, ColorStateList fillColor, PorterDuff.Mode tintMode) {
        // A missing fill color or a missing mode means no filter, and null is returned.
        if (fillColor == null || tintMode == null) {
            return null;
        }

        // Uses the fill color that matches the drawable's current state set, falling back to
        // transparent when no entry in the list matches.
        int color = fillColor.getColorForState(mtrlShape.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }

    /**
     * Scans in order and acts on whichever comes first: an existing state_checked returns the same
     * array untouched, and the first 0 slot is filled in a clone, so {a, 0, 0} becomes {a,
     * checked, 0}. With neither, a copy one longer gets state_checked appended, so {a, b} becomes
     * {a, b, checked} and an empty array becomes {checked}. The input array is never written to.
     */
    public static int[] withCheckedState(int[] stateSet) {
        int i = 0;
        int length = stateSet.length;

        while (i < length) {
            int state = stateSet[i];
            if (state == android.R.attr.state_checked) {
                return stateSet;
            }

            if (state == 0) {
                int[] newState = stateSet.clone();
                newState[i] = android.R.attr.state_checked;
                return newState;
            }

            i++;
        }

        stateSet = Arrays.copyOf(stateSet, stateSet.length + 1);
        stateSet[i] = android.R.attr.state_checked;
        return stateSet;
    }
}
