/*
 * Exposes the remaining bytes of a ByteBuffer as an InputStream by advancing the buffer's own
 * position, so any other holder of the same buffer sees the bytes as consumed. Both read forms
 * return -1 once nothing remains.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream {
    public final ByteBuffer buffer;

    public ByteBufferInputStream(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override // java.io.InputStream
    public final int available() {
        return this.buffer.remaining();
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        if (!this.buffer.hasRemaining()) {
            return -1;
        }
        // Masking with 255 turns a signed byte such as -1 into 255, keeping results in 0..255 so
        // -1 stays free to mean end of stream.
        return this.buffer.get() & 255;
    }

    @Override // java.io.InputStream
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        if (!this.buffer.hasRemaining()) {
            return -1;
        }
        // Copies at most what remains; a request for 10 bytes with 4 left copies and returns 4.
        int min = Math.min(i2, this.buffer.remaining());
        this.buffer.get(bArr, i, min);
        return min;
    }
}
