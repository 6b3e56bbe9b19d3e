/*
 * Exercises ActionRunnable and DeferredAction in each of their modes under Robolectric. Each test
 * checks results through the objects the actions touch: listener lists, task sources, cache files
 * on disk, the shadow log, a local WebSocket server, and insets and layout state. Each test builds
 * its own inputs, so the tests share no state. Only the WebSocket test uses real sockets, and it
 * waits up to nine seconds for each message.
 */
package app;

import static org.junit.Assert.*;

import android.app.Activity;
import android.text.*;
import android.util.*;
import android.view.*;
import app.tasks.*;
import app.ui.*;
import batch.*;
import com.google.android.gms.tasks.TaskCompletionSource;
import connection.WebSocketClient;
import io.sentry.*;
import io.sentry.cache.h_2;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import supply.ValueSupplier;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    @Test
    public void callbacksThenListeners() {
        List<Object> heard = new ArrayList<>();
        Response response = new Response();
        RequestBatch batch = new RequestBatch();
        batch.listeners.add(heard::add);
        ArrayList<Pair<Callbacks.Callback, Object>> callbacks = new ArrayList<>();
        callbacks.add(new Pair<>(heard::add, response));
        // Mode 1 calls each callback with its paired value and then each batch listener with the
        // batch, so heard gets the response and then the batch.
        new ActionRunnable(1, callbacks, batch).run();
        callbacks.add(new Pair<>(heard::add, null));
        // The second run calls the first callback again and then throws on the null value before
        // any listener runs, so heard ends as response, batch, response.
        assertThrows(NullPointerException.class, new ActionRunnable(1, callbacks, batch)::run);
        assertEquals(List.of(response, batch, response), heard);
    }

    @Test
    public void supplierCompletesTask() {
        TaskCompletionSource<Object> done = new TaskCompletionSource<>(), failed = new TaskCompletionSource<>();
        Exception failure = new Exception();
        // Mode 2 completes the source with the supplier's value, or fails it with the exact
        // exception the supplier throws.
        new ActionRunnable(2, (ValueSupplier) () -> "done", done).run();
        new ActionRunnable(2, (ValueSupplier) () -> { throw failure; }, failed).run();
        assertEquals("done", done.getTask().getResult());
        assertSame(failure, failed.getTask().getException());
    }

    @Test
    public void headerCachedOrDeleted() throws Exception {
        SentryOptions options = new SentryOptions();
        // A fresh temporary directory keeps cache files from earlier runs out of the assertions.
        options.setCacheDirPath(Files.createTempDirectory("cache").toString());
        options.setSerializer(new JsonSerializer(options));
        Path file = Path.of(options.getCacheDirPath(), ".scope-cache/transaction.json");
        // Mode 0 with a value serializes it as JSON into .scope-cache/transaction.json, so the
        // string arrives quoted.
        new ActionRunnable(0, new h_2(options), "checkout").run();
        assertEquals("\"checkout\"", Files.readString(file));
        // A null value makes the same mode delete the cached file instead.
        new ActionRunnable(0, new h_2(options), null).run();
        assertFalse(Files.exists(file));
    }

    @Test
    public void violationLoggedAndRethrown() {
        PolicyViolation violation = new PolicyViolation("retained");
        // The action must rethrow the very same instance after logging it at ERROR under
        // FragmentStrictMode, with the given name in the message.
        assertSame(violation, assertThrows(PolicyViolation.class, new DeferredAction("Main", violation)::run));
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("FragmentStrictMode").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("Policy violation with PENALTY_DEATH in Main", item.msg);
        assertSame(violation, item.throwable);
    }

    @Test
    public void messagesSentOrFailed() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            public void onOpen(WebSocket conn, ClientHandshake shake) {}
            public void onClose(WebSocket conn, int code, String why, boolean remote) {}
            public void onMessage(WebSocket conn, String message) { received.add(message); }
            public void onError(WebSocket conn, Exception ex) {}
            // onStart adds a marker so that the first poll blocks until the server is listening.
            public void onStart() { received.add("started"); }
        };
        List<Object> failures = new ArrayList<>();
        // Overriding fail records each message and its exception one after the other, so failure n
        // sits at indexes 2n and 2n+1.
        WebSocketClient socket = new WebSocketClient() {
            public void fail(String message, String code, Exception exception) { failures.add(message); failures.add(exception); }
        };
        server.start();
        received.poll(9, TimeUnit.SECONDS);
        // Sending before connect is expected to report a failure naming the DISCONNECTED state.
        new DeferredAction(socket, "early").run();
        socket.connect(URI.create("ws://127.0.0.1:" + server.getPort() + "/"));
        new DeferredAction(socket, "hello").run();
        // 300 characters exceed 125, which exercises the two-byte extended length.
        new DeferredAction(socket, "x".repeat(300)).run();
        // A null message is expected as the second failure, carrying an IllegalArgumentException
        // at index 3.
        new DeferredAction(socket, null).run();
        assertEquals("hello", received.poll(9, TimeUnit.SECONDS));
        assertEquals("x".repeat(300), received.poll(9, TimeUnit.SECONDS));
        assertEquals("Cannot send a message while in DISCONNECTED state", failures.get(0));
        assertTrue(failures.get(3) instanceof IllegalArgumentException);
        server.stop();
    }

    @Test
    public void barsAndLineSpacing() {
        WindowInsetsController bars = Robolectric.setupActivity(Activity.class).getWindow().getInsetsController();
        LightSystemBars.applyLightSystemBars(bars);
        // Applying sets only the light status bar flag, and clearing returns the appearance to 0.
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, bars.getSystemBarsAppearance());
        DarkSystemBars.clearLightSystemBars(bars);
        assertEquals(0, bars.getSystemBarsAppearance());
        // Lays out characters 0 to 4, all of "text", at a width of 100.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain("text", 0, 4, new TextPaint(), 100);
        // Passing true should enable fallback line spacing on the built layout.
        TextLayoutCompat.applyLineSpacingFromFallbacks(builder, true);
        assertTrue(builder.build().isFallbackLineSpacingEnabled());
    }
}
