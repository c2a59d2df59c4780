/*
 * An okio Source that decompresses an upstream byte stream with a java.util.zip.Inflater. read
 * loops over readOrInflate. That method lends the upstream buffer's head segment to the inflater
 * without copying and inflates into the sink's writable tail segment. bufferBytesHeldByInflater
 * lets it skip exactly the bytes the inflater consumed. Closing ends the inflater and closes the
 * upstream source, so the inflater cannot be reused afterwards.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Segment;
import okio.SegmentPool;
import okio.Source;
import okio.Timeout;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflaterSource implements Source {
    public final BufferedSource source;
    public final Inflater inflater;
    /**
     * Upstream bytes lent to the inflater by setInput that are still unconsumed. They stay in the
     * upstream buffer until skipped, and zero means none are lent.
     */
    public int bufferBytesHeldByInflater;
    /**
     * Set by close. Later reads throw IllegalStateException, and repeated closes return at once.
     */
    public boolean closed;

    public InflaterSource(Source source, Inflater inflater) {
        BufferedSource bufferedSourceLike = Okio.buffer(source);
        this.source = bufferedSourceLike;
        this.inflater = inflater;
    }

    public InflaterSource(BufferedSource bufferedSourceLike, Inflater inflater) {
        this.source = bufferedSourceLike;
        this.inflater = inflater;
    }

    @Override // okio.Source
    public void close() throws IOException {
        if (this.closed) {
            return;
        }
        // end releases the inflater's native resources. It is called before closed is set, so a
        // throw here leaves the source still open.
        this.inflater.end();
        this.closed = true;
        this.source.close();
    }

    // Inflates at most one segment of data into the sink; returns 0 when more input is needed.
    public final long readOrInflate(Buffer buffer, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(buffer, "sink");
        if (byteCount >= 0) {
            if (!this.closed) {
                if (byteCount == 0) {
                    return 0;
                }
                try {
                    // Returns the sink's tail segment if it has at least one free byte, otherwise
                    // a new segment appended to the sink.
                    Segment segment = buffer.writableSegment$okio(1);
                    // Output is capped at the segment's free space. With limit 8000 and byteCount
                    // 1000, min is 8192 - 8000 = 192.
                    int min = (int) Math.min(byteCount, (long) (8192 - segment.limit));
                    // New input is supplied only after the inflater has used up all earlier input.
                    // exhausted may block to fetch more upstream data.
                    if (this.inflater.needsInput() && !this.source.exhausted()) {
                        Segment bufferSegment = this.source.getBuffer().head;
                        Intrinsics.checkNotNull(bufferSegment);
                        int limit = bufferSegment.limit;
                        int pos = bufferSegment.pos;
                        this.bufferBytesHeldByInflater = limit - pos;
                        this.inflater.setInput(bufferSegment.data, pos, this.bufferBytesHeldByInflater);
                    }
                    // Writes at most min bytes at the segment's current limit. A result of 0 can
                    // mean the inflater needs input, needs a dictionary, or has finished.
                    int inflate = this.inflater.inflate(segment.data, segment.limit, min);
                    int heldBytes = this.bufferBytesHeldByInflater;
                    if (heldBytes != 0) {
                        // remaining is the number of bytes consumed by this inflate call. With 100
                        // held and 40 left, it is 60: those 60 are skipped upstream and held drops
                        // to 40.
                        int remaining = heldBytes - this.inflater.getRemaining();
                        this.bufferBytesHeldByInflater -= remaining;
                        this.source.skip((long) remaining);
                    }
                    if (inflate > 0) {
                        // The inflater wrote straight into the segment's array, so the segment
                        // limit and the sink size are raised by hand to expose the bytes.
                        segment.limit += inflate;
                        buffer.setSize$okio(buffer.size() + (long) inflate);
                        return (long) inflate;
                    }
                    // When nothing was inflated and the segment is still empty, it was added only
                    // for this call. It is unlinked and returned to the pool so the sink keeps no
                    // empty segment.
                    if (segment.pos == segment.limit) {
                        buffer.head = segment.pop();
                        SegmentPool.recycle(segment);
                    }
                    return 0;
                } catch (DataFormatException e) {
                    throw new IOException(e);
                }
            } else {
                throw new IllegalStateException("closed".toString());
            }
        } else {
            // A negative byteCount is rejected before any state is checked or touched.
            throw new IllegalArgumentException(MessageUtils.concat("byteCount < 0: ", byteCount).toString());
        }
    }

    @Override // okio.Source
    public long read(Buffer buffer, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(buffer, "sink");
        do {
            // Repeats until bytes are produced. A zero result while the inflater is finished or
            // needs a dictionary ends the stream with -1.
            long result = readOrInflate(buffer, byteCount);
            if (result > 0) {
                return result;
            }
            if (this.inflater.finished() || this.inflater.needsDictionary()) {
                return -1;
            }
        } while (!this.source.exhausted());
        // Upstream ran out before the inflater reported it was finished, so the compressed input
        // was cut short.
        throw new EOFException("source exhausted prematurely");
    }

    @Override // okio.Source
    public Timeout timeout() {
        // Uses the upstream timeout, because reading upstream is the only step that can block.
        return this.source.timeout();
    }
}
