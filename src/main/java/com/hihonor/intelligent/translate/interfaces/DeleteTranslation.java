package com.hihonor.intelligent.translate.interfaces;

import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;

/**
 * The cloud call behind the wrapper: delete the translation data of a device.
 */
public interface DeleteTranslation {
    void delete(String deviceId, EventListener<ExecuteResult> listener);
}
