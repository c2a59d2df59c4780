/*
 * Forward iterator over indices 0 up to size()-1 of a wi source, returning source.e(index) for
 * each index. The bound is captured once at construction, so later size changes are not seen.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ByteIterator extends wi.a {
    public final wi source;
    public int position = 0;
    public final int limit;

    public ByteIterator(final wi source) {
        this.source = source;
        this.limit = this.source.size();
    }

    /**
     * Past the end this throws NoSuchElementException instead of reading beyond the limit.
     * Otherwise position advances by one per call.
     */
    public final byte a() {
        final int current = position;
        if (current >= limit) {
            throw new NoSuchElementException();
        }
        position = current + 1;
        return source.e(current);
    }

    @Override
    public boolean hasNext() {
        return position < limit;
    }
}
