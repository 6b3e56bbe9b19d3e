/*
 * Clears only the light-status-bar flag, giving light status icons; navigation bars are untouched.
 */
package app.ui;

import android.view.WindowInsetsController;

public final class DarkSystemBars {

    public static void clearLightSystemBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(
            0,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
