/*
 * Bundles an okio Buffer with a java.util.zip Inflater that reads from it through an
 * InflaterSource, so compressed bytes written to the buffer come out inflated from the source.
 * With nowrap true, the input is raw deflate without a zlib header or checksum.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.Inflater;

import okio.Buffer;
import okio.InflaterSource;
import okio.Source;

public final class InflatingSource implements Closeable {
    public final Inflater inflater;
    public final Buffer buffer;
    public final InflaterSource source;
    public final boolean nowrap;

    public InflatingSource(boolean nowrap) {
        this.nowrap = nowrap;
        Buffer newBuffer = new Buffer();
        this.buffer = newBuffer;
        Inflater newInflater = new Inflater(nowrap);
        this.inflater = newInflater;
        this.source = new InflaterSource((Source) newBuffer, newInflater);
    }

    @Override
    public final void close() throws IOException {
        this.source.close();
    }
}
