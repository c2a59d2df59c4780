package com.hihonor.intelligent.kit.ability.nlg.interfaces.listener;

import com.hihonor.intelligent.bean.ErrorInfo;

/**
 * The NLG ability's result callback: results through onEvent, failures through one of the onError
 * forms.
 */
public interface EventListener<T> {
    void onEvent(T result);

    void onError(int errorCode, String errorMessage);

    void onError(ErrorInfo errorInfo);
}
