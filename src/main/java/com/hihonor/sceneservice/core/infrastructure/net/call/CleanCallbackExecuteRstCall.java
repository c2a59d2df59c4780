/*
 * Sends CleanSceneData to sceneApi.cleanCallback with the given headers. It declares no parameter
 * rule of its own, so any request object passes this class's check.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import android.content.Context;

import com.hihonor.sceneservice.core.domain.push.CleanSceneData;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.BaseRsp;

import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.ServiceHttpClients;

public final class CleanCallbackExecuteRstCall extends BaseHttpRequest<CleanSceneData, BaseRsp> {
    public CleanCallbackExecuteRstCall(Context context, Map<String, String> headerMap, CleanSceneData requestParams) {
        super(context, headerMap, requestParams);
    }

    @Override
    public Call<BaseRsp> getCallByBusiness(Context context, Map<String, String> headerMap, CleanSceneData requestParams) {
        return ServiceHttpClients.Companion.getInstance(context).sceneApi
                .cleanCallback(headerMap, requestParams);
    }

    @Override
    public String getIfName() {
        return "CleanCallbackExecuteRstCall";
    }

    @Override
    public boolean isReqParamInValid(CleanSceneData requestParams) {
        // Returns false for every input, so the parameter check never blocks this call.
        return false;
    }
}
