/*
 * Requests the public key through sceneApi.getPublicKey using headers only. No parameter is sent,
 * so an empty string fills the base class's request slot and the parameter check always accepts
 * it. The headers must pass the base check and contain a non-blank "uid".
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import kotlin.text.StringsKt;

import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.resp.GetPublicKeyRsp;

import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.ServiceHttpClients;

public final class GetPublicKeyCall extends BaseHttpRequest<String, GetPublicKeyRsp> {

    private final Context context;

    private final Map<String, String> headerMap;

    public GetPublicKeyCall(Context context, Map<String, String> headerMap) {
        // The empty string only satisfies the base constructor; getCallByBusiness never reads it.
        super(context, headerMap, "");
        this.context = context;
        this.headerMap = headerMap;
    }

    @Override
    public Call<GetPublicKeyRsp> getCallByBusiness(Context context, Map<String, String> headerMap, String requestParams) {
        // requestParams is ignored; only the headers go into the call.
        return ServiceHttpClients.Companion.getInstance(context).sceneApi
                .getPublicKey(headerMap);
    }

    @Override
    public String getIfName() {
        return "GetPublicKeyCall";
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
        if (super.isHeaderInValid()) {
            return true;
        }
        String uid = this.headerMap.get("uid");
        // A missing, empty or whitespace-only uid rejects the headers.
        if (uid == null || StringsKt.isBlank(uid)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isReqParamInValid(String requestParams) {
        // Always false, so the empty placeholder parameter never causes a rejection.
        return false;
    }

    @Override
    public GetPublicKeyRsp createNewResult() {
        return new GetPublicKeyRsp();
    }
}
