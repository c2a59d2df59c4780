/*
 * Keeps a process-wide, lazily created cache of cloud configuration values keyed by code and item
 * key, changed only through synchronized merge and update methods. mergeNetworkConfig copies the
 * fresh value, version and update time from network entries onto matching items in the code
 * manager's value list, then passes the matched items to updateCache. updateCache stores clones of
 * incoming values under rules based on expiry and prior use, notifies every registered listener,
 * and persists the whole map when the update came from the network. reportError either logs or
 * throws, depending on the enabled flag.
 */
package unnamed;

import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.manager.CacheKeyBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.CacheValueBean;
import com.hihonor.magichome.cloudcontrolconfig.util.MyCustomException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 云配置缓存
 */
public final class ConfigCache {

    private static final String LOG_TAG = "wm";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile ConfigCache instance;

    public final ConcurrentHashMap<CacheKeyBean, CacheValueBean> cacheMap = new ConcurrentHashMap<>();

    /**
     * Callbacks keyed by string; updateCache calls onSuccess on each one, with no argument, after
     * every update.
     */
    public final ConcurrentHashMap<String, SuccessCallback<Map<CacheKeyBean, CacheValueBean>>> listeners = new ConcurrentHashMap<>();


    /**
     * When false, reportError only logs a warning; when true, it throws a RuntimeException.
     */
    public boolean enabled;

    /**
     * 安全的clone方法，处理克隆失败的情况
     */
    public final CacheValueBean cloneValue(CacheValueBean originalValue){
        // If cloning fails, the original object itself is returned and stored, so the cache then
        // shares that instance with the caller.
        CacheValueBean newValueBean = null;
        try {
            newValueBean = (CacheValueBean) originalValue.clone();
            MagicHomeLogger.debug(LOG_TAG,"updateCloudConfig：" + SharedSerializer.serialize(newValueBean));
        } catch (CloneNotSupportedException e) {
            MagicHomeLogger.warn(LOG_TAG,"getNewCacheValueBean：" + e.getMessage());
        }
        if (newValueBean != null) {
            return newValueBean;
        }
        return originalValue;
    }

    /**
     * 判断缓存值是否过期
     * @param value 缓存值对象
     * @return 如果缓存已过期则返回true，否则返回false
     */
    public final boolean isExpired(CacheValueBean value) {
        // A null or non-numeric expire time leaves 0 here, which counts as expired, just like an
        // explicit 0. A positive value is in seconds and is compared against the absolute gap to
        // the update time in millis. For example, expire 60 with an update 90 s ago gives 90000 >
        // 60000, so the value is expired. Negative values never expire.
        long expireTime=0;
        try{
            // 解析缓存过期时间字符串为Long类型
            expireTime = Long.parseLong(value.getExpireTime());
        }catch (NumberFormatException ignored){

        }
        // 获取缓存的更新时间
        long updateTimeMillis = value.getUpdateTime();
        // 获取当前系统时间
        long curTimeMillis = System.currentTimeMillis();
        // 判断缓存是否过期
        return expireTime == 0 || expireTime > 0 && Math.abs(curTimeMillis - updateTimeMillis) > expireTime * 1000;
    }


    /**
     * 合并网络配置到缓存
     * @param cloudConfigCacheList 从网络获取的云配置缓存列表
     */
    public final synchronized void mergeNetworkConfig(List<CacheValueBean> cloudConfigCacheList) {
        // 获取缓存值列表
        ArrayList<CacheValueBean> remoteList = CacheCodeManager.getInstance().cacheValues;

        // 创建缓存键映射，用于存储需要更新的缓存项
        HashMap<CacheKeyBean, CacheValueBean> map = new HashMap<>();

        // 合并 code 和 itemKey 相同的配置
        if (CollectionUtils.isNotEmpty(remoteList) && CollectionUtils.isNotEmpty(cloudConfigCacheList)) {
            // Nested scan that checks each remote item against every network entry. If several
            // network entries share a code and item key, the last match's fields are the ones left
            // on the remote item.
            for (int i = 0; i < remoteList.size(); i++) {
                CacheValueBean remoteCacheValueBean = remoteList.get(i);
                for (int i1 = 0; i1 < cloudConfigCacheList.size(); i1++) {
                    CacheValueBean localCacheValueBean = cloudConfigCacheList.get(i1);
                    // The map stores the remote item itself, already changed in place, rather than
                    // the network entry; updateCache clones it before storing.
                    if (TextUtils.equals(remoteCacheValueBean.getCode(), localCacheValueBean.getCode()) && TextUtils.equals(remoteCacheValueBean.getItemKey(), localCacheValueBean.getItemKey())) {
                        // 用网络配置的值、版本和更新时间覆盖
                        remoteCacheValueBean.setConfigValue(localCacheValueBean.getConfigValue());
                        remoteCacheValueBean.setVersion(localCacheValueBean.getVersion());
                        remoteCacheValueBean.setUpdateTime(localCacheValueBean.getUpdateTime());

                        // 将更新后的缓存项添加到缓存键映射中
                        map.put(new CacheKeyBean(localCacheValueBean.getCode(), localCacheValueBean.getItemKey()), remoteCacheValueBean);
                    }
                }
            }
        }

        // Runs even when map is empty, so listeners are still notified and the cache is still
        // saved.
        updateCache(map, true);

        MagicHomeLogger.debug(LOG_TAG, "loadNetworkConfig ：" + SharedSerializer.serialize(map));
        MagicHomeLogger.info(LOG_TAG, "loadNetworkConfig end："+ !map.isEmpty());

    }

    public final void reportError(String log){
        if (!enabled) {
            MagicHomeLogger.warn(LOG_TAG, "MyCustomException：" + log);
            return;
        }
        // Throwing and catching at once turns the custom exception into a RuntimeException whose
        // message starts with the log tag.
        try {
            throw new MyCustomException(log);
        } catch (MyCustomException e) {
            throw new RuntimeException(LOG_TAG + " MyCustomException：" + e.getMessage());
        }

    }

    public static ConfigCache getInstance() {
        if (instance == null) {
            synchronized (ConfigCache.class) {
                if (instance == null) {
                    instance = new ConfigCache();
                }
            }
        }
        return instance;
    }

    public final synchronized void updateCache(Map<CacheKeyBean, CacheValueBean> refreshCache, boolean network) {

        Set<Map.Entry<CacheKeyBean, CacheValueBean>> newSet = refreshCache.entrySet();
        for (Map.Entry<CacheKeyBean, CacheValueBean> entry : newSet) {

            CacheKeyBean entryKey = entry.getKey();
            if (entryKey == null) {
                // 键为空的条目只记录日志并跳过
                MagicHomeLogger.error(LOG_TAG, "entryKey == null");
                continue;
            }
            MagicHomeLogger.debug(LOG_TAG,"containsKey："+ cacheMap.containsKey(entryKey));

            // A new key is always stored. An existing key is replaced when the incoming value is
            // expired or the cached value has not been used yet, so a used, unexpired cached value
            // is kept. Expiry is judged on the incoming value, not the cached one.
            if (!cacheMap.containsKey(entryKey)) {
                CacheValueBean value = entry.getValue();
                cacheMap.put(entryKey, cloneValue(value));
            } else {
                // 如果本地有，就需要判断是否过期
                boolean expired = isExpired(entry.getValue());
                if (expired) {
                    // 如果过期，就替换
                    cacheMap.put(entryKey, cloneValue(entry.getValue()));
                } else {
                    // 如果没过期，仅在旧值未被使用过时替换
                    CacheValueBean oldValue = cacheMap.get(entryKey);
                    // A missing old value stores nothing in this branch.
                    if (oldValue != null) {
                        if (!oldValue.isHasUsed()){
                            cacheMap.put(entryKey,cloneValue(entry.getValue()));
                        }
                    }
                }
            }

        }
        
        // 通知所有监听
        Iterator<Map.Entry<String, SuccessCallback<Map<CacheKeyBean, CacheValueBean>>>> iterator = listeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, SuccessCallback<Map<CacheKeyBean, CacheValueBean>>> entry = iterator.next();
            entry.getValue().onSuccess();
        }
        MagicHomeLogger.debug(LOG_TAG, "updateCloudConfig："+ SharedSerializer.serialize(cacheMap));
        // Only updates that came from the network are persisted, and the whole map is passed on,
        // not just the entries that changed.
        if (network){
            CloudConfigCache.getInstance().saveConfig(cacheMap);
        }

    }

}
