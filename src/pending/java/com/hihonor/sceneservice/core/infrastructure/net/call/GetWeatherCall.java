package com.hihonor.sceneservice.core.infrastructure.net.call;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.req.QueryWeatherReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.GetWeatherInfoRsp;

import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.ServiceHttpClients;

/**
 * Weather query call. Only the city is checked before sending, and the whole request object goes
 * to queryWeather.
 */
public final class GetWeatherCall extends BaseHttpRequest<QueryWeatherReq, GetWeatherInfoRsp> {
    public GetWeatherCall(Context context, Map<String, String> headerMap, QueryWeatherReq requestParams) {
        super(context, headerMap, requestParams);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(headerMap, "headerMap");
        Intrinsics.checkParameterIsNotNull(requestParams, "requestParams");
    }

    /**
     * An empty city rejects the request. A blank city such as " " has length 1 and passes.
     */
    public boolean isReqParamInValid(QueryWeatherReq requestParams) {
        Intrinsics.checkParameterIsNotNull(requestParams, "requestParams");
        return requestParams.getCity().length() == 0;
    }

    /**
     * The map is reported as "headerMap" in the null check, matching the constructor's parameter
     * name rather than the local one.
     */
    public Call<GetWeatherInfoRsp> getCallByBusiness(Context context, Map<String, String> map, QueryWeatherReq params) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(map, "headerMap");
        Intrinsics.checkParameterIsNotNull(params, "requestParams");
        return ((ServiceHttpClients) ServiceHttpClients.Companion.getInstance(context)).sceneApi.weatherQuery(map, params);
    }

    public GetWeatherInfoRsp createNewResult() {
        return new GetWeatherInfoRsp();
    }

    public String getIfName() {
        return "GetWeatherCall";
    }
}
