/*
 * Fetches holiday data for one year-month through sceneApi.getHolidayByMonth. The yearMonth string
 * is both the request parameter passed to the base class and a field exposed by a getter. The
 * headers are valid only if the base check passes and a non-blank "uid" entry is present. A blank
 * yearMonth makes the parameters invalid.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import kotlin.text.StringsKt;

import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.resp.GetHolidayRsp;

import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.ServiceHttpClients;

public final class GetHolidayCall extends BaseHttpRequest<String, GetHolidayRsp> {

    private final Context context;

    private final Map<String, String> headerMap;

    /**
     * The same value is handed to super as the request parameter, and that copy is what reaches
     * getCallByBusiness.
     */
    private final String yearMonth;

    public GetHolidayCall(Context context, Map<String, String> headerMap, String yearMonth) {
        super(context, headerMap, yearMonth);
        this.context = context;
        this.headerMap = headerMap;
        this.yearMonth = yearMonth;
    }

    @Override
    public Call<GetHolidayRsp> getCallByBusiness(Context context, Map<String, String> headerMap, String requestParams) {
        // The request parameter is sent as the month argument, together with the caller's headers.
        return ServiceHttpClients.Companion.getInstance(context).sceneApi
                .getHolidayByMonth(headerMap, requestParams);
    }

    @Override
    public String getIfName() {
        return "GetHolidayCall";
    }

    public final Context getContext() {
        return this.context;
    }

    public final Map<String, String> getHeaderMap() {
        return this.headerMap;
    }

    // The request also needs a non-blank "uid" header.
    @Override
    public boolean isHeaderInValid() {
        // The base header check runs first; if it rejects the headers, the uid lookup is skipped.
        if (super.isHeaderInValid()) {
            return true;
        }
        String uid = this.headerMap.get("uid");
        // Missing, empty or whitespace-only values such as " " all fail.
        if (uid == null || StringsKt.isBlank(uid)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isReqParamInValid(String requestParams) {
        // Blank input, for example "" or "  ", marks the request invalid.
        return StringsKt.isBlank(requestParams);
    }

    @Override
    public GetHolidayRsp createNewResult() {
        return new GetHolidayRsp();
    }

    public final String getYearMonth() {
        return this.yearMonth;
    }
}
