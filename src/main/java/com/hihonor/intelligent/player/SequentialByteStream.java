/*
 * Joins byte chunks into one sequential stream read in arrival order. write wraps each chunk in a
 * ByteArrayInputStream, which keeps the caller's array rather than copying it, and appends it to a
 * concurrent queue. read drains the current chunk, closes it and moves to the next. The end flag
 * is only stored here for callers; read does not consult it.
 */
package com.hihonor.intelligent.player;

import com.hihonor.intelligent.util.FileUtils;
import com.hihonor.intelligent.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SequentialByteStream implements ByteStream {
    private static final int READ_END_CODE = -1;
    private static final String TAG = "ByteStreamContainer";

    private InputStream currentStream;
    private Queue<InputStream> streams;
    /**
     * Volatile so a flag set on one thread is seen by a reader on another.
     */
    private volatile boolean isStreamEnd;

    public SequentialByteStream() {
        this.streams = new ConcurrentLinkedQueue<>();
        this.isStreamEnd = false;
    }

    /**
     * write target byte data to stream
     *
     * @param bytes  bytes data
     * @param offset offset
     * @param length length
     */
    @Override
    public void write(byte[] bytes, int offset, int length) {
        checkArguments(bytes, offset, length);
        LogUtil.info(TAG, "input new buf: " + bytes.length);
        streams.offer(new ByteArrayInputStream(bytes, offset, length));
    }

    /**
     * Rejects null or empty arrays and zero lengths. For a 10-byte array with offset 8, length may
     * be 1 or 2.
     */
    private void checkArguments(byte[] bytes, int offset, int length) {
        Objects.requireNonNull(bytes);
        if (bytes.length < 1) {
            throw new IllegalArgumentException("empty bytes array");
        }
        if (offset < 0 || offset > bytes.length) {
            throw new IllegalArgumentException("offset not legal");
        }
        if (length < 1 || length > bytes.length - offset) {
            throw new IllegalArgumentException("length not legal");
        }
    }

    /**
     * Returns null and leaves currentStream null when the queue is empty.
     */
    private InputStream nextStream() {
        if (currentStream != null) {
            FileUtils.close(currentStream);
        }
        InputStream newStream = streams.poll();
        currentStream = newStream;
        return newStream;
    }

    public boolean isStreamEnd() {
        return isStreamEnd;
    }

    public void setStreamEnd(boolean isStreamEnd) {
        this.isStreamEnd = isStreamEnd;
    }

    /**
     * read target length data
     *
     * @param bytes  byte array buffer
     * @param offset offset
     * @param length length
     * @return number of bytes read, or -1 when no data is left
     */
    @Override
    public int read(byte[] bytes, int offset, int length) {
        checkArguments(bytes, offset, length);
        if (currentStream == null) {
            nextStream();
        }
        try {
            while (currentStream != null) {
                // Never spans chunks: a 432-byte request on a chunk with 100 bytes left returns
                // 100.
                int readLen = currentStream.read(bytes, offset, length);
                if (readLen > 0) {
                    LogUtil.info(TAG, "read new buf: " + readLen);
                    return readLen;
                }
                // A read of 0 or -1 means the chunk is exhausted.
                nextStream();
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "stream read error");
        }
        // Also reached after an IOException. A later write refills the queue, and the next read
        // polls it because currentStream is null.
        return READ_END_CODE;
    }

    /**
     * release stream resource
     */
    @Override
    public void release() {
        for (InputStream p : streams) {
            FileUtils.close(p);
        }
        streams.clear();
        currentStream = null;
        // Clearing the flag lets the same object take a new stream.
        isStreamEnd = false;
    }
}
