package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a multipart body part by part, as the synthesis response comes:
 * "--B\r\nheaders\r\n\r\nbody\r\n--B\r\nheaders\r\n\r\nbody\r\n--B--". readHeaders returns the
 * headers of the next part (the first call also passes the opening delimiter), readBodyData
 * copies its body up to the next delimiter, readBoundary / readNextBoundary tell whether another
 * part follows.
 */
public final class MultipartStream {
    private final InputStream input;
    private final byte[] delimiter;
    private boolean started;

    public MultipartStream(InputStream input, byte[] boundary) {
        this.input = input;
        byte[] dashes = "--".getBytes(StandardCharsets.US_ASCII);
        this.delimiter = new byte[boundary.length + 2];
        System.arraycopy(dashes, 0, delimiter, 0, 2);
        System.arraycopy(boundary, 0, delimiter, 2, boundary.length);
    }

    /**
     * The header lines of the current part, up to the blank line.
     */
    public String readHeaders() throws IOException {
        if (!started) {
            started = true;
            skipPreamble();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int matched = 0;
        byte[] end = {'\r', '\n', '\r', '\n'};
        while (matched < end.length) {
            int b = input.read();
            if (b == -1) {
                throw new IOException("stream ended inside part headers");
            }
            out.write(b);
            matched = b == end[matched] ? matched + 1 : (b == end[0] ? 1 : 0);
        }
        return out.toString("UTF-8");
    }

    /**
     * Copies the body of the current part to out, and consumes the "\r\n--boundary" after it.
     */
    public int readBodyData(OutputStream out) throws IOException {
        byte[] marker = new byte[delimiter.length + 2];
        marker[0] = '\r';
        marker[1] = '\n';
        System.arraycopy(delimiter, 0, marker, 2, delimiter.length);
        byte[] window = new byte[marker.length];
        int filled = 0;
        int total = 0;
        while (true) {
            int b = input.read();
            if (b == -1) {
                throw new IOException("stream ended inside part body");
            }
            if (filled == window.length) {
                out.write(window[0]);
                total++;
                System.arraycopy(window, 1, window, 0, window.length - 1);
                filled--;
            }
            window[filled++] = (byte) b;
            if (filled == window.length && java.util.Arrays.equals(window, marker)) {
                return total;
            }
        }
    }

    /**
     * After a delimiter: true when "\r\n" (another part) follows, false at the closing "--".
     */
    public boolean readBoundary() throws IOException {
        int first = input.read();
        int second = input.read();
        if (first == '-' && second == '-') {
            return false;
        }
        if (first == '\r' && second == '\n') {
            return true;
        }
        throw new IOException("unexpected bytes after boundary");
    }

    public boolean readNextBoundary() throws IOException {
        return readBoundary();
    }

    private void skipPreamble() throws IOException {
        int matched = 0;
        while (matched < delimiter.length) {
            int b = input.read();
            if (b == -1) {
                throw new IOException("no opening boundary");
            }
            matched = b == delimiter[matched] ? matched + 1 : (b == delimiter[0] ? 1 : 0);
        }
        if (!readBoundary()) {
            throw new IOException("no parts");
        }
    }
}
