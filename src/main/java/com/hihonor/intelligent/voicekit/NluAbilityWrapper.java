/*
 * Chooses between an on-device and a cloud path for NLU requests and prepares the chosen one. init
 * resolves the strategy: the default 2 becomes 1 when a network is available and 0 otherwise. It
 * then starts either cloud authentication or an asynchronous device init task, and results reach
 * the callback through handleCallback. The device connector is set up in initNluServiceClient,
 * which is reached through the static invokeInitNluServiceClient and waits at most TIME_OUT for
 * its answer. eventExtraction and getEventLabel route by the resolved strategy, and destroy tears
 * down only the device connection.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.aipluginengine.llm.service.LLMServiceClient;
import com.hihonor.intelligent.nlu.impl.CloudNluAbilityImpl;
import com.hihonor.intelligent.nlu.impl.DeviceNluAbilityImpl;
import com.hihonor.intelligent.nlu.interfaces.NluAbilityWrapperCallback;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.NetworkUtil;
import com.hihonor.intelligent.util.StringUtil;
import com.hihonor.intelligent.util.TaskExecutor;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.NluInitTask;
import unnamed.NluServiceConnector;

/**
 * nlu能力请求包装类
 *
 */
public class NluAbilityWrapper extends RequestWrapper {
    private static final String TAG = "NluAbilityWrapper";

    /**
     * Milliseconds that initNluServiceClient waits for the connector's init answer before it
     * reports a timeout as -1.
     */
    private static final int TIME_OUT = 1000;

    private final VoiceKitConfig sdkConfig;

    // 执行策略：0 端侧，1 云端，2 默认（按网络情况选择）
    private int execStrategy;

    /**
     * Set only by a valid init call; while it is null, handleCallback drops every report.
     */
    private NluAbilityWrapperCallback callback;

    private Context context;

    // 端侧通信客户端
    private NluServiceConnector nluServiceClient = new NluServiceConnector();

    // 请求云端时，请求头是这里面的内容，是pki认证拿到的值。
    private Map<String, String> requestHeaders;

    /**
     * 初始化nlu
     * @param sdkConfig 配置参数
     * @param extraParameters 调用端参数
     */
    public NluAbilityWrapper(VoiceKitConfig sdkConfig, Bundle extraParameters) {
        this.sdkConfig = sdkConfig;
        // Read from the caller's bundle with 2 as the default. init later rewrites 2 to 0 or 1, so
        // the routing methods see 2 only if init was not run or rejected its arguments.
        this.execStrategy = extraParameters.getInt("execStrategy", 2);
    }

    private void runInitNluServiceClient() {
        initNluServiceClient();
    }

    private void initNluDevice() {
        // Device init is handed to TaskExecutor, so init returns before the connector is ready and
        // the result arrives later through the callback.
        TaskExecutor.getInstance().submit(new NluInitTask(this, 1));
    }

    private void initNluCloud() {
        LogUtil.info(TAG, "initNluCloud start");
        // 去pki平台申请云端认证
        authAsync();
        LogUtil.info(TAG, "initNluCloud end");
    }

    @Override
    public void onAuthSuccessed(Map<String, String> requestHeaders) {
        // Non-empty headers make isAuthSuccess true, and getEventLabel requires that for strategy
        // 1.
        this.requestHeaders = requestHeaders;
        LogUtil.info(TAG, "nlu cloud auth success");
        handleCallback(0, "nlu cloud auth success");
    }

    @Override
    public void onAuthFailed(Exception e) {
        LogUtil.error(TAG, "nlu cloud auth failed");
        handleCallback(-1, "nlu cloud auth failed");
    }

    private void initNluServiceClient() {
        LogUtil.info(TAG, "initNluServiceClient start");
        long startTime = System.currentTimeMillis();
        // The latch lets this thread block until the asynchronous init answer arrives. The
        // reported flag makes the listener result and the timeout report compete, so only one of
        // them reaches the callback.
        CountDownLatch latch = new CountDownLatch(1);
        AtomicBoolean reported = new AtomicBoolean(false);
        // 请求端侧解决方案去初始化
        nluServiceClient.init(this.context, (resultCode, resultDesc) -> {
            int resultCode1;
            if (resultCode == 0) {
                LogUtil.info(TAG, "nluServiceClient init success");
                resultCode1 = 0;
            } else {
                LogUtil.error(TAG, "nluServiceClient init failed");
                resultCode1 = -1;
            }
            if (reported.compareAndSet(false, true)) {
                handleCallback(resultCode1, resultDesc);
            }
            latch.countDown();
        });
        try {
            // Example: an answer after 300 ms returns here. An answer after 1500 ms loses to the
            // timeout report at 1000 ms, and the compareAndSet in the listener then drops it.
            if (latch.await(TIME_OUT, TimeUnit.MILLISECONDS)) {
                return;
            }

            // The init listener is not cancelled on timeout, but only the first of the listener
            // result and this timeout report reaches handleCallback.
            if (!reported.compareAndSet(false, true)) {
                return;
            }
            handleCallback(-1, "nluServiceClient init is timeout");
            final long costTime = System.currentTimeMillis() - startTime;
            LogUtil.error(TAG, String.format(Locale.ENGLISH,
                "nlu init is timeout,cost time is %s.", costTime));
        } catch (InterruptedException e) {
            handleCallback(-1, "nluServiceClient init happen interruptedException");
            final long costTime = System.currentTimeMillis() - startTime;
            LogUtil.error(TAG, String.format(Locale.ENGLISH, "nlu init is interrupted," +
                " cost time is %s.", costTime));
        } finally {
            LogUtil.info(TAG, "initNluServiceClient end");
        }
    }

    /**
     * A new client is created on each call, and only code 0 counts as LLM support, so every
     * device-side request repeats this query.
     */
    private boolean getLlmAbility() {
        LLMServiceClient llmServiceClient = new LLMServiceClient();
        int llmAbilityCode = llmServiceClient.getLLMAbility(this.context);
        LogUtil.info(TAG, String.format(Locale.ENGLISH,
            "llmAbilityCode is: %s.", llmAbilityCode));
        return llmAbilityCode == 0;
    }

    private boolean isAuthSuccess() {
        return this.requestHeaders != null && !this.requestHeaders.isEmpty();
    }

    /**
     * 事件提取，供端侧调用
     * @param jsonText json文本
     * @return 事件提取结果
     */
    public String eventExtraction(String jsonText) {
        // A null or empty input returns an empty string. Every other failure below returns the
        // same value, so the result alone does not tell the causes apart.
        if (StringUtil.isEmpty(jsonText)) {
            LogUtil.error(TAG, "jsonText is empty");
            return "";
        }
        // Only strategy 0 is served here. A device without LLM support, or any other strategy,
        // yields an empty string.
        switch (this.execStrategy) {
            case 0:
                if (getLlmAbility()) {
                    return new DeviceNluAbilityImpl(nluServiceClient).getEventExtraction(jsonText);
                } else {
                    LogUtil.error(TAG, "this mobile device does not support LLM large model inference capability");
                    return "";
                }
            case 2:
            case 1:
            default:
                // 当前不支持云端事件提取
                LogUtil.error(TAG, String.format(Locale.ENGLISH,
                     "unknown exec strategy: %s.", this.execStrategy));
                return "";
        }
    }

    /**
     * 事件打标
     * @param text 语音识别文本
     * @return 事件意图标签
     */
    public String getEventLabel(String text) {
        if (StringUtil.isEmpty(text)) {
            LogUtil.error(TAG, "text is empty");
            return "";
        }
        // Strategy 0 needs LLM support on the device, and strategy 1 needs completed cloud
        // authentication. A value of 2 or any other value yields an empty string.
        switch (this.execStrategy) {
            case 0:
                if (getLlmAbility()) {
                    return new DeviceNluAbilityImpl(nluServiceClient).getEventLabel(text);
                } else {
                    LogUtil.error(TAG, "this mobile device does not support LLM large model inference capability");
                    return "";
                }
            case 1:
                if (isAuthSuccess()) {
                    return new CloudNluAbilityImpl(requestHeaders).getEventLabel(text);
                } else {
                    LogUtil.error(TAG, "cloud pki auth failed");
                    return "";
                }
            case 2:
            default:
                LogUtil.error(TAG, String.format(Locale.ENGLISH,
                    "unknown exec strategy: %s.", this.execStrategy));
                return "";
        }
    }

    /**
     * 初始化nlu能力
     * @param context 应用环境上下文
     * @param callback 初始化nlu回调
     */
    public void init(Context context, NluAbilityWrapperCallback callback) {
        // Validation runs before any field is stored, so a rejected call leaves context, callback
        // and strategy unchanged.
        if (context == null || callback == null) {
            handleCallback(-1, "invalid input parameter");
            LogUtil.error(TAG, "invalid input parameter");
            return;
        }

        this.context = context;
        this.callback = callback;

        // 策略：执行策略初始为默认值时，如果有网络，优先云端，如果没网络，用端侧
        switch (this.execStrategy) {
            case 1:
                initNluCloud();
                break;
            // Example: strategy 2 with a connection becomes 1 and authenticates, and without one
            // it becomes 0 and starts device init. The rewrite stays in the field, so later calls
            // route by the resolved value.
            case 2:
                if (NetworkUtil.isNetworkConnected(context)) {
                    this.execStrategy = 1;
                    initNluCloud();
                } else {
                    // 默认策略下，如果没网络了，走端侧
                    this.execStrategy = 0;
                    initNluDevice();
                }
                break;
            case 0:
                initNluDevice();
                break;
            default:
                handleCallback(-1, "invalid input execStrategy");
                LogUtil.error(TAG, String.format(Locale.ENGLISH, "invalid input execStrategy: %s.",
                    this.execStrategy));
        }
    }

    /**
     * Every status report goes through here. Until init stores a callback, reports are silently
     * dropped.
     */
    private void handleCallback(int result, String message) {
        if (callback != null) {
            callback.onServiceConnect(result, message);
        }
    }

    /**
     * Static entry that lets code holding an instance start the blocking connector init. The
     * calling thread waits up to TIME_OUT.
     */
    public static void invokeInitNluServiceClient(NluAbilityWrapper instance) {
        instance.runInitNluServiceClient();
    }

    /**
     * 销毁资源
     */
    public void destroy() {
        // Only strategy 0 owns the device connector. Cases 2 and 1 share the early return through
        // the fall-through.
        switch (this.execStrategy) {
            case 2:
                /*
                 * 默认执行策略对端侧不需要进行销毁操作，
                 * 所以直接返回，不进行任何操作。
                 */
            case 1:
                LogUtil.info(TAG,"nlu no need to destroy");
                return;
            case 0:
                if (this.nluServiceClient == null) {
                    LogUtil.warning(TAG,"nluServiceClient is null");
                    return;
                }
                // A connector that never connected is left alone, and nothing is destroyed.
                if (!this.nluServiceClient.isConnected()) {
                    LogUtil.warning(TAG,"nluServiceClient is not connected");
                    return;
                }
                LogUtil.info(TAG,"executing destroy action on nluServiceClient");
                this.nluServiceClient.destroy();
                break;
            default:
                LogUtil.error(TAG, String.format(Locale.ENGLISH,
                    "invalid execStrategy for destroy: %s.", this.execStrategy));
        }
    }
}
