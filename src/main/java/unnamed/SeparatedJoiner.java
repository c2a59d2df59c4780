/*
 * Holds joiner state: a count, a start, an index and a first flag that is true only when start is
 * 0. build drops the buffer's first character, so ",a,b" gives "a,b" and an empty buffer gives "".
 */
package unnamed;

public final class SeparatedJoiner {
    public int index;
    public final int start;
    public final StringBuilder buffer;
    public final int count;
    public boolean first;

    public SeparatedJoiner(int i, int i2) {
        this.count = i;
        this.start = i2;
        this.buffer = new StringBuilder();
        this.index = 0;
        this.first = i2 == 0;
    }

    /**
     * Returns the collected text without its leading separator.
     */
    public final String build() {
        return this.buffer.length() != 0 ? this.buffer.substring(1) : "";
    }
}
