/*
 * Builds the Retrofit call that reports a version result through the scene API's
 * uploadCleanVersion endpoint. Only the header map goes into the request. The request parameter
 * object is null-checked but never passed on. Validation accepts any non-null parameter, so the
 * base class always gets a non-null argument.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.resp.BaseRsp;

import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ServiceHttpClients;

/**
 * Call that uploads the version result.
 */
public final class UploadVersionRstCall extends BaseHttpRequest<Object, BaseRsp> {
    @Override
    public Call<BaseRsp> getCallByBusiness(final Context context, final Map<String, String> headerMap,
        final Object requestParams) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(headerMap, "headerMap");
        Intrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        ServiceHttpClients.Factory instance = ServiceHttpClients.Companion;
        // The request parameters are not forwarded, so everything the server receives is in the
        // headers.
        return instance.getInstance(context).sceneApi.uploadCleanVersion(headerMap);
    }

    /**
     * UploadVersionRstCall
     *
     * @param context context
     * @param headerMap header
     * @param requestParams request params
     */
    public UploadVersionRstCall(final Context context, final Map<String, String> headerMap,
            final Object requestParams) {
        // The base constructor receives the arguments before the null checks below run.
        super(context, headerMap, requestParams);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(headerMap, "headerMap");
        Intrinsics.checkParameterIsNotNull(requestParams, "requestParams");
    }

    @Override
    public String getIfName() {
        return "UploadVersionRstCall";
    }

    /**
     * Any non-null object counts as valid because this always returns false. A null argument is
     * instead stopped by the parameter check.
     */
    @Override
    public boolean isReqParamInValid(final Object requestParams) {
        Intrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        return false;
    }
}
