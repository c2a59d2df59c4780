/*
 * Stops a running scene execution: only an empty scene id marks the request invalid, and the whole
 * request object is sent with the headers to the scene API's stopExecute, sharing the scene
 * trigger response type with the execute calls and starting from an empty one.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import unnamed.KotlinIntrinsics;
import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.req.StopExecuteReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.SceneTriggerInfoRsp;

import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.ServiceHttpClients;

public final class StopExecuteCall extends BaseHttpRequest<StopExecuteReq, SceneTriggerInfoRsp> {
    public StopExecuteCall(Context context, Map<String, String> headerMap, StopExecuteReq requestParams) {
        super(context, headerMap, requestParams);
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(headerMap, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
    }

    public boolean isReqParamInValid(StopExecuteReq requestParams) {
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        // Only the scene id is checked; other request fields are sent as they are.
        return requestParams.getSceneId().length() == 0;
    }

    public Call<SceneTriggerInfoRsp> getCallByBusiness(Context context, Map<String, String> map, StopExecuteReq params) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(map, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(params, "requestParams");
        // Builds but does not run the Retrofit call; the shared client is looked up from the
        // context on each call.
        return ServiceHttpClients.Companion.getInstance(context).sceneApi.stopExecute(map, params);
    }

    public SceneTriggerInfoRsp createNewResult() {
        return new SceneTriggerInfoRsp();
    }

    public String getIfName() {
        return "StopExecuteCall";
    }
}
