/*
 * Routes language-model work to cloud or device back ends. completionTemplate picks the order of
 * cloud and device attempts from the request's model type and the network state, then each runner
 * dispatches on the scene type. getCustomReply and updateKnowledgeBase reach the device adapter
 * only for model type 1. initNlgAbility should run first: it initializes VoiceKitContext,
 * refreshes mContext for the network checks, and starts the shared device service that release
 * later tears down. An empty string return means no result was produced.
 */
package com.hihonor.intelligent.kit.ability.nlg.wrapper;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.kit.ability.nlg.adapter.CloudAbilityAdapter;
import com.hihonor.intelligent.kit.ability.nlg.adapter.DeviceAbilityAdapter;
import com.hihonor.intelligent.kit.ability.nlg.constant.BusinessType;
import com.hihonor.intelligent.kit.ability.nlg.constant.NlgErrorCode;
import com.hihonor.intelligent.kit.ability.nlg.constant.SceneType;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.CompletionTemplateRequest;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.CustomReplyRequest;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.KnowledgeBaseRequest;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.BaseResult;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.CompletionTemplateResult;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextSummaryResultInfos;
import com.hihonor.intelligent.kit.ability.nlg.impl.BaseNlgAbilityImpl;
import com.hihonor.intelligent.kit.ability.nlg.impl.DeviceNlgAbilityImpl;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.DeviceTextSummaryListener;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.EventListener;
import com.hihonor.intelligent.kit.utils.BaseUtils;
import com.hihonor.intelligent.kit.utils.DeviceNlgUtils;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.NetworkUtil;
import com.hihonor.intelligent.voicekit.VoiceKitConfig;
import com.hihonor.intelligent.voicekit.VoiceKitContext;

import java.util.Map;
import java.util.Objects;

import unnamed.ResultHolder2;

public class NlgAbilityWrapper extends BaseAbilityWrapper {

    private static final String TAG = "NlgAbilityWrapper";

    /**
     * Handed to every adapter and implementation created per call, so all of them see the config
     * given at construction.
     */
    private VoiceKitConfig sdkConfig;

    /**
     * Read once when the wrapper is constructed; initNlgAbility later initializes VoiceKitContext
     * and refreshes this field.
     */
    private Context mContext = VoiceKitContext.getInstance().getContext();

    public NlgAbilityWrapper(VoiceKitConfig config) {
        this.sdkConfig = config;
    }

    /**
     * A fresh BaseNlgAbilityImpl is built for each cancel, and its int result is returned as is.
     */
    public int cancelRequest(String requestId) {
        return new BaseNlgAbilityImpl().cancelRequestById(requestId);
    }

    /**
     * Branches on the model type: 0 uses cloud only and returns "" offline without telling the
     * listener; 1 uses device only; 3 tries device first and falls back to cloud when the result
     * is empty and the network is up; 2 tries cloud first and falls back to device on an empty
     * result or no network; any other value uses cloud when connected, otherwise device.
     */
    public String completionTemplate(CompletionTemplateRequest requestInfo,
        Bundle extraInfo, EventListener<CompletionTemplateResult> completionTextResponseEventListener) {
        LogUtil.info(TAG, "start completionTemplate interface");
        // 服务内部枚举
        requestInfo.setBussinessTag(BusinessType.CALL);
        requestInfo.setUsingModelType(0);
        int usingModelType = requestInfo.getUsingModelType();
        // A null scene type would make either runner's switch throw NullPointerException.
        SceneType type  = requestInfo.getBusinessScene();
        switch (usingModelType) {
            // 仅云侧
            case 0:
                if (NetworkUtil.isNetworkConnected(mContext)) {
                    return runCompletionAbilityByCloud(requestInfo, type, completionTextResponseEventListener);
                } else {
                    LogUtil.info(TAG, "current network is unvailable.");
                    return "";
                }
            // 仅端侧
            case 1:
                return runCompletionAbilityByDevice(requestInfo, type, completionTextResponseEventListener);
            // 端侧优先
            case 3:
                String deviceResult = runCompletionAbilityByDevice(requestInfo, type,
                    completionTextResponseEventListener);
                // An empty device result can come from an unsupported scene, which has already
                // sent onError to the listener, so that listener can get an error and then a cloud
                // result for the same request.
                if (BaseUtils.isEmpty(deviceResult) && NetworkUtil.isNetworkConnected(mContext)) {
                    return runCompletionAbilityByCloud(requestInfo, type, completionTextResponseEventListener);
                }
                return deviceResult;
            // 云侧优先
            case 2:
                if (NetworkUtil.isNetworkConnected(mContext)) {
                    String cloudResult = runCompletionAbilityByCloud(requestInfo, type,
                        completionTextResponseEventListener);
                    // Same double reporting applies here: a failed cloud run may already have
                    // called onError before the device attempt runs.
                    if (BaseUtils.isEmpty(cloudResult)) {
                        return runCompletionAbilityByDevice(requestInfo, type, completionTextResponseEventListener);
                    }
                    return cloudResult;
                } else {
                    return runCompletionAbilityByDevice(requestInfo, type, completionTextResponseEventListener);
                }
            default:
                if (NetworkUtil.isNetworkConnected(mContext)) {
                    return runCompletionAbilityByCloud(requestInfo, type, completionTextResponseEventListener);
                } else {
                    return runCompletionAbilityByDevice(requestInfo, type, completionTextResponseEventListener);
                }
        }
    }

    /**
     * 调用云侧的语言模型接口.
     *
     * @param requestInfo 请求参数
     * @param type 业务类型
     * @param completionTextResponseEventListener 请求回调
     */
    private String runCompletionAbilityByCloud(CompletionTemplateRequest requestInfo, SceneType type,
        EventListener<CompletionTemplateResult> completionTextResponseEventListener) {
        // A new adapter per call carries the config, request and listener, so no state is shared
        // between requests.
        CloudAbilityAdapter cloudAbilityAdapter =
            new CloudAbilityAdapter(sdkConfig, requestInfo, completionTextResponseEventListener);
        // Both summarization scenes share one adapter method; reply generation and antifraud each
        // have their own.
        switch (type) {
            case CALL_SUMMARIZATION:
            case NOTE_SUMMARIZATION:
                return cloudAbilityAdapter.runTextSummarizationAdapter();
            case CALL_REPLY_GENERATION:
                return cloudAbilityAdapter.runTextGenerationAdapter();
            case CALL_ANTIFRAUD:
                return cloudAbilityAdapter.runTextClassificationAdapter();
            default:
                LogUtil.warning(TAG, "[Cloud]scene type is not support."
                    + type.getSceneTypeTag());
                // Unsupported scenes report through the listener and return "", which the caller
                // reads as a failed cloud attempt.
                NlgErrorCode.CloudNlgErrorCode errorCode = NlgErrorCode.CloudNlgErrorCode.SCENE_NOT_SUPPORT;
                completionTextResponseEventListener.onError(errorCode.getCode(), errorCode.getMessage());
                return "";
        }
    }

    /**
     * 调用端侧的语言模型接口.
     *
     * @param requestInfo 请求参数
     * @param type 业务类型
     * @param completionTextResponseEventListener 请求回调
     */
    private String runCompletionAbilityByDevice(CompletionTemplateRequest requestInfo, SceneType type,
        EventListener<CompletionTemplateResult> completionTextResponseEventListener) {
        // Only CALL_SUMMARIZATION is served on the device; NOTE_SUMMARIZATION and the rest fall to
        // default.
        DeviceNlgAbilityImpl deviceNlgAbility = new DeviceNlgAbilityImpl(sdkConfig);
        NlgErrorCode.DeviceNlgErrorCode errorCode;
        switch (type) {
            case CALL_SUMMARIZATION:
                TextSummaryReqInfos textSummaryReqInfos = requestInfo.getTextSummaryReqInfos();
                if (Objects.isNull(textSummaryReqInfos)) {
                    LogUtil.error(TAG, "[Device]text summary req infos is null");
                    errorCode = NlgErrorCode.DeviceNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL;
                    // The break leads to the shared onError call at the end of the method instead
                    // of returning here.
                    break;
                }
                // Whatever getTextSummary returns is passed back directly; the summary text given
                // to onEvent is copied into a CompletionTemplateResult for the caller's listener.
                return deviceNlgAbility.getTextSummary(requestInfo.getBussinessTag(), textSummaryReqInfos,
                    new DeviceTextSummaryListener() {
                        @Override
                        public void onEvent(TextSummaryResultInfos data) {
                            CompletionTemplateResult result = new CompletionTemplateResult();
                            LogUtil.info(TAG, "[Device]final result onEvent" + data.getResult());
                            result.setResult(data.getResult());
                            completionTextResponseEventListener.onEvent(result);
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            completionTextResponseEventListener.onError(errorCode, errorMessage);
                        }

                        @Override
                        public void onError(ErrorInfo errorInfo) {
                            completionTextResponseEventListener.onError(errorInfo);
                        }
                    });
            default:
                LogUtil.warning(TAG, "[Device]scene type is not support. "
                    + type.getSceneTypeTag());
                errorCode = NlgErrorCode.DeviceNlgErrorCode.SCENE_NOT_SUPPORT;
                break;
        }
        // Single error exit for a missing summary request and for unsupported scenes; both return
        // "".
        completionTextResponseEventListener.onError(errorCode.getCode(), errorCode.getMessage());
        return "";
    }

    /**
     * 自定义回复
     *
     * @param knowledgeBaseRequest 请求参数
     * @param modelParams 端侧大模型的配置参数
     */
    public String getCustomReply(CustomReplyRequest knowledgeBaseRequest, Map<String, Object> modelParams) {
        LogUtil.info(TAG, "get custom reply start");
        if (knowledgeBaseRequest == null) {
            LogUtil.warning(TAG, "custom reply request empty, return");
            return "";
        }
        int usingModelType = knowledgeBaseRequest.getUsingModelType();
        switch (usingModelType) {
            case 0:
                LogUtil.info(TAG, "use only cloud result");
                break;
            case 1:
                LogUtil.info(TAG, "use only device result");
                return new DeviceAbilityAdapter(sdkConfig).getRetrievalResult(knowledgeBaseRequest, modelParams);
            default:
                LogUtil.info(TAG, "model type not support");
                break;
        }
        return "";
    }

    /**
     * 更新知识库
     *
     * @param knowledgeBaseRequest 请求参数
     */
    public String updateKnowledgeBase(KnowledgeBaseRequest knowledgeBaseRequest, ResultHolder2 taskIdHolder) {
        LogUtil.info(TAG, "insert common knowledge start");
        if (knowledgeBaseRequest == null) {
            LogUtil.warning(TAG, "knowledgeBaseRequest empty, return");
            return "";
        }
        int usingModelType = knowledgeBaseRequest.getUsingModelType();
        switch (usingModelType) {
            case 0:
                LogUtil.info(TAG, "use only cloud result");
                break;
            case 1:
                LogUtil.info(TAG, "use only device result");
                return new DeviceAbilityAdapter(sdkConfig).updateKnowledge(knowledgeBaseRequest, taskIdHolder);
            default:
                LogUtil.info(TAG, "model type not support");
                break;
        }
        return "";
    }

    public void initNlgAbility(Context context, EventListener<BaseResult> initListener) {
        // The context must be initialized before mContext is re-read, otherwise the network checks
        // in completionTemplate keep the value captured at construction.
        VoiceKitContext.getInstance().initialize(context, sdkConfig);
        mContext = VoiceKitContext.getInstance().getContext();
        // The init outcome reaches initListener through DeviceNlgUtils, not through this method's
        // return.
        DeviceNlgUtils.getInstance().initNlgService(context, initListener);
    }

    public void release() {
        LogUtil.info(TAG, "release");
        // Tears down the process-wide device client, which also affects any other wrapper sharing
        // that singleton.
        DeviceNlgUtils.getInstance().destroy();
    }
}
