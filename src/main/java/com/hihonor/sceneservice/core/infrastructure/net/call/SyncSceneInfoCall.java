/*
 * Fetches scene details for a list of scene ids: an empty id list makes the request invalid, and
 * before sending, the request object is stamped with a multi-sub-scene value and passed to
 * querySceneInfoByIds. The result lives in one field that onSuccess sets to the server's response
 * and onFail sets to a new response holding only the error code; getResult returns it and fails if
 * neither callback has run.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.req.SyncSceneInfoReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.SyncSceneInfoRsp;

import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.ErrorCode;
import unnamed.KotlinIntrinsics;
import unnamed.MultiSubSceneBuilder;
import unnamed.ServiceHttpClients;

public final class SyncSceneInfoCall extends BaseHttpRequest<SyncSceneInfoReq, SyncSceneInfoRsp> {
    private SyncSceneInfoRsp syncSceneInfoRsp;

    public SyncSceneInfoCall(Context context, Map<String, String> headerMap, SyncSceneInfoReq requestParams) {
        super(context, headerMap, requestParams);
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(headerMap, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
    }

    public boolean isReqParamInValid(SyncSceneInfoReq requestParams) {
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        // Only emptiness of the list is checked; a list holding one empty id string still passes.
        return requestParams.getSceneIdList().isEmpty();
    }

    public Call<SyncSceneInfoRsp> getCallByBusiness(Context context, Map<String, String> map, SyncSceneInfoReq params) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(map, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(params, "requestParams");
        // Writes into the caller's request object, so the same object carries this value if
        // reused.
        params.setMultiSubScene(new MultiSubSceneBuilder().build());
        return ServiceHttpClients.Companion.getInstance(context).sceneApi.querySceneInfoByIds(map, params);
    }

    public SyncSceneInfoRsp getResult() {
        SyncSceneInfoRsp rsp = this.syncSceneInfoRsp;
        if (rsp != null) {
            return rsp;
        }
        // Reached only when no callback has stored a response yet.
        KotlinIntrinsics.throwUninitializedPropertyAccessException("syncSceneInfoRsp");
        throw null;
    }

    public void onFail(ErrorCode errorCode) {
        KotlinIntrinsics.checkParameterIsNotNull(errorCode, "errorCode");
        SyncSceneInfoRsp rsp = new SyncSceneInfoRsp();
        rsp.setErrorCode(errorCode.getValue());
        this.syncSceneInfoRsp = rsp;
    }

    public void onSuccess(SyncSceneInfoRsp result) {
        KotlinIntrinsics.checkParameterIsNotNull(result, "result");
        this.syncSceneInfoRsp = result;
    }

    public String getIfName() {
        return "SyncSceneInfoCall";
    }
}
