/*
 * Constants for cloud NLG requests. They cover the result codes returned by
 * BaseNlgAbilityImpl.cancelRequestById (0 success, 1 parameter error or failure, 2 already
 * finished), endpoint paths for call reply, call summary and anti-fraud, and per-endpoint HTTP
 * timeouts. They also hold SSE client connect and read timeouts, okhttp media types for JSON and
 * event-stream bodies, and the body and header key names for the third-party LLM template
 * completion endpoint. Because it extends BaseConstants, callers can reach those inherited
 * constants through this class too.
 */
package com.hihonor.intelligent.kit.ability.nlg.constant;

import okhttp3.MediaType;

/** Cloud constant */
public class CloudConstants extends BaseConstants {
    /** 取消请求成功 */
    public static final int CANCEL_REQUEST_RESULT_SUCCESS = 0;

    /** 取消请求参数错误或取消失败 */
    public static final int CANCEL_REQUEST_RESULT_PARAM_ERROR = 1;

    /** 请求已结束 */
    public static final int CANCEL_REQUEST_RESULT_FINISHED = 2;

    /**
     * Path for the call reply generation endpoint. Like the other path constants it begins with a
     * slash and contains no host, so a base address must be joined in front of it before use.
     */
    public static final String SELF_NLG_ABILITY_GET_CALL_REPLY_URL =
            "/aicloud/nlg-service/generation/callreply";

    /** 获取通话摘要接口路径 */
    public static final String SELF_NLG_ABILITY_GET_CALL_SUMMARY_URL =
            "/aicloud/nlg-service/summary/callsummarization";

    /** 获取防诈骗接口路径 */
    public static final String SELF_NLG_ABILITY_GET_CALL_ANTIFRAUD_URL =
            "/aicloud/nlg-service/classification/callantifraud";

    /** 通话回复接口Http请求超时时间 */
    public static final long CLOUD_NLG_INTERFACE_CALL_REPLY_REQUEST_TIMEOUT = 1000;

    /** 通话摘要接口Http请求超时时间 */
    public static final long CLOUD_NLG_INTERFACE_CALL_SUMMARY_REQUEST_TIMEOUT = 1000;

    /** 通话防诈骗接口Http请求超时时间 */
    public static final long CLOUD_NLG_INTERFACE_CALL_ANTIFRAUD_REQUEST_TIMEOUT = 2000;

    /** SSE managerClient的connectTimeOut超时时间 */
    public static final long CLOUD_NLG_SSE_CONNECT_TIMEOUT = 10;

    /** SSE managerClient的readTimeOut超时时间 */
    public static final long CLOUD_NLG_SSE_READ_TIMEOUT = 60;

    /** 第三方解耦接口 Json类型 */
    public static final MediaType JSON_TYPE_VALUE =
            MediaType.get("application/json;charset=utf-8");

    /** 第三方解耦接口 Text类型 */
    public static final MediaType TEXT_TYPE_VALUE =
            MediaType.get("text/event-stream;charset=utf-8");

    /** 第三方解耦接口 Path */
    public static final String THIRD_PARTY_LLM_ABILITY_COMPLETION_TEMPLATE_URL =
            "/aicloud-ml/agi/v1/llm-template/sse/completion";

    /** privateStatus key */
    public static final String LLM_REQUEST_PRIVATE_STATUS_KEY = "privateStatus";

    /** businessType key */
    public static final String LLM_HEADER_BUSINESS_KEY = "x-business-tag";

    /** 第三方解耦接口 TraceId key */
    public static final String LLM_HEADER_TRACE_ID_KEY = "x-trace-id";

    /** 第三方解耦接口 deviceId key */
    public static final String LLM_HEADER_DEVICE_ID_KEY = "x-device-id";

    /** 第三方解耦接口 private key */
    public static final String LLM_HEADER_PRIVATE_STATUS_KEY = "x-private-status";
}
