package unnamed;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.sceneservice.client.entity.IPermissionCallBack;

import java.util.ArrayList;
import java.util.List;

public final class QueryNoticePermissionUseCase implements ThrowingFunction, KoinProvider {
    public final Lazy appContext = LazyKt.createLazy(LazyThreadMode.SYNCHRONIZED, new ApplicationResolver(this));

    @Override
    public final Koin getKoin() {
        return KoinProvider.GlobalKoinHolder.getGlobalKoin();
    }

    @Override
    public final Object apply(Object obj) throws RemoteException {
        boolean z;
        Bundle bundle = (Bundle) obj;
        // Below API 33 the notification permission counts as granted. From 33 on, the runtime
        // check decides.
        if (Build.VERSION.SDK_INT >= 33 && ((Application) this.appContext.getValue()).checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            z = false;
        } else {
            z = true;
        }
        MiscUtils.logDebug("checkPermission: ", z, "QueryNoticePermissionUseCase");
        // If not granted, the permission is requested with the caller's bundle. If granted, the
        // callback binder in the bundle, when present, gets true and an empty array.
        if (!z) {
            String[] strArr = {"android.permission.POST_NOTIFICATIONS"};
            ArrayList asArrayList = ArrayUtils.asArrayList(strArr);
            PermissionRequestHandler instance = PermissionRequestHandler.instance;
            List mutableList = CollectionUtils2.copyOf(asArrayList);
            instance.requestPermissions(mutableList, bundle);
        } else if (bundle != null) {
            IPermissionCallBack asInterface = IPermissionCallBack.Stub.asInterface(bundle.getBinder("is_support_get_history_wifi_info_list_bundle"));
            if (asInterface != null) {
                asInterface.onPermissionResult(true, new String[0]);
            }
        }
        // A new empty bundle is returned on every path; the outcome is not in it.
        Bundle bundle2 = new Bundle();
        MiscUtils.logDebug("execute: isSupport=", z, "QueryNoticePermissionUseCase");
        return bundle2;
    }
}
