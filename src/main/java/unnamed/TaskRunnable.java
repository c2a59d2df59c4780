/*
 * Runs one of several deferred tasks chosen by variant, with up to three untyped arguments.
 * Variant 0 asks the scene service provider to set a dialog switch status and reports the boolean
 * result to an optional callback. Any other variant throws IllegalStateException.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.sceneservice.client.entity.ISetDialogSwitchCallBack;
import com.hihonor.sceneservice.client.infrastructure.SceneServiceFacade;

public final class TaskRunnable implements Runnable {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * For variant 0 the arguments must be a Context, a Bundle and an ISetDialogSwitchCallBack (or
     * null), in that order, or run throws ClassCastException.
     */
    public TaskRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                Context context = (Context) this.first;
                Bundle bundle = (Bundle) this.second;
                ISetDialogSwitchCallBack iSetDialogSwitchCallBack = (ISetDialogSwitchCallBack) this.third;
                // A missing result key reads as false; a RemoteException from the callback is
                // logged, not rethrown.
                boolean result = SceneServiceFacade.callProvider(context, "set_dialog_switch_status", bundle).getBoolean("result", false);
                MiscUtils.logDebug("setDialogSwitchStatus result = ", result, "SceneServiceFacade");
                if (iSetDialogSwitchCallBack != null) {
                    try {
                        iSetDialogSwitchCallBack.onDialogSwitchSet(result);
                        return;
                    } catch (RemoteException e) {
                        SceneLog.logError("SceneServiceFacade", "setDialogSwitchStatus error e : " + e.getMessage());
                        return;
                    }
                }
                return;
            default:
                // The other variant was retrofit's own ExecutorCallbackCall callback, which the
                // real retrofit2 library runs itself.
                throw new IllegalStateException("unknown variant " + this.variant);
        }
    }
}
