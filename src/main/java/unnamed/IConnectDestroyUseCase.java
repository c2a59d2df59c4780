package unnamed;

import android.os.Bundle;

import com.hihonor.iconnect.wearable.SdkHelper;

/** Unbinds the iConnect service; the next iConnect call initialises the SDK again. */
public final class IConnectDestroyUseCase implements ThrowingFunction<Bundle, Bundle> {
    @Override
    public Bundle apply(Bundle bundle) {
        SceneLog.logInfo("IConnectHelper", "destroy sdkInit = " + IConnectSdk.sdkInit);
        SdkHelper.destroy();
        IConnectSdk.sdkInit = false;
        Bundle reply = new Bundle();
        reply.putBoolean("result", true);
        return reply;
    }
}
