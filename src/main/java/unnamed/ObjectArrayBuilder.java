/*
 * Accumulates objects in a growing chain of arrays and later joins them into one contiguous array.
 * A caller fills the array it holds, passes it to addBlock to get a larger empty one, and finally
 * hands the partly filled last array to toArray or toTypedArray; size counts only elements in
 * linked chunks. Finishing calls clear, which keeps the last linked chunk as cachedArray so
 * getBuffer or reuseBuffer can start the next round without allocating.
 */
package unnamed;

import com.fasterxml.jackson.databind.util.LinkedNode;

import java.lang.reflect.Array;

public final class ObjectArrayBuilder {
    public LinkedNode<Object[]> head;
    public int size;
    public LinkedNode<Object[]> tail;
    public Object[] cachedArray;

    public final void copyTo(Object obj, int i, Object[] objArr, int i2) {
        int i3 = 0;
        // Whole chunks are copied in link order, then only the first i2 entries of the caller's
        // current array; a total different from i throws.
        for (LinkedNode<Object[]> node = this.head; node != null; node = node.next()) {
            Object[] chunk = node.value();
            int length = chunk.length;
            System.arraycopy(chunk, 0, obj, i3, length);
            i3 += length;
        }
        System.arraycopy(objArr, 0, obj, i3, i2);
        int i6 = i3 + i2;
        if (i6 != i) {
            throw new IllegalStateException("Should have gotten " + i + " entries, got " + i6);
        }
    }

    public final void clear() {
        if (this.tail != null) {
            Object[] start = this.tail.value();
            this.cachedArray = start;
        }
        this.tail = null;
        this.head = null;
        this.size = 0;
    }

    public final Object[] addBlock(Object[] objArr) {
        int length = objArr.length;
        LinkedNode<Object[]> chunk = new LinkedNode<>(objArr, null);
        if (this.head == null) {
            this.tail = chunk;
            this.head = chunk;
        } else {
            // Linking is allowed only at the true end of the chain.
            if (this.tail.next() != null) {
                throw new IllegalStateException();
            }
            this.tail.linkNext(chunk);
            this.tail = chunk;
        }
        this.size += length;
        // Below 16384 the next array doubles (12 gives 24), below 262144 it grows by a quarter
        // (20000 gives 25000), and from there on it keeps the same length (300000 gives 300000).
        if (length < 16384) {
            return new Object[(length + length)];
        }
        if (length < 262144) {
            length += length >> 2;
        }
        return new Object[length];
    }

    public final Object[] toArray(Object[] objArr, int i) {
        int completeSize = this.size + i;
        Object[] result = new Object[completeSize];
        int offset = 0;
        for (LinkedNode<Object[]> node = this.head; node != null; node = node.next()) {
            int len = node.value().length;
            System.arraycopy(node.value(), 0, result, offset, len);
            offset += len;
        }
        System.arraycopy(objArr, 0, result, offset, i);
        offset += i;
        if (offset != completeSize) {
            throw new IllegalStateException("Should have gotten " + completeSize + " entries, got " + offset);
        }
        clear();
        return result;
    }

    public final <T> T[] toTypedArray(Object[] lastChunk, int lastChunkLen, Class<T> cl) {
        int totalLen = this.size + lastChunkLen;

        // The reflective array has element type cl, so System.arraycopy rejects entries that are
        // not instances of it.
        Object[] result = (Object[]) Array.newInstance(cl, totalLen);
        copyTo(result, totalLen, lastChunk, lastChunkLen);
        clear();

        return (T[]) result;
    }

    public final Object[] getBuffer() {
        clear();
        Object[] result = cachedArray;
        if (result == null) {
            result = new Object[12];
            this.cachedArray = result;
        }
        return result;
    }

    public final Object[] reuseBuffer(Object[] objArr, int i) {
        clear();
        if (this.cachedArray == null || this.cachedArray.length < i) {
            this.cachedArray = new Object[Math.max(12, i)];
        }
        System.arraycopy(objArr, 0, this.cachedArray, 0, i);
        return this.cachedArray;
    }
}
