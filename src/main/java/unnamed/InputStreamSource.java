/*
 * Adapts a blocking InputStream to an Okio Source. Each read checks the timeout, copies at most
 * the free space of the sink's tail segment straight into that segment, and then advances the
 * segment limit and the buffer size. close delegates to the stream. Android getsockname assertion
 * errors are rethrown as IOException, and other assertion errors are rethrown unchanged.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;
import okio.Okio;
import okio.Segment;
import okio.SegmentPool;
import okio.Source;
import okio.Timeout;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamSource implements Source {

  public final InputStream input;

  public final Timeout timeout;

  public InputStreamSource(InputStream input, Timeout timeout) {
    this.input = input;
    this.timeout = timeout;
  }
  @Override public final long read(Buffer sink, long byteCount) throws IOException {
    Intrinsics.checkNotNullParameter(sink, "sink");
    // A zero-byte request returns 0 without touching the stream or the timeout; a negative one
    // throws IllegalArgumentException.
    if (byteCount == 0L) return 0L;
    if (byteCount < 0L) {
      String message = MessageUtils.concat("byteCount < 0: ", byteCount);
      throw new IllegalArgumentException(message);
    }

    try {
      timeout.throwIfReached();
      Segment tail = sink.writableSegment$okio(1);
      // Caps the copy at the tail's free room, so a call can return fewer bytes than requested:
      // with 8192-byte segments and a tail limit of 8000, a request for 1000 bytes reads at most
      // 192.
      int maxToCopy = (int) Math.min(byteCount, Segment.SIZE - tail.limit);
      int bytesRead = input.read(tail.data, tail.limit, maxToCopy);
      if (bytesRead == -1) {
        // On end of stream, a tail that received no bytes (pos == limit) is taken off the sink before -1
        // is returned.
        if (tail.pos == tail.limit) {
          sink.head = tail.pop();
          SegmentPool.recycle(tail);
        }
        return -1L;
      }
      // The segment limit and the buffer size are both advanced so the buffer counts the new
      // bytes.
      tail.limit += bytesRead;
      sink.setSize$okio(sink.size() + bytesRead);
      return bytesRead;
    } catch (AssertionError e) {
      if (Okio.isAndroidGetsocknameError(e)) throw new IOException(e);
      throw e;
    }

  }

  @Override public final void close() throws IOException {
    input.close();
  }

  @Override public final Timeout timeout() {
    return timeout;
  }

  @Override public final String toString() {
    return TextUtils2.newBuilder("source(").append(input).append(')').toString();
  }
}
