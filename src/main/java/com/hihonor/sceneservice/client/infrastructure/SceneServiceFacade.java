/*
 * Sends a named method call with a Bundle of parameters to the scene content provider at a fixed
 * URI and returns its reply, which is never null. If the call fails, returns null or the provider
 * is absent, it gives back an empty Bundle, so the mapper methods then return null. It also builds
 * a stand-alone server-error response and exposes a public static slot for supported-scene info
 * that any caller can read or write.
 */
package com.hihonor.sceneservice.client.infrastructure;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;
import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;

import unnamed.SceneLog;

/**
 * Shape external service.
 *
 */

public class SceneServiceFacade {

    /**
     * The authority in this URI is the same string passed as the authority argument to call below;
     * the two must stay in step.
     */
    public static final Uri providerUri = Uri.parse("content://com.hihonor.sceneservice.ligthprovider");

    public static SupportSceneInfo cachedSupportSceneInfo;

    /**
     * 创建一个异常的SceneResponse结果
     *
     * @return SceneResponse
     */
    public static SceneResponse createServerErrorResponse() {
        // A fresh object is built on each call, so callers may change the result without affecting
        // others.
        SceneResponse responseBean = new SceneResponse();
        responseBean.setCode(SceneResponseEnum.ServerInternalError.getCode());
        responseBean.setMessage(SceneResponseEnum.ServerInternalError.getMessage());
        return responseBean;
    }

    /**
     * 调用ContentProvider的call方法
     *
     * @param context 上下文
     * @param method  方法名
     * @param params  参数
     * @return 返回结果
     */
    public static Bundle callProvider(Context context, String method, Bundle params) {
        Bundle response = new Bundle();

        // An unstable client means a crash of the provider process does not take down this
        // process. Try-with-resources closes the client. If no provider is found, client is null,
        // so the call throws NullPointerException, which the catch below absorbs.
        try (ContentProviderClient client = context.getContentResolver()
                .acquireUnstableContentProviderClient(providerUri)) {
            response = client.call("com.hihonor.sceneservice.ligthprovider", method, null, params);
        } catch (Throwable ignored) {
            SceneLog.logError("SceneServiceFacade", "call request failed.");
        }

        // ContentProviderClient.call may itself return null, which is replaced here so callers
        // never need a null check.
        if (response == null) {
            response = new Bundle();
        }

        // Setting the loader lets getParcelable in SceneMapper find the app's entity classes; with
        // the default loader, unparcelling them can fail.
        response.setClassLoader(SceneResponse.class.getClassLoader());
        return response;
    }

}
