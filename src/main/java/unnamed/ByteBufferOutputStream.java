/*
 * Adapts a ByteBuffer to the OutputStream API by passing each single-byte and array write straight
 * to the buffer's relative put, which advances its position.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public final class ByteBufferOutputStream extends OutputStream {
    public final ByteBuffer buffer;
    public ByteBufferOutputStream(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override // java.io.OutputStream
    public final void write(int i) throws IOException {
        // Only the low eight bits of i are stored, and a full buffer makes put throw
        // BufferOverflowException.
        buffer.put((byte) i);
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        buffer.put(bArr, i, i2);
    }
}
