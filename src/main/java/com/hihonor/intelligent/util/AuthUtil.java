package com.hihonor.intelligent.util;

import android.content.Context;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelliAccessAuthCallback;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.utils.EnvironmentUtil;

/**
 * The voice kit's link to the unified access service: a device-PKI token for the cloud requests,
 * delivered to the callback on the access service's thread.
 */
public final class AuthUtil {
    private AuthUtil() {
    }

    public static void authAsyncByPki(Context context, IntelliAccessAuthCallback callback) {
        if (EnvironmentUtil.getAppContext() == null && context != null) {
            EnvironmentUtil.setAppContext(context.getApplicationContext());
        }
        IntelligentAccessService.getInstance().authAsync(IntelligentAccessAuthType.PKI, callback);
    }
}
