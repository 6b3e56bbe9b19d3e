/*
 * Opens a WebSocket connection over a plain socket, tracking progress in readyState and keeping
 * the resulting frame engine in impl for later sends. connect moves to CONNECTING, writes the
 * opening handshake, and stores the engine and becomes CONNECTED only after a 101 status line. Any
 * IOException resets the state to DISCONNECTED and is rethrown. fail only logs a warning, so
 * subclasses can override it to observe failures.
 */
package connection;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.logging.Level;
import java.util.logging.Logger;

import state.ReadyState;
import websocket.SocketEngine;

public class WebSocketClient {
    private static final Logger log = Logger.getLogger(WebSocketClient.class.getName());

    public ReadyState readyState = ReadyState.DISCONNECTED;
    public Connection impl;

    public static final class Connection {
        public SocketEngine engine;
    }

    /** Opens ws://host:port/path with the RFC 6455 opening handshake. */
    public void connect(URI uri) throws IOException {
        readyState = ReadyState.CONNECTING;
        try {
            Socket socket = new Socket(uri.getHost(), uri.getPort());
            SocketEngine engine = new SocketEngine(socket.getOutputStream(), 1);
            // A fresh random 16-byte nonce, Base64-encoded, as the Sec-WebSocket-Key header
            // requires.
            String key = Base64.getEncoder().encodeToString(new SecureRandom().generateSeed(16));
            engine.send(("GET " + uri.getRawPath() + " HTTP/1.1\r\nHost: " + uri.getAuthority() + "\r\nUpgrade: websocket"
                    + "\r\nConnection: Upgrade\r\nSec-WebSocket-Key: " + key + "\r\nSec-WebSocket-Version: 13\r\n\r\n").getBytes());
            // Reads exactly the first 12 bytes, which must be "HTTP/1.1 101"; a short read at end
            // of stream also fails the comparison.
            String status = new String(socket.getInputStream().readNBytes(12));
            if (!status.equals("HTTP/1.1 101")) {
                socket.close();
                throw new IOException("Handshake refused: " + status);
            }
            // impl is assigned only after the handshake succeeds.
            impl = new Connection();
            impl.engine = engine;
            readyState = ReadyState.CONNECTED;
        } catch (IOException e) {
            readyState = ReadyState.DISCONNECTED;
            throw e;
        }
    }

    public void fail(String message, String code, Exception exception) {
        log.log(Level.WARNING, message, exception);
    }
}
