/*
 * Lists the three connection states that WebSocketClient moves between during connect.
 */
package state;

public enum ReadyState {
    CONNECTING, CONNECTED, DISCONNECTED
}
