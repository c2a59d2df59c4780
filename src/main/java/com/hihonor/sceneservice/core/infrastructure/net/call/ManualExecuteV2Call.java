/*
 * Wraps the second manual execution request: it needs scene id, page type and executor id all
 * non-empty, and passes the whole request object with the headers to the scene API's
 * manualExecute, using an empty scene trigger response as its new result.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import unnamed.KotlinIntrinsics;
import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.req.ManualExecuteV2Req;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.SceneTriggerInfoRsp;

import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.ServiceHttpClients;

public final class ManualExecuteV2Call extends BaseHttpRequest<ManualExecuteV2Req, SceneTriggerInfoRsp> {
    public ManualExecuteV2Call(Context context, Map<String, String> headerMap, ManualExecuteV2Req requestParams) {
        super(context, headerMap, requestParams);
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(headerMap, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
    }

    public boolean isReqParamInValid(ManualExecuteV2Req requestParams) {
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        // The checks short-circuit left to right, so with an empty scene id the other two getters
        // are not called; any one empty field makes the request invalid.
        return requestParams.getSceneId().length() == 0 || requestParams.getPageType().length() == 0 || requestParams.getExecutorId().length() == 0;
    }

    public Call<SceneTriggerInfoRsp> getCallByBusiness(Context context, Map<String, String> map, ManualExecuteV2Req params) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(map, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(params, "requestParams");
        // The whole request object is sent, so every field it carries reaches the server, not just
        // the three checked above.
        return ServiceHttpClients.Companion.getInstance(context).sceneApi.manualExecute(map, params);
    }

    public SceneTriggerInfoRsp createNewResult() {
        return new SceneTriggerInfoRsp();
    }

    public String getIfName() {
        return "ManualExecuteV2Call";
    }
}
