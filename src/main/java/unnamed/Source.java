package unnamed;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closeable byte source that reads into a Buffer and exposes its own Timeout.
 */
public interface Source extends Closeable {
   long read(Buffer sink, long byteCount) throws IOException;

   @Override
   void close() throws IOException;

   Timeout timeout();
}
