/*
 * Queries the cloud for the list of scene ids, optionally limited to one home: the request
 * parameter is a plain home id string, possibly empty. The call builds a map body holding the home
 * id only when it is non-empty, plus a multi-sub-scene value from MultiSubSceneBuilder, and sends
 * it with the headers to listSceneIds. Its new result holds an empty data list, and a failure is
 * logged with the error code's value and name after the base handling.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import unnamed.KotlinIntrinsics;
import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.resp.QueryCloudSceneRsp;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ErrorCode;
import kotlin.collections.CollectionsKt;
import unnamed.MultiSubSceneBuilder;
import unnamed.SceneCloudApi;
import unnamed.SceneLog;
import unnamed.ServiceHttpClients;

public final class QueryCloudSceneIdCall extends BaseHttpRequest<String, QueryCloudSceneRsp> {
    public static final Companion Companion = new Companion();
    private static final String TAG = "QueryCloudSceneIdCall";

    // Default-argument constructor: bit 4 of the mask means requestParams was omitted
    public QueryCloudSceneIdCall(Context context, Map map, String params, int mask, DefaultConstructorMarker marker) {
        // For example mask 4 replaces params with "", so getCallByBusiness omits homeId; mask 0
        // keeps params as passed.
        this(context, map, (mask & 4) != 0 ? "" : params);
    }

    public QueryCloudSceneIdCall(Context context, Map<String, String> headerMap, String requestParams) {
        super(context, headerMap, requestParams);
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(headerMap, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
    }

    public boolean isReqParamInValid(String requestParams) {
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        // Always false: an empty home id is allowed and just widens the query.
        return false;
    }

    public Call<QueryCloudSceneRsp> getCallByBusiness(Context context, Map<String, String> map, String params) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(map, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(params, "requestParams");
        SceneCloudApi sceneApi = ServiceHttpClients.Companion.getInstance(context).sceneApi;
        HashMap<String, Object> param = new HashMap<>();
        // An empty string leaves homeId out of the map rather than sending an empty value.
        if (params.length() > 0) {
            param.put("homeId", params);
        }
        param.put("multiSubScene", new MultiSubSceneBuilder().build());
        return sceneApi.listSceneIds(map, param);
    }

    public QueryCloudSceneRsp createNewResult() {
        QueryCloudSceneRsp cloudSceneRsp = new QueryCloudSceneRsp();
        // Starts with an empty list instead of null, so reading data on this default result yields
        // no entries.
        cloudSceneRsp.setData(CollectionsKt.emptyList());
        return cloudSceneRsp;
    }

    public void onFail(ErrorCode errorCode) {
        KotlinIntrinsics.checkParameterIsNotNull(errorCode, "errorCode");
        // The base failure handling runs first, then the log line is written.
        super.onFail(errorCode);
        SceneLog.logError(TAG, "errorCode: " + errorCode.getValue() + ", message: " + errorCode.name());
    }

    public String getIfName() {
        return TAG;
    }

    public static final class Companion {
    }
}
