/*
 * Writer that gathers characters into lines and logs each finished line at debug level under the
 * FragmentManager tag. A newline ends a line and is never itself logged; flush and close log any
 * unfinished text.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    public StringBuilder buffer = new StringBuilder(128);
    public final String tag = "FragmentManager";

    public final void flushBuffer() {
        // An empty buffer logs nothing, so a blank line between two newlines is dropped.
        if (this.buffer.length() > 0) {
            Log.d(this.tag, this.buffer.toString());
            StringBuilder sb = this.buffer;
            sb.delete(0, sb.length());
        }
    }

    @Override // java.io.Writer, java.io.Closeable, java.lang.AutoCloseable, java.io.Flushable
    public final void close() {
        flushBuffer();
    }

    @Override // java.io.Writer, java.io.Flushable
    public final void flush() {
        flushBuffer();
    }

    @Override // java.io.Writer
    public final void write(char[] chars, int offset, int length) {
        int k = 0;
        while (k < length) {
            char c = chars[offset + k];
            if (c == '\n') {
                flushBuffer();
            } else {
                this.buffer.append(c);
            }
            k++;
        }
    }
}
