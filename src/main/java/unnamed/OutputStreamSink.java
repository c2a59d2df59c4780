/*
 * Adapts an OutputStream to the ByteSink interface by draining okio Buffer segments into the
 * stream, checking a Timeout before each chunk.
 */
package unnamed;

import okio.Buffer;
import okio.Segment;
import okio.SegmentPool;
import okio.Timeout;

import java.io.IOException;
import java.io.OutputStream;

public final class OutputStreamSink implements ByteSink {
   public final OutputStream out;
   public final Timeout timeout;

   @Override
   public final void write(Buffer source, long byteCount) throws IOException {
      KotlinIntrinsics.checkParameterIsNotNull(source, "source");
      // byteCount is range-checked against the buffer's size before anything is consumed.
      ByteArrayUtils.checkOffsetAndCount(source.size(), 0L, byteCount);

      while(byteCount > 0L) {
         this.timeout.throwIfReached();
         Segment head = source.head;
         KotlinIntrinsics.checkNotNull(head);
         // Writes at most the readable bytes of the head segment, e.g. 10000 requested with 8192
         // readable writes 8192 now and 1808 from the next segment on the next pass.
         int count = (int)Math.min(byteCount, (long)(head.limit - head.pos));
         this.out.write(head.data, head.pos, count);
         head.pos += count;
         byteCount -= (long)count;
         source.setSize$okio(source.size() - (long)count);
         // An exhausted segment is unlinked and returned to the pool so the next pass starts at
         // readable data.
         if(head.pos == head.limit) {
            source.head = head.pop();
            SegmentPool.recycle(head);
         }
      }

   }

   @Override
   public final void flush() throws IOException {
      this.out.flush();
   }

   @Override
   public final Timeout timeout() {
      return this.timeout;
   }

   @Override
   public final String toString() {
      return ("sink(" + this.out + ')');
   }

   public OutputStreamSink(OutputStream out, Timeout timeout) {
      this.out = out;
      this.timeout = timeout;
   }

   @Override
   public final void close() throws IOException {
      this.out.close();
   }
}
