/*
 * Resolves theme attributes to color ints or color state lists through ThemeAttributes and
 * ContextCompat, and does alpha scaling, luminance tests and compositing on ARGB ints. The
 * int-returning lookups go through resolveColor, which prefers a color resource reference and
 * otherwise uses the raw data of the resolved value. The view variants resolve against the view's
 * own context.
 */
package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import app.attributes.ThemeAttributes;

public abstract class MaterialColors {
    public static int getThemeColor(Context context, int attrId, int defaultValue) {
        TypedValue typedValue = ThemeAttributes.resolve(context, attrId);
        if (typedValue != null) {
            return resolveColor(context, typedValue);
        }
        return defaultValue;
    }

    public static int getNamedThemeColor(Context context, int attrId, String description) {
        return resolveColor(context, ThemeAttributes.resolveRequired(context, attrId, description));
    }

    public static int getViewThemeColor(View view, int attrId) {
        return resolveColor(view.getContext(), ThemeAttributes.resolveRequiredForView(view, attrId));
    }

    public static int getViewThemeColorOrDefault(View view, int attrId, int defaultValue) {
        return getThemeColor(view.getContext(), attrId, defaultValue);
    }

    public static ColorStateList getThemeColorStateList(Context context, int attrId) {
        TypedValue typedValue = ThemeAttributes.resolve(context, attrId);
        if (typedValue == null) {
            return null;
        }
        int resourceId = typedValue.resourceId;
        if (resourceId != 0) {
            return ContextCompat.getColorStateList(context, resourceId);
        }
        int themeColor = typedValue.data;
        // A zero data value, which is also fully transparent black, is treated as unset, so null
        // is returned.
        if (themeColor != 0) {
            return ColorStateList.valueOf(themeColor);
        }
        return null;
    }

    private static int resolveColor(Context context, TypedValue typedValue) {
        int resourceId = typedValue.resourceId;
        if (resourceId != 0) {
            return ContextCompat.getColor(context, resourceId);
        }
        return typedValue.data;
    }

    public static int withAlpha(int color, int alpha) {
        // Scales the color's existing alpha instead of replacing it: alpha 200 with 128 gives 200
        // * 128 / 255 = 100 after integer division.
        return ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }

    public static boolean isLightColor(int color) {
        // Zero returns false without computing luminance; any other color counts as light when its
        // relative luminance exceeds one half.
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5d;
    }

    public static int compositeOver(int backgroundColor, int overlayColor) {
        // ColorUtils takes the foreground first, so the arguments are swapped to draw overlayColor
        // on top of backgroundColor.
        return ColorUtils.compositeColors(overlayColor, backgroundColor);
    }

    public static int blendColors(int backgroundColor, int overlayColor, float overlayAlpha) {
        // The overlay's own alpha is multiplied by overlayAlpha and rounded, so alpha 255 with 0.5
        // becomes 128 before compositing.
        return compositeOver(backgroundColor, ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * overlayAlpha)));
    }

    public static int blendViewThemeColors(View view, int backgroundAttr, int overlayAttr, float overlayAlpha) {
        return blendColors(getViewThemeColor(view, backgroundAttr), getViewThemeColor(view, overlayAttr), overlayAlpha);
    }
}
