/*
 * Both close and flush run throw null, so every call ends in a NullPointerException.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public final class UnsupportedStream implements Closeable, Flushable {
	@Override
	public final void close() throws IOException {
		throw null;
	}

	@Override
	public final void flush() throws IOException {
		throw null;
	}
}
