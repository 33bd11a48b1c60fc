/*
 * Builds rounded card backgrounds for views from one optional color. applyCardBackground derives
 * an opaque stroke color and a fill that is either the color itself or a faint version of it.
 * buildBackground turns these into a GradientDrawable, which applyBackground sets on the view.
 * splitRgb drops the alpha byte, so both derived colors keep only the RGB channels.
 */
package app.reminders;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import kotlin.Triple;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class BackgroundDrawablesKt {
    private static final void applyBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    // Rounded rectangle with a 2px stroke; light grey fill and stroke when no colors are given.
    private static final Drawable buildBackground(Integer fillColor, Integer strokeColor, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        int color = fillColor != null ? fillColor.intValue() : Color.argb(255, 245, 245, 245);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Eight values give an x and a y radius for each of the four corners, all equal.
        Float[] radii = new Float[8];
        for (int index = 0; index < radii.length; index++) {
            radii[index] = Float.valueOf(radius);
        }
        gradientDrawable.setCornerRadii(ArraysKt.toFloatArray(radii));
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(2, strokeColor != null ? strokeColor.intValue() : Color.argb(255, 206, 206, 206));
        return gradientDrawable;
    }

    private static final Integer toOpaque(Integer color) {
        if (color == null) {
            return null;
        }
        Triple splitRgb = splitRgb(color.intValue());
        return Integer.valueOf(Color.argb(255, ((Number) splitRgb.getFirst()).intValue(), ((Number) splitRgb.getSecond()).intValue(), ((Number) splitRgb.getThird()).intValue()));
    }

    private static final Integer toTranslucent(Integer color) {
        if (color == null) {
            return null;
        }
        Triple splitRgb = splitRgb(color.intValue());
        // Alpha 25 of 255, about ten percent, leaves only a faint tint of the hue.
        return Integer.valueOf(Color.argb(25, ((Number) splitRgb.getFirst()).intValue(), ((Number) splitRgb.getSecond()).intValue(), ((Number) splitRgb.getThird()).intValue()));
    }

    public static final void applyCardBackground(View view, Integer color, boolean translucent, float radius) {
        Intrinsics.checkNotNullParameter(view, "view");
        // With translucent set, 0xFF336699 gives fill 0x19336699 and stroke 0xFF336699; without
        // it, the fill keeps the color's own alpha. A null color passes null for both, so the grey
        // defaults apply.
        applyBackground(view, buildBackground(translucent ? toTranslucent(color) : color, toOpaque(color), radius));
    }

    /**
     * Shifts out the red, green and blue bytes and ignores alpha: 0x80FF8000 gives (255, 128, 0).
     */
    private static final Triple splitRgb(int color) {
        return new Triple(Integer.valueOf((color >> 16) & 255), Integer.valueOf((color >> 8) & 255), Integer.valueOf(color & 255));
    }
}
