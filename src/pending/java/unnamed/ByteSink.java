package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * A Closeable and Flushable sink with a timeout and counted writes from a gh source.
 */
public interface ByteSink extends Closeable, Flushable {
    @Override
    void close() throws IOException;

    @Override
    void flush() throws IOException;

    mg2 timeout();

    void write(gh source, long byteCount) throws IOException;
}
