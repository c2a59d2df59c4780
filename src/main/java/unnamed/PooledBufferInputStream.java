/*
 * Input stream that first serves the bytes of a borrowed buffer between position and limit, then
 * reads straight from source. Once the buffer is drained or the stream is closed, releaseBuffer
 * hands it back to the pool and every later call goes to source. mark, reset and markSupported act
 * only in that second phase.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class PooledBufferInputStream extends InputStream {
   public final BufferAllocator pool;
   public final InputStream source;
   public byte[] buffer;
   public int position;
   public final int limit;

   public PooledBufferInputStream(BufferAllocator pool, InputStream source, byte[] buffer, int position, int limit) {
      this.pool = pool;
      this.source = source;
      this.buffer = buffer;
      this.position = position;
      this.limit = limit;
   }

   public final void releaseBuffer() {
      // The field is cleared before the release, so a second call, such as close after a draining
      // read, releases nothing; with a null pool the buffer is simply dropped.
      byte[] buf = this.buffer;
      if (buf != null) {
         this.buffer = null;
         BufferAllocator pool = this.pool;
         if (pool != null) {
            pool.releaseReadBuffer(buf);
         }
      }
   }

   public int available() throws IOException {
      return this.buffer != null ? this.limit - this.position : this.source.available();
   }

   public void close() throws IOException {
      this.releaseBuffer();
      this.source.close();
   }

   public synchronized void mark(int readlimit) {
      if (this.buffer == null) {
         this.source.mark(readlimit);
      }

   }

   public boolean markSupported() {
      return this.buffer == null && this.source.markSupported();
   }

   public int read() throws IOException {
      byte[] buf = this.buffer;
      if (buf != null) {
         int p = this.position;
         this.position = p + 1;
         // Relies on position < limit while the buffer is held. With position 9 and limit 10, this
         // returns byte 9, position becomes 10 and the buffer is released, so the next read goes
         // to source.
         int x = buf[p] & 255;
         if (this.position >= this.limit) {
            this.releaseBuffer();
         }

         return x;
      } else {
         return this.source.read();
      }
   }

   public int read(byte[] b) throws IOException {
      return this.read(b, 0, b.length);
   }

   public int read(byte[] b, int bOffset, int byteCount) throws IOException {
      byte[] buf = this.buffer;
      int ret;
      if (buf != null) {
         int available = this.limit - this.position;
         // One call never mixes buffer and source bytes: with 3 buffered bytes and byteCount 8, it
         // returns 3 and releases the buffer.
         ret = byteCount > available ? available : byteCount;
         System.arraycopy(buf, this.position, b, bOffset, ret);
         this.position += ret;
         if (this.position >= this.limit) {
            this.releaseBuffer();
         }
      } else {
         ret = this.source.read(b, bOffset, byteCount);
      }

      return ret;
   }

   public synchronized void reset() throws IOException {
      if (this.buffer == null) {
         this.source.reset();
      }

   }

   public long skip(long byteCount) throws IOException {
      long n = 0L;
      if (this.buffer != null) {
         int available = this.limit - this.position;
         // When available equals byteCount, the code falls through: the buffer is released and
         // byteCount becomes 0, so source is never asked to skip.
         if ((long)available > byteCount) {
            this.position += (int)byteCount;
            return byteCount;
         }

         this.releaseBuffer();
         n += (long)available;
         byteCount -= (long)available;
      }

      return byteCount > 0L ? n + this.source.skip(byteCount) : n;
   }
}
