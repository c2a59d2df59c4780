/*
 * Wraps a manual scene execution as a request type: an empty scene id marks the request invalid,
 * and the call sends only the scene id and flag from the request, not the whole object, to the
 * scene API's execute endpoint, with an empty scene trigger response as the default result.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import unnamed.KotlinIntrinsics;
import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.req.ManualExecuteReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.SceneTriggerInfoRsp;

import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.ServiceHttpClients;

public final class ManualExecuteCall extends BaseHttpRequest<ManualExecuteReq, SceneTriggerInfoRsp> {
    public ManualExecuteCall(Context context, Map<String, String> headerMap, ManualExecuteReq requestParams) {
        super(context, headerMap, requestParams);
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(headerMap, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
    }

    public boolean isReqParamInValid(ManualExecuteReq requestParams) {
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        // Only the scene id is checked; the flag is passed on whatever its value.
        return requestParams.getSceneId().length() == 0;
    }

    public Call<SceneTriggerInfoRsp> getCallByBusiness(Context context, Map<String, String> map, ManualExecuteReq params) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(map, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(params, "requestParams");
        // Unlike the V2 call, the request object is unpacked here into two separate arguments, so
        // any other request fields are not sent.
        return ServiceHttpClients.Companion.getInstance(context).sceneApi.executeScene(map, params.getSceneId(), params.getFlag());
    }

    public SceneTriggerInfoRsp createNewResult() {
        return new SceneTriggerInfoRsp();
    }

    public String getIfName() {
        return "ManualExecuteCall";
    }
}
