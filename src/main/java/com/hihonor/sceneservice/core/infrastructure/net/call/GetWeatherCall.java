/*
 * Wraps the weather query as a request type: it rejects a request with an empty city, builds a
 * Retrofit call to the scene API's weather query from the given headers and request body, and
 * supplies a fresh empty response object and a fixed interface name.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import unnamed.KotlinIntrinsics;
import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.req.QueryWeatherReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.GetWeatherInfoRsp;

import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.ServiceHttpClients;

public final class GetWeatherCall extends BaseHttpRequest<QueryWeatherReq, GetWeatherInfoRsp> {
    public GetWeatherCall(Context context, Map<String, String> headerMap, QueryWeatherReq requestParams) {
        super(context, headerMap, requestParams);
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(headerMap, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
    }

    public boolean isReqParamInValid(QueryWeatherReq requestParams) {
        KotlinIntrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        // True only for a zero-length city; a city of a single space passes, as nothing is
        // trimmed.
        return requestParams.getCity().length() == 0;
    }

    public Call<GetWeatherInfoRsp> getCallByBusiness(Context context, Map<String, String> map, QueryWeatherReq params) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        KotlinIntrinsics.checkParameterIsNotNull(map, "headerMap");
        KotlinIntrinsics.checkParameterIsNotNull(params, "requestParams");
        // Only builds the Retrofit call; nothing is sent until the returned call is executed or
        // enqueued.
        return ServiceHttpClients.Companion.getInstance(context).sceneApi.weatherQuery(map, params);
    }

    public GetWeatherInfoRsp createNewResult() {
        return new GetWeatherInfoRsp();
    }

    public String getIfName() {
        return "GetWeatherCall";
    }
}
