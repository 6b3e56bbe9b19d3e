/*
 * Runs an ActionRunnable in mode 2 against a task source and prints the supplied result. It then
 * sets and clears the light system-bar appearance on a Robolectric activity's insets controller,
 * printing the appearance flags after each change.
 */
package app;

import android.app.Activity;
import android.view.WindowInsetsController;
import app.tasks.ActionRunnable;
import app.ui.*;
import com.google.android.gms.tasks.TaskCompletionSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import supply.ValueSupplier;

@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        new ActionRunnable(2, (ValueSupplier) () -> "supplied", source).run();
        System.out.println("task: " + source.getTask().getResult());
        // setupActivity drives the activity through creation so that its window and insets
        // controller exist.
        WindowInsetsController bars = Robolectric.setupActivity(Activity.class).getWindow().getInsetsController();
        LightSystemBars.applyLightSystemBars(bars);
        System.out.println("light: " + bars.getSystemBarsAppearance());
        DarkSystemBars.clearLightSystemBars(bars);
        System.out.println("dark: " + bars.getSystemBarsAppearance());
    }
}
