/*
 * When subscribed, checks three preconditions in turn: a device base URL, a non-empty code list,
 * and an available Retrofit API. On the first one that is missing it sets the manager's
 * device-config flag and emits through manager.notifyEmpty. Otherwise it sends one batch query off
 * the main thread and hands the reply to DeviceConfigCallback on the main thread. A network error
 * clears the flag and also reports empty.
 */
package unnamed;

import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.manager.CacheValueBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.DeviceConfigEntryData;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.ResponseEntity;

import java.util.HashMap;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Requests the device cloud config (the second source CloudConfigManager zips with the operating
 * config), written after CloudConfigLoader. Each failure path reports an empty list through the
 * emitter.
 */
public final class SecondaryConfigLoader implements ObservableOnSubscribe<List<CacheValueBean>> {
    public final CloudConfigManager manager;

    public SecondaryConfigLoader(CloudConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void subscribe(ObservableEmitter<List<CacheValueBean>> emitter) {
        if (TextUtils.isEmpty(CloudConfigParam.getInstance().getDeviceBaseUrl())) {
            // Missing setup sets the flag to true, while the request error handler below sets it
            // to false, so the two kinds of failure leave different state behind.
            manager.requestState.setHasDevConfig(true);
            manager.notifyEmpty(emitter, "getDeviceBaseUrl is null");
            return;
        }
        List<String> codes = CacheCodeManager.getInstance().getCodeList(2, "all");
        // With no codes there is nothing to query, so the request is never built.
        if (CollectionUtils.isEmpty(codes)) {
            manager.requestState.setHasDevConfig(true);
            manager.notifyEmpty(emitter, "data_cloud_config lack params");
            return;
        }
        DeviceConfigApi api = RetrofitServiceManager.InstanceHolder.INSTANCE.getService(DeviceConfigApi.class);
        if (api == null) {
            manager.requestState.setHasDevConfig(true);
            manager.notifyEmpty(emitter, "getDeviceEntity is null");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // The manager turns the codes into device config entries, which are sent under
        // "configList".
        params.put("configList", manager.getDeviceConfigs(codes));
        Observable<ResponseEntity<DeviceConfigEntryData>> request = api.batchQueryConfig(params);
        // The network call runs on an io thread; both the result callback and the error lambda run
        // on the main thread, so the emitter is fed from there.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeviceConfigCallback(manager, emitter, false), th -> {
                    manager.requestState.setHasDevConfig(false);
                    manager.notifyEmpty(emitter, "getDeviceCloudConfig throwable：" + th.getMessage());
                });
    }
}
