/*
 * Checks whether the app may post notifications and acts on the answer. Below Android 13
 * (TIRAMISU) the permission counts as granted; from that version on, the Application resolved
 * through Koin is asked. If it is not granted, a request for POST_NOTIFICATIONS goes to
 * PermissionRequestHandler with the incoming Bundle. If it is granted, a callback binder taken
 * from the Bundle is told true. An empty Bundle is returned in both cases.
 */
package unnamed;

import kotlin.collections.ArraysKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.content.pm.PackageManager;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.sceneservice.client.entity.IPermissionCallBack;

import java.util.ArrayList;
import java.util.List;

public final class QueryNoticePermissionUseCase implements ThrowingFunction, KoinComponent {
    public final Lazy appContext = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationFactory(this));

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    @Override
    public final Object apply(Object obj) throws RemoteException {
        boolean granted;
        Bundle bundle = (Bundle) obj;
        // Because of the short-circuit, the Application is resolved only on API 33 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ((Application) this.appContext.getValue()).checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            granted = false;
        } else {
            granted = true;
        }
        MiscUtils.logDebug("checkPermission: ", granted, "QueryNoticePermissionUseCase");
        if (!granted) {
            String[] strArr = {"android.permission.POST_NOTIFICATIONS"};
            PermissionRequestHandler.requestPermissions(ArraysKt.toMutableList(strArr), bundle);
        } else if (bundle != null) {
            // The binder under this key becomes an IPermissionCallBack proxy. A null Bundle skips
            // this step, and a null proxy gets no call.
            IPermissionCallBack asInterface = IPermissionCallBack.Stub.asInterface(bundle.getBinder("is_support_get_history_wifi_info_list_bundle"));
            if (asInterface != null) {
                asInterface.onPermissionResult(true, new String[0]);
            }
        }
        Bundle bundle2 = new Bundle();
        MiscUtils.logDebug("execute: isSupport=", granted, "QueryNoticePermissionUseCase");
        return bundle2;
    }
}
