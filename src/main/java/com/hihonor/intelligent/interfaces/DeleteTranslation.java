package com.hihonor.intelligent.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Deleting the device's translation data in the cloud, as apps call it (DeleteTranslationWrapper):
 * extras "id" (the device id) and "businessTag".
 */
public interface DeleteTranslation {
    void delete(Bundle bundle, EventListener<ExecuteResult> listener);
}
