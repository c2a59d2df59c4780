package com.hihonor.intelligent.interfaces;

import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * The SDK's result callback: results arrive through onEvent, failures through one of the onError
 * forms.
 */
public interface EventListener<T extends ExecuteResult> {
    void onEvent(T result);

    default void onError(int errorCode, String errorMessage) {
    }

    default void onError(ErrorInfo errorInfo) {
    }
}
