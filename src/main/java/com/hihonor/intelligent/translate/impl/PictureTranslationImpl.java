/*
 * Sends a picture translation request as a JSON POST and reports the reply as a
 * PictureTranslateResult, while supported-language queries pass straight to CommonInterface. The
 * constructor first lets the parent build its headers and endpoint, then builds a second identical
 * pair in this class's own fields. translate uses this class's pair. getSupportLanguage goes
 * through the parent and so uses the parent's pair. Both come from the same RequestParams.
 */
package com.hihonor.intelligent.translate.impl;

import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.translate.interfaces.PictureTranslation;
import com.hihonor.intelligent.translate.request.PictureTranslateRequest;
import com.hihonor.intelligent.translate.result.PictureTranslateResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

import com.google.gson.Gson;
import okhttp3.Headers;

/**
 * 图片翻译服务实现类
 */
@NBSInstrumented
public class PictureTranslationImpl extends CommonInterface implements PictureTranslation {
    private static final String PICTURE_TRANSLATE_URL = "/aicloud/voice/translate/v1/picture"; // 图片翻译url
    private static final Logger LOG =
            LoggerFactoryImpl.getLogger(PictureTranslationImpl.class); // 日志工具
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(); // 网络工具
    /**
     * These fields hide the parent's private fields of the same names; they hold equal values
     * because both are built from the same RequestParams.
     */
    private Headers headers; //请求头部
    private Endpoint endpoint; //终端设备信息

    public PictureTranslationImpl(RequestParams requestParams) {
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
    public void getSupportLanguage(String translateType,
                                   EventListener<SupportLanguageResult> listener) {
        // Null checks for the listener and translateType happen in the parent.
        super.getSupportLanguage(translateType, listener);
    }

    @Override
    public void translate(final PictureTranslateRequest pictureTranslateRequest,
                          final EventListener<PictureTranslateResult> listener) {
        LOG.info("picture translate");
        if (listener == null) {
            LOG.error("EventListener<PictureTranslateResult> is null");
            return;
        }
        if (pictureTranslateRequest == null) {
            LOG.error("pictureTranslateRequest is null");
            // Unlike a null listener, a null request is reported to the listener, with code 5.
            listener.onError(5, "pictureTranslateRequest is null");
            return;
        }
        String url = AccessUrlUtil.getAccessUrl() + PICTURE_TRANSLATE_URL;
        // Overwrites any endpoint the caller set on its own request object with this instance's
        // endpoint.
        pictureTranslateRequest.setEndpoint(endpoint);
        String body = NBSGsonInstrumentation.toJson(new Gson(), pictureTranslateRequest);
        // The response is handed to CallbackAdapter with PictureTranslateResult.class as the
        // target type.
        okHttpUtils.postWithJson(url, body, headers,
                new CallbackAdapter(listener, PictureTranslateResult.class));
    }
}
