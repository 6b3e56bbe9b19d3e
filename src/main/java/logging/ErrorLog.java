/*
 * Forwards an error's tag, message and throwable to Android's Log.e.
 */
package logging;

public final class ErrorLog {

    public static void log(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
