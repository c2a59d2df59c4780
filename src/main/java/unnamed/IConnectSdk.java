package unnamed;

import com.hihonor.iconnect.wearable.InterfaceListener;

/**
 * The scene side of the iConnect SDK: whether SdkHelper.init has succeeded in this process
 * (sdkInit; the use cases retry init while it is false) and the listener handed to init, which logs
 * the binding state.
 */
public final class IConnectSdk {
    public static volatile boolean sdkInit;

    public static final InterfaceListener sdkConfig = new InterfaceListener() {
        @Override
        public void onServiceBind(int result) {
            SceneLog.logInfo("IConnectHelper", "onServiceBind result = " + result);
        }

        @Override
        public void onServiceDisConnect() {
            SceneLog.logInfo("IConnectHelper", "onServiceDisConnect");
        }

        @Override
        public void onBindDied() {
            SceneLog.logInfo("IConnectHelper", "onBindDied");
            sdkInit = false;
        }
    };

    private IConnectSdk() {
    }
}
