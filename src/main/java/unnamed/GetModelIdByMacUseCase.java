/*
 * Looks up a device model id for the "mac" entry of the input Bundle through SdkHelper, and
 * initializes the SDK on first use through the shared IConnectSdk.sdkInit flag. It always returns
 * a new Bundle whose "result" holds the id. That value is "" when the mac is missing, when the SDK
 * returns no bundle, or when the SDK reports failure.
 */
package unnamed;

import org.koin.core.context.GlobalContext;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.os.Bundle;

import com.hihonor.iconnect.wearable.SdkHelper;

public final class GetModelIdByMacUseCase implements ThrowingFunction, KoinComponent {
    @Override // unnamed.ThrowingFunction
    public final Object apply(Object startupResult) {
        String mac;
        Bundle bundle = (Bundle) startupResult;
        // The Application is resolved only on the path that needs it for SDK init.
        Lazy applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationLocator(this));
        if (bundle != null) {
            mac = bundle.getString("mac");
        } else {
            mac = null;
        }
        Bundle output = new Bundle();
        String modelIdByMac = "";
        if (mac == null) {
            SceneLog.logWarn("GetModelIdByMacUseCase", "GetModelIdByMacUseCase mac is null.");
        } else {
            Application application = (Application) applicationLazy.getValue();
            SceneLog.logInfo("IConnectHelper", "getModelIdByMac sdkInit = " + IConnectSdk.sdkInit);
            // A failed init leaves the flag false, so the next call tries init again.
            if (!IConnectSdk.sdkInit) {
                IConnectSdk.sdkInit = SdkHelper.init(application, IConnectSdk.sdkConfig);
            }
            Bundle request = new Bundle();
            request.putString("operation", "getModelId");
            Bundle resultBundle = SdkHelper.commonOperation(mac, request);
            if (resultBundle != null) {
                // A missing "result" key counts as failure.
                boolean isSuccess = resultBundle.getBoolean("result", false);
                MiscUtils.logDebug("getModelId isSuccess = ", isSuccess, "IConnectHelper");
                if (isSuccess) {
                    // "device_model_id" defaults to "", so a success without an id still yields
                    // "".
                    String modelId = resultBundle.getString("device_model_id", "");
                    Intrinsics.checkNotNullExpressionValue(modelId, "{\n                result\u2026el_id\", \"\")\n            }");
                    modelIdByMac = modelId;
                } else {
                    SceneLog.logInfo("IConnectHelper", "getModelId fail");
                }
                SceneLog.logInfo("IConnectHelper", "getModelId modelId = " + KotlinIntrinsics.maskValue(modelIdByMac));
            } else {
                SceneLog.logInfo("IConnectHelper", "getModelId end!");
            }
            SceneLog.logInfo("GetModelIdByMacUseCase", "GetModelIdByMacUseCase modelId = " + KotlinIntrinsics.maskValue(modelIdByMac));
        }
        output.putString("result", modelIdByMac);
        return output;
    }

    @Override
    public final Koin getKoin() {
        // Koin is taken straight from the global context, which must be started before apply runs.
        return GlobalContext.INSTANCE.get();
    }
}
