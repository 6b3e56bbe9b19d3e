/*
 * Toggles whether fallback fonts' ascent and descent may enlarge line height in layouts.
 */
package app.ui;

import android.text.StaticLayout;

public final class TextLayoutCompat {

    public static void applyLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean enabled) {
        builder.setUseLineSpacingFromFallbacks(enabled);
    }
}
