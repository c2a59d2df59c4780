/*
 * Plays streamed encoded audio through an AudioTrack. play() opens a 16 kHz mono 16-bit PCM track,
 * takes audio focus and starts a handler thread. add() feeds bytes to the decoder and, once per
 * session, posts DECODE_START so that decoder.start() runs on that thread. Each decoded chunk
 * comes back through onDecoded, is queued and is written to the track under mLock. When decoding
 * finishes, onFinished tears the session down and calls the callback's onEnd, unless a second play
 * has joined the live track, in which case only the decoder restarts.
 */
package com.hihonor.intelligent.player;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;
import com.hihonor.intelligent.util.LogUtil;

import java.util.Locale;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioTrackPlayer implements Mp3Decoder.Callback {
    private static final String DEVICE_TYPE_TV = "tv";
    private static final String KEY_STREAM_TYPE = "stream_type";
    private static final String TAG = "AudioTrackPlayer";
    private static final int DEFAULT_SAMPLE_RATE = 16000;
    /**
     * Stream type used when extras give none or give a non-numeric value.
     */
    private static final int STREAM_TYPE_TTS = 9;
    private static final int PLAY = 0;
    private static final int RELEASE = 1;
    /**
     * Decoded chunks waiting to be written; the queue is concurrent so onDecoded can add while a
     * drain polls.
     */
    private Queue<byte[]> mPlayBufferList = new ConcurrentLinkedQueue<>();
    private AudioTrack mAudioTrack;
    private Mp3Decoder decoder = new Mp3Decoder(this);
    /**
     * mLock guards the track, mJoined and the callback and serializes writes with play, stop and
     * release; mHandlerLock separately guards the handler thread and its handler.
     */
    private final Object mLock = new Object();
    private final Object mHandlerLock = new Object();
    private static final int ERROR_RATE = -1;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private final AtomicBoolean isSpeaking = new AtomicBoolean(false);
    /**
     * True once DECODE_START has been posted for the current session; stop() clears it so the next
     * session starts its decoder again.
     */
    private final AtomicBoolean decoderInited = new AtomicBoolean(false);
    private static final int DECODE_START = 3;
    private static final int INT_FOUR_TIMES = 4;
    private AudioTrackPlayer.Callback playerCallback;
    /**
     * Set, under mLock, when a play joins a track whose stream may have been ended already.
     */
    private boolean mJoined;

    private boolean createAudioTrack(Bundle extras) {
        int streamType = getStreamType(extras);
        // The minimum stream buffer for this format is quadrupled on TV devices, so a minimum of
        // 1280 bytes would become 5120.
        int bufferSize = AudioTrack.getMinBufferSize(DEFAULT_SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (Objects.equals(DEVICE_TYPE_TV, DeviceUtil.getDeviceType())) {
            bufferSize *= INT_FOUR_TIMES;
        }
        LogUtil.debug(TAG,
                "createAudioTrack rate=" + DEFAULT_SAMPLE_RATE + " ,buffsize=" + bufferSize + " ,streamType="
                        + streamType);
        mAudioTrack = new AudioTrack(streamType, DEFAULT_SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        return true;
    }

    /**
     * 推送音频
     *
     * @param buff 音频
     */
    public void add(byte[] buff) {
        if (buff == null || buff.length < 1) {
            LogUtil.warning(TAG, "add with null buff");
            return;
        }

        LogUtil.info(TAG, "add buffer: " + buff.length);

        // 送入解码器
        decoder.decode(buff);
        // The start is posted only when a handler exists, that is after play(); bytes added
        // earlier still go to the decoder, and the first add that finds a handler posts the start.
        if (!decoderInited.get()) {
            synchronized (mHandlerLock) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(DECODE_START);
                    decoderInited.set(true);
                }
            }
        }
    }

    private void destroyHandler() {
        LogUtil.info(TAG, "destroy handler");
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                // Pending messages are dropped and the looper quit under mHandlerLock, so add()
                // cannot post DECODE_START to a handler that is being torn down.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            if (mHandlerThread != null) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
        }
    }

    private int getStreamType(Bundle extras) {
        if (extras == null) {
            return STREAM_TYPE_TTS;
        }
        // The stream type arrives as a string: "3" gives 3, while a missing key or text such as
        // "music" gives the default.
        String streamTypeStr = extras.getString(KEY_STREAM_TYPE);

        if (streamTypeStr == null) {
            return STREAM_TYPE_TTS;
        } else {
            try {
                return Integer.parseInt(streamTypeStr);
            } catch (NumberFormatException exception) {
                LogUtil.error(TAG, "stream type error: " + streamTypeStr);
                return STREAM_TYPE_TTS;
            }
        }
    }

    private void initHandler() {
        synchronized (mHandlerLock) {
            if (mHandler == null) {
                LogUtil.info(TAG, "init handler");
                mHandlerThread = new HandlerThread(TAG);
                mHandlerThread.start();
                mHandler = new Handler(mHandlerThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        LogUtil.info(TAG, "handler msg: " + msg.what);
                        switch (msg.what) {
                            case DECODE_START:
                                decoder.start();
                                break;
                            default:
                                LogUtil.warning(TAG, "error message type");
                                break;
                        }
                    }
                };
            }
        }
    }

    private void playBuffer() {
        synchronized (mLock) {
            if (mAudioTrack == null) {
                LogUtil.warning(TAG, "playBuffer, mAudioTrack is null");
                return;
            }

            // 更新speaking状态
            isSpeaking.set(true);

            try {
                // The whole drain holds mLock, so a blocking stream write delays setCallback,
                // play, the track stop in stop() and release until the queue is empty.
                while (!mPlayBufferList.isEmpty()) {
                    byte[] buffer = mPlayBufferList.poll();
                    if (buffer != null) {
                        long startTime = System.currentTimeMillis();

                        int ret = mAudioTrack.write(buffer, 0, buffer.length);

                        LogUtil.info(TAG, String.format(Locale.ROOT, "write data to audio track cost: %d",
                                System.currentTimeMillis() - startTime));

                        if (ret != buffer.length) {
                            LogUtil.warning(TAG, "write not done");
                        }
                    } else {
                        LogUtil.warning(TAG, "temp buff is null ");
                    }
                }
            } catch (IllegalStateException e) {
                LogUtil.warning(TAG, "IllegalState, ignore");
            }
        }
    }

    private void stop() {
        LogUtil.info(TAG, "stop");

        // The queue and flags are reset before the track is touched, so a running drain finds an
        // empty queue; the track is only stopped here and is released later by release().
        mPlayBufferList.clear();
        isSpeaking.set(false);
        decoderInited.set(false);

        // 清理解码器残留数据
        decoder.release();

        AudioFocusManager.getInstance().abandonAudioFocus();

        synchronized (mLock) {
            try {
                if (mAudioTrack != null) {
                    mAudioTrack.stop();
                }
            } catch (IllegalStateException ex) {
                LogUtil.warning(TAG, "release exception when mAudioTrack excute stop:" + ex.getMessage());
            }
        }
    }

    public boolean isSpeaking() {
        return isSpeaking.get();
    }

    @Override
    public void onDecoded(byte[] pcmData) {
        // The chunk is queued outside the lock and then drained at once, so chunks are written in
        // the order the decoder delivers them.
        mPlayBufferList.add(pcmData);
        playBuffer();
    }

    @Override
    public void onFinished() {
        LogUtil.info(TAG, "onFinished");
        // End of decoding tears down the track, decoder state and handler; the next play()
        // rebuilds them. After a play joined the track, only this codec's run ends and a new one
        // decodes what came for that play.
        synchronized (mLock) {
            if (mJoined) {
                mJoined = false;
                decoder.restart();
                return;
            }
            release();
        }
    }

    /**
     * 播放
     *
     * @param extras 参数
     * @return 是否成功
     */
    public boolean play(Bundle extras) {
        synchronized (mLock) {
            // A track already exists, so this play joins the running session and leaves the track,
            // focus and handler as they are.
            if (mAudioTrack != null) {
                return true;
            }
            if (!createAudioTrack(extras)) {
                LogUtil.error(TAG, "create AudioTrack failed");
                return false;
            }

            // 请求音频焦点
            AudioFocusManager.getInstance().requestAudioFocus(null, extras);

            // 初始化本地handler
            initHandler();
            try {
                mAudioTrack.play();
                return true;
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "audioTrack play error: IllegalStateException");
                mAudioTrack.release();
                mAudioTrack = null;
                AudioFocusManager.getInstance().abandonAudioFocus();
                destroyHandler();
                return false;
            }
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        LogUtil.info(TAG, "release");
        // stop() runs first so the queue, decoder and focus are cleared before the track is
        // released and set to null.
        stop();
        synchronized (mLock) {
            if (mAudioTrack != null) {
                mAudioTrack.release();
                mAudioTrack = null;
            }
        }
        destroyHandler();

        // onEnd fires once per session: the callback is cleared after the call, so a second
        // release() does not repeat it.
        if (playerCallback != null) {
            playerCallback.onEnd();
            playerCallback = null;
        }
    }

    /**
     * 设置回调
     *
     * @param callback 回调
     */
    public void setCallback(Callback callback) {
        synchronized (mLock) {
            // A play that joins the track reopens its stream: its audio follows the last one's.
            if (mAudioTrack != null) {
                mJoined = true;
                decoder.setStreamEnd(false);
            }
            // Only the latest callback is kept, so when plays join, only the last one's onEnd is
            // called at release.
            this.playerCallback = callback;
        }
    }

    /**
     * 结束标识
     *
     * @param streamEnd 音频流是否结束
     */
    public void setAudioStreamEnd(boolean streamEnd) {
        if (decoder != null) {
            // true tells the decoder that no more input is coming; setCallback sets it back to
            // false when a new play joins.
            decoder.setStreamEnd(streamEnd);
        }
    }

    /**
     * 回调
     *
     */
    public interface Callback {
        /**
         * 结束
         */
        void onEnd();
    }
}
