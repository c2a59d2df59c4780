/*
 * Builds the Retrofit call that uploads a push token together with a client identity. The
 * constructor hands context, headers and request to the base request class. The overrides then
 * supply that class with a validity check, an empty response object, a name and the HTTP call. The
 * call comes from the scene API of the HTTP client that ServiceHttpClients returns for the
 * context.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.req.UploadPushTokenReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.UploadPushTokenRsp;

import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ServiceHttpClients;

/**
 * Call that uploads the push token and the client identity.
 */
public final class UploadPushTokenCall extends BaseHttpRequest<UploadPushTokenReq, UploadPushTokenRsp> {
    @Override
    public Call<UploadPushTokenRsp> getCallByBusiness(final Context context, final Map<String, String> headerMap,
        final UploadPushTokenReq requestParams) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(headerMap, "headerMap");
        Intrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        ServiceHttpClients.Factory instance = ServiceHttpClients.Companion;
        // The client is fetched for each call through the companion factory. The headers and the
        // request body pass unchanged to the uploadPushToken endpoint.
        return instance.getInstance(context).sceneApi.uploadPushToken(headerMap, requestParams);
    }

    /**
     * UploadPushTokenCall
     *
     * @param context context
     * @param headerMap header
     * @param requestParams request params
     */
    public UploadPushTokenCall(final Context context, final Map<String, String> headerMap,
            final UploadPushTokenReq requestParams) {
        // Java requires the super call first, so the base constructor receives the arguments
        // before these null checks run.
        super(context, headerMap, requestParams);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(headerMap, "headerMap");
        Intrinsics.checkParameterIsNotNull(requestParams, "requestParams");
    }

    @Override
    public UploadPushTokenRsp createNewResult() {
        // Each call returns a new, empty response object rather than a shared one.
        return new UploadPushTokenRsp();
    }

    @Override
    public String getIfName() {
        return "UploadPushTokenCall";
    }

    /**
     * "Invalid" means true here, so the request is rejected when this returns true.
     */
    @Override
    public boolean isReqParamInValid(final UploadPushTokenReq requestParams) {
        Intrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        CharSequence pushToken = requestParams.getPushToken();
        // A null or zero-length token is invalid whatever the identity holds. For example, a token
        // of "" returns true without reading the identity.
        if (pushToken == null || pushToken.length() == 0) {
            return true;
        }
        CharSequence clientIdentity = requestParams.getClientIdentity();
        // Reached only with a non-empty token. Token "abc" with identity "" gives true, and token
        // "abc" with identity "id1" gives false.
        return clientIdentity == null || clientIdentity.length() == 0;
    }
}
