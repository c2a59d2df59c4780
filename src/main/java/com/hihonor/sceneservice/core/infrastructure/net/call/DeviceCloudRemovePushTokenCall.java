/*
 * Asks the device cloud, through deviceCloudApi rather than sceneApi, to remove push tokens for a
 * set of client identities. A null or empty identity collection makes the request invalid. An
 * empty DeviceCloudBaseRsp is supplied whenever a new result object is needed.
 */
package com.hihonor.sceneservice.core.infrastructure.net.call;

import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.entity.req.DeviceCloudRemovePushTokenReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.DeviceCloudBaseRsp;

import java.util.Collection;
import java.util.Map;

import unnamed.BaseHttpRequest;
import retrofit2.Call;
import unnamed.ServiceHttpClients;

public final class DeviceCloudRemovePushTokenCall extends BaseHttpRequest<DeviceCloudRemovePushTokenReq, DeviceCloudBaseRsp> {

    public DeviceCloudRemovePushTokenCall(Context context, Map<String, String> headerMap, DeviceCloudRemovePushTokenReq requestParams) {
        super(context, headerMap, requestParams);
    }

    @Override
    public Call<DeviceCloudBaseRsp> getCallByBusiness(Context context, Map<String, String> headerMap, DeviceCloudRemovePushTokenReq requestParams) {
        return ServiceHttpClients.Companion.getInstance(context).deviceCloudApi
                .removePushToken(headerMap, requestParams);
    }

    @Override
    public String getIfName() {
        return "DeviceCloudRemovePushTokenCall";
    }

    @Override
    public boolean isReqParamInValid(DeviceCloudRemovePushTokenReq requestParams) {
        Collection clientIdentities = requestParams.getClientIdentities();
        // Null and empty are both rejected; a single identity is enough to pass.
        return clientIdentities == null || clientIdentities.isEmpty();
    }

    @Override
    public DeviceCloudBaseRsp createNewResult() {
        return new DeviceCloudBaseRsp();
    }
}
