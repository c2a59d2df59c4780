/*
 * Sends a batch of execution results through sceneApi.uploadBatchExecResult and keeps the outcome
 * in a field, so the caller reads it through getResult. A request whose action list is empty is
 * rejected as invalid. On failure, a new BaseRsp carrying only the error code replaces any earlier
 * result.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.req.BatchUploadExecuteResultReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.BaseRsp;

import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.ErrorCode;
import unnamed.ServiceHttpClients;

public final class BatchUploadExecuteRstCall extends BaseHttpRequest<BatchUploadExecuteResultReq, BaseRsp> {

    /**
     * Null until onSuccess or onFail runs, so getResult returns null before either callback.
     */
    private BaseRsp baseRsp;

    public BatchUploadExecuteRstCall(Context context, Map<String, String> headerMap,
            BatchUploadExecuteResultReq requestParams) {
        super(context, headerMap, requestParams);
    }

    @Override
    public Call<BaseRsp> getCallByBusiness(Context context, Map<String, String> headerMap,
            BatchUploadExecuteResultReq requestParams) {
        return ServiceHttpClients.Companion.getInstance(context).sceneApi
                .uploadBatchExecResult(headerMap, requestParams);
    }

    @Override
    public String getIfName() {
        return "BatchUploadExecuteRstCall";
    }

    @Override
    public boolean isReqParamInValid(BatchUploadExecuteResultReq requestParams) {
        // An empty action list marks the parameters invalid, for example zero actions gives true.
        if (requestParams.getActionList().isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public BaseRsp getResult() {
        return baseRsp;
    }

    @Override
    public void onFail(ErrorCode errorCode) {
        // A fresh object is built rather than reusing baseRsp, so no earlier success data leaks
        // into a failure result.
        BaseRsp failedRsp = new BaseRsp();
        failedRsp.setErrorCode(errorCode.getValue());
        this.baseRsp = failedRsp;
    }

    @Override
    public void onSuccess(BaseRsp result) {
        this.baseRsp = result;
    }
}
