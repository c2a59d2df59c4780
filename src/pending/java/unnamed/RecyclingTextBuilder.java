package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Collects text either as a slice of a shared input buffer (sliceOffset >= 0) or in owned
 * segments. Owned text is the full arrays in segments plus the current segment filled up to
 * position. Built String and char[] results are cached until the contents change.
 */
public final class RecyclingTextBuilder
{
    /**
     * Shared zero-length result, so empty builds allocate nothing.
     */
    public final static char[] EMPTY = new char[0];

    public final BufferRecycler pool;

    // // // First, using shared buffer

    /**
     * Shared input buffer; stored here in case some input can be returned
     * as is, without being copied to collector's own buffers. Note that
     * this is read-only for builder; and needs to be maintained as such.
     */
    public char[] buffer;

    /**
     * Offset of the first char within {@link #buffer} that is part of
     * the currently built token; negative when no shared buffer is used.
     */
    public int sliceOffset;

    /**
     * Number of chars within {@link #buffer} that are part of
     * the currently built token.
     */
    public int sliceLength;

    // // // Then state used for accumulating segments

    /**
     * List of segments prior to currently active segment.
     */
    public ArrayList<char[]> segments;

    /**
     * Flag that indicates whether {@link #segments} contains
     * anything or not.
     */
    public boolean hasSegments;

    /**
     * Currently active segment; not yet added to {@link #segments},
     * and not included in {@link #segmentedLength} either.
     */
    public char[] segment;

    /**
     * Amount of characters in segments in {@link #segments}
     */
    public int segmentedLength;

    // // // Then caching for access to aggregated String/char[]

    /**
     * Cached String value used when requested via {@link #buildString},
     * reset whenever contents is reset.
     */
    public String cachedString;

    /**
     * Cached char[] value used when requested via {@link #buildChars()},
     * reset whenever contents is reset.
     */
    public char[] cachedChars;

    /**
     * Segments come from this pool and go back to it on release.
     */
    public RecyclingTextBuilder(BufferRecycler r) {
        pool = r;
    }

    /**
     * Wraps arr as a full current segment. The array is not copied and no pool is used.
     */
    public RecyclingTextBuilder(char[] arr) {
        pool = null;
        segment = arr;
        position = arr.length;
        sliceOffset = -1; // no shared input buffer in use
    }

    /**
     * Number of chars used in the current segment.
     */
    public int position;

    /*
    /**********************************************************************
    /* Output, simple input append
    /**********************************************************************
     */

    /**
     * 尝试利用内部缓存
     */
    public void append(String str, int offset, int len) {
        // Can't append to shared, better copy first
        if (sliceOffset >= 0) {
            // The shared buffer is read-only here, so its slice first moves into an owned segment
            // with room for len more chars.
            copyToOwnBuffer(len);
        }

        // 清理字段
        cachedString = null;
        cachedChars = null;

        char[] _currentSegment = segment;
        // Example: a 500-char segment with position 480 and len 50 takes 20 chars here and puts 30
        // in a new segment.
        int maxLen = _currentSegment.length - position;
        if (maxLen >= len) {
            str.getChars(offset, offset + len, _currentSegment, position);
            position += len;
            return ;
        }

        if (maxLen > 0) {
            str.getChars(offset, offset + maxLen, _currentSegment, position);
            len -= maxLen;
            offset += maxLen;
        }
        // This loops because a new segment holds at most 65536 chars, so a long input may need
        // several.
        do {
            startNewSegment();
            int amount = Math.min(segment.length, len);
            str.getChars(offset, offset + amount, segment, 0);
            position += amount;
            offset += amount;
            len -= amount;
        } while (len > 0);
    }


    /**
     * 尝试利用内部缓存
     */
    public void append(char[] arr, int off, int len){
        // Can't append to shared, better copy first
        if (sliceOffset >= 0) {
            copyToOwnBuffer(len);
        }

        // 清理字段
        cachedString = null;
        cachedChars = null;

        char[] _currentSegment = segment;
        int maxLen = _currentSegment.length - position;
        if (maxLen >= len) {
            System.arraycopy(arr, off, _currentSegment, position, len);
            position += len;
            return ;
        }

        if (maxLen > 0) {
            System.arraycopy(arr, off, _currentSegment, position, maxLen);
            off += maxLen;
            len -= maxLen;
        }
        do {
            startNewSegment();
            int amount = Math.min(segment.length, len);
            System.arraycopy(arr, off, segment, 0, amount);
            position += amount;
            off += amount;
            len -= amount;
        } while (len > 0);
    }

    /*
    /**********************************************************************
    /* Third-party access to buffers
    /**********************************************************************
     */

    /**
     * Allocates a char buffer, from the pool if there is one.
     */
    public char[] obtainBuffer(int preferred){
        // Without a pool the array has at least 500 chars, so obtainBuffer(0) gives 500.
        return (pool != null)
                ? pool.allocate(2, preferred)
                : new char[Math.max(preferred,500)];
    }

    /**
     * Drops finished segments but keeps the current segment array for reuse. segments must be
     * non-null. Callers check hasSegments first, which is only set once the list exists.
     */
    public void reset () {
        hasSegments = false;
        segments.clear();
        segmentedLength = 0;
        position = 0;
    }

    /**
     * Hashes the current content. The backward variant skips the first char and negates the
     * result: for 5 chars it hashes chars 1 to 4.
     */
    public int computeHash(boolean isBackward) {
        // 引用方面的数据
        if ((sliceOffset >= 0) && (buffer != null)) {
            if (isBackward) {
                return -HashUtils.hash(buffer, sliceOffset + 1, sliceLength -1);
            } else {
                return HashUtils.hash(buffer, sliceOffset, sliceLength);
            }
        }

        // 拷贝方面的数据
        if (isBackward) {
           return -HashUtils.hash(segment, 1, position-1);
        } else {
           return HashUtils.hash(segment, 0, position);
        }
    }

    /*
    /**********************************************************************
    /* Conversions to Strings and char arrays
    /**********************************************************************
     */

    /**
     * Method called to create a non-null String out of contents
     * the builder buffers contain.
     */
    public String buildString() {
        // Either cache answers first; both are cleared whenever content changes.
        if (cachedString != null) {
            return cachedString;
        }

        // Use recently constructed String if applicable:
        if (cachedChars != null) {
            String result = new String(cachedChars);
            cachedString = result;
            return result;
        }


        if(sliceOffset >= 0){
            // 原始数据
            if (sliceLength < 1) {
                cachedString = "";
                return "";
            }
            String result = new String(buffer, sliceOffset, sliceLength);
            cachedString = result;
            return result;
        }

        // SEGMENT:
        // We will need to walk through segments to concatenate buffer:
        int totalLen = segmentedLength + position;
        String result;
        // A zero segmentedLength means there are no finished segments, so the current one holds
        // everything.
        if (segmentedLength != 0) {
            StringBuilder sb = new StringBuilder(totalLen);
            if (segments != null) {
                for (int i = 0, len = segments.size(); i < len; ++i) {
                    char[] curr = segments.get(i);
                    sb.append(curr, 0, curr.length);
                }
            }
            // And finally, current segment:
            sb.append(segment, 0, position);
            result = sb.toString();
        } else { // only the current segment holds data
            result = (position != 0) ? new String(segment,0, position) :"";
        }
        cachedString = result;
        return result;
    }

    /**
     * Method called to create a non-null char[] out of contents
     * the builder buffers contain; the result is cached.
     */
    public char[] buildChars(){
        // Already have it?
        if (cachedChars != null) {
            return cachedChars;
        }

        // retained string?
        if (cachedString != null) {
            cachedChars = cachedString.toCharArray();
            return cachedChars;
        }

        // The slice is copied, so the result stays the same if the shared buffer is later reused.
        if (sliceOffset >= 0) { // single shared segment
            if(sliceLength < 1) {
                cachedChars = EMPTY;
            }else{
                char[] result = (sliceOffset == 0) ? Arrays.copyOf(buffer, sliceLength):Arrays.copyOfRange(buffer, sliceOffset, sliceOffset+sliceLength);
                cachedChars = result;
            }

            return cachedChars;
        }

        int totalOffset = 0;
        final int longerLength = segmentedLength + position;
        if (longerLength < 1) { // nothing within segments?
            this.cachedChars = EMPTY;
            return this.cachedChars;
        }

        this.cachedChars = new char[longerLength];

        // holds all segments (except the last one)
        if (segments != null) {
            for (int i = 0, size = segments.size(); i < size; i++) {
                final char[] sg = segments.get(i);
                int len = sg.length;
                System.arraycopy(sg, 0, cachedChars, totalOffset, len);
                totalOffset += len;
            }
        }

        // 当前的残缺不全的数据
        System.arraycopy(segment, 0, cachedChars, totalOffset, position);

        return this.cachedChars;
    }

    /*
    /**********************************************************************
    /* Internal methods
    /**********************************************************************
     */

    /**
     * Method called when current segment is full, to allocate new
     * segment.
     */
    public void startNewSegment() {
        // Need to move current segment to list of completed;
        // and without wasting perfectly good data
        if (segments == null) {
            segments = new ArrayList<>();
        }
        // The whole array length is added to segmentedLength. Call this only when the current
        // segment is full; otherwise its unused tail would count as content.
        char[] curr = segment;
        hasSegments = true;
        segments.add(curr);
        this.segmentedLength += curr.length;
        this.position = 0;
        // Plus, we better change growth since we are growing:
        int nwl = curr.length + (curr.length >> 1);
        // Grows by half, kept within 500..65536: 500 gives 750, 200 gives 500, 50000 gives 65536.
        nwl = ((nwl < 500) ? 500 : (nwl > 65536) ? 65536 : nwl);
        segment = new char[nwl];
    }

    /**
     * Method called when current segment is full, to allocate new
     * segment.
     */
    public char[] nextSegment() {
        // Same as startNewSegment, but returns the new segment for the caller to fill.
        if (this.segments == null) {
            segments = new ArrayList<>();
        }
        hasSegments = true;
        segments.add(segment);
        this.segmentedLength += segment.length;
        this.position = 0;
        // Plus, we better change growth since we are growing:
        int nwl = segment.length + (segment.length >> 1);
        nwl = ((nwl < 500) ? 500 : (nwl > 65536) ? 65536 : nwl);
        segment = new char[nwl];
        return segment;
    }

    /*
    /**********************************************************************
    /* Special input read methods for cases where content can be used
     * as is, if completely in shared "easy" input buffer; but need
     * to be copied if spanning multiple input buffers
    /**********************************************************************
     */

    public int getStartOffset () {
        // Offset of the content within getTextBuffer(): the slice start when shared, else 0.
        return (sliceOffset<0) ? 0 : sliceOffset;
    }

    /**
     * Resets the builder and returns the current segment for writing,
     * allocating one if there is none yet.
     */
    public char[] reuseBuffer(){
        // Reset and clear any partial data as well
        // as the one used for input
        this.sliceOffset = -1;
        // Clears the shared slice and the caches before reuse; the current segment array is kept.
        this.position = 0;
        this.sliceLength = 0;
        this.buffer = null;

        this.cachedString = null;
        this.cachedChars = null;

        if (hasSegments) {
            reset();
        }

        // 分配到缓存变量
        char[] curr = this.segment;
        if (curr == null) { // only the case with first access
            curr = this.obtainBuffer(0);
            this.segment = curr;
        }

        return curr;
    }

    /**
     * Returns the current segment with room for at least one more char,
     * copying shared input or starting a new segment as needed.
     */
    public char[] getWritableBuffer(){
        // Need to copy?
        if(sliceOffset >= 0){
            // Shared content is copied out first, since the shared buffer must not be written.
            copyToOwnBuffer(1);
        }else{ // but if not..., can we just continue with current?
            final char[] curr =  segment;
            if (curr == null) {
                segment = obtainBuffer(0);
            } else if (position >= curr.length) {
                // A full segment is retired so the returned one always has free space.
                startNewSegment();
            }
        }
        return segment;
    }

    /**
     * Returns the array that currently holds the text, building a
     * contiguous copy only when contents span several segments.
     */
    public char[] getTextBuffer(){
        // The returned array may be longer than the content; read length() chars from
        // getStartOffset(). The shared buffer is returned directly, not copied.
        if (sliceOffset >= 0) {
            return buffer;
        }
        if (cachedChars != null) {
            return cachedChars;
        }
        if (cachedString != null) {
            return cachedChars = cachedString.toCharArray();
        }
        if (!hasSegments) {
            // Without finished segments the current segment already holds everything, so no copy
            // is made.
            return (segment == null) ? EMPTY : segment;
        }
        return buildChars();
    }

    /**
     * Returns the number of characters the builder currently holds.
     */
    public int length() {
        // Counts chars in whatever form holds the content: slice, cache or segments.
        if (this.sliceOffset >= 0) {
            return sliceLength;
        } else if (cachedChars != null) {
            return cachedChars.length;
        } else if (cachedString != null) {
            return cachedString.length();
        }
        return segmentedLength + position;
    }

    /**
     * Moves the shared slice into an owned segment with room for len more chars and leaves the
     * builder unshared. Example: a 10-char slice and len 5 need 15; the current segment is kept if
     * it holds 15 or more.
     */
    public void copyToOwnBuffer(int len){
        int currLen = sliceLength;
        sliceLength = 0;
        char[] currBuf = buffer;
        buffer = null;
        int currStart = sliceOffset;
        sliceOffset = -1;

        // Room needed for the existing content plus the new chars
        int needed = currLen + len;

        // Buffer big enough from before? Start new segment if not
        char[] curr = segment;

        if (curr == null || needed > curr.length) {
            segment = obtainBuffer(needed);
            curr = segment;
        }

        // and finally copy. Note that segment length may exceed
        // that of input buffer, at this point
        if (currLen > 0) {
            System.arraycopy(currBuf, currStart, curr, 0, currLen);
        }

        // And reset position to indicate input copied...
        this.segmentedLength = 0;
        // The copied slice becomes the start of the only segment.
        this.position = currLen;
    }

    /**
     * Returns the current segment to the pool; without a pool the segment is kept.
     */
    public void release() {
        this.sliceOffset = -1;
        this.position = 0;
        this.sliceLength = 0;
        this.buffer = null;
        this.cachedChars = null;
        // cachedString is kept, so the last built text can still be read after release.

        if (hasSegments) { // clear all segments, first
            reset();
        }
        if(pool != null){
            // And then current segment, if any
            char[] curr = this.segment;
            if (curr != null) {
                this.segment = null;
                this.pool.release(2, curr);
            }
        }
    }

    /**
     * Method used to set shared input buffer.
     */
    public void setShared(char[] buf, int start, int len){
        // buf is kept by reference, not copied, and must stay unchanged while the builder refers
        // to it. Any earlier segments are dropped.
        this.cachedString = null;
        this.cachedChars = null;
        buffer = buf;
        sliceOffset = start;
        sliceLength = len;

        if (hasSegments) {
            reset();
        }
    }

    /**
     * Delegates to buildString, so the result is cached too.
     */
    @Override
    public final String toString() {
        return buildString();
    }
}
