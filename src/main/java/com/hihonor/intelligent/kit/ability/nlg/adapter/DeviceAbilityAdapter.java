/*
 * Serializes knowledge-base and retrieval requests into JSON strings and passes them to a
 * DeviceNlgAbilityImpl built from the same VoiceKitConfig, returning that implementation's string
 * unchanged. Deletion serializes the whole request object with Gson. Retrieval and update instead
 * build a JsonObject field by field under fixed key names.
 */
package com.hihonor.intelligent.kit.ability.nlg.adapter;

import com.google.gson.JsonObject;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.CustomReplyRequest;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.KnowledgeBaseRequest;
import com.hihonor.intelligent.kit.ability.nlg.impl.DeviceNlgAbilityImpl;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicekit.VoiceKitConfig;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.ResultHolder2;
import com.google.gson.Gson;

public class DeviceAbilityAdapter {
    private static String TAG = "DeviceAbilityAdapter";
    private VoiceKitConfig mVoiceKitConfig;
    private DeviceNlgAbilityImpl mDeviceNlgAbilityImpl;

    // 创建RAG Adapter
    public DeviceAbilityAdapter(VoiceKitConfig voiceKitConfig) {
        this.mVoiceKitConfig = voiceKitConfig;
        // One implementation instance is created per adapter and shared by all three methods.
        mDeviceNlgAbilityImpl = new DeviceNlgAbilityImpl(voiceKitConfig);
    }

    // 删除知识库
    public String deleteKnowledgeBase(KnowledgeBaseRequest request) {
        LogUtil.info(TAG, "delete knowledge base");
        String requestStr = NBSGsonInstrumentation.toJson(new Gson(), request);
        // If the helper reports the serialized JSON as empty, an empty string is returned and the
        // device layer is never called.
        if (CollectionUtils.isEmpty(requestStr)) {
            return "";
        }

        String invalidStatusJson = mDeviceNlgAbilityImpl.deleteKnowledgeBase(requestStr);
        return invalidStatusJson;
    }

    public String getRetrievalResult(CustomReplyRequest request, Map<String, Object> paramsMap) {
        LogUtil.info(TAG, "get retrieval result");
        JsonObject jsonObject = new JsonObject();
        // Getters are called directly, so request must be non-null. Keys are renamed on the way:
        // businessId becomes collectionName, maxCount becomes topK, threshold becomes score and
        // srcData becomes query.
        jsonObject.addProperty("collectionName", request.getBusinessId());
        jsonObject.addProperty("topK", request.getMaxCount());
        jsonObject.addProperty("score", request.getThreshold());
        jsonObject.addProperty("query", request.getSrcData());
        return mDeviceNlgAbilityImpl.getRetrievalResult(jsonObject.toString(), paramsMap);
    }

    // 更新知识库
    public String updateKnowledge(KnowledgeBaseRequest request, ResultHolder2 holder) {
        LogUtil.info(TAG, "insert knowledge");
        JsonObject jsonObject = new JsonObject();
        // Uses the same businessId-to-collectionName mapping as retrieval. The holder goes through
        // untouched to updateKnowledgeById.
        jsonObject.addProperty("collectionName", request.getBusinessId());
        jsonObject.addProperty("embeddingField", request.getEmbeddingField());
        jsonObject.addProperty("operationType", request.getOperationType());
        jsonObject.addProperty("knowledge", request.getKnowledge());
        return mDeviceNlgAbilityImpl.updateKnowledgeById(jsonObject.toString(), holder);
    }
}
