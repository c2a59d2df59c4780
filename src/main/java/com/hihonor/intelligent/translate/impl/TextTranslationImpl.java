/*
 * Runs text translation and language detection as JSON POST calls, and passes supported-language
 * queries to CommonInterface. Each call stamps the instance's endpoint onto the caller's request
 * before serializing it. translate also reads an optional properties map: a "partial_success"
 * value of "true" sets a flag given to CallbackAdapter, and a "dns_timeout" or "connect_timeout"
 * key makes it use the postWithJson overload that also receives the map. Like the other
 * subclasses, the constructor builds a second copy of the parent's headers and endpoint for this
 * class's own calls.
 */
package com.hihonor.intelligent.translate.impl;

import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.translate.interfaces.TextTranslation;
import com.hihonor.intelligent.translate.request.DetectRequest;
import com.hihonor.intelligent.translate.request.TextTranslateRequest;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.translate.result.TextTranslateResult;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

import com.google.gson.Gson;
import okhttp3.Headers;

/**
 * 翻译服务接口实现类
 */
@NBSInstrumented
public class TextTranslationImpl extends CommonInterface implements TextTranslation {
    private static final String TEXT_TRANSLATE_URL = "/aicloud/voice/translate/v1/text"; // 文本翻译url
    private static final String DETECT_URL = "/aicloud/voice/translate/v1/detect"; // 识别url
    /**
     * Compared with equals, so only the exact lowercase string turns the flag on; "TRUE" or "1"
     * leave it false.
     */
    private static final String PARTIAL_SUCCESS_SUPPORT = "true"; // 支持partial_success
    private static final Logger LOG =
            LoggerFactoryImpl.getLogger(TextTranslationImpl.class); // 日志工具
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(); // 网络工具
    private Headers headers; //请求头部
    private Endpoint endpoint; //终端设备信息

    public TextTranslationImpl(RequestParams requestParams) {
        super(requestParams);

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
    public void detect(final DetectRequest detectRequest,
                       final EventListener<DetectResult> listener) {
        LOG.info("delete");
        if (listener == null) {
            LOG.error("EventListener<DetectResult> is null");
            return;
        }
        if (detectRequest == null) {
            LOG.error("detectRequest is null");
            // A null request is reported to the listener with code 5, the same as in the other
            // request calls.
            listener.onError(5, "detectRequest is null");
            return;
        }
        String url = AccessUrlUtil.getAccessUrl() + DETECT_URL;
        detectRequest.setEndpoint(endpoint);
        String body = NBSGsonInstrumentation.toJson(new Gson(), detectRequest);
        okHttpUtils.postWithJson(url, body, headers,
                new CallbackAdapter(listener, DetectResult.class));
    }

    @Override
    public void getSupportLanguage(String translateType,
                                   EventListener<SupportLanguageResult> listener) {
        super.getSupportLanguage(translateType, listener);
    }

    @Override
    public void translate(final TextTranslateRequest translateRequest,
                          final Map<String, String> properties,
                          final EventListener<TextTranslateResult> listener) {
        LOG.info("text translate");
        // Unlike detect, both null cases here are only logged and the listener is never called;
        // when both are null the message names the request.
        String errorMessage = null;
        if (translateRequest == null) {
            errorMessage = "translateRequest is null";
        } else if (listener == null) {
            errorMessage = "EventListener<TextTranslateResult> is null";
        }
        if (errorMessage != null) {
            LOG.error(errorMessage);
            return;
        }
        String url = AccessUrlUtil.getAccessUrl() + TEXT_TRANSLATE_URL;
        translateRequest.setEndpoint(endpoint);
        String body = NBSGsonInstrumentation.toJson(new Gson(), translateRequest);

        boolean isSupportPartialSuccess = false;
        // Without properties the flag stays false and the plain overload is used below.
        if (properties != null) {
            isSupportPartialSuccess = PARTIAL_SUCCESS_SUPPORT.equals(properties.get(
                    "partial_success"));
        }
        LOG.debug("isSupportPartialSuccess:" + isSupportPartialSuccess);

        // Only key presence matters here: {"connect_timeout": "3000"} sends the map along, while a
        // map holding only "partial_success" takes the shorter overload and the map itself is not
        // passed on.
        if (properties != null && (properties.containsKey("dns_timeout")
                || properties.containsKey("connect_timeout"))) {
            // Both branches pass the same partial-success flag to CallbackAdapter; they differ
            // only in whether the properties map goes to postWithJson.
            okHttpUtils.postWithJson(url, body, headers,
                    new CallbackAdapter(listener, TextTranslateResult.class,
                            isSupportPartialSuccess), properties);
        } else {
            okHttpUtils.postWithJson(url, body, headers,
                    new CallbackAdapter(listener, TextTranslateResult.class,
                            isSupportPartialSuccess));
        }
    }
}
