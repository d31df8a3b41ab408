/*
 * Reads one color attribute from the context's theme; getThemeColor resolves the fixed attribute
 * from ThemeAttributes.
 */
package app.theme;

import app.resources2.ThemeAttributes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import androidx.annotation.AttrRes;

public abstract class ThemeColors {
    private static int resolveColorAttr(Context context, @AttrRes int colorAttr) {
        final TypedValue value = new TypedValue();

        final TypedArray typedArray = context.obtainStyledAttributes(value.data, new int[]{colorAttr});
        // If the attribute is unset or not a color, the fallback 0 is returned, which is fully
        // transparent.
        final int colorAccent = typedArray.getColor(0, 0);
        // The array is recycled only after the color is read, because it must not be used once
        // returned to the pool.
        typedArray.recycle();

        return colorAccent;
    }
    public static int getThemeColor(Context context) {
        return resolveColorAttr(context, ThemeAttributes.colorAttr);
    }
}
