/*
 * Uploads offline execution results by passing the whole request object to
 * sceneApi.uploadBatchOfflineExecResult. The parameters are valid only when the scene-log
 * collection is non-null and non-empty.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.req.BatchUploadOfflineExecuteResultReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.BaseRsp;

import java.util.Collection;
import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.ServiceHttpClients;

public final class BatchUploadOfflineExecuteRstCall extends BaseHttpRequest<BatchUploadOfflineExecuteResultReq, BaseRsp> {

    public BatchUploadOfflineExecuteRstCall(Context context, Map<String, String> headerMap, BatchUploadOfflineExecuteResultReq requestParams) {
        super(context, headerMap, requestParams);
    }

    @Override
    public Call<BaseRsp> getCallByBusiness(Context context, Map<String, String> headerMap, BatchUploadOfflineExecuteResultReq requestParams) {
        // Unlike the local-schedule upload, the full request object is sent, while validation
        // looks only at its scene logs.
        return ServiceHttpClients.Companion.getInstance(context).sceneApi
                .uploadBatchOfflineExecResult(headerMap, requestParams);
    }

    @Override
    public String getIfName() {
        return "BatchUploadOfflineExecuteRstCall";
    }

    @Override
    public boolean isReqParamInValid(BatchUploadOfflineExecuteResultReq requestParams) {
        Collection sceneLogs = requestParams.getSceneLogs();
        // Null or empty scene logs mark the request invalid.
        return sceneLogs == null || sceneLogs.isEmpty();
    }
}
