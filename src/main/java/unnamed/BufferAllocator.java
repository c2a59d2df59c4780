/*
 * Tracks buffers lent by a Jackson BufferRecycler for one content source, together with that
 * source reference and whether the resource is managed. The encode buffer goes out through
 * allocEncodeBuffer, which uses verifyAlloc to refuse a second allocation while one is still out.
 * The release methods check the returned array against the one handed out, clear the field, and
 * give the array back to the recycler slot it came from.
 */
package unnamed;

import com.fasterxml.jackson.core.util.BufferRecycler;

public final class BufferAllocator {
    public com.fasterxml.jackson.core.util.TextBuffer textBuffer;
    public byte[] readBuffer;
    public byte[] writeBuffer;
    public byte[] encodeBuffer;
    public char[] tokenBuffer;
    public char[] concatBuffer;
    public char[] nameCopyBuffer;
    public final BufferRecycler bufferRecycler;
    public final SelectionState contentReference;
    /**
     * Holds the same value as contentReference.value, copied once at construction.
     */
    @Deprecated
    public final Object sourceRef;
    public final boolean managedResource;

    public BufferAllocator(BufferRecycler recycler, SelectionState contentReference, boolean managedResource) {
        this.bufferRecycler = recycler;
        this.contentReference = contentReference;
        this.sourceRef = contentReference.value;
        this.managedResource = managedResource;
    }

    /**
     * Accepts the returned array if it is the very instance handed out, or a replacement at least
     * as long; a shorter replacement throws, e.g. returning a 1000-byte array for a 2000-byte
     * original.
     */
    public final void release(byte[] buffer, byte[] original) {
        if (buffer != original) {
            if (buffer.length < original.length) {
                throw new IllegalArgumentException("Trying to release buffer smaller than original");
            }
        }
    }

    public final void release(char[] buffer, char[] original) {
        if (buffer != original) {
            if (buffer.length < original.length) {
                throw new IllegalArgumentException("Trying to release buffer smaller than original");
            }
        }
    }

    /**
     * A non-null field means that buffer is still out, so a second allocation throws.
     */
    public final void verifyAlloc(Object buffer) {
        if (buffer != null) {
            throw new IllegalStateException("Trying to call same allocXxx() method second time");
        }
    }

    public final byte[] allocEncodeBuffer() {
        this.verifyAlloc(this.encodeBuffer);
        // Borrows from recycler slot 3; releaseEncodeBuffer returns the array to the same slot.
        byte[] buffer = this.bufferRecycler.allocByteBuffer(3);
        this.encodeBuffer = buffer;
        return buffer;
    }

    public final void releaseEncodeBuffer(byte[] buffer) {
        this.release(buffer, this.encodeBuffer);
        // Cleared before the array goes back, so a later allocEncodeBuffer passes verifyAlloc.
        this.encodeBuffer = null;
        this.bufferRecycler.releaseByteBuffer(3, buffer);
    }

    public final void releaseReadBuffer(byte[] buffer) {
        this.release(buffer, this.readBuffer);
        this.readBuffer = null;
        // The read buffer goes back to recycler slot 0.
        this.bufferRecycler.releaseByteBuffer(0, buffer);
    }
}
