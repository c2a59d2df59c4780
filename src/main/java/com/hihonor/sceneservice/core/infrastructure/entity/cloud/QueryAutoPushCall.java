/*
 * Builds the Retrofit call that fetches auto-push rules, by overriding the hooks of
 * BaseHttpRequest. It supplies a fresh AutoPushResp, the interface name, request validation,
 * failure logging and the Call itself. getCallByBusiness flattens a QueryAutoPushReq into a map of
 * query values. It passes that map, with the header map given by the caller, to
 * cloudApi.queryPushes and returns the Call unexecuted. The constructor hands the context, headers
 * and request to the base class, and keeps only the headers for its own getter.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import unnamed.ServiceHttpClients;
import unnamed.ErrorCode;
import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.SceneLog;
import unnamed.KotlinIntrinsics;

/**
 * Query auto push call
 */
public final class QueryAutoPushCall extends BaseHttpRequest<QueryAutoPushReq, AutoPushResp> {
    /**
     * Single Companion instance; its private constructor prevents any other.
     */
    public static final Companion Companion = new Companion();
    private static final String TAG = "QueryAutoPushCall";
    private final Map<String, String> headerMap;

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Returns a new, empty response object on each call, so results are never shared between
     * calls.
     */
    @Override
    public AutoPushResp createNewResult() {
        return new AutoPushResp();
    }

    public final Map<String, String> getHeaderMap() {
        return this.headerMap;
    }

    @Override
    public String getIfName() {
        return TAG;
    }

    @Override
    public boolean isReqParamInValid(QueryAutoPushReq queryAutoPushReq) {
        // Always reports the parameters as valid, so any non-null request goes through.
        KotlinIntrinsics.checkNotNullParameter(queryAutoPushReq, "requestParams");
        return false;
    }

    @Override
    public void onFail(ErrorCode errorCode) {
        KotlinIntrinsics.checkNotNullParameter(errorCode, "errorCode");
        // The base failure handling runs first, then the error's numeric value and constant name
        // are logged.
        super.onFail(errorCode);
        SceneLog.logError(TAG, "errCode: " + errorCode.getValue() + ", message: " + errorCode.name());
    }

    public QueryAutoPushCall(Context context, Map<String, String> map, QueryAutoPushReq queryAutoPushReq) {
        super(context, map, queryAutoPushReq);
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        KotlinIntrinsics.checkNotNullParameter(map, "headerMap");
        KotlinIntrinsics.checkNotNullParameter(queryAutoPushReq, "requestParams");
        this.headerMap = map;
    }

    @Override
    public Call<AutoPushResp> getCallByBusiness(Context context, Map<String, String> map, QueryAutoPushReq queryAutoPushReq) {
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        KotlinIntrinsics.checkNotNullParameter(map, "headerMap");
        KotlinIntrinsics.checkNotNullParameter(queryAutoPushReq, "requestParams");
        HashMap hashMap = new HashMap();
        // String.valueOf writes a textual form for non-string fields, so every value in the map is
        // a String.
        hashMap.put("filterSceneService", String.valueOf(queryAutoPushReq.getFilterSceneService()));
        hashMap.put("baseServiceVersionNum", queryAutoPushReq.getBaseServiceVersionNum());
        // The boolean switch is sent as "1" or "0". For example, true gives smartSwitch=1.
        hashMap.put("smartSwitch", queryAutoPushReq.getSmartSwitch() ? "1" : "0");
        hashMap.put("requestType", String.valueOf(queryAutoPushReq.getRequestType()));
        hashMap.put("customSceneTypeList", queryAutoPushReq.getCustomSceneTypeList());
        SceneLog.logVerbose(TAG, "AutoPushReq = " + hashMap);
        ServiceHttpClients instance = ServiceHttpClients.Companion.getInstance(context);
        // Gets the shared client for this context and builds the call on cloudApi. Retrofit sends
        // nothing until execute or enqueue is called on the returned Call.
        return instance.cloudApi.queryPushes(map, hashMap);
    }
}
