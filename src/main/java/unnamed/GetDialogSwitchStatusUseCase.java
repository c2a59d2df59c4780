package unnamed;

import android.os.Bundle;

import com.hihonor.iconnect.wearable.SdkHelper;

/** Reads the dialog switch of the accessory named by "mac" through the iConnect service. */
public final class GetDialogSwitchStatusUseCase implements ThrowingFunction<Bundle, Bundle> {
    @Override
    public Bundle apply(Bundle bundle) {
        String mac = bundle != null ? bundle.getString("mac") : null;
        Bundle reply = new Bundle();
        if (mac == null) {
            SceneLog.logWarn("GetDialogSwitchStatusUseCase", "GetDialogSwitchStatusUseCase mac is null.");
            reply.putBoolean("result", false);
            return reply;
        }
        boolean status = SdkHelper.getDialogSwitchStatus(mac);
        SceneLog.logInfo("GetDialogSwitchStatusUseCase", "GetDialogSwitchStatusUseCase status = " + status);
        reply.putBoolean("result", status);
        return reply;
    }
}
