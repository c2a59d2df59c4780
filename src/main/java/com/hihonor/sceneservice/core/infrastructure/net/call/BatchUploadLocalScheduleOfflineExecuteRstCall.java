/*
 * Uploads locally scheduled offline scene logs through sceneApi.uploadSceneLog. Only the request's
 * scene-log collection is sent, not the request object. A null or empty collection makes the
 * parameters invalid.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.req.BatchUploadLocalScheduleOfflineExecuteResultReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.BaseRsp;

import java.util.Collection;
import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.ServiceHttpClients;

public final class BatchUploadLocalScheduleOfflineExecuteRstCall extends BaseHttpRequest<BatchUploadLocalScheduleOfflineExecuteResultReq, BaseRsp> {

    public BatchUploadLocalScheduleOfflineExecuteRstCall(Context context, Map<String, String> headerMap, BatchUploadLocalScheduleOfflineExecuteResultReq requestParams) {
        super(context, headerMap, requestParams);
    }

    @Override
    public Call<BaseRsp> getCallByBusiness(Context context, Map<String, String> headerMap, BatchUploadLocalScheduleOfflineExecuteResultReq requestParams) {
        // Only getSceneLogs() goes into the body; any other field of the request is not sent.
        return ServiceHttpClients.Companion.getInstance(context).sceneApi
                .uploadSceneLog(headerMap, requestParams.getSceneLogs());
    }

    @Override
    public String getIfName() {
        return "BatchUploadLocalScheduleOfflineExecuteRstCall";
    }

    @Override
    public boolean isReqParamInValid(BatchUploadLocalScheduleOfflineExecuteResultReq requestParams) {
        Collection sceneLogs = requestParams.getSceneLogs();
        // Null and empty are both rejected, so a request with zero logs never builds a call.
        return sceneLogs == null || sceneLogs.isEmpty();
    }
}
