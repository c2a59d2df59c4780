/*
 * Runnable that calls the scene service provider method "set_audio_type" with the bundle and
 * passes the boolean "result" to the callback, if one was given; a RemoteException thrown by the
 * callback is logged and dropped.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.sceneservice.client.entity.ISetAudioTypeCallBack;
import com.hihonor.sceneservice.client.infrastructure.SceneServiceFacade;

/**
 * Client SDK task: asks the service to set the audio type and answers through the callback.
 */
public final class SetAudioTypeTask implements Runnable {
    public final Context context;
    public final Bundle bundle;
    public final ISetAudioTypeCallBack callBack;

    public SetAudioTypeTask(Context context, Bundle bundle, ISetAudioTypeCallBack callBack) {
        this.context = context;
        this.bundle = bundle;
        this.callBack = callBack;
    }

    @Override
    public final void run() {
        // If the reply has no "result" key, the default of false makes it read as a failure.
        boolean result = SceneServiceFacade.callProvider(context, "set_audio_type", bundle).getBoolean("result", false);
        SceneLog.logDebug("SceneServiceFacade", "setAudioType result = " + result);
        if (callBack != null) {
            try {
                callBack.onAudioTypeSet(result);
            } catch (RemoteException e) {
                SceneLog.logError("SceneServiceFacade", "setAudioType error e : " + e.getMessage());
            }
        }
    }
}
