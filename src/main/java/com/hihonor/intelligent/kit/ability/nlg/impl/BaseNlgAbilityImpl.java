/*
 * Cancels an in-flight cloud request by id. It removes the request's handle from the shared
 * RequestManager registry, cancels it when it is an okhttp Call or RealEventSource, and maps the
 * outcome to the CloudConstants cancel codes. Device and other ability implementations inherit
 * this method.
 */
package com.hihonor.intelligent.kit.ability.nlg.impl;

import android.text.TextUtils;

import com.hihonor.intelligent.kit.ability.nlg.constant.CloudConstants;
import com.hihonor.intelligent.kit.utils.RequestManager;
import com.hihonor.intelligent.util.LogUtil;

import java.util.Objects;

import okhttp3.internal.sse.RealEventSource;
import okhttp3.Call;

public class BaseNlgAbilityImpl {
    private static final String TAG = "BaseNlgAbilityImpl";

    public int cancelRequestById(String requestId) {
        LogUtil.info(TAG, "cancel current request:" + requestId);
        // A null or empty id returns 1 before the registry is touched.
        if (TextUtils.isEmpty(requestId)) {
            LogUtil.warning(TAG, "need canceled request id is empty");
            return CloudConstants.CANCEL_REQUEST_RESULT_PARAM_ERROR;
        }

        // 从请求队列中删除对应的请求并终止
        Object call = RequestManager.getInstance().remove(requestId);
        // A missing handle is treated as an already finished request and returns 2.
        if (Objects.isNull(call)) {
            LogUtil.info(TAG, "cancel current request[" + requestId + "]finished");
            return CloudConstants.CANCEL_REQUEST_RESULT_FINISHED;
        }

        // 终止请求可能是Call也可能是RealEventSource
        if (call instanceof Call) {
            ((Call) call).cancel();
            LogUtil.info(TAG, "[Cloud]cancel current Call request[" + requestId + "]success");
            return CloudConstants.CANCEL_REQUEST_RESULT_SUCCESS;
        } else if (call instanceof RealEventSource) {
            ((RealEventSource) call).cancel();
            LogUtil.info(
                    TAG, "[Cloud]cancel current RealEventSource request[" + requestId + "]success");
            return CloudConstants.CANCEL_REQUEST_RESULT_SUCCESS;
        } else {
            // 暂不支持其他Call类别的取消
            LogUtil.info(TAG, "cancel current request[" + requestId + "]failed");
            // Any other handle type has already been removed from the registry at this point but
            // is not cancelled. It returns 1, the same code as an empty id.
            return CloudConstants.CANCEL_REQUEST_RESULT_PARAM_ERROR;
        }
    }
}
