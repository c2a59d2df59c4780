package com.hihonor.intelligent.util;

import java.util.UUID;

/**
 * Values of the SDK's common request headers.
 */
public final class HeaderUtil {
    private HeaderUtil() {
    }

    /**
     * A new trace id for the x-trace-id header, one per request.
     */
    public static String getTraceIdValue() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
