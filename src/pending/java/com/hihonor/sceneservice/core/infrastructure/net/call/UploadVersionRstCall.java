package com.hihonor.sceneservice.core.infrastructure.net.call;

import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.resp.BaseRsp;

import java.util.Map;

import unnamed.BaseCall;
import unnamed.Call2;
import unnamed.Intrinsics;
import unnamed.ServiceHttpClients;

/**
 * Call that uploads the version result.
 */
public final class UploadVersionRstCall extends BaseCall<Object, BaseRsp> {
    /**
     * requestParams must be non-null here but is never sent; only the header map reaches
     * uploadVersionRst.
     */
    @Override
    public Call2<BaseRsp> getCallByBusiness(final Context context, final Map<String, String> headerMap,
        final Object requestParams) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(headerMap, "headerMap");
        Intrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        ServiceHttpClients.Instances instance = ServiceHttpClients.instance;
        return ((ServiceHttpClients) instance.getInstance(context)).sceneApi.uploadVersionRst(headerMap);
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
        // super(...) must come first, so the base class receives the arguments before the null
        // checks below run.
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
     * Any non-null parameter object passes, because this check always returns false. The body
     * carries no fields to validate.
     */
    @Override
    public boolean isReqParamInValid(final Object requestParams) {
        Intrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        return false;
    }
}
