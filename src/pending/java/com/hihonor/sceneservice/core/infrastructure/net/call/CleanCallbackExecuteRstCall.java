package com.hihonor.sceneservice.core.infrastructure.net.call;

import android.content.Context;

import com.hihonor.sceneservice.core.domain.push.CleanSceneData;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.BaseRsp;

import java.util.Map;

import unnamed.BaseCall;
import unnamed.Call2;
import unnamed.ServiceHttpClients;

/**
 * Posts the clean-scene data as it stands to the scene API.
 */
public final class CleanCallbackExecuteRstCall extends BaseCall<CleanSceneData, BaseRsp> {
    public CleanCallbackExecuteRstCall(Context context, Map<String, String> headerMap, CleanSceneData requestParams) {
        super(context, headerMap, requestParams);
    }

    @Override
    public Call2<BaseRsp> getCallByBusiness(Context context, Map<String, String> headerMap, CleanSceneData requestParams) {
        return ((ServiceHttpClients) ServiceHttpClients.Companion.getInstance(context)).sceneApi
                .cleanCallbackExecuteResult(headerMap, requestParams);
    }

    @Override
    public String getIfName() {
        return "CleanCallbackExecuteRstCall";
    }

    /**
     * Always returns false for any argument, null included, so every CleanSceneData is accepted
     * unchecked.
     */
    @Override
    public boolean isReqParamInValid(CleanSceneData requestParams) {
        return false;
    }
}
