/*
 * Reports whether the app holds every Wi-Fi permission needed to read the history Wi-Fi list,
 * picking the permission list by SDK level. The incoming Bundle may carry a binder for an
 * IPermissionCallBack. When all permissions are granted, that callback gets a success result.
 * Otherwise the list and bundle are handed to PermissionRequestHandler. Either way the call
 * returns a new Bundle holding the boolean outcome.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import kotlin.collections.CollectionsKt;

import org.koin.core.context.GlobalContext;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;

import android.content.pm.PackageManager;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.sceneservice.client.entity.IPermissionCallBack;

import java.util.ArrayList;
import java.util.Iterator;

public final class WifiHistorySupportUseCase implements ThrowingFunction, KoinComponent {
    /**
     * Used on API 33 (TIRAMISU) and later, where NEARBY_WIFI_DEVICES takes the place of the
     * ACCESS_FINE_LOCATION entry in the legacy list below.
     */
    public static final ArrayList<String> wifiPermissionsAndroid13 = CollectionsKt.arrayListOf(new String[]{
            "android.permission.READ_WIFI_CREDENTIAL", "android.permission.ACCESS_WIFI_STATE",
            "android.permission.NEARBY_WIFI_DEVICES"});
    public static final ArrayList<String> wifiPermissionsLegacy = CollectionsKt.arrayListOf(new String[]{
            "android.permission.READ_WIFI_CREDENTIAL", "android.permission.ACCESS_WIFI_STATE",
            "android.permission.ACCESS_FINE_LOCATION"});

    @Override
    public Object apply(Object obj) throws RemoteException {
        Bundle bundle = (Bundle) obj;
        SceneLog.logInfo("IsSupportGetHistoryWifiInfoListUseCase", "execute: ");
        boolean isSupport = true;
        // SYNCHRONIZED mode creates the Application through ApplicationFactory at most once, on
        // the first getValue, and reuses it for every later check.
        Lazy lazyApplication = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationFactory(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Iterator<String> it = wifiPermissionsAndroid13.iterator();
            while (true) {
                if (it.hasNext()) {
                    String permission = it.next();
                    // The permission status is queried once for this log line and again for the
                    // decision below.
                    SceneLog.logInfo("IsSupportGetHistoryWifiInfoListUseCase", "execute: " + permission + '=' + ContextCompat.checkSelfPermission((Application) lazyApplication.getValue(), permission));
                    // The first permission that is not GRANTED clears isSupport and ends the loop,
                    // so any later permissions are neither checked nor logged.
                    if (ContextCompat.checkSelfPermission((Application) lazyApplication.getValue(), permission) != PackageManager.PERMISSION_GRANTED) {
                        isSupport = false;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (isSupport) {
                if (bundle != null) {
                    // The callback runs only when everything is granted and the bundle carries a
                    // binder under this key; asInterface yields null for a missing binder.
                    IPermissionCallBack asInterface = IPermissionCallBack.Stub.asInterface(bundle.getBinder("is_support_get_history_wifi_info_list_bundle"));
                    if (asInterface != null) {
                        asInterface.onPermissionResult(true, new String[0]);
                    }
                }
            } else {
                // When a permission is missing, the whole list and the caller's bundle go to
                // PermissionRequestHandler instead of the callback.
                PermissionRequestHandler.requestPermissions(wifiPermissionsAndroid13, bundle);
            }
        } else {
            // Pre-TIRAMISU path, identical except that it checks and requests the legacy list.
            Iterator<String> it2 = wifiPermissionsLegacy.iterator();
            while (true) {
                if (it2.hasNext()) {
                    String permission = it2.next();
                    SceneLog.logInfo("IsSupportGetHistoryWifiInfoListUseCase", "execute: " + permission + '=' + ContextCompat.checkSelfPermission((Application) lazyApplication.getValue(), permission));
                    if (ContextCompat.checkSelfPermission((Application) lazyApplication.getValue(), permission) != PackageManager.PERMISSION_GRANTED) {
                        isSupport = false;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (isSupport) {
                if (bundle != null) {
                    IPermissionCallBack asInterface2 = IPermissionCallBack.Stub.asInterface(bundle.getBinder("is_support_get_history_wifi_info_list_bundle"));
                    if (asInterface2 != null) {
                        asInterface2.onPermissionResult(true, new String[0]);
                    }
                }
            } else {
                PermissionRequestHandler.requestPermissions(wifiPermissionsLegacy, bundle);
            }
        }
        // Built on every path, whatever happened with the callback or request, and it carries only
        // the isSupportHistoryWifiInfoList flag.
        Bundle bundle2 = new Bundle();
        StringBuilder sb = new StringBuilder();
        sb.append("execute: isSupport=");
        sb.append(isSupport);
        SceneLog.logInfo("IsSupportGetHistoryWifiInfoListUseCase", sb.toString());
        bundle2.putBoolean("isSupportHistoryWifiInfoList", isSupport);
        SceneLog.logInfo("IsSupportGetHistoryWifiInfoListUseCase", "execute: end");
        return bundle2;
    }

    @Override
    public final Koin getKoin() {
        // Looks up the Koin instance from the global context on each call.
        return GlobalContext.INSTANCE.get();
    }
}
