// Stand-in for the AI plugin engine voice service library's UploadCallback (shipped with
// com.hihonor.aipluginengine, not served by any registry): the engine's answer to uploadPoiInfo.
package com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol;

import android.os.Bundle;

public interface UploadCallback {
    void onResult(Bundle bundle);
}
