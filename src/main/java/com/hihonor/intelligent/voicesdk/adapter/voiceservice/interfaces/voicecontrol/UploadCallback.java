/*
 * A single-method callback; the whole outcome arrives as one Bundle.
 */
package com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol;

import android.os.Bundle;

/**
 * The result of VoiceControlInterface.uploadPoiInfo.
 */
public interface UploadCallback {
    void onResult(Bundle bundle);
}
