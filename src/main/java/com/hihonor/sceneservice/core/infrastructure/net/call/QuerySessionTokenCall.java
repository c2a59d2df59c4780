/*
 * Requests a session token: the request is invalid if any of client id, code or identity id is
 * empty, and otherwise the whole request object goes with the headers to the scene API's
 * querySessionToken call, with an empty session token response as the new result.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import unnamed.KotlinIntrinsics;
import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.req.QuerySessionTokenReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.QuerySessionTokenRsp;

import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.ServiceHttpClients;

public final class QuerySessionTokenCall extends BaseHttpRequest<QuerySessionTokenReq, QuerySessionTokenRsp> {
    public QuerySessionTokenCall(Context context, Map<String, String> headerMap, QuerySessionTokenReq requestParams) {
        super(context, headerMap, requestParams);
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(headerMap, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
    }

    public boolean isReqParamInValid(QuerySessionTokenReq requestParams) {
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        // All three fields must be non-empty; e.g. a client id and code with an empty identity id
        // is still rejected.
        return requestParams.getClientId().length() == 0 || requestParams.getCode().length() == 0 || requestParams.getIdentityId().length() == 0;
    }

    public Call<QuerySessionTokenRsp> getCallByBusiness(Context context, Map<String, String> map, QuerySessionTokenReq params) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(map, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(params, "requestParams");
        // Returns an unexecuted Retrofit call; the context only selects the shared client
        // instance.
        return ServiceHttpClients.Companion.getInstance(context).sceneApi.querySessionToken(map, params);
    }

    public QuerySessionTokenRsp createNewResult() {
        return new QuerySessionTokenRsp();
    }

    public String getIfName() {
        return "QuerySessionTokenCall";
    }
}
