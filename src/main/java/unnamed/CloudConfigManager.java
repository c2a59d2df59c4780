/*
 * Process-wide singleton that fetches cloud configuration and serves it from ConfigCache.
 * fetchCloudConfig starts a fetch only when none is running and a user id and token are present.
 * It also needs the account to differ from the last request, or one of the two config flags to be
 * false. The two loaders run on the IO scheduler, and their merged lists reach the cache on the
 * main thread before the shared requestState is reported. getDeviceConfigs reads cached values by
 * code, and addRequestCodes keeps a synchronized list of pending codes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.manager.CacheKeyBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.CacheValueBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;
import com.hihonor.magichome.cloudcontrolconfig.manager.LastRequestInfo;
import com.hihonor.magichome.cloudcontrolconfig.manager.RequestStateBean;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.DeviceConfigEntryDTO;
import com.hihonor.magichome.cloudcontrolconfig.util.NetworkMonitoring;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class CloudConfigManager {
    public Context context;
    public NetworkMonitoring networkMonitoring;
    public final RequestStateBean requestState = new RequestStateBean();
    public final LastRequestInfo lastRequest = new LastRequestInfo();
    public final ArrayList pendingRequestCodes = new ArrayList<>();
    public boolean autoRefresh = true;
    public boolean loading;
    public boolean loadingAll;
    /**
     * Volatile, so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    public static volatile CloudConfigManager instance;

    public final void fetchCloudConfig() {
        MagicHomeLogger.warn("hn", "getCloudConfig start");
        // loading prevents overlapping fetches: it is set before the loaders start and cleared in
        // both the success and the error handler.
        if (loading) {
            MagicHomeLogger.warn("hn", "current loading all config");
        } else {
            String prevUid = lastRequest.getUid();
            String prevToken = lastRequest.getToken();
            String currentUid = CloudConfigParam.getInstance().getUserId();
            String currentToken = CloudConfigParam.getInstance().getToken();
            boolean isCurrentAccount = Objects.equals(prevUid, currentUid) && Objects.equals(prevToken, currentToken);
            boolean hasRequestState = requestState.isHasDevConfig() && requestState.isHasOperatingConfig();
            // Proceeds only with a non-empty uid and token, and then only if the account changed
            // or either flag is still false. Example: the same uid and token with both flags true
            // skips the fetch, while a new token with both flags true fetches again.
            boolean isLoggedIn = !TextUtils.isEmpty(currentUid) && !TextUtils.isEmpty(currentToken) && (!isCurrentAccount || !hasRequestState);
            if (isLoggedIn) {
                loading = true;
                // The account is recorded before loading, so the next call compares against this
                // one.
                lastRequest.setUid(CloudConfigParam.getInstance().getUserId());
                lastRequest.setToken(CloudConfigParam.getInstance().getToken());
                Observable<List<CacheValueBean>> cloudSource = Observable.create(new CloudConfigLoader(this));
                Observable<List<CacheValueBean>> secondarySource = Observable.create(new SecondaryConfigLoader(this));
                // Zip pairs one item from each of the two loaders and combines the pair. Both
                // sources are loaded on the IO scheduler; the result is delivered on the main thread.
                Observable.zip(cloudSource, secondarySource, (BiFunction<List<CacheValueBean>, List<CacheValueBean>, List<CacheValueBean>>) (operating, device) -> {
                    // The merged list holds the first loader's items followed by the second's.
                    ArrayList<CacheValueBean> merged = new ArrayList<>(operating);
                    merged.addAll(device);
                    return merged;
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(configs -> {
                            ConfigCache.getInstance().mergeNetworkConfig(configs);
                            CloudRequestStateManager.getInstance().notifyRequestState(requestState);
                            stopNetworkMonitoring();
                            loading = false;
                        }, th -> {
                            // Clearing both flags on error makes the next call fetch again, even
                            // for the same account.
                            requestState.setHasOperatingConfig(false);
                            requestState.setHasDevConfig(false);
                            CloudRequestStateManager.getInstance().notifyRequestState(requestState);
                            MagicHomeLogger.error("hn", "getCloudConfig zip throwable：" + th.getMessage());
                            loading = false;
                        });
            }
        }
    }

    public final List<DeviceConfigEntryDTO> getDeviceConfigs(List<String> configCodes) {
        ArrayList<DeviceConfigEntryDTO> resultList = new ArrayList<>();
        ConfigCache cache = ConfigCache.getInstance();
        Objects.requireNonNull(cache);
        // Indexes the cache by config code. If two entries share a code, the one visited last
        // wins.
        HashMap cacheMap = new HashMap<>();
        for (Map.Entry<CacheKeyBean, CacheValueBean> entry : cache.cacheMap.entrySet()) {
            CacheValueBean value = entry.getValue();
            cacheMap.put(value.getCode(), value);
        }
        // The result keeps the order and length of configCodes. A code missing from the cache
        // still yields an entry with only its code set. Example: codes [a, b] with only a cached
        // give two entries, and the second has no version or value.
        for (String code : configCodes) {
            DeviceConfigEntryDTO entryDTO = new DeviceConfigEntryDTO();
            entryDTO.setCode(code);
            if (!cacheMap.isEmpty() && cacheMap.containsKey(code)) {
                CacheValueBean bean = (CacheValueBean) cacheMap.get(code);
                if (bean != null) {
                    entryDTO.setVersion(bean.getVersion());
                    entryDTO.setValue(bean.getConfigValue());
                }
            }
            resultList.add(entryDTO);
        }
        return resultList;
    }

    public static CloudConfigManager getInstance() {
        if (instance == null) {
            synchronized (CloudConfigManager.class) {
                if (instance == null) {
                    instance = new CloudConfigManager();
                }
            }
        }
        return instance;
    }

    public final synchronized boolean addRequestCodes(List<String> codes) {
        // Returns true when every code is already pending (including an empty list), and then adds
        // nothing. Otherwise every given code is appended, so codes already present are
        // duplicated. Example: pending [x] with codes [x, y] becomes [x, x, y] and returns false.
        boolean containsAll = pendingRequestCodes.containsAll(codes);
        if (!containsAll) {
            pendingRequestCodes.addAll(codes);
        }

        StringBuilder sb = new StringBuilder();
        sb.append("mRequestCodeList：");
        sb.append(SharedSerializer.serialize(pendingRequestCodes));
        MagicHomeLogger.debug("hn", sb.toString());
        return containsAll;
    }

    /**
     * Emits an empty list, then logs the message.
     */
    public final void notifyEmpty(ObservableEmitter<List<CacheValueBean>> emitter,
                             String msg) {
        ArrayList<CacheValueBean> cachedList = new ArrayList<CacheValueBean>();
        emitter.onNext(cachedList);
        MagicHomeLogger.warn("hn", msg);
    }

    public final void stopNetworkMonitoring() {
        // Monitoring is unregistered only once both config kinds are marked loaded, so a partial
        // result keeps it registered.
        if (networkMonitoring != null && requestState.isHasDevConfig() && requestState.isHasOperatingConfig()) {
            networkMonitoring.unregisterNetworkMonitoring();
        }
    }
}
