/*
 * Deferred work of two kinds, fixed by which constructor built it. Kind 0 logs a fragment policy
 * violation and rethrows it on whatever thread runs this. Kind 1 sends a text message over a web
 * socket, and every failure to send is reported through the socket's fail method instead of
 * escaping run.
 */
package app.tasks;

import connection.WebSocketClient;

import java.util.Objects;

/**
 * {@link Runnable} that either reports a fragment policy violation or sends a
 * message over a web socket, chosen by {@code kind}.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final String message;
    public final Object payload;

    public DeferredAction(String message, PolicyViolation payload) {
        this.kind = 0;
        this.message = message;
        this.payload = payload;
    }

    public DeferredAction(WebSocketClient payload, String message) {
        this.kind = 1;
        this.payload = payload;
        this.message = message;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                PolicyViolation violation = (PolicyViolation) payload;
                checks.NullChecks.checkParameter(violation, "$violation");
                logging.ErrorLog.log("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + message, violation);
                // Throwing from run compiles only because PolicyViolation is unchecked, and it
                // ends run abruptly.
                throw violation;
            default:
                WebSocketClient socket = (WebSocketClient) payload;
                Objects.requireNonNull(socket);
                try {
                    // Sending is attempted only while connected; in any other state nothing is
                    // encoded, and the failure text names the current state.
                    if (socket.readyState == state.ReadyState.CONNECTED) {
                        websocket.SocketEngine engine = socket.impl.engine;
                        if (message == null) {
                            Objects.requireNonNull(engine);
                            // The catch below takes this, so a null message reaches fail with the
                            // exception attached.
                            throw new IllegalArgumentException("Cannot send 'null' data to a WebSocketImpl.");
                        }
                        engine.send(engine.frameEncoder.encode(message, engine.mode == 1));
                    } else {
                        socket.fail("Cannot send a message while in " + socket.readyState + " state", null, null);
                    }
                } catch (Exception exception) {
                    socket.fail("An exception occurred while sending message [" + message + "]", null, exception);
                }
                break;
        }
    }
}
