/*
 * Sends a scene trigger request to the cloud for one condition: scene id, sub-scene id and
 * condition id must all be non-empty. The outcome is held in one field that onSuccess fills with
 * the server's response and onFail fills with a new response carrying just the error code, and
 * getResult hands back that field, so it must be read only after one of the two callbacks has run.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.req.SceneTriggerInfoReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.SceneTriggerInfoRsp;

import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.ErrorCode;
import unnamed.KotlinIntrinsics;
import unnamed.ServiceHttpClients;

public final class SceneTriggerInfoCall extends BaseHttpRequest<SceneTriggerInfoReq, SceneTriggerInfoRsp> {
    /**
     * Null until a callback runs; a later callback replaces an earlier value.
     */
    private SceneTriggerInfoRsp sceneTriggerInfoRsp;

    public SceneTriggerInfoCall(Context context, Map<String, String> headerMap, SceneTriggerInfoReq requestParams) {
        super(context, headerMap, requestParams);
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(headerMap, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
    }

    public boolean isReqParamInValid(SceneTriggerInfoReq requestParams) {
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        // E.g. scene and sub-scene ids set but an empty condition id still makes the request
        // invalid.
        return requestParams.getSceneId().length() == 0 || requestParams.getSubSceneId().length() == 0 || requestParams.getConditionId().length() == 0;
    }

    public Call<SceneTriggerInfoRsp> getCallByBusiness(Context context, Map<String, String> map, SceneTriggerInfoReq params) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(map, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(params, "requestParams");
        return ServiceHttpClients.Companion.getInstance(context).sceneApi.sceneTrigger(map, params);
    }

    public SceneTriggerInfoRsp getResult() {
        SceneTriggerInfoRsp rsp = this.sceneTriggerInfoRsp;
        if (rsp != null) {
            return rsp;
        }
        // With no stored result this fails rather than returning null.
        KotlinIntrinsics.throwUninitializedPropertyAccessException("sceneTriggerInfoRsp");
        throw null;
    }

    public void onFail(ErrorCode errorCode) {
        KotlinIntrinsics.checkParameterIsNotNull(errorCode, "errorCode");
        SceneTriggerInfoRsp rsp = new SceneTriggerInfoRsp();
        // The failure response carries only the numeric error code from the ErrorCode value; its
        // other fields are left as the new object has them.
        rsp.setErrorCode(errorCode.getValue());
        this.sceneTriggerInfoRsp = rsp;
    }

    public void onSuccess(SceneTriggerInfoRsp result) {
        KotlinIntrinsics.checkParameterIsNotNull(result, "result");
        this.sceneTriggerInfoRsp = result;
    }

    public String getIfName() {
        return "SceneTriggerInfoCall";
    }
}
