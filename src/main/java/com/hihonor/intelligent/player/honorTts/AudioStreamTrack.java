/*
 * Plays 16-bit mono PCM through an AudioTrack in streaming mode, built from a Bundle's
 * "sample_rate" and "stream_type". write takes the track reference under the lock but writes
 * outside it, starting playback on first use. isSpeaking is set by write and cleared by stop, and
 * the write loop checks it between writes, so stop can cut a chunk short. getCurrentPlayTime turns
 * the playback head into seconds.
 */
package com.hihonor.intelligent.player.honorTts;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Bundle;

import com.hihonor.intelligent.util.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * audiotrack 音频播放
 */
class AudioStreamTrack {
    private static final String TAG = "PlayerTrack";
    private static final int DEFAULT_SAMPLE_RATE = 16000;
    private static final float CURRENT_PLAY_TIME_DEFAULT = -1;
    private static final int STREAM_TYPE_TTS = 9;

    /**
     * Guards only the mAudioTrack reference; writes run outside it.
     */
    private final Object mAudioTrackLock = new Object();
    private final AtomicBoolean isSpeaking = new AtomicBoolean(false);

    private AudioTrack mAudioTrack;
    private int mRate;

    public AudioStreamTrack(Bundle params) {
        mAudioTrack = createAudioTrack(params);
    }

    /**
     * If the track fails to initialize it is released and null is kept, so write returns -1 and
     * getCurrentPlayTime returns -1.
     */
    private AudioTrack createAudioTrack(Bundle params) {
        mRate = getSampleRate(params);
        int streamType = params.getInt("stream_type");
        int bufSize = AudioTrack.getMinBufferSize(mRate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        LogUtil.debug(TAG, "createAudioTrack rate=" + mRate + " ,buffsize="
                + bufSize + " ,streamType=" + streamType);
        AudioTrack track = new AudioTrack(streamType, mRate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufSize, AudioTrack.MODE_STREAM);
        if (track.getState() != AudioTrack.STATE_INITIALIZED) {
            track.release();
            LogUtil.warning(TAG, "createAudioTrack null");
            return null;
        }
        return track;
    }

    /**
     * Bundle.getInt yields 0 for a missing key, so a missing or zero rate becomes 16000.
     */
    private int getSampleRate(Bundle params) {
        int rate;
        if (params == null) {
            return DEFAULT_SAMPLE_RATE;
        }
        rate = params.getInt("sample_rate");
        if (rate == 0) {
            rate = DEFAULT_SAMPLE_RATE;
        }
        return rate;
    }

    public float getCurrentPlayTime() {
        synchronized (mAudioTrackLock) {
            float currentPlayTime = CURRENT_PLAY_TIME_DEFAULT;
            if (mAudioTrack != null) {
                int playFarm = mAudioTrack.getPlaybackHeadPosition();
                int rate = mAudioTrack.getPlaybackRate();
                // Frames divided by rate gives seconds, e.g. 24000 frames at 16000 Hz gives 1.5.
                currentPlayTime = (playFarm * 1.0F / rate) * 1.0F;
                LogUtil.info(TAG, "playFarm = " + playFarm + ",rate = " + rate
                        + ",currentPlayTime = " + currentPlayTime);
            }
            return currentPlayTime;
        }
    }

    public int getRate() {
        return mRate;
    }

    public boolean isSpeaking() {
        return isSpeaking.get();
    }

    public void release() {
        LogUtil.info(TAG, "release");
        synchronized (mAudioTrackLock) {
            if (mAudioTrack != null) {
                mAudioTrack.release();
            }
            mAudioTrack = null;
        }
    }

    /**
     * The flag is cleared first so a write loop on another thread stops after its current write.
     */
    public void stop() {
        LogUtil.info(TAG, "stop");
        isSpeaking.set(false);
        synchronized (mAudioTrackLock) {
            if (mAudioTrack != null) {
                try {
                    mAudioTrack.stop();
                } catch (IllegalStateException e) {
                    LogUtil.warning(TAG, "stop error", e);
                }
            }
        }
    }

    /**
     * Returns the offset reached, not the bytes written in this call. With 1000 bytes from count
     * 0, writes of 600 then 400 move count to 600 and then 1000. A write result of 0 or less stops
     * early at the offset reached.
     */
    private int writeAndPlay(AudioTrack mAudioTrack, byte[] data, int count) {
        try {
            if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                mAudioTrack.play();
            }

            int length = data.length - count;
            int written;
            for (; count < data.length && isSpeaking(); count += written, length -= written) {
                written = mAudioTrack.write(data, count, length);
                if (written <= 0) {
                    LogUtil.warning(TAG, "writeAndPlay error:" + written + ";count:"
                            + count + ";len:" + data.length);
                    return count;
                }
            }
            return count;
        } catch (IllegalStateException e) {
            LogUtil.warning(TAG, "play error" + e.getMessage());
        }
        return count;
    }

    /**
     * Returns the end offset from writeAndPlay, or -1 once the track is gone.
     */
    public int write(byte[] data, int count) {
        AudioTrack audioTrack;
        synchronized (mAudioTrackLock) {
            audioTrack = mAudioTrack;
        }
        if (audioTrack == null) {
            return -1;
        }
        isSpeaking.set(true);
        int written = writeAndPlay(audioTrack, data, count);
        return written;
    }
}
