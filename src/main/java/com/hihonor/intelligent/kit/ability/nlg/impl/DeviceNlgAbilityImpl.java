/*
 * Device-side implementation of the on-device NLG and RAG interfaces. Each method logs, then
 * forwards its JSON string to the DeviceNlgUtils singleton and returns that singleton's result
 * string unchanged. The text summary method returns an empty string directly. Cancelling a request
 * by id comes from BaseNlgAbilityImpl.
 */
package com.hihonor.intelligent.kit.ability.nlg.impl;

import com.hihonor.intelligent.kit.ability.nlg.constant.BusinessType;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.IDeviceNlgAbility;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.IRagAbility;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.DeviceTextSummaryListener;
import com.hihonor.intelligent.kit.utils.DeviceNlgUtils;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicekit.VoiceKitConfig;

import java.util.Map;

import unnamed.ResultHolder2;

public class DeviceNlgAbilityImpl extends BaseNlgAbilityImpl
        implements IDeviceNlgAbility, IRagAbility {
    private static final String TAG = "DeviceNlgAbilityImpl";
    private VoiceKitConfig sdkConfig;

    public DeviceNlgAbilityImpl(VoiceKitConfig config) {
        this.sdkConfig = config;
    }

    @Override
    public String getTextSummary(
            BusinessType businessType,
            TextSummaryReqInfos textSummaryReqInfos,
            DeviceTextSummaryListener listener) {
        return "";
    }

    @Override
    public String getChatResult(String resources, Map<String, Object> config) {
        LogUtil.info(TAG, "get chat result");
        // The resources string is forwarded as-is. There is no null or error handling here, so
        // whatever DeviceNlgUtils returns reaches the caller.
        String requestResult = DeviceNlgUtils.getInstance().getChatResult(resources);

        return requestResult;
    }

    @Override
    public String deleteKnowledgeBase(String resources) {
        LogUtil.info(TAG, "delete knowledge base");
        // Reached from DeviceAbilityAdapter.deleteKnowledgeBase with the Gson form of the request,
        // after that adapter has already skipped the call for an empty string.
        String invalidStatusJson = DeviceNlgUtils.getInstance().deleteKnowledgeBase(resources);

        return invalidStatusJson;
    }

    @Override
    public String getRetrievalResult(String resources, Map<String, Object> config) {
        LogUtil.info(TAG, "get retrieval result");
        // Receives the JSON built by the adapter, with collectionName, topK, score and query keys.
        String requestResult = DeviceNlgUtils.getInstance().getRetrievalResult(resources);
        return requestResult;
    }

    @Override
    public String updateKnowledgeById(String resources, ResultHolder2 callback) {
        LogUtil.info(TAG, "insert knowledge by id");
        // The holder is handed on to DeviceNlgUtils.updateKnowledge. The status JSON that call
        // returns is also passed straight back to the caller.
        String updateStatusJson = DeviceNlgUtils.getInstance().updateKnowledge(resources, callback);

        return updateStatusJson;
    }
}
