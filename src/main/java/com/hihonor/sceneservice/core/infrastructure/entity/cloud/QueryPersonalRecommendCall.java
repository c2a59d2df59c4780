/*
 * Builds the Retrofit call that asks the cloud API's user-config endpoint for one fixed business
 * item, and reads the reply into a ReQueryRsResp. The constructor passes context, headers and
 * parameters to BaseHttpRequest and keeps its own reference to the header map. The overrides
 * supply the interface name, the call itself, a parameter check that never rejects, a fresh empty
 * result object, and error logging on failure.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseHttpRequest;
import unnamed.ErrorCode;
import unnamed.ServiceHttpClients;
import unnamed.TextUtils2;
import retrofit2.Call;
import unnamed.SceneLog;
import unnamed.KotlinIntrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Requests are typed as plain Object because no field of the request object is read when the call
 * is built.
 */
public final class QueryPersonalRecommendCall extends BaseHttpRequest<Object, ReQueryRsResp> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private static final String TAG = "QueryPersonalRecommendCall";
    private final Map<String, String> headerMap;

    @Override
    public String getIfName() {
        return TAG;
    }

    @Override
    public Call<ReQueryRsResp> getCallByBusiness(Context context, Map<String, String> headerMap, Object requestParams) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(headerMap, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        HashMap hashMap = new HashMap();
        hashMap.put("bizId", "contentShow");
        hashMap.put("bizType", "4");
        SceneLog.logVerbose(TAG, "PersonalRecommendReq = " + hashMap);
        return ServiceHttpClients.Companion.getInstance(context).cloudApi.queryUserConfig(headerMap, hashMap);
    }

    @Override
    public boolean isReqParamInValid(Object requestParams) {
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        // Returns false for any input, so no parameter value is ever treated as invalid here.
        return false;
    }

    @Override
    public void onFail(ErrorCode errorCode) {
        KotlinIntrinsics.checkParameterIsNotNull(errorCode, "errorCode");
        // The base handling runs first. The log line then shows the code's value and its enum
        // name, in the form "errCode: <value>, message: <NAME>".
        super.onFail(errorCode);
        SceneLog.logError(TAG, TextUtils2.newBuilder("errCode: ").append(errorCode.getValue()).append(", message: ").append(errorCode.name()).toString());
    }

    @Override
    public ReQueryRsResp createNewResult() {
        return new ReQueryRsResp();
    }

    public QueryPersonalRecommendCall(Context context, Map<String, String> headerMap, Object requestParams) {
        super(context, headerMap, requestParams);
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(headerMap, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        this.headerMap = headerMap;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final Map<String, String> getHeaderMap() {
        return this.headerMap;
    }
}
