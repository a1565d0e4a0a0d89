/*
 * Swaps a static Typeface field, chosen by name, for a font loaded from the app's assets, so code
 * that reads that field afterwards gets the asset font.
 */
package com.drameno.proinspector.FontHandling;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public final class FontsOverride {
    public static void setDefaultFont(Context context,
                                      String staticTypefaceFieldName, String fontAssetName) {
        final Typeface regular = Typeface.createFromAsset(context.getAssets(),fontAssetName);
        try {
            final Field staticField = Typeface.class
                    .getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            // The null target works because the field is static, and a wrong field name is
            // silently ignored below.
            staticField.set(null, regular);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Ignore
        }
    }
}
