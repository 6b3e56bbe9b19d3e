/*
 * Writes raw bytes to a stream, flushing after each send, and builds complete WebSocket text
 * frames with FrameEncoder for callers to pass to send.
 */
package websocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;

/** Writes frames to a WebSocket; mode 1, the client side, masks them. */
public final class SocketEngine {
    public final int mode;
    public final FrameEncoder frameEncoder = new FrameEncoder();
    private final OutputStream out;

    public SocketEngine(OutputStream out, int mode) {
        this.out = out;
        this.mode = mode;
    }

    public void send(byte[] frame) throws IOException {
        out.write(frame);
        out.flush();
    }

    public static final class FrameEncoder {
        private final SecureRandom random = new SecureRandom();

        public byte[] encode(String text, boolean mask) {
            byte[] payload = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            int length = payload.length;
            // Lengths up to 125 go inline, up to 65535 use code 126 plus two bytes, and larger
            // ones use 127 plus eight bytes; for example, 300 gives 126.
            int code = length <= 125 ? length : length <= 0xFFFF ? 126 : 127;
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            // Sets the FIN bit together with the text opcode.
            frame.write(0x81);
            frame.write((mask ? 0x80 : 0) | code);
            // The shift starts at 8 for two extended bytes, 56 for eight, or -8 to skip the loop;
            // for a length of 300 it writes 0x01 and then 0x2C.
            for (int shift = code == 126 ? 8 : code == 127 ? 56 : -8; shift >= 0; shift -= 8) {
                // The long cast keeps a shift of 56 from wrapping to 24, because int shifts are
                // taken mod 32; write keeps only the low eight bits.
                frame.write((int) ((long) length >> shift));
            }
            byte[] key = new byte[4];
            if (mask) {
                random.nextBytes(key);
                frame.write(key, 0, 4);
            }
            for (int i = 0; i < length; i++) {
                // Each payload byte is XORed with the key byte at i mod 4.
                frame.write(payload[i] ^ key[i % 4]);
            }
            return frame.toByteArray();
        }
    }
}
