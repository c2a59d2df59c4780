package unnamed;

import android.os.Bundle;

import com.hihonor.iconnect.wearable.SdkHelper;

/** Binds the iConnect service once per process; "result" tells whether the SDK is bound. */
public final class InitIConnectSdkUseCase implements ThrowingFunction<Bundle, Bundle> {
    @Override
    public Bundle apply(Bundle bundle) {
        SceneLog.logInfo("IConnectHelper", "initSdk sdkInit = " + IConnectSdk.sdkInit);
        if (!IConnectSdk.sdkInit) {
            IConnectSdk.sdkInit = SdkHelper.init(AppInfo.getContext(), IConnectSdk.sdkConfig);
        }
        Bundle reply = new Bundle();
        reply.putBoolean("result", IConnectSdk.sdkInit);
        return reply;
    }
}
