/*
 * Builds the Retrofit call that fetches a cloud configuration, by overriding the hooks of
 * BaseHttpRequest. Before the call, the header check and the parameter check can each reject the
 * request. Headers fail if the base check fails or if uid is missing or blank. Parameters fail if
 * the config code or current version code is empty, or if appType is not exactly "1".
 * getCallByBusiness then copies those three values into a query map and passes it, with the
 * headers, to cloudApi.queryAppConfig. The constructor also keeps its three arguments for the
 * public getters.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import kotlin.text.StringsKt;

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
 * Query cloud config call
 */
public final class QueryCloudConfigCall extends BaseHttpRequest<QueryCloudConfigReq, CloudConfigResp> {
    /**
     * Single Companion instance; it has no members and cannot be created elsewhere.
     */
    public static final Companion Companion = new Companion();
    private static final String TAG = "QueryCloudConfigCall";
    private final Context context;
    private final Map<String, String> headerMap;
    private final QueryCloudConfigReq requestParams;

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public CloudConfigResp createNewResult() {
        return new CloudConfigResp();
    }

    public final Context getContext() {
        return this.context;
    }

    public final Map<String, String> getHeaderMap() {
        return this.headerMap;
    }

    @Override
    public String getIfName() {
        return TAG;
    }

    public final QueryCloudConfigReq getRequestParams() {
        return this.requestParams;
    }

    @Override
    public boolean isHeaderInValid() {
        // The base header check runs first, and any failure there short-circuits the uid check.
        if (super.isHeaderInValid()) {
            return true;
        }
        // A missing or blank uid header also makes the header invalid
        CharSequence uid = this.headerMap.get("uid");
        // StringsKt.isBlank treats empty or whitespace-only text as blank. For example, uid "  "
        // makes the header invalid, while uid "a" passes this check.
        return uid == null || StringsKt.isBlank(uid);
    }

    @Override
    public boolean isReqParamInValid(QueryCloudConfigReq queryCloudConfigReq) {
        KotlinIntrinsics.checkNotNullParameter(queryCloudConfigReq, "requestParams");
        // A true result means invalid. For example, configCode "c", currentVersionCode "1" and
        // appType "2" fail because appType is not "1". The same codes with appType "1" pass. A
        // null appType also fails, since areEqual compares it with "1" without throwing.
        return queryCloudConfigReq.getConfigCode().length() == 0 || queryCloudConfigReq.getCurrentVersionCode().length() == 0 || !KotlinIntrinsics.areEqual("1", queryCloudConfigReq.getAppType());
    }

    @Override
    public void onFail(ErrorCode errorCode) {
        KotlinIntrinsics.checkNotNullParameter(errorCode, "errorCode");
        super.onFail(errorCode);
        SceneLog.logError(TAG, "errCode: " + errorCode.getValue() + ", message: " + errorCode.name());
    }

    public QueryCloudConfigCall(Context context, Map<String, String> map, QueryCloudConfigReq queryCloudConfigReq) {
        super(context, map, queryCloudConfigReq);
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        KotlinIntrinsics.checkNotNullParameter(map, "headerMap");
        KotlinIntrinsics.checkNotNullParameter(queryCloudConfigReq, "requestParams");
        // Copies of the constructor arguments are kept here only to serve the getters. The base
        // class receives the same values through super.
        this.context = context;
        this.headerMap = map;
        this.requestParams = queryCloudConfigReq;
    }

    @Override
    public Call<CloudConfigResp> getCallByBusiness(Context context, Map<String, String> map, QueryCloudConfigReq queryCloudConfigReq) {
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        KotlinIntrinsics.checkNotNullParameter(map, "headerMap");
        KotlinIntrinsics.checkNotNullParameter(queryCloudConfigReq, "requestParams");
        // Exactly three query keys are sent. The values are copied as given, after
        // isReqParamInValid has already checked them.
        HashMap hashMap = new HashMap();
        hashMap.put("configCode", queryCloudConfigReq.getConfigCode());
        hashMap.put("currentVersionCode", queryCloudConfigReq.getCurrentVersionCode());
        hashMap.put("appType", queryCloudConfigReq.getAppType());
        ServiceHttpClients instance = ServiceHttpClients.Companion.getInstance(context);
        // Builds the call on the shared client for this context. Nothing is sent until the
        // returned Call is executed or enqueued.
        return instance.cloudApi.queryAppConfig(map, hashMap);
    }
}
