/*
 * Collects written bytes in memory on top of the commons-io AbstractByteArrayOutputStream, whose
 * buffer list and count are reached only through the *Impl helpers. Every public method that
 * touches that state holds the instance lock, so writers, size, toByteArray and writeTo see one
 * consistent buffer set. The static helpers drain an InputStream into a new instance and return a
 * stream over the collected bytes.
 */
package unnamed;
import java.io.ByteArrayInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import org.apache.commons.io.output.AbstractByteArrayOutputStream;

public class BufferedByteArrayOutputStream extends AbstractByteArrayOutputStream {
    public BufferedByteArrayOutputStream(int i) {
        if (i >= 0) {
            // The first buffer is allocated under the same lock the other methods use, so its
            // setup is visible to any later synchronized access.
            synchronized (this) {
                needNewBuffer(i);
            }
            return;
        }
        throw new IllegalArgumentException(ProviderUtils3.concatWithInt("Negative initial size: ", i));
    }

    public BufferedByteArrayOutputStream() {
        this(1024);
    }

    public static InputStream toBufferedInputStream(InputStream inputStream) throws IOException {
        return toBufferedInputStream(inputStream, 1024);
    }

    /**
     * Closing the collector happens on both paths, and a failure in close is attached as
     * suppressed to the original error rather than replacing it.
     */
    public static InputStream toBufferedInputStream(InputStream inputStream, int i) throws IOException {
        BufferedByteArrayOutputStream byteArrayOutputStream = new BufferedByteArrayOutputStream(i);
        InputStream byteArrayInputStream;
        try {
            byteArrayOutputStream.write(inputStream);
            byteArrayInputStream = byteArrayOutputStream.toInputStream();
        } catch (Throwable th2) {
            try {
                byteArrayOutputStream.close();
            } catch (Throwable th4) {
                th2.addSuppressed(th4);
            }
            throw th2;
        }
        byteArrayOutputStream.close();
        return byteArrayInputStream;
    }

    public synchronized void reset() {
        resetImpl();
    }

    public synchronized int size() {
        return count;
    }

    public synchronized byte[] toByteArray() {
        return toByteArrayImpl();
    }

    public synchronized InputStream toInputStream() {
        return toInputStream(ByteArrayInputStream::new);
    }

    public synchronized int write(InputStream inputStream) throws IOException {
        return writeImpl(inputStream);
    }

    public synchronized void write(int i) {
        writeImpl(i);
    }

    public void write(byte[] bArr, int i, int i2) {
        if (i >= 0) {
            // The i + i2 >= 0 test catches int overflow: offset 5 with length Integer.MAX_VALUE
            // wraps negative and would otherwise pass the <= length test.
            if (i <= bArr.length && i2 >= 0 && i + i2 <= bArr.length && i + i2 >= 0) {
                // A zero-length write returns without taking the lock.
                if (i2 == 0) {
                    return;
                }
                synchronized (this) {
                    writeImpl(bArr, i, i2);
                }
                return;
            }
            throw new IndexOutOfBoundsException();
        }
        throw new IndexOutOfBoundsException();
    }

    public synchronized void writeTo(OutputStream outputStream) throws IOException {
        writeToImpl(outputStream);
    }
}
