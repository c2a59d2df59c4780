/*
 * Uploads the outcome of an executed action: the request needs a non-empty action log id and
 * status, and goes whole with the headers to uploadExecResult. The response is the plain base
 * response type, stored by onSuccess as received or built by onFail with only the error code set,
 * and getResult returns the stored one.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.req.UploadExecuteResultReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.BaseRsp;

import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.ErrorCode;
import unnamed.KotlinIntrinsics;
import unnamed.ServiceHttpClients;

public final class UploadExecuteResultCall extends BaseHttpRequest<UploadExecuteResultReq, BaseRsp> {
    /**
     * Set only by the two callbacks; each call overwrites the last value.
     */
    private BaseRsp baseRsp;

    public UploadExecuteResultCall(Context context, Map<String, String> headerMap, UploadExecuteResultReq requestParams) {
        super(context, headerMap, requestParams);
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(headerMap, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
    }

    public boolean isReqParamInValid(UploadExecuteResultReq requestParams) {
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        // E.g. an action log id with an empty status is rejected; both strings must have at least
        // one character.
        return requestParams.getActionLogId().length() == 0 || requestParams.getStatus().length() == 0;
    }

    public Call<BaseRsp> getCallByBusiness(Context context, Map<String, String> map, UploadExecuteResultReq params) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(map, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(params, "requestParams");
        return ServiceHttpClients.Companion.getInstance(context).sceneApi.uploadExecResult(map, params);
    }

    public BaseRsp getResult() {
        BaseRsp rsp = this.baseRsp;
        if (rsp != null) {
            return rsp;
        }
        // With nothing stored yet, this throws instead of returning null.
        KotlinIntrinsics.throwUninitializedPropertyAccessException("baseRsp");
        throw null;
    }

    public void onFail(ErrorCode errorCode) {
        KotlinIntrinsics.checkParameterIsNotNull(errorCode, "errorCode");
        BaseRsp rsp = new BaseRsp();
        // Only the error code is copied from ErrorCode; its name is not kept.
        rsp.setErrorCode(errorCode.getValue());
        this.baseRsp = rsp;
    }

    public void onSuccess(BaseRsp result) {
        KotlinIntrinsics.checkParameterIsNotNull(result, "result");
        this.baseRsp = result;
    }

    public String getIfName() {
        return "UploadExecuteResultCall";
    }
}
