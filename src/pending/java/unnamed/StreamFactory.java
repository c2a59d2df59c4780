/*
 * Stateless stream opener factory exposed as two shared instances; open wraps a byte array in a
 * ByteArrayStream that reads length bytes from offset 0.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public final class StreamFactory implements StreamOpener.Factory {
    public static final StreamFactory DEFAULT = new StreamFactory();
    public static final StreamFactory SECONDARY = new StreamFactory();

    /**
     * Appends the four values in order, the number in decimal; for example, "a", "b", 7, "c" gives
     * "ab7c".
     */
    public static void appendAll(StringBuilder sb, String first, String second, int number, String last) {
        sb.append(first);
        sb.append(second);
        sb.append(number);
        sb.append(last);
    }

    @Override
    public InputStream open(byte[] data, int length) {
        int eof = InputStreams.EOF;
        try {
            int endOfStream = ByteArrayStream.END_OF_STREAM;
            ByteArrayStream.Builder builder = new ByteArrayStream.Builder();
            builder.setByteArray(data);
            builder.setOffset(0);
            builder.setLength(length);
            return builder.build();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
