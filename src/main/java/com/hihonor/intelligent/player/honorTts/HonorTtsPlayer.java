/*
 * Queues PCM chunks from write and plays them on a dedicated HandlerThread through
 * AudioStreamTrack. play builds the track, thread and handler, posts one PLAY_AUDIO message and
 * requests audio focus. playAudio takes chunks until ENG_FLAG, an interrupt or a stop, then waits
 * out the audio still buffered before release. release stops the track, abandons focus, quits the
 * thread, frees the track and calls CallBack.onEnd. ENG_FLAG and WAKE_FLAG are compared by
 * identity, so an empty array from a caller is an ordinary chunk.
 */
package com.hihonor.intelligent.player.honorTts;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.hihonor.intelligent.player.AudioFocusManager;
import com.hihonor.intelligent.util.LogUtil;

import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;

public class HonorTtsPlayer {
    public static final int PLAY_AUDIO = 1001;
    private static final String TAG = "HonorTtsPlayer";
    private static final int DEFAULT_RATE = -1;
    private static final float DEFAULT_TIME = -1f;
    /**
     * Writing this exact array ends playback after every chunk queued before it.
     */
    public static final byte[] ENG_FLAG = new byte[0];
    /**
     * Put on the queue by stop so a blocked take returns and the loop sees isNeedPlay is false.
     */
    private static final byte[] WAKE_FLAG = new byte[0];
    private final CallBack playCallBack;
    private AudioStreamTrack mAudioTrack;
    private final LinkedBlockingDeque<byte[]> mPlayQueue = new LinkedBlockingDeque<>();
    private HandlerThread mHandlerThread;
    private Handler mPlayHandler;
    /**
     * Volatile because stop writes it on the caller's thread while playAudio reads it on the
     * handler thread.
     */
    private volatile boolean isNeedPlay = true;

    public HonorTtsPlayer(CallBack callBack) {
        this.playCallBack = callBack;
    }

    /**
     * Runs on the handler thread and blocks on the queue until a chunk, ENG_FLAG or stop's wake-up
     * arrives. isNeedPlay is checked only between chunks.
     */
    private void playAudio() {
        if (mAudioTrack == null) {
            LogUtil.warning(TAG, "playBuffer, mAudioTrack is null");
            return;
        }
        int dataSum = 0;
        while (true) {
            if (!isNeedPlay) {
                LogUtil.info(TAG, "isNeedPlay is false break");
                return;
            }
            byte[] data;
            try {
                data = mPlayQueue.take();
                LogUtil.info(TAG, "audio data: " + data);
            } catch (InterruptedException e) {
                LogUtil.error(TAG, "play audio error: " + e.getMessage());
                break;
            }
            if (data == null || data == WAKE_FLAG) {
                continue;
            }
            if (data == ENG_FLAG) {
                LogUtil.warning(TAG, "ENG_FLAG");
                break;
            }
            dataSum += data.length;
            if (mAudioTrack != null) {
                int count = mAudioTrack.write(data, 0);
                LogUtil.info(TAG, String.format(Locale.ROOT, "audio track write data length: %d", count));
                if (count != data.length) {
                    LogUtil.warning(TAG, "write not done");
                }
            } else {
                LogUtil.warning(TAG, "mAudioTrack is null");
            }
        }

        // Reached after ENG_FLAG or an interrupt; a stop returns earlier from inside the loop.
        if (mAudioTrack == null) {
            release();
            return;
        }
        float currentPlayTime = DEFAULT_TIME;
        int rate = DEFAULT_RATE;
        if (mAudioTrack != null) {
            currentPlayTime = mAudioTrack.getCurrentPlayTime();
            rate = mAudioTrack.getRate();
        }
        if (currentPlayTime < 0) {
            LogUtil.warning(TAG, "currentPlayTime < 0");
            release();
            return;
        }

        // Bytes over 2 gives 16-bit mono samples, and over the rate gives seconds. For example,
        // 64000 bytes at 16000 Hz gives 2.0 s; with 1.25 s played, delay is 750 ms.
        float allTime = (dataSum * 1.0f / 2) / 1 / rate;
        int delay = (int) ((allTime - currentPlayTime) * 1000);
        LogUtil.info(TAG, "all time = " + allTime + " delay = " + delay);
        if (delay <= 0) {
            release();
        } else {
            // Runs on the same handler, and release removes pending callbacks, so this posted
            // release is cleared if release runs first.
            mPlayHandler.postDelayed(() -> {
                release();
            }, delay);
        }
    }

    private void stop() {
        LogUtil.info(TAG, "stop");
        isNeedPlay = false;
        AudioFocusManager.getInstance().abandonAudioFocus();
        try {
            if (mAudioTrack != null) {
                mAudioTrack.stop();
            }
            if (mPlayQueue != null) {
                // The queue is cleared before the marker goes in, so the marker is the next item
                // taken.
                mPlayQueue.clear();
                mPlayQueue.offer(WAKE_FLAG);
            }
        } catch (IllegalStateException e) {
            LogUtil.warning(TAG, "exception when mAudioTrack execute stop:" + e.getMessage());
        }
    }

    public boolean isSpeaking() {
        LogUtil.debug(TAG, "isSpeaking");
        if (mAudioTrack == null) {
            return false;
        }
        return mAudioTrack.isSpeaking();
    }

    public void play(Bundle params) {
        LogUtil.info(TAG, "play");
        // Reset so a player stopped earlier can play again; each call creates a new track, thread
        // and handler.
        isNeedPlay = true;
        mAudioTrack = new AudioStreamTrack(params);
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mPlayHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                playAudio();
            }
        };
        mPlayHandler.removeCallbacksAndMessages(null);
        mPlayHandler.sendEmptyMessage(PLAY_AUDIO);
        AudioFocusManager.getInstance().requestAudioFocus(null, params);
    }

    /**
     * Also called from playAudio on the handler thread; onEnd fires each time release runs.
     */
    public void release() {
        LogUtil.info(TAG, "release");
        stop();
        if (mPlayHandler != null) {
            mPlayHandler.removeCallbacksAndMessages(null);
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        if (mAudioTrack != null) {
            mAudioTrack.release();
        }
        if (playCallBack != null) {
            playCallBack.onEnd();
        }
    }

    public void write(byte[] data) {
        try {
            // The deque has no capacity bound, so put does not wait for room.
            mPlayQueue.put(data);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "add buffer error:" + e.getMessage());
        }
        LogUtil.info(TAG, "add buffer: " + data.length);
    }

    public interface CallBack {
        void onEnd();
    }
}
