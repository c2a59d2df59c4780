package unnamed;

import kotlin.collections.ArraysKt;

/**
 * A segment of a buffer.
 *
 * <p>Each segment is a circularly-linked list node referencing the following and
 * preceding segments.
 *
 * <p>The underlying byte arrays of segments may be shared. When a segment's byte array is shared
 * its byte data may not be changed. The lone exception is that the owner segment is allowed to
 * append to the segment, writing data at {@code limit} and beyond. Positions, limits, prev, and
 * next references are not shared.
 */
public final class BufferSegment {

    /** The next segment in a circularly-linked list. */
    public BufferSegment next;

    /** The previous segment in a circularly-linked list. */
    public BufferSegment prev;

    /** The segment's data. */
    public final byte[] data;

    /** The next byte to read from this segment. */
    public int pos;

    /** The first byte past the last byte to write in this segment. */
    public int limit;


    /** The size of all segments in bytes. */
    static final int SEGMENT_SIZE = 8192;

    /**
     * A fresh segment owns its full array and shares it with nobody, so it may append.
     */
    public BufferSegment() {
        this.data = new byte[SEGMENT_SIZE];
        this.owner = true;
        this.shared = false;
    }

    public BufferSegment(
            byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data=data;
        this.pos=pos;
        this.limit=limit;
        this.shared = shared;
        this.owner = owner;
    }
    /**
     * Removes this segment from its circularly-linked list and returns its successor, or null if
     * the list is now empty.
     */
    public final BufferSegment pop() {
        // A segment linked only to itself is the last one, so null tells the caller the list is
        // now empty.
        BufferSegment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

    /**
     * Appends {@code segment} after this segment in the circularly-linked list and returns it.
     */
    public final BufferSegment push(BufferSegment segment) {
        // Inserts directly after this segment; both neighbours must already be linked, because
        // next is dereferenced.
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;

        return segment;
    }

    /** True if other segments use the same byte array. */
    public boolean shared;

    /** True if this segment owns the byte array and can append to it, extending {@code limit}. */
    public boolean owner;


    /**
     * Returns a new segment that shares the underlying byte array with this. Adjusting pos and limit
     * are safe but writing is forbidden. This also marks the current segment as shared.
     */
    public final BufferSegment sharedCopy() {
        shared = true;
        // The copy is never owner, so only this segment may still append past limit.
        return new BufferSegment(this.data, this.pos, this.limit, true, false);
    }



    /**
     * Moves {@code byteCount} bytes from this segment to {@code sink}, first moving the sink's
     * data to the front of its array if there is no room after its limit.
     */
    public final void pushTo(BufferSegment sink, int byteCount) {
        if (!sink.owner) {
            throw new IllegalStateException(
                    "only owner can write".toString());
        }
        // Compacting moves bytes other segments may read, so a shared sink cannot make room.
        // Example: pos 5000, limit 8000, 1000 bytes gives 9000 > 8192, but 4000 fits, so data
        // shifts to 0..3000 and the write ends at 4000.
        if (sink.limit + byteCount > SEGMENT_SIZE) {
            if (sink.shared) {
                throw new IllegalArgumentException();
            }
            if (sink.limit + byteCount - sink.pos > SEGMENT_SIZE) {
                throw new IllegalArgumentException();
            }
            ArraysKt.copyInto(sink.data, sink.data, 0, sink.pos, sink.limit);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }
        // No check is made that this segment holds byteCount readable bytes; callers must ensure
        // it.
        ArraysKt.copyInto(data, sink.data, sink.limit, pos, pos + byteCount);
        sink.limit += byteCount;
        pos += byteCount;
    }

}
