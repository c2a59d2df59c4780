/*
 * Processes the result of a cloud config request: it records on the shared AppConfig whether
 * operating config arrived, and stamps the last request time when a base URL is set. It then reads
 * two feature flags from the config cache, waiting up to one second for the cache to load. Each
 * flag found becomes a boolean that is true only when its config value is the string "1", and the
 * resulting JSON object is stored under "tag_app_config".
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.manager.CacheKeyBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.CacheValueBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;
import com.hihonor.magichome.cloudcontrolconfig.manager.RequestStateBean;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class AppConfigRequestCallback implements RequestStateListener {
    public final AppConfig appConfig;

    public AppConfigRequestCallback(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    @Override
    public final void onRequestState(RequestStateBean requestStateBean) {
        String autoPushKey = "sceneservice_autoPushEnable";
        AppConfig appConfig = this.appConfig;
        // The response's has-operating-config flag goes into the shared loading field and is
        // logged as the request success flag.
        appConfig.loading = requestStateBean.isHasOperatingConfig();
        SceneLog.logInfo("AppConfig", TextUtils2.newBuilder("isRequestSuccess ").append(appConfig.loading).toString());
        // The time is stored only when the request succeeded and an operating base URL is
        // configured, so a failed request keeps the earlier timestamp.
        if (appConfig.loading && !TextUtils.isEmpty(CloudConfigParam.getInstance().getOperatingBaseUrl())) {
            PreferenceStore.instance.putLong("tag_last_request_time", System.currentTimeMillis());
        }
        ArrayList<CacheKeyBean> arrayList = new ArrayList<>();
        arrayList.add(new CacheKeyBean("sceneservice_recoveryEnable", "sceneservice_recoveryEnable"));
        arrayList.add(new CacheKeyBean(autoPushKey, autoPushKey));
        Objects.requireNonNull(CloudConfigSdk.getInstance());
        ConfigCache cacheManager = ConfigCache.getInstance();
        Objects.requireNonNull(cacheManager);
        // When the cache is not enabled an error is reported, but processing continues and the
        // lookups below may find nothing.
        if (!CloudConfigCache.getInstance().enabled) {
            cacheManager.reportError(TextUtils2.newBuilder("please getBatchConfigValue\uff08").append(SharedSerializer.serialize(arrayList))
                    .append("\uff09after loadCacheData").toString());
        }
        MagicHomeLogger.debug("wm", TextUtils2.newBuilder("getBatchConfigValue start1\uff1a").append(System.currentTimeMillis()).toString());
        // Wait briefly for the cached config to finish loading
        try {
            // A timeout returns false and is ignored, so the lookups go ahead on whatever the
            // cache holds after at most 1000 ms.
            CloudConfigCache.getInstance().latch.await(1000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interruption is reported and logged, then processing continues with the current
            // cache contents.
            cacheManager.reportError("CloudConfigCacheManager loadCacheData\uff1a" + e);
            MagicHomeLogger.error("wm", "CloudConfigCacheManager loadCacheData\uff1a" + e);
        }
        MagicHomeLogger.debug("wm", TextUtils2.newBuilder("getBatchConfigValue start2\uff1a").append(System.currentTimeMillis()).toString());
        HashMap<CacheKeyBean, CacheValueBean> configValues = new HashMap<>();
        for (CacheKeyBean keyBean : arrayList) {
            // A key missing from the cache map is reported and left out of configValues, so its
            // property is never written to savedConfig.
            if (cacheManager.cacheMap.containsKey(keyBean)) {
                CacheValueBean valueBean = cacheManager.cacheMap.get(keyBean);
                // Only a present, unexpired value is marked as used, but an expired or null value
                // is still put into the map.
                if (valueBean != null && !cacheManager.isExpired(valueBean)) {
                    valueBean.setHasUsed(true);
                }
                configValues.put(keyBean, valueBean);
                continue;
            }
            cacheManager.reportError(TextUtils2.newBuilder("assets config not have code\uff1a").append(keyBean.getCode())
                    .append("\uff1bitemKey\uff1a").append(keyBean.getItemKey()).toString());
        }
        MagicHomeLogger.debug("wm", TextUtils2.newBuilder("getBatchConfigValue\uff1a").append(SharedSerializer.serialize(configValues)).toString());
        JsonObject savedConfig = new JsonObject();
        for (Map.Entry<CacheKeyBean, CacheValueBean> entry : configValues.entrySet()) {
            CacheKeyBean key = entry.getKey();
            CacheValueBean value = entry.getValue();
            String recoveryValue = null;
            // A null value or any config value other than "1" gives false: "1" becomes true, while
            // "0" or null become false.
            if (Intrinsics.areEqual(autoPushKey, key != null ? key.getCode() : null)) {
                savedConfig.addProperty(autoPushKey,
                        Boolean.valueOf(Intrinsics.areEqual(value != null ? value.getConfigValue() : null, "1")));
            }
            if (Intrinsics.areEqual("sceneservice_recoveryEnable", key != null ? key.getCode() : null)) {
                if (value != null) {
                    recoveryValue = value.getConfigValue();
                }
                savedConfig.addProperty("sceneservice_recoveryEnable", Boolean.valueOf(Intrinsics.areEqual(recoveryValue, "1")));
            }
        }
        SceneLog.logInfo("AppConfig", "saved config " + savedConfig);
        // The stored JSON is replaced as a whole, so a flag missing from the cache loses its
        // property in the saved config.
        PreferenceStore.instance.putString("tag_app_config", savedConfig.toString());
    }
}
