/*
 * Pages through scene ids on the cloud: a request with page number zero or below is invalid, and
 * before sending, the request object itself is stamped with a multi-sub-scene value. The outcome
 * is kept in one field: onSuccess stores the server's response, onFail stores a new response
 * carrying only the error code, and getResult returns whichever was stored last.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.req.QuerySceneIdsReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.QuerySceneIdsRsp;

import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.ErrorCode;
import unnamed.KotlinIntrinsics;
import unnamed.MultiSubSceneBuilder;
import unnamed.ServiceHttpClients;

public final class QuerySceneInfoCall extends BaseHttpRequest<QuerySceneIdsReq, QuerySceneIdsRsp> {
    /**
     * Stays null until onSuccess or onFail runs; getResult throws while it is null.
     */
    private QuerySceneIdsRsp querySceneIdsRsp;

    public QuerySceneInfoCall(Context context, Map<String, String> headerMap, QuerySceneIdsReq requestParams) {
        super(context, headerMap, requestParams);
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(headerMap, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
    }

    public boolean isReqParamInValid(QuerySceneIdsReq requestParams) {
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        // Page numbering starts at 1: 1 passes, while 0 or -1 is rejected.
        return requestParams.getPageNo() <= 0;
    }

    public Call<QuerySceneIdsRsp> getCallByBusiness(Context context, Map<String, String> map, QuerySceneIdsReq params) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(map, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(params, "requestParams");
        // Mutates the caller's request object, so the value stays set on it after this call.
        params.setMultiSubScene(new MultiSubSceneBuilder().build());
        return ServiceHttpClients.Companion.getInstance(context).sceneApi.querySceneIdsReq(map, params);
    }

    public QuerySceneIdsRsp getResult() {
        QuerySceneIdsRsp rsp = this.querySceneIdsRsp;
        if (rsp != null) {
            return rsp;
        }
        // Reading the result before either callback has stored one ends here instead of returning
        // null.
        KotlinIntrinsics.throwUninitializedPropertyAccessException("querySceneIdsRsp");
        throw null;
    }

    public void onFail(ErrorCode errorCode) {
        KotlinIntrinsics.checkParameterIsNotNull(errorCode, "errorCode");
        QuerySceneIdsRsp rsp = new QuerySceneIdsRsp();
        rsp.setErrorCode(errorCode.getValue());
        this.querySceneIdsRsp = rsp;
    }

    public void onSuccess(QuerySceneIdsRsp result) {
        KotlinIntrinsics.checkParameterIsNotNull(result, "result");
        this.querySceneIdsRsp = result;
    }

    public String getIfName() {
        return "QuerySceneInfoCall";
    }
}
