/*
 * Sends a supported-language query as a JSON POST and hands the outcome to a caller's listener.
 * The constructor turns the headers of a RequestParams into an immutable OkHttp Headers set and
 * keeps its Endpoint. Every getSupportLanguage call on the instance reuses both unchanged.
 * Subclasses reach this query through super.getSupportLanguage, which uses the fields built here.
 */
package com.hihonor.intelligent.translate.impl;

import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.translate.request.SupportLanguageRequest;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

import com.google.gson.Gson;
import okhttp3.Headers;

/**
 * 翻译的基类
 *
 */
@NBSInstrumented
public class CommonInterface {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(CommonInterface.class);
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
    private Headers headers;
    private Endpoint endpoint;

    public CommonInterface(RequestParams requestParams) {
        Headers.Builder builder = new Headers.Builder();
        if (requestParams != null) {
            // Headers.Builder.add appends rather than replaces, so map keys that differ only in
            // letter case both go out as separate header lines.
            for (Map.Entry<String, String> header : requestParams.getHeaders().entrySet()) {
                builder.add(header.getKey(), header.getValue());
            }
        }
        this.headers = builder.build();
        // With null params the headers stay empty and the endpoint stays null, so requests go out
        // with no endpoint set.
        this.endpoint = requestParams != null ? requestParams.getEndpoint() : null;
    }

    /**
     * 查询文本语音支持的语种
     *
     * @param translateType 翻译类型
     * @param listener      监听器
     */
    public void getSupportLanguage(String translateType,
                                   final EventListener<SupportLanguageResult> listener) {
        LOG.info("translate getSupportLanguage");
        // No listener means there is no one to notify, so the call only logs and sends nothing.
        if (listener == null) {
            LOG.error("EventListener<SupportLanguageResult> is null");
            return;
        }
        if (translateType == null) {
            LOG.error("translateType is null");
            // Code 5 is the same code the sibling classes report for a null required argument.
            listener.onError(5, "translateType is null");
            return;
        }
        String url = AccessUrlUtil.getAccessUrl() + "/aicloud/voice/translate/v1/support";
        SupportLanguageRequest supportLanguageRequest = new SupportLanguageRequest();
        supportLanguageRequest.setEndpoint(endpoint);
        supportLanguageRequest.setTranslateType(translateType);
        String body = NBSGsonInstrumentation.toJson(new Gson(), supportLanguageRequest);
        // CallbackAdapter is given SupportLanguageResult.class as the type that the response is
        // turned into for the listener.
        okHttpUtils.postWithJson(url, body, headers, new CallbackAdapter(listener,
                SupportLanguageResult.class));
    }
}
