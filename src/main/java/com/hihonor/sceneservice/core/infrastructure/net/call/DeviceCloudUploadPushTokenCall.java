/*
 * Reports a push token and its client identities to the device cloud through
 * deviceCloudApi.reportPushToken. The parameters are invalid when the token is null or empty or
 * when the identity collection is null or empty. The token is checked first and the identities
 * second. An empty DeviceCloudBaseRsp serves as the new result object.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.req.DeviceCloudReportPushTokenReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.DeviceCloudBaseRsp;

import java.util.Collection;
import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.ServiceHttpClients;

public final class DeviceCloudUploadPushTokenCall extends BaseHttpRequest<DeviceCloudReportPushTokenReq, DeviceCloudBaseRsp> {

    public DeviceCloudUploadPushTokenCall(Context context, Map<String, String> headerMap, DeviceCloudReportPushTokenReq requestParams) {
        super(context, headerMap, requestParams);
    }

    @Override
    public Call<DeviceCloudBaseRsp> getCallByBusiness(Context context, Map<String, String> headerMap, DeviceCloudReportPushTokenReq requestParams) {
        return ServiceHttpClients.Companion.getInstance(context).deviceCloudApi
                .reportPushToken(headerMap, requestParams);
    }

    @Override
    public String getIfName() {
        return "DeviceCloudUploadPushTokenCall";
    }

    @Override
    public boolean isReqParamInValid(DeviceCloudReportPushTokenReq requestParams) {
        boolean pushTokenEmpty;
        boolean identitiesEmpty;
        String pushToken = requestParams.getPushToken();
        // Only null or zero length counts as empty here, so a whitespace-only token such as " "
        // passes this check.
        if (pushToken == null || pushToken.length() == 0) {
            pushTokenEmpty = true;
        } else {
            pushTokenEmpty = false;
        }
        // Returns before the identities are read, so a missing token alone decides the outcome.
        if (pushTokenEmpty) {
            return true;
        }
        Collection clientIdentities = requestParams.getClientIdentities();
        // Example: token "t1" with an empty identity list passes the token check, then returns
        // true here.
        if (clientIdentities == null || clientIdentities.isEmpty()) {
            identitiesEmpty = true;
        } else {
            identitiesEmpty = false;
        }
        if (identitiesEmpty) {
            return true;
        }
        // Reached only when the token has at least one character and there is at least one
        // identity.
        return false;
    }

    @Override
    public DeviceCloudBaseRsp createNewResult() {
        return new DeviceCloudBaseRsp();
    }
}
