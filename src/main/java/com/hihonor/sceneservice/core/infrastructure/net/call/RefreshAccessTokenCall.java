/*
 * Refreshes an access token: user id, session token and identity id must all be non-empty, and the
 * whole request object is sent with the headers to the scene API's refreshAccessToken, with a new
 * empty refresh response as the fresh result.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import unnamed.KotlinIntrinsics;
import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.req.RefreshAccessTokenReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.RefreshAccessTokenRsp;

import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.ServiceHttpClients;

public final class RefreshAccessTokenCall extends BaseHttpRequest<RefreshAccessTokenReq, RefreshAccessTokenRsp> {
    public RefreshAccessTokenCall(Context context, Map<String, String> headerMap, RefreshAccessTokenReq requestParams) {
        super(context, headerMap, requestParams);
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(headerMap, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
    }

    public boolean isReqParamInValid(RefreshAccessTokenReq requestParams) {
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        // Any one empty field is enough to reject; checks stop at the first empty one, so later
        // getters may not be called.
        return requestParams.getUserId().length() == 0 || requestParams.getSessionToken().length() == 0 || requestParams.getIdentityId().length() == 0;
    }

    public Call<RefreshAccessTokenRsp> getCallByBusiness(Context context, Map<String, String> map, RefreshAccessTokenReq params) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(map, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(params, "requestParams");
        // Header map and request pass through unchanged; the returned Retrofit call still has to
        // be executed by its caller.
        return ServiceHttpClients.Companion.getInstance(context).sceneApi.refreshAccessToken(map, params);
    }

    public RefreshAccessTokenRsp createNewResult() {
        return new RefreshAccessTokenRsp();
    }

    public String getIfName() {
        return "RefreshAccessTokenCall";
    }
}
