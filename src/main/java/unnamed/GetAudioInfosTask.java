/*
 * Runnable that asks the scene service provider for audio info with a query bundle, logs the
 * integer result and passes it to an optional remote callback.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.sceneservice.client.entity.IGetAudioInfoCallBack;
import com.hihonor.sceneservice.client.infrastructure.SceneServiceFacade;

public final class GetAudioInfosTask implements Runnable {
    public final Context $context;
    public final IGetAudioInfoCallBack $iGetAudioInfoCallBack;
    public final Bundle $queryBundle;

    public GetAudioInfosTask(Context context, Bundle bundle, IGetAudioInfoCallBack iGetAudioInfoCallBack) {
        this.$context = context;
        this.$queryBundle = bundle;
        this.$iGetAudioInfoCallBack = iGetAudioInfoCallBack;
    }

    @Override
    public final void run() {
        // A missing result key yields -1, which is then logged and delivered like any other value.
        int result = SceneServiceFacade.callProvider(this.$context, "get_audio_infos", this.$queryBundle).getInt("result", -1);
        SceneLog.logDebug("SceneServiceFacade", "getAudioInfos result = " + result);
        IGetAudioInfoCallBack iGetAudioInfoCallBack = this.$iGetAudioInfoCallBack;
        // A null callback means the result is only logged.
        if (iGetAudioInfoCallBack != null) {
            try {
                iGetAudioInfoCallBack.onAudioInfoReceived(result);
            } catch (RemoteException e) {
                SceneLog.logError("SceneServiceFacade", TextUtils2.newBuilder("getAudioInfos error e : ").append(e.getMessage()).toString());
            }
        }
    }
}
