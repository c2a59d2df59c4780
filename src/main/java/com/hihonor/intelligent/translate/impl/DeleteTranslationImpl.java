/*
 * Posts a delete request that carries the caller's Endpoint as JSON to the translate delete path
 * and reports the outcome as an ExecuteResult. The constructor builds headers and endpoint from
 * RequestParams the same way CommonInterface does, though this class does not extend it. Each
 * delete call reuses them.
 */
package com.hihonor.intelligent.translate.impl;

import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.bean.CommonRequest;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.translate.interfaces.DeleteTranslation;
import com.hihonor.intelligent.translate.request.DeleteRequest;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

import com.google.gson.Gson;
import okhttp3.Headers;

/**
 * 删除翻译实现类
 */
@NBSInstrumented
public class DeleteTranslationImpl implements DeleteTranslation {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(DeleteTranslationImpl.class);
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
    private Headers headers;
    private Endpoint endpoint;

    public DeleteTranslationImpl(RequestParams requestParams) {
        Headers.Builder builder = new Headers.Builder();
        if (requestParams != null) {
            for (Map.Entry<String, String> header : requestParams.getHeaders().entrySet()) {
                builder.add(header.getKey(), header.getValue());
            }
        }
        this.headers = builder.build();
        this.endpoint = requestParams != null ? requestParams.getEndpoint() : null;
    }

    @Override
    public void delete(String deviceId, final EventListener<ExecuteResult> listener) {
        LOG.info("translate delete");
        if (listener == null) {
            LOG.error("EventListener<DetectResult> is null");
            return;
        }
        String url = AccessUrlUtil.getAccessUrl() + "/aicloud/voice/translate/v1/delete";
        // Typed as CommonRequest because setEndpoint is the only field this call sets.
        CommonRequest deleteRequest = new DeleteRequest();
        // A non-null deviceId is written into the endpoint's device base before serializing, so it
        // needs a non-null endpoint with device and base; a null deviceId keeps whatever id the
        // endpoint already has.
        if (deviceId != null) {
            endpoint.getDevice().getBase().setDeviceId(deviceId);
        }
        deleteRequest.setEndpoint(endpoint);
        String body = NBSGsonInstrumentation.toJson(new Gson(), deleteRequest);
        // CallbackAdapter is given ExecuteResult.class as the type that the response is turned
        // into for the listener.
        okHttpUtils.postWithJson(url, body, headers, new CallbackAdapter(listener,
                ExecuteResult.class));
    }
}
