/*
 * Sets the light-status-bar flag, giving dark status icons on light backgrounds; navigation bars
 * are untouched.
 */
package app.ui;

import android.view.WindowInsetsController;

public final class LightSystemBars {

    public static void applyLightSystemBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
