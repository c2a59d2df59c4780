/*
 * Turns an operating-configuration response into a flat list of cache entries for an RxJava
 * emitter. accept checks the response code. On "1" it walks each config and each of its items,
 * emits the list and completes the emitter. When refreshCache is set it then also publishes the
 * request state, merges the list into ConfigCache and stops network monitoring. Any other code
 * goes to the manager's notifyEmpty with the emitter, and the operating-config flag is cleared.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;

import com.hihonor.magichome.cloudcontrolconfig.manager.CacheValueBean;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.ItemListBean;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.OperatingConfigDTO;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.OperatingConfigData;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.ResponseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 运营配置接口回调
 */
public final class OperatingConfigCallback implements Consumer<ResponseEntity<OperatingConfigData>> {
    /**
     * Manager whose requestState flag is updated and whose notifyEmpty and stopNetworkMonitoring
     * are called from accept.
     */
    public final CloudConfigManager presenter;
    /**
     * When false, the list is only emitted, and the request state, ConfigCache and network
     * monitoring are left untouched.
     */
    public final boolean refreshCache;
    public final ObservableEmitter<List<CacheValueBean>> callback;

    public OperatingConfigCallback(CloudConfigManager presenter, ObservableEmitter<List<CacheValueBean>> callback, boolean refreshCache) {
        this.presenter = presenter;
        this.callback = callback;
        this.refreshCache = refreshCache;
    }

    @Override
    public final void accept(ResponseEntity<OperatingConfigData> o) {
        CloudConfigManager presenter = this.presenter;
        ObservableEmitter<List<CacheValueBean>> callback = this.callback;
        boolean refreshCache = this.refreshCache;
        ResponseEntity<OperatingConfigData> result = o;
        Objects.requireNonNull(presenter);
        // Comparing from the literal sends a null code to the failure branch instead of throwing.
        if ("1".equals(result.getCode())) {
            // Set before the list is built, so the state later passed to notifyRequestState
            // already records success.
            presenter.requestState.setHasOperatingConfig(true);
            ArrayList<CacheValueBean> networkList = new ArrayList<CacheValueBean>();
            OperatingConfigData data = result.getData();
            // One bean per item of each config: configs with 3 items and with no items yield 3
            // beans, and null data or an empty config list emits an empty list.
            if (data != null && CollectionUtils.isNotEmpty(data.getConfigList())) {
                for (int i = 0; i < data.getConfigList().size(); i++) {
                    String configCode = data.getConfigList().get(i).getConfigCode();
                    OperatingConfigDTO configDto = data.getConfigList().get(i);
                    if (CollectionUtils.isNotEmpty(configDto.getItemList())) {
                        for (int j = 0; j < configDto.getItemList().size(); j++) {
                            ItemListBean itemDto = configDto.getItemList().get(j);
                            CacheValueBean bean = new CacheValueBean();
                            bean.setCode(configCode);
                            // A null item still yields a bean, keyed by its config code and
                            // holding an empty value.
                            bean.setItemKey(itemDto != null ? itemDto.getConfigItemKey() : configCode);
                            bean.setConfigValue(itemDto != null ? itemDto.getConfigItemValue() : "");
                            bean.setUpdateTime(System.currentTimeMillis());
                            networkList.add(bean);
                        }
                    }
                }
            }
            // Subscribers receive the list and completion before the cache is merged and
            // monitoring is stopped.
            callback.onNext(networkList);
            callback.onComplete();
            if (refreshCache) {
                CloudRequestStateManager.getInstance().notifyRequestState(presenter.requestState);
                ConfigCache.getInstance().mergeNetworkConfig(networkList);
                presenter.stopNetworkMonitoring();
            }
        } else {
            // The failure message carries the response's simple string; the flag is cleared only
            // after notifyEmpty returns.
            presenter.notifyEmpty(callback, "getOperatingCloudConfig fail：code = " + result
                .getSimpleString());
            presenter.requestState.setHasOperatingConfig(false);
        }
    }
}
