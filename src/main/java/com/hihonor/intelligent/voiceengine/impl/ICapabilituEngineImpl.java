/*
 * Forwards capability checks and capability-resource updates to a connector created over the
 * application context. Each public method records an operation name, the request, the bundle and
 * the caller's listener or callback on that one shared connector. It then asks the connector's
 * service connector to bind with the connector's connection callback. Because these values live on
 * a single connector, each call overwrites what the previous call stored. The constructor copies
 * headers and the endpoint from the supplied parameters and accepts a null parameter object.
 */
package com.hihonor.intelligent.voiceengine.impl;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.voiceengine.base.request.CheckCapabilityStatusRequest;
import com.hihonor.voiceengine.base.request.UpdateCapabilityResRequest;

import java.util.Map;
import java.util.Objects;

import unnamed.CapabilityEngineConnector;
import unnamed.ResultCallback3;
import okhttp3.Headers;
import unnamed.SdkLog;
import unnamed.ServiceConnector;
import unnamed.ResultListener2;

public class ICapabilituEngineImpl {
    private final CapabilityEngineConnector aiCapabilityEngineImpl;
    private static final String TAG = "ICapabilituEngineImpl";
    private final Headers headers;
    private final Endpoint endpoint;
    private ResultListener2 voiceEngineListener;

    public void checkCapabilityStatus(CheckCapabilityStatusRequest request, Bundle bundle,
            ResultListener2 resultListener) throws RemoteException {
        Log.i(TAG, "send checkCapabilityStatus");
        // A null connector is only logged here; the requireNonNull below then throws
        // NullPointerException, so the listener is never called.
        if (aiCapabilityEngineImpl == null) {
            Log.e(TAG, "send checkCapabilityStatus error aiCapabilityEngineImpl is null");
        }
        CapabilityEngineConnector capabilityEngineImpl = this.aiCapabilityEngineImpl;
        Objects.requireNonNull(capabilityEngineImpl);
        SdkLog.logInfo("AiCapabilityEngineImpl", "checkCapabilityStatus");
        // The listener is checked before anything is stored, so a null listener fails with
        // NullPointerException instead of being recorded on the connector.
        if (resultListener == null) {
            SdkLog.logError("AiCapabilityEngineImpl", "listener null");
            throw new NullPointerException("VoiceEngineListener shall not be null");
        }
        capabilityEngineImpl.operation = "checkCapabilityStatus";
        ServiceConnector serviceConnector = capabilityEngineImpl.serviceConnector;
        // Without a service connector, the caller is answered at once with error 1007, and nothing
        // is stored or bound.
        if (serviceConnector == null) {
            SdkLog.logError("AiCapabilityEngineImpl", "isDisconnected or voiceEngineService is null");
            resultListener.onError(1007, "checkCapabilityStatus call dead voiceengine");
        } else {
            // Request, bundle and listener are assigned before bind is called and replace any
            // values left by an earlier call on this connector.
            capabilityEngineImpl.checkRequest = request;
            capabilityEngineImpl.bundle = bundle;
            capabilityEngineImpl.listener = resultListener;
            serviceConnector.bind(capabilityEngineImpl.connectionCallback);
        }
    }

    public ICapabilituEngineImpl(RequestParams requestParams) {
        Headers.Builder headersBuilder = new Headers.Builder();
        // A null parameter object yields empty headers and a null endpoint.
        if (requestParams != null) {
            for (Map.Entry<String, String> entry : requestParams.getHeaders().entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        this.headers = headersBuilder.build();
        this.endpoint = requestParams != null ? requestParams.getEndpoint() : null;
        this.aiCapabilityEngineImpl = new CapabilityEngineConnector(EnvironmentUtil.getAppContext());
    }

    public void updateCapabilityRes(UpdateCapabilityResRequest request, Bundle bundle, ResultCallback3 resultCallback) {
        if (aiCapabilityEngineImpl == null) {
            Log.e(TAG, "send updateCapabilityRes error aiCapabilityEngineImpl is null");
        }
        // Any failure on this path surfaces as an exception to the caller, not through
        // resultCallback. As in checkCapabilityStatus, the operation name and request are set
        // before bind is called.
        CapabilityEngineConnector capabilityEngineImpl = this.aiCapabilityEngineImpl;
        capabilityEngineImpl.operation = "updateCapabilityRes";
        capabilityEngineImpl.updateRequest = request;
        capabilityEngineImpl.bundle = bundle;
        capabilityEngineImpl.resultCallback = resultCallback;
        capabilityEngineImpl.serviceConnector.bind(capabilityEngineImpl.connectionCallback);
    }
}
