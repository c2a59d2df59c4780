/*
 * Runs the audio player commands on one dedicated looper thread. The public methods other than
 * isSpeaking only post messages to workHandler. handleMessage applies them one at a time, in
 * arrival order, to a single shared AudioTrackPlayer.
 */
package com.hihonor.intelligent.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.LogUtil;

public class AudioPlayerSingleton extends HandlerThread implements Handler.Callback {

    private static final String TAG = "AudioPlayerSingleton";

    /**
     * 播放
     */
    private static final int MSG_PALY = 1;

    /**
     * 缓冲
     */
    private static final int MSG_BUFF = 2;

    /**
     * 释放
     */
    private static final int MSG_RELEASE = 3;

    /**
     * 取消
     */
    private static final int MSG_CANCEL = 4;

    /**
     * 结束
     */
    private static final int MSG_END = 5;
    /**
     * Created when the class loads and shared by every caller; it also serves as the lock for the
     * lazy creation of instance.
     */
    private static volatile AudioTrackPlayer audioPlayer = new AudioTrackPlayer();
    private static volatile AudioPlayerSingleton instance;
    private Handler workHandler;

    private AudioPlayerSingleton(String name) {
        super(name);
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static AudioPlayerSingleton getInstance() {
        // Double-checked creation: start() must come before getLooper(), which waits for the
        // thread's looper. instance is published only after workHandler is set, so other threads
        // never see an instance without a handler.
        if (instance == null) {
            synchronized (audioPlayer) {
                if (instance == null) {
                    AudioPlayerSingleton player = new AudioPlayerSingleton(TAG);
                    player.start();
                    player.workHandler = new Handler(player.getLooper(), player);
                    instance = player;
                }
            }
        }
        return instance;
    }

    @Override
    public boolean handleMessage(Message msg) {
        LogUtil.info(TAG, "receive msg: " + msg.what);
        switch (msg.what) {
            case MSG_END:
                audioPlayer.setAudioStreamEnd(true);
                break;
            case MSG_PALY:
                setPlayerCallback((AudioTrackPlayer.Callback) msg.obj);
                audioPlayer.play(msg.getData());
                break;
            case MSG_BUFF:
                byte[] buffer = (byte[]) msg.obj;
                audioPlayer.add(buffer);
                break;
            case MSG_RELEASE:
                audioPlayer.release();
                break;
            default:
                LogUtil.info(TAG, "illegal message");
                break;
        }
        // Returning false lets the Handler's own handleMessage run too; the plain Handler built
        // here does nothing with it.
        return false;
    }


    private void setPlayerCallback(AudioTrackPlayer.Callback callback) {
        if (audioPlayer != null) {
            audioPlayer.setCallback(callback);
        }
    }

    /**
     * 推送音频
     *
     * @param synthesizerResult 返回参数
     */
    public void add(SpeechSynthesizerResult synthesizerResult) {
        if (synthesizerResult == null) {
            return;
        }

        Message msg;
        // A result code of "1" marks the end of the synthesized stream, and any other code is
        // treated as audio. The queue is first-in first-out, so the end marker is handled after
        // every buffer posted before it.
        if ("1".equals(synthesizerResult.getCode())) {
            LogUtil.info(TAG, "send MSG_END");
            msg = workHandler.obtainMessage(MSG_END, null);
        } else {
            LogUtil.info(TAG, "add buffer");
            msg = workHandler.obtainMessage(MSG_BUFF, synthesizerResult.getAudio());
        }

        msg.sendToTarget();
    }

    /**
     * 判断是否正在播放
     *
     * @return 都正在播放
     */
    public boolean isSpeaking() {
        LogUtil.info(TAG, "isSpeaking");
        if (audioPlayer != null) {
            return audioPlayer.isSpeaking();
        }
        return false;
    }

    /**
     * 播放
     *
     * @param extras   参数
     * @param callback 回调
     */
    public void play(Bundle extras, AudioTrackPlayer.Callback callback) {
        // The callback travels in msg.obj and is installed on the player thread just before play,
        // keeping its order with the other posted messages.
        Message msg = workHandler.obtainMessage(MSG_PALY);
        msg.setData(extras);
        msg.obj = callback;
        msg.sendToTarget();
    }

    /**
     * 释放
     */
    public void release() {
        LogUtil.info(TAG, "release");
        // 清空消息队列，并发送释放消息
        workHandler.removeCallbacksAndMessages(null);
        workHandler.sendEmptyMessage(MSG_RELEASE);
    }
}
