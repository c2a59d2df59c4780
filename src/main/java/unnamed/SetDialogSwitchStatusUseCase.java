/*
 * Sets a dialog switch status for one device. It reads "mac" and "status" from the input Bundle,
 * passes them to SdkHelper.setDialogSwitchStatus, and returns a new Bundle whose "result" boolean
 * is the SDK's answer. A missing input or missing mac logs a warning and returns result false.
 * Koin access goes through the global context.
 */
package unnamed;

import org.koin.core.context.GlobalContext;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import android.os.Bundle;

import com.hihonor.iconnect.wearable.SdkHelper;

public final class SetDialogSwitchStatusUseCase implements ThrowingFunction, KoinComponent
{
    @Override
    public final Object apply(final Object o) {
        final Bundle input = (Bundle)o;
        String mac;
        if (input != null) {
            mac = input.getString("mac");
        }
        else {
            mac = null;
        }
        Boolean b;
        if (input != null) {
            // An absent "status" key reads as false, so a Bundle holding only a mac passes false
            // to the SDK.
            b = input.getBoolean("status", false);
        }
        else {
            b = null;
        }
        final Bundle bundle = new Bundle();
        final String msg;
        // A null input also leaves mac null, so both the null-input case and the no-mac case take
        // this warning path and return result false.
        if (mac == null) {
            msg = "SetDialogSwitchStatusUseCase mac is null.";
        }
        else {
            if (b != null) {
                SceneLog.logInfo("SetDialogSwitchStatusUseCase", "SetDialogSwitchStatusUseCase switchStatus = " + b);
                final boolean status = b;
                SceneLog.logInfo("IConnectHelper", "setDialogSwitchStatus!");
                SceneLog.logInfo("IConnectHelper", "setDialogSwitchStatus switchStatus = " + status);
                final boolean dialogSwitchStatus = SdkHelper.setDialogSwitchStatus(mac, status);
                SceneLog.logInfo("IConnectHelper", "setDialogSwitchStatus setDialogSwitchStatus = " + dialogSwitchStatus);
                SceneLog.logInfo("SetDialogSwitchStatusUseCase", "SetDialogSwitchStatusUseCase status = " + dialogSwitchStatus);
                bundle.putBoolean("result", dialogSwitchStatus);
                return bundle;
            }
            msg = "SetDialogSwitchStatusUseCase switchStatus is null.";
        }
        SceneLog.logWarn("SetDialogSwitchStatusUseCase", msg);
        bundle.putBoolean("result", false);
        return bundle;
    }
    
    @Override
    public final Koin getKoin() {
        // Resolves Koin from GlobalContext, which throws if Koin has not been started.
        return GlobalContext.INSTANCE.get();
    }
}
