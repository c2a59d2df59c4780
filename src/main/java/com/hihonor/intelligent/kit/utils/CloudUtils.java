/*
 * Generates request ids from a fixed "llm-tag-" prefix, the tail of a random UUID and the current
 * milliseconds modulo 100000, combined through StringBuilders.joinToBuilder.
 */
package com.hihonor.intelligent.kit.utils;

import com.hihonor.intelligent.util.LogUtil;

import java.util.UUID;

import unnamed.StringBuilders;

public class CloudUtils extends BaseUtils {
    private static final String TAG = "CloudUtils";

    private static final int INTERCEPT_UUID_LEN = 12;

    private static final int INTERCEPT_TIMESTAMP_LEN = 100000;

    private static final String REQUEST_ID_PREFIX = "llm-tag-";

    /**
     * 生成随机的请求ID
     *
     * @return 唯一的请求ID
     */
    public static String genRandomRequestId() {
        String partialUUID = String.valueOf(UUID.randomUUID());
        // A UUID string is 36 characters, so this keeps its final 12-character hex group.
        if (!isEmpty(partialUUID) && partialUUID.length() >= INTERCEPT_UUID_LEN) {
            int length = partialUUID.length();
            partialUUID = partialUUID.substring(length - INTERCEPT_UUID_LEN, length);
        }
        String requestId = StringBuilders.joinToBuilder(REQUEST_ID_PREFIX,
            partialUUID, "-")
            .append(System.currentTimeMillis() % INTERCEPT_TIMESTAMP_LEN)
            .toString();
        LogUtil.debug(TAG, "requestId[note|text_summary]:" + requestId);
        return requestId;
    }
}
