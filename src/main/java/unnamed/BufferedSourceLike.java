/*
 * Declares a byte source that is also a ReadableByteChannel and exposes its okio Buffer, so one
 * object can supply reads of fixed-width numbers, strings, ByteStrings and arrays as well as
 * channel reads.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;
import okio.Options;

public interface BufferedSourceLike extends Source, ReadableByteChannel {
    Buffer buffer();

    long indexOfByteString(ByteString bytes)
            throws IOException;

    InputStream inputStream();

    boolean request(long j)
            throws IOException;

    void require(long j)
            throws IOException;

    byte readByte()
            throws IOException;

    byte[] readByteArray()
            throws IOException;

    byte[] readByteArray(long j)
            throws IOException;

    ByteString readByteString()
            throws IOException;

    ByteString readByteString(long j)
            throws IOException;

    void readFully(byte[] bArr)
            throws IOException;

    String readUtf8Line() throws IOException;

    /**
     * Takes a prebuilt okio Options set and returns an int, letting callers dispatch on several
     * candidate byte strings in one call.
     */
    int select(Options options)
            throws IOException;

    void skip(long j)
            throws IOException;

    long readAll(ByteSink byteSink)
            throws IOException;

    String readString(Charset charset)
            throws IOException;

    String readUtf8(long j) throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    short readShort() throws IOException;

    long readAllBufferedBytes() throws IOException;

    boolean exhausted() throws IOException;

    void readTo(Buffer buffer2, long j) throws IOException;
}
