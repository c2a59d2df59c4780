/*
 * Handles a device cloud-config response. On a success code it compares the server's entries with
 * the device configs known locally, emits the entries that need updating to the waiting emitter
 * and then completes it. The owner manager supplies the local configs, the shared requestState
 * flag and the empty-result path. When caching is on, the owner also runs the cache merge and
 * stops network monitoring afterwards. A failure code, or a response with no data or no value map,
 * goes to notifyEmpty instead.
 */
package unnamed;

import com.hihonor.magichome.cloudcontrolconfig.manager.CacheValueBean;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.DeviceConfigEntryDTO;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.DeviceConfigEntryData;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.ResponseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 设备云控回调
 */
public final class DeviceConfigCallback implements Consumer<ResponseEntity<DeviceConfigEntryData>> {
    /**
     * On the success path this emitter gets one onNext with the update list and then onComplete;
     * the other paths pass it to notifyEmpty.
     */
    public final ObservableEmitter<List<CacheValueBean>> callback;
    public final boolean cacheEnabled;
    public final CloudConfigManager owner;

    public DeviceConfigCallback(CloudConfigManager owner, ObservableEmitter<List<CacheValueBean>> callback, boolean cacheEnabled) {
        this.owner = owner;
        this.callback = callback;
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public final void accept(ResponseEntity<DeviceConfigEntryData> responseEntity) {
        CloudConfigManager cloudConfigManager = this.owner;
        ObservableEmitter<List<CacheValueBean>> resultCallback = this.callback;
        boolean cacheEnabled = this.cacheEnabled;
        // Throws NullPointerException before any state flag changes if the callback was built
        // without an owner.
        Objects.requireNonNull(cloudConfigManager);
        // Only the error code "0" counts as success; any other code, including null, takes the
        // failure branch.
        if ("0".equals(responseEntity.getErrorCode())) {
            cloudConfigManager.requestState.setHasDevConfig(true);
            DeviceConfigEntryData deviceConfigEntryData = responseEntity.getData();
            if (deviceConfigEntryData != null && deviceConfigEntryData.getConfigValueMap() != null) {
                ArrayList<CacheValueBean> arrayList = new ArrayList<CacheValueBean>();
                // The loop runs over the local entries, so server codes with no local counterpart
                // are ignored, and local codes absent from the server map are skipped.
                List<DeviceConfigEntryDTO> deviceConfigs = cloudConfigManager.getDeviceConfigs(CacheCodeManager.getInstance().getCodeList(2, "all"));
                Map<String, DeviceConfigEntryDTO> configValueMap = deviceConfigEntryData.getConfigValueMap();
                for (DeviceConfigEntryDTO localEntry : deviceConfigs) {
                    if (configValueMap.containsKey(localEntry.getCode())) {
                        DeviceConfigEntryDTO serverEntry = configValueMap.get(localEntry.getCode());
                        StringBuilder message = TextUtils2.newBuilder("DeviceConfig：configCode：");
                        message.append(localEntry.getCode());
                        message.append("DeviceConfigEntryDTO is ：");
                        // The log records only whether the server entry exists, never its value.
                        message.append(serverEntry == null ? "null" : "configValue");
                        MagicHomeLogger.info("hn", message.toString());
                        boolean localVersionZero = localEntry.getVersion() != null && localEntry.getVersion().intValue() == 0;
                        // True only when both versions are present and differ, e.g. local 3 and
                        // server 4; a server entry without a version never counts as changed.
                        boolean versionChanged = (serverEntry == null || serverEntry.getVersion() == null || localEntry.getVersion() == null || Objects.equals(serverEntry.getVersion(), localEntry.getVersion())) ? false : true;
                        // Emitted when the server has a value and the local version is missing, is
                        // 0, or differs. Local 0 with server 0 is emitted, local 3 with server 3
                        // is not, and local 5 against a version-less server entry is not.
                        if (serverEntry != null && serverEntry.getValue() != null && (localEntry.getVersion() == null || localVersionZero || versionChanged)) {
                            CacheValueBean cacheValueBean = new CacheValueBean();
                            cacheValueBean.setCode(localEntry.getCode());
                            cacheValueBean.setItemKey(localEntry.getCode());
                            cacheValueBean.setConfigValue(serverEntry.getValue() != null ? serverEntry.getValue() : "");
                            cacheValueBean.setVersion(serverEntry.getVersion());
                            cacheValueBean.setUpdateTime(System.currentTimeMillis());
                            arrayList.add(cacheValueBean);
                        }
                    }
                }
                // The emitter gets the list, which may be empty, and completes before any of the
                // cache work below runs.
                resultCallback.onNext(arrayList);
                resultCallback.onComplete();
                // With caching on, the request state is published, the same list is merged into
                // ConfigCache and the owner's network monitoring is stopped, in that order.
                if (cacheEnabled) {
                    CloudRequestStateManager.getInstance().notifyRequestState(cloudConfigManager.requestState);
                    ConfigCache.getInstance().mergeNetworkConfig(arrayList);
                    cloudConfigManager.stopNetworkMonitoring();
                }
            } else {
                cloudConfigManager.notifyEmpty(resultCallback, "getDeviceCloudConfig：not find configCode");
            }
        } else {
            StringBuilder failMessage = TextUtils2.newBuilder("getDeviceCloudConfig fail：code = ");
            failMessage.append(responseEntity.getSimpleString());
            cloudConfigManager.notifyEmpty(resultCallback, failMessage.toString());
            // On failure the flag is cleared only after notifyEmpty has run, whereas success sets
            // it before any processing.
            cloudConfigManager.requestState.setHasDevConfig(false);
        }
    }
}
