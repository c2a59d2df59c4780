/*
 * Byte sequence held as slices of several arrays. The directories array maps each logical position
 * to a segment and an index within it, and every override walks the segments in order using its
 * two halves. Digest, hashCode and rangeEquals read slice by slice without joining. Write hands
 * the slices to a SegmentBuffer by reference, while the text conversions first join all slices
 * into a fresh Base64Factory. Serialization replaces the object with that joined form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.security.MessageDigest;

public final class SegmentedByteString extends Base64Factory {
    // First the cumulative end offset of each segment, then each segment's start position in its array.
    public final transient int[] directories;
    public final transient byte[][] segments;
    /**
     * The superclass receives EMPTY's data, and the content lives only in segments and
     * directories, so directories must hold twice segments.length ints. For example, slices of 4
     * bytes from index 2 and 3 bytes from index 0 give directories {4, 7, 2, 0}.
     */
    public SegmentedByteString(byte[][] segments, int[] directories) {
        super(Base64Factory.EMPTY.data);
        this.segments = segments;
        this.directories = directories;
    }

    @Override
    public final Base64Factory digest(String algorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[][] segments = this.segments;
            int limit = segments.length;
            int length = 0;
            for(int segment = 0; segment < limit; ++segment) {
                // Each slice is its end minus the previous cumulative end bytes long, starting at
                // its recorded position. With {4, 7, 2, 0}, the digest takes 4 bytes from index 2,
                // then 3 bytes from index 0.
                int start = this.directories[limit + segment];
                int end = this.directories[segment];
                digest.update(segments[segment], start, end - length);
                length = end;
            }

            byte[] digestBytes = digest.digest();
            Intrinsics.checkNotNull(digestBytes);
            return new Base64Factory(digestBytes);
        }
        catch(Throwable thrown) {
            // rethrow casts to an unchecked type parameter, so a checked exception such as
            // NoSuchAlgorithmException escapes unchanged without being declared. It never returns,
            // and the throw here only satisfies the compiler.
            throw SegmentedByteString.rethrow(thrown);
        }
    }

    @Override
    public final int size() {
        // The last cumulative end is the total length, 7 in the example. A segments array of
        // length zero makes this index -1, which throws.
        return this.directories[this.segments.length - 1];
    }

    @Override
    public final boolean equals(Object other) {
        // A plain Base64Factory with the same bytes counts as equal, since only size and content
        // are compared.
        boolean ret = true;
        if(other == this) {
        }
        else if(!(other instanceof Base64Factory) || ((Base64Factory)other).size() != this.size() || !this.rangeEquals(((Base64Factory)other), this.size())) {
            return false;
        }

        return ret;
    }

    @Override
    public final int hashCode() {
        // The inherited hash field caches the result, with 0 meaning not yet computed, so content
        // whose hash really is 0 is rehashed on every call.
        int hc = this.hash;
        if(hc == 0) {
            byte[][] segments = this.segments;
            int limit = segments.length;
            hc = 1;
            int length = 0;
            for(int segment = 0; segment < limit; ++segment) {
                int start = this.directories[limit + segment];
                int end = this.directories[segment];
                byte[] bytes = segments[segment];
                int limitData = start + end - length;
                for(; start < limitData; ++start) {
                    // Polynomial hash with multiplier 31 over signed bytes, starting at 1. For
                    // example, bytes {1, 2} give (1 × 31 + 1) × 31 + 2 = 994.
                    hc = hc * 0x1F + bytes[start];
                }

                length = end;
            }

            this.hash = hc;
        }

        return hc;
    }

    @Override
    public final byte getByte(int pos) {
        ByteArrayUtils.checkOffsetAndCount(this.directories[this.segments.length - 1], pos, 1L);
        int segment = ArrayUtils.binarySearchSegment(this, pos);
        // With {4, 7, 2, 0} and segment 1 chosen for pos 5, length is 4 and s is 0, so the byte is
        // segments[1][1].
        int length = segment == 0 ? 0 : this.directories[segment - 1];
        int s = this.directories[this.segments.length + segment];
        return this.segments[segment][pos - length + s];
    }

    @Override
    public final boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Out-of-range arguments make the method return false rather than throw.
        if(offset >= 0 && offset <= this.size() - byteCount && otherOffset >= 0 && otherOffset <= other.length - byteCount) {
            int limit = byteCount + offset;
            int segment = ArrayUtils.binarySearchSegment(this, offset);
            while(offset < limit) {
                int segmentOffset = segment == 0 ? 0 : this.directories[segment - 1];
                int segmentSize = this.directories[segment] - segmentOffset;
                int segmentPos = this.directories[this.segments.length + segment];
                // count is the number of bytes left in this slice or in the range, whichever ends
                // first. In the example, offset 2 and byteCount 4 compare 2 bytes from segments[0]
                // at index 4, then 2 bytes from segments[1] at index 0.
                int count = Math.min(limit, segmentSize + segmentOffset) - offset;
                if(!ByteArrayUtils.arrayRangeEquals(this.segments[segment], offset - segmentOffset + segmentPos, other, otherOffset, count)) {
                    return false;
                }
                otherOffset += count;
                offset += count;
                ++segment;
            }

            return true;
        }

        return false;
    }

    @Override
    public final boolean rangeEquals(Base64Factory other, int byteCount) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Only this object's length is checked here. The range is compared against other from its
        // position 0 onward, one slice at a time.
        if(this.size() - byteCount >= 0) {
            int limit = byteCount + 0;
            int segment = ArrayUtils.binarySearchSegment(this, 0);
            int length = 0;
            int offset = 0;
            while(length < limit) {
                int segmentOffset = segment == 0 ? 0 : this.directories[segment - 1];
                int segmentSize = this.directories[segment] - segmentOffset;
                int segmentPos = this.directories[this.segments.length + segment];
                int count = Math.min(limit, segmentOffset + segmentSize) - length;
                if(!other.rangeEquals(offset, this.segments[segment], segmentPos + (length - segmentOffset), count)) {
                    return false;
                }
                offset += count;
                length += count;
                ++segment;
            }

            return true;
        }

        return false;
    }

    @Override
    public final void write(SegmentBuffer buffer, int byteCount) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        int limit = 0 + byteCount;
        int segment = ArrayUtils.binarySearchSegment(this, 0);
        int length = 0;
        while(length < limit) {
            int segmentOffset = segment == 0 ? 0 : this.directories[segment - 1];
            int segmentSize = this.directories[segment] - segmentOffset;
            int segmentPos = this.directories[this.segments.length + segment];
            int count = Math.min(limit, segmentOffset + segmentSize) - length;
            int pos = segmentPos + (length - segmentOffset);
            byte[][] segments = this.segments;
            // Shares the segment's bytes with the buffer instead of copying them.
            BufferSegment buf = new BufferSegment(segments[segment], pos, pos + count, true, false);
            // The buffer's segments form a circular doubly linked list. An empty buffer takes the
            // new segment as head, linked to itself. Otherwise the segment is pushed after
            // head.prev, the current tail.
            if(buffer.head == null) {
                buf.prev = buf;
                buf.next = buf;
                buffer.head = buf;
            }
            else {
                BufferSegment tail = buffer.head.prev;
                Intrinsics.checkNotNull(tail);
                tail.push(buf);
            }

            length += count;
            ++segment;
        }

        // The size grows once, by the full byteCount, after all segments are linked.
        buffer.size += ((long)byteCount);
    }

    @Override
    public final String base64() {
        // Each of these conversions joins all slices into a new array first, so every call copies
        // the whole content.
        return this.toByteString().base64();
    }

    @Override
    public final String base64Url() {
        return this.toByteString().base64Url();
    }

    @Override
    public final byte[] toByteArray() {
        return this.joinSegments();
    }

    @Override
    public final Base64Factory toAsciiLowercase() {
        return this.toByteString().toAsciiLowercase();
    }

    @Override
    public final String toString() {
        return this.toByteString().toString();
    }

    /**
     * Java serialization calls writeReplace, so the stream holds a joined Base64Factory, and the
     * transient segment fields are not written.
     */
    private final Object writeReplace() {
        return this.toByteString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final Base64Factory toByteString() {
        return new Base64Factory(this.joinSegments());
    }

    public final byte[] joinSegments() {
        // Returns a new array on each call. Each slice is copied to the next free position,
        // length, so the slices land back to back.
        byte[] result = new byte[this.size()];
        byte[][] segments = this.segments;
        int limit = segments.length;
        int s = 0;
        int length = 0;
        for(int segment = 0; segment < limit; ++segment) {
            int start = this.directories[limit + segment];
            int end = this.directories[segment];
            byte[] bytes = segments[segment];
            int offset = end - s;
            ArrayHelpers.copyInto(bytes, result, length, start, start + offset);
            length += offset;
            s = end;
        }

        return result;
    }
}
