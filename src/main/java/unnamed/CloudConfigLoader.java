/*
 * Runs when an Observable built on it is subscribed: it asks a remote operating-config service for
 * the config codes of the current region and reports the outcome through the shared
 * CloudConfigManager. The early exits (no base URL, no codes, no service observable) set the
 * manager's hasOperatingConfig flag to true and emit an empty result through notifyEmpty. A
 * response is handled by OperatingConfigCallback on the main thread, while a network error clears
 * the flag and emits empty. When the manager reports the codes as already requested, the call ends
 * without emitting anything.
 */
package unnamed;

import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.hihonor.magichome.cloudcontrolconfig.manager.CacheValueBean;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.OperatingConfigData;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.ResponseEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class CloudConfigLoader implements ObservableOnSubscribe<List<CacheValueBean>> {

    public final CloudConfigManager manager;

    /**
     * Passed on to OperatingConfigCallback; the only constructor sets it to false.
     */
    public final boolean forceRefresh;

    @Override
    public final void subscribe(ObservableEmitter<List<CacheValueBean>> resultEmitter) {
        CloudConfigManager cloudconfigmanager = manager;
        boolean refresh = forceRefresh;
        Objects.requireNonNull(cloudconfigmanager);
        String message;
        // An empty base URL ends the call early; the logged message ends with the result of this
        // same emptiness check.
        if (TextUtils.isEmpty(CloudConfigParam.getInstance().getOperatingBaseUrl())) {
            cloudconfigmanager.requestState.setHasOperatingConfig(true);
            message = "getOperatingBaseUrl is null\uFF1A"
                    + TextUtils.isEmpty(CloudConfigParam.getInstance().getOperatingBaseUrl());
        } else {
            List<String> list;
            // Overseas packages read the "oversea" code list and all others the "inChina" list,
            // both with type 1.
            if (CloudConfigParam.getInstance().isOverSeaPackage()) {
                list = CacheCodeManager.getInstance().getCodeList(1, "oversea");
                MagicHomeLogger.warn("hn", "getOperatingCloudConfig\uFF1A isOverSeaPackage");
            } else {
                list = CacheCodeManager.getInstance().getCodeList(1, "inChina");
            }
            if (CollectionUtils.isEmpty(list)) {
                cloudconfigmanager.requestState.setHasOperatingConfig(true);
                message = "data_cloud_config lack params";
            } else {
                // When addRequestCodes returns true the method returns without touching the
                // emitter, so this subscription gets no item from this call.
                if (cloudconfigmanager.addRequestCodes(list)) {
                    MagicHomeLogger.warn("hn", "getOperatingCloudConfig mRequestCodeList containsAll configCodeList");
                    return;
                }
                // Request body: the code list, the app's version code read through the manager's
                // context, and appType "1".
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("configCodeList", list);
                hashMap.put("currentVersionCode", PackageInfoUtils.getVersionCode(cloudconfigmanager.context));
                hashMap.put("appType", "1");
                Observable<ResponseEntity<OperatingConfigData>> request = RetrofitServiceManager.InstanceHolder.INSTANCE.getService(OperatingConfigService.class).getOperatingConfig(hashMap);
                if (request != null) {
                    // Request on the IO scheduler, deliver the result on the main thread.
                    request.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new OperatingConfigCallback(cloudconfigmanager, resultEmitter, refresh), th -> {
                                // Unlike the early exits, a request error sets the flag to false,
                                // and the throwable's message is passed to notifyEmpty.
                                cloudconfigmanager.requestState.setHasOperatingConfig(false);
                                cloudconfigmanager.notifyEmpty(resultEmitter, "getOperatingCloudConfig throwable：" + th.getMessage());
                            });
                    return;
                }
                cloudconfigmanager.requestState.setHasOperatingConfig(true);
                message = "getOperatingEntity is null";
            }
        }
        cloudconfigmanager.notifyEmpty(resultEmitter, message);
    }

    public CloudConfigLoader(CloudConfigManager cloudConfigManager) {
        this.manager = cloudConfigManager;
        this.forceRefresh = false;
    }
}
