/*
 * Response status codes, each paired with a fixed message, plus factory methods that wrap one of
 * them into a Bundle for callers. All three build overloads lead into the three-argument form.
 * That form fills a new SceneResponse with the code, a message and a data string, and stores it as
 * a parcelable under the EXTRA_SCENE_RESPONSE key.
 */
package com.hihonor.sceneservice.client.domain;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.hihonor.sceneservice.client.entity.SceneResponse;

/**
 * 接口返回码.
 */
@Keep
public enum SceneResponseEnum {
    /**
     * 处理成功.
     */
    OK(200, "OK"),
    /**
     * 处理部分成功.
     */
    PART_OK(201, "Part OK"),
    /**
     * 错误的请求.
     */
    BadRequest(400, "Bad Request"),
    /**
     * 未认证.
     */
    Unauthorized(401, "Unauthorized"),
    /**
     * 没有权限.
     */
    Forbidden(402, "Forbidden"),
    /**
     * 资源不存在.
     */
    NotFound(404, "Not Found"),
    /**
     * 方法不允许.
     */
    MethodNotAllowed(405, "Method Not Allowed"),
    /**
     * 无法生成响应实体.
     */
    NotAcceptable(406, "Not Acceptable"),
    /**
     * 资源操作冲突.
     */
    Conflict(409, "Conflict"),
    /**
     * 不满足请求的先决条件.
     */
    Precondition(412, "Precondition"),
    /**
     * 期望失败.
     */
    ExpectationFailed(417, "Expectation Failed"),
    /**
     * 服务内部错误.
     */
    ServerInternalError(500, " Server Internal Error"),
    /**
     * 不支持请求的功能，而无法完成请求.
     */
    NotImplemented(501, "Not Implemented"),
    /**
     * 网关错误.
     */
    BadGateway(502, "Bad Gateway"),
    /**
     * 服务不可用.
     */
    ServiceUnavailable(503, "Service Unavailable"),
    /**
     * 服务网关超时.
     */
    GatewayTimeout(504, "Gateway Time-out"),
    /**
     * 服务未授权.
     */
    ServerUnauthorized(505, "Server unauthorized");

    private final int code;

    private final String message;

    SceneResponseEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Uses the plain enum message and an empty data string.
     */
    public static Bundle build(SceneResponseEnum responseEnum) {
        return build(responseEnum, null, "");
    }

    public static Bundle build(SceneResponseEnum responseEnum, String msg) {
        return build(responseEnum, msg, "");
    }

    /**
     * A null responseEnum fails at the code lookup below; data is stored as given, including null.
     */
    public static Bundle build(SceneResponseEnum responseEnum, String msg, String data) {
        Bundle bundle = new Bundle();
        SceneResponse response = new SceneResponse();
        response.setCode(responseEnum.code);
        // Extra text goes after a semicolon: build(NotFound, "no scene") gives "Not Found; no
        // scene", while a null or empty msg leaves just "Not Found".
        msg = msg == null || msg.isEmpty()
                ? responseEnum.getMessage()
                : responseEnum.getMessage() + "; " + msg;
        response.setMessage(msg);
        response.setData(data);
        bundle.putParcelable(SceneConstant.EXTRA_SCENE_RESPONSE, response);
        return bundle;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
