package com.hihonor.intelligent.http;

import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>OkHttp的回调封装
 */
public interface OkHttpCallback {

    /**
     * onFailure
     *
     * @param request  your request
     * @param e        exception
     */
    void onFailure(Request request, Exception e);

    /**
     * <p>成功回调函数
     *
     * @param response Response
     */
    void onSuccess(Response response);

    /**
     * <p>错误回调函数
     *
     * @param response Response
     */
    void onError(Response response);
}
