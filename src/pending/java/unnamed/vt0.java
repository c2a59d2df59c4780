package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;

public final class vt0 implements k72 {

  public final InputStream a;

  public final mg2 b;

  public vt0(InputStream input, mg2 timeout) {
    this.a = input;
    this.b = timeout;
  }
  @Override public final long read(gh sink, long byteCount) throws IOException {
    Intrinsics.checkNotNullParameter(sink, "sink");
    // A zero-byte request returns 0 without touching the stream or the sink.
    if (byteCount == 0L) return 0L;
    if (byteCount < 0L) {
      String message = StringHelper.concat("byteCount < 0: ", byteCount);
      throw new IllegalArgumentException(message.toString());
    }

    try {
      b.f();
      g32 tail = sink.F(1);
      // 8192 is the segment capacity
      int maxToCopy = (int) Math.min(byteCount, 8192 - tail.c);
      int bytesRead = a.read(tail.a, tail.c, maxToCopy);
      if (bytesRead == -1) {
        // On end of stream, a tail that received no bytes (b == c) is taken off the sink before -1
        // is returned.
        if (tail.b == tail.c) {
          sink.a = tail.a();
          h32.b(tail);
        }
        return -1L;
      }
      tail.c += bytesRead;
      sink.b += bytesRead;
      return bytesRead;
    } catch (AssertionError e) {
      // Some AssertionErrors are rethrown as IOException. The rest propagate unchanged.
      if (i91.h(e)) throw new IOException(e);
      throw e;
    }

  }

  @Override public final void close() throws IOException {
    a.close();
  }

  @Override public final mg2 timeout() {
    return b;
  }

  @Override public final String toString() {
    return TextUtils2.newBuilder("source(").append(a).append(')').toString();
  }
}
