/*
 * Decodes MPEG audio that arrives in chunks into PCM with an asynchronous MediaCodec. decode
 * appends bytes to a SequentialByteStream, and the codec's input callback pulls at most 432 bytes
 * per input buffer from it. When nothing is readable, the buffer index is parked in mPendingInputs
 * and offered again by decode or setStreamEnd, so input never busy-waits. Output buffers are
 * copied and passed to Callback.onDecoded, and the end-of-stream output triggers onFinished.
 * CODEC_LOCK guards mDecoder and the parked indices between callers and the codec's callback
 * thread; start must run before any buffer is requested.
 */
package com.hihonor.intelligent.player;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.hihonor.intelligent.util.LogUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * Decode byte data from InputStream to PCM data.
 */
public class Mp3Decoder {
    /**
     * Caps each fill of a codec input buffer and sizes the scratch array mBuffers, so a fill never
     * holds more than 432 bytes.
     */
    private static final int BYTE_BUFFER_LENGTH = 432;
    private static final String TAG = "Mp3Decoder";
    private static final String VALUE_MIME = "audio/mpeg";
    private static final int VALUE_CHANNEL_COUNT = 1;
    private static final int VALUE_SAMPLE_RATE = 16000;
    private static final int VALUE_BIT_RATE = 64000;
    /**
     * Timestamp given to every data buffer queued to the codec; all buffers get the same value.
     */
    private static final long PRESENTATION_TIME_US = -1;
    /**
     * Static, so one lock is shared by every Mp3Decoder instance, not only this one.
     */
    private static final Object CODEC_LOCK = new Object();
    private ByteStream mInputStream;
    private MediaCodec mDecoder;
    private byte[] mBuffers;
    private CodecCallback mCodecCallback = new CodecCallback();
    private Callback decoderCallback;
    /**
     * Indices of codec input buffers that found no data; the codec cannot use them again until
     * they are queued.
     */
    private final ArrayDeque<Integer> mPendingInputs = new ArrayDeque<>();

    public Mp3Decoder(Callback decoderCallback) {
        this.mInputStream = new SequentialByteStream();
        this.mBuffers = new byte[BYTE_BUFFER_LENGTH];
        this.decoderCallback = decoderCallback;
    }

    /**
     * Counts down from the size seen on entry, so an index parked again during the pass (still no
     * data) is not retried in the same pass and the loop ends. The nested lock taken in the
     * callback is reentrant.
     */
    private void feedPendingInputs() {
        synchronized (CODEC_LOCK) {
            for (int i = mPendingInputs.size(); i > 0 && mDecoder != null; i--) {
                mCodecCallback.onInputBufferAvailable(mDecoder, mPendingInputs.poll());
            }
        }
    }

    private int getSmallerIntValue(int a, int b) {
        return a > b ? b : a;
    }

    /**
     * Asks for mono audio at 16 kHz and 64 kbps. Creation and start errors are only logged, and
     * start() is the only caller.
     */
    private void initializeDecoder() {
        LogUtil.info(TAG, "initialize mp3 decoder");
        MediaFormat format = MediaFormat.createAudioFormat(VALUE_MIME, VALUE_SAMPLE_RATE, VALUE_CHANNEL_COUNT);
        format.setLong(MediaFormat.KEY_BIT_RATE, VALUE_BIT_RATE);

        synchronized (CODEC_LOCK) {
            try {
                mDecoder = MediaCodec.createDecoderByType(VALUE_MIME);
                mDecoder.configure(format, null, null, 0);
                mDecoder.setCallback(mCodecCallback);
                long start = System.currentTimeMillis();
                mDecoder.start();
                long cost = System.currentTimeMillis() - start;
                LogUtil.debug(TAG, "init decoder end, cost " + cost);
            } catch (IOException e) {
                LogUtil.error(TAG, "MediaCodec init error");
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "initializeDecoder IllegalStateException");
            }
        }
    }

    /**
     * Reads min(432, remaining) bytes, e.g. 300 when the buffer has 300 bytes of room. Returns the
     * byte count, or -1 when every queued chunk is drained.
     */
    private int readSampleData(ByteBuffer byteBuffer) {
        int bufferLen = getSmallerIntValue(BYTE_BUFFER_LENGTH, byteBuffer.remaining());
        int rdSize = mInputStream.read(mBuffers, 0, bufferLen);
        if (rdSize > 0) {
            byteBuffer.put(mBuffers, 0, rdSize);
        }
        return rdSize;
    }

    /**
     * Queues the bytes and feeds any codec input buffers held back for lack of data. Null or empty
     * input is ignored.
     */
    public void decode(byte[] bytes) {
        if (bytes == null || bytes.length < 1) {
            return;
        }
        mInputStream.write(bytes, 0, bytes.length);
        feedPendingInputs();
    }

    /**
     * Drops queued bytes and the end mark before the codec goes. The finally block releases the
     * codec even when stop throws, and the null reset lets a later start() build a new one.
     */
    public void release() {
        LogUtil.info(TAG, "release");
        mInputStream.release();
        synchronized (CODEC_LOCK) {
            mPendingInputs.clear();
            if (mDecoder == null) {
                return;
            }
            try {
                mDecoder.stop();
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "release decoder IllegalStateException");
            } finally {
                mDecoder.release();
                mDecoder = null;
            }
        }
    }

    /**
     * Like release, but the queued bytes and the end mark stay, and a new codec is started on them;
     * nothing once the codec was released.
     */
    public void restart() {
        synchronized (CODEC_LOCK) {
            mPendingInputs.clear();
            if (mDecoder == null) {
                return;
            }
            try {
                mDecoder.stop();
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "restart decoder IllegalStateException");
            } finally {
                mDecoder.release();
                mDecoder = null;
            }
        }
        // The new codec requests fresh input buffers, which read from the stream's current
        // position; bytes the old codec already took are not read again.
        start();
    }

    /**
     * The cast holds because the constructor always installs a SequentialByteStream. Feeding
     * parked buffers afterwards lets them carry end-of-stream once no bytes remain.
     */
    public void setStreamEnd(boolean isStreamEnd) {
        ((SequentialByteStream) mInputStream).setStreamEnd(isStreamEnd);
        feedPendingInputs();
    }

    public void start() {
        synchronized (CODEC_LOCK) {
            if (mDecoder != null) {
                return;
            }
        }
        LogUtil.info(TAG, "start");
        initializeDecoder();
    }

    public interface Callback {
        void onFinished();

        void onDecoded(byte[] data);
    }

    /**
     * MediaCodec calls these methods once the codec has started; they read the outer decoder's
     * stream and callback.
     */
    public class CodecCallback extends MediaCodec.Callback {
        private CodecCallback() {
        }

        @Override
        public void onInputBufferAvailable(MediaCodec codec, int index) {
            LogUtil.debug(TAG, "onInputBufferAvailable " + index);
            try {
                synchronized (CODEC_LOCK) {
                    if (mDecoder == null) {
                        LogUtil.error(TAG, "onInputBufferAvailable decoder is null");
                        return;
                    }
                    ByteBuffer inputBuffer = codec.getInputBuffer(index);
                    int sampleSize = readSampleData(inputBuffer);
                    // After put the position sits at the data end; flip moves it back to zero with
                    // the limit at the data end.
                    inputBuffer.flip();
                    // End-of-stream is sent only once no bytes are readable and setStreamEnd(true)
                    // has been called. Otherwise an empty read holds the buffer until more bytes come.
                    if (sampleSize > 0) {
                        codec.queueInputBuffer(index, 0, sampleSize, PRESENTATION_TIME_US, 0);
                    } else if (((SequentialByteStream) mInputStream).isStreamEnd()) {
                        codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        LogUtil.info(TAG, "download end time = " + System.currentTimeMillis());
                    } else {
                        // Keeps the index so feedPendingInputs can fill it once decode or
                        // setStreamEnd runs.
                        mPendingInputs.add(index);
                    }
                }
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "onInputBufferAvailable IllegalStateException");
            }
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
            // Matches only when the flags equal exactly the end-of-stream flag.
            if (info.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                LogUtil.info(TAG, "end of stream");
                decoderCallback.onFinished();
                return;
            }
            try {
                ByteBuffer outputBuffer = codec.getOutputBuffer(index);
                int size = info.size;
                if (size > 0) {
                    // PCM is copied out so the codec buffer can be released before the callback
                    // runs.
                    byte[] buffer = new byte[size];
                    outputBuffer.get(buffer);
                    outputBuffer.clear();
                    codec.releaseOutputBuffer(index, false);
                    if (decoderCallback != null) {
                        decoderCallback.onDecoded(buffer);
                    }
                } else {
                    codec.releaseOutputBuffer(index, false);
                }
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "onOutputBufferAvailable IllegalStateException");
            }
        }

        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
            // Codec errors are logged only; the decoder takes no other action.
            LogUtil.error(TAG, "CodecCallback onError", e);
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            LogUtil.debug(TAG, "mOutputMediaFormat " + format);
        }
    }
}
