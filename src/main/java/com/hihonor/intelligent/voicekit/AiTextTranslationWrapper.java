/*
 * Keeps one process-wide text translation instance and uses it for language detection, tracking
 * readiness in an atomic state that moves between none, initialising, ready and error. getInstance
 * stores the application context and calls safeTryInit, which creates the implementation lazily
 * and starts init only on the none-to-initialising transition. The init listener then marks the
 * state ready or failed. On a disconnect, the implementation is destroyed and a retry message is
 * posted to a queue handler; its callback calls safeTryInit again after a delay that grows when
 * disconnects come close together. detect checks readiness first, then maps the service's language
 * candidates to public results.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiDetectListener;
import com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiTextTranslation;
import com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiTextTranslationImpl;
import com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiTranslationListener;
import com.hihonor.intelligent.voicesdk.adapter.voice.translate.TextDetectResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.HandlerThreadHelper;

class AiTextTranslationWrapper {

    private static final String TAG = "AiTranslationWrapper";
    /**
     * TIME_MAX and TIME_MIN serve both as thresholds on the gap between disconnects and as the
     * retry delays that adjustRetryTime returns, in milliseconds.
     */
    private static final int TIME_MAX = 10000;
    private static final int TIME_MIN = 3000;
    /**
     * Maps short language codes from the service to the region-tagged codes given to callers, so
     * "en" becomes "en-GB"; detect passes unlisted codes through unchanged.
     */
    private static final Map<String, String> LANG_TABLE = new HashMap<String, String>() {
        {
            put("zh", "zh-CN");
            put("en", "en-GB");
            put("ja", "ja-JP");
            put("ko", "ko-KR");
            put("de", "de-DE");
            put("fr", "fr-FR");
            put("es", "es-ES");
            put("it", "it-IT");
            put("pt", "pt-PT");
            put("ru", "ru-RU");
            put("other", "other");
        }
    };
    private static final int STATE_INIT_NONE = 0;
    private static final int STATE_INIT_DOING = 1;
    private static final int STATE_INIT_SUCC = 2;
    private static final int STATE_INIT_ERROR = 3;

    private static final int MSG_RETRY = 1;

    private final static AiTextTranslationWrapper INSTANCE = new AiTextTranslationWrapper();

    /**
     * Holds one of the STATE_INIT_* values; compareAndSet lets only one caller start init from
     * none and only one disconnect schedule a retry.
     */
    private final AtomicInteger mState = new AtomicInteger(STATE_INIT_NONE);

    /**
     * Volatile so that a reset to null by destroy or by a disconnect is seen by other threads that
     * read it.
     */
    private volatile AiTextTranslation mAiTextTranslation;

    private final AiTranslationListener mListener;

    private Context mAppContext;

    /**
     * Time of the previous disconnect, 0 until the first one; adjustRetryTime reads it before
     * onServiceDisconnected overwrites it.
     */
    private long mLastDisconnectedTime;
    private HandlerThreadHelper.QueueHandler mQueueHandler;

    private AiTextTranslationWrapper() {
        Handler.Callback handlerCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Runs on the queue handler's thread when a posted retry comes due, starting a new
                // init attempt if the state is none.
                switch (msg.what) {
                    case MSG_RETRY:
                        safeTryInit("handle msg");
                        break;
                    default:
                        break;
                }
                return true;
            }
        };

        HandlerThreadHelper helper = HandlerThreadHelper.INSTANCE;
        HandlerThreadHelper.HandlerThreadFactory threadFactory =
                new HandlerThreadHelper.HandlerThreadFactory("AiTranslationWrapper", HandlerThreadHelper.QueueHandler.handler.getLooper(), handlerCallback);
        mQueueHandler = new HandlerThreadHelper.QueueHandler(threadFactory);

        mListener = new AiTranslationListener() {
            @Override
            public void onError(int errCode, String msg) {
                LogUtil.warning(TAG, "error: " + errCode + " " + msg);
                // Error 1001 returns the state to none so the next safeTryInit can start init
                // again; any other code marks it as failed.
                int stateMod = errCode == 1001 ? STATE_INIT_NONE : STATE_INIT_ERROR;
                mState.getAndSet(stateMod);
                // Code 1006 has just been marked as an error, which lets onServiceDisconnected
                // move it from error to none and schedule a retry.
                if (errCode == 1006) {
                    onServiceDisconnected();
                }
            }

            @Override
            public void onInited() {
                LogUtil.info(TAG, "init succ");
                mState.getAndSet(STATE_INIT_SUCC);
            }
        };
    }

    private void onServiceDisconnected() {
        if (mAiTextTranslation != null) {
            LogUtil.info(TAG, "service disconnect destroy");
            mAiTextTranslation.destroy();
            mAiTextTranslation = null;
        }
        // Only the caller that moves the state from error to none schedules a retry, so repeated
        // disconnect reports do not queue duplicate retries.
        if (mState.compareAndSet(STATE_INIT_ERROR, STATE_INIT_NONE)) {
            Message msg = Message.obtain();
            msg.what = MSG_RETRY;
            long delay = adjustRetryTime();
            mQueueHandler.postDelayed(msg, delay);
            LogUtil.info(TAG, "service disconnect and re init " + delay);
        }
        // Recorded after the delay is computed, so adjustRetryTime measures the gap from the
        // previous disconnect rather than this one.
        mLastDisconnectedTime = System.currentTimeMillis();
    }

    /**
     * Derives the retry delay from the gap since the previous disconnect: no previous disconnect
     * gives 0, a 2000 ms gap gives 10000, 5000 ms gives 3000, and 12000 ms gives 0. Math.abs keeps
     * the gap non-negative if the clock moved backwards.
     */
    private long adjustRetryTime() {
        long now = System.currentTimeMillis();
        long delay = Math.abs(now - mLastDisconnectedTime);

        if (mLastDisconnectedTime <= 0) {
            return 0;
        }

        if (delay < TIME_MIN) {
            return TIME_MAX;
        }

        if (delay < TIME_MAX) {
            return TIME_MIN;
        }

        return 0;
    }

    /**
     * A null context returns the instance untouched, keeping any earlier context and state;
     * otherwise the application context is kept and an init is attempted.
     */
    public static AiTextTranslationWrapper getInstance(Context context) {
        if (context != null) {
            INSTANCE.mAppContext = context.getApplicationContext();
            INSTANCE.safeTryInit("get instance");
        }
        return INSTANCE;
    }

    /**
     * Checks run in order: a null listener throws, a missing implementation gives 1003, an init in
     * progress gives 10001, and any other non-ready state gives 1003. That last case also calls
     * safeTryInit, which starts init only from none, not from error.
     */
    private boolean preconditionCheck(EventListener<DetectResult> listener) {
        Objects.requireNonNull(listener, "listener is null");

        if (mAiTextTranslation == null) {
            listener.onError(1003, "ai is not init");
            return false;
        }
        if (mState.get() == STATE_INIT_DOING) {
            listener.onError(10001, "ai is doing int, please wait");
            return false;
        }

        if (mState.get() != STATE_INIT_SUCC) {
            listener.onError(1003, "ai is not available");
            safeTryInit("pre check");
            return false;
        }
        return true;
    }

    private void safeTryInit(String from) {
        LogUtil.info(TAG, "safeTryInit");
        // Double-checked creation under the class lock, so concurrent callers build at most one
        // implementation; mAppContext is still null if getInstance never received a context.
        if (mAiTextTranslation == null) {
            synchronized (AiTextTranslationWrapper.class) {
                if (mAiTextTranslation == null) {
                    mAiTextTranslation = new AiTextTranslationImpl(mAppContext);
                }
            }
        }

        // The compare-and-set lets exactly one caller start init, which runs with an empty option
        // map and reports back through mListener.
        if (mState.compareAndSet(STATE_INIT_NONE, STATE_INIT_DOING)) {
            LogUtil.info(TAG, "init from " + from);
            mAiTextTranslation.init(new HashMap<>(), mListener);
        }
    }

    /**
     * Clears the implementation and resets the state to none so a later call can create and
     * initialise a new one; with no implementation, the state is left unchanged.
     */
    public void destroy() {
        if (mAiTextTranslation != null) {
            LogUtil.info(TAG, "service destroy");
            mAiTextTranslation.destroy();
            mAiTextTranslation = null;
            mState.getAndSet(STATE_INIT_NONE);
        }
    }

    public void detect(final String inputText, final EventListener<DetectResult> listener) {
        LogUtil.info(TAG, "detect");
        if (!preconditionCheck(listener)) {
            return;
        }
        // Reads the volatile field once into a local, since a disconnect or destroy on another
        // thread can null it after preconditionCheck has passed.
        AiTextTranslation translation = mAiTextTranslation;
        if (translation == null) {
            listener.onError(1003, "ai is not init");
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("detect_text", inputText);

        translation.detect(hashMap, new AiDetectListener() {
            @Override
            public void onDetectError(int errCode, String msg) {
                LogUtil.warning(TAG, "detect error: " + errCode + " " + msg);
                listener.onError(errCode, msg);
            }

            @Override
            public void onDetectResult(TextDetectResult result) {
                // A null result or candidate list is reported as error 1003, whereas an empty list
                // yields an event with no language, code or message set.
                if (result == null || result.getResult() == null) {
                    listener.onError(1003, "detect result empty");
                    return;
                }
                List<TextDetectResult.Possible> apiPossibleList = result.getResult();
                //从后端返回的语音代表的语言列表
                List<DetectResult.Possible> publicPossibleList = new ArrayList<>();
                for (TextDetectResult.Possible apiPossible : apiPossibleList) {
                    DetectResult.Possible publicPossible = new DetectResult.Possible();
                    publicPossible.setScore(apiPossible.getScore());
                    String languageCode = LANG_TABLE.get(apiPossible.getLanguage());
                    //可能后端没有翻译符则用原语言
                    if (languageCode == null) {
                        languageCode = apiPossible.getLanguage();
                    }
                    publicPossible.setLanguage(languageCode);
                    publicPossibleList.add(publicPossible);
                }
                //返回结果语言列表第一个就是输入语音的语言
                DetectResult publicResult = new DetectResult();
                publicResult.setPossible(publicPossibleList);
                // Only a non-empty list sets the language, code "0" and "Success". For example,
                // candidates "ja" then "zh" give the language "ja-JP", with both mapped candidates
                // in the possible list.
                if (publicPossibleList.size() > 0) {
                    publicResult.setLanguage(publicPossibleList.get(0).getLanguage());
                    publicResult.setCode("0");
                    publicResult.setMessage("Success");
                }
                listener.onEvent(publicResult);
            }
        });
    }
}
