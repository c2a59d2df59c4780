/*
 * Collects filled chunks of an array type T in a singly linked list and hands back a larger fresh
 * buffer each time. concat later joins them into one array. The caller fills a buffer, passes it
 * to append with the count used, and keeps writing into the returned buffer. When done, it calls
 * concat with that last buffer and its fill count. reset drops the chain but keeps the last
 * chunk's array for reuse. Subclasses supply allocate, which creates a T of the requested length.
 */
package unnamed;

public abstract class ChunkedBuffer<T> {
    public T _currentChunk;
    public Chunk<T> _first;
    public Chunk<T> _last;
    public int _size;

    public final T append(T src, int srcLen) {
        Chunk<T> next = new Chunk<>(src, srcLen);
        if (this._first == null) {
            this._last = next;
            this._first = next;
        } else {
            Chunk<T> chunk = this._last;
            // The tail must never have a successor; a non-null link means the list was changed
            // outside append.
            if (chunk._next != null) {
                throw new IllegalStateException();
            }
            chunk._next = next;
            this._last = next;
        }
        // _size counts only elements already in chunks, not those in the buffer being filled.
        this._size += srcLen;
        // The next buffer doubles small chunks and grows large ones by a quarter. For example,
        // 1000 gives 2000, while 20000 gives 20000 + 5000 = 25000.
        return allocate(srcLen < 16384 ? srcLen + srcLen : srcLen + (srcLen >> 2));
    }

    public abstract T allocate(int size);

    public final T reset() {
        if (this._last != null) {
            // The last chunk's array is kept so the next round can reuse it instead of allocating.
            this._currentChunk = this._last.data;
        }
        this._last = null;
        this._first = null;
        this._size = 0;
        T current = this._currentChunk;
        // With nothing to reuse, a fresh buffer of length 12 is allocated.
        return current == null ? allocate(12) : current;
    }

    public final T concat(T possibleChunkToRecycle, int len) {
        int totalSize = this._size + len;
        T buffer = allocate(totalSize);
        Chunk<T> next = this._first;
        int ptr = 0;
        while (next != null) {
            T chunk = next.data;
            int clen = next.length;
            System.arraycopy(chunk, 0, buffer, ptr, clen);
            ptr += clen;
            next = next._next;
        }
        // The trailing partial buffer is copied after all chunks, so chunk order is preserved.
        // System.arraycopy requires T to be an array type.
        System.arraycopy(possibleChunkToRecycle, 0, buffer, ptr, len);
        int ptr2 = ptr + len;
        // Guards that the copied total matches _size plus len.
        if (ptr2 != totalSize) {
            throw new IllegalStateException("Should have gotten " + totalSize + " entries, got " + ptr2);
        }
        return buffer;
    }

    public static final class Chunk<T> {
        public Chunk<T> _next;
        public final T data;
        public final int length;

        public Chunk(T buffer, int len) {
            this.data = buffer;
            this.length = len;
        }
    }
}
