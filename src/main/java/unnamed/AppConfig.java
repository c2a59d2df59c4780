/*
 * Holds app-level feature flags and starts the cloud configuration stack once per instance. init
 * is guarded by the initialized flag. It reads the flags from PreferenceStore through
 * loadAppConfig on the calling thread, then hands InitTask to launchIO. InitTask fills ConfigCache
 * first with defaults from the bundled assets JSON and then with the Base64-encoded disk cache,
 * and releases the cache latch. It then sets base parameters, the service and Retrofit managers
 * and network monitoring, and registers this object's state and update listeners. Last, it starts
 * a cloud fetch when the stored request time is stale enough. getBoolean answers from the
 * configValues map that loadAppConfig fills.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.magichome.cloudcontrolconfig.manager.BaseParamInfo;
import com.hihonor.magichome.cloudcontrolconfig.manager.CacheKeyBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.CacheValueBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigAssetsData;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;
import com.hihonor.magichome.cloudcontrolconfig.manager.ParamBuilder;
import com.hihonor.magichome.cloudcontrolconfig.manager.RequestStateBean;
import com.hihonor.magichome.cloudcontrolconfig.util.NetworkMonitoring;
import com.hihonor.sceneservice.core.honorId.AccountRepo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class AppConfig {
    /**
     * Used by InitTask for assets, the cache directory, the URL lookup, account data and the
     * service managers.
     */
    public final Context context;

    /**
     * Concurrent map, so getBoolean can read while loadAppConfig writes from another thread.
     */
    public final ConcurrentHashMap<String, Object> configValues;

    /**
     * Set before any loading starts, so a second init call returns at once even if the first run
     * failed partway.
     */
    public boolean initialized;

    public boolean loading;

    public AppConfig(Context context) {
        this.context = context;
        configValues = new ConcurrentHashMap<>();
    }

    /**
     * Returns false when the key is absent or its value is not a Boolean; loadAppConfig stores the
     * two scene-service flags here.
     */
    public final boolean getBoolean(String key) {
        Object value = configValues.get(key);
        return value instanceof Boolean ? (Boolean)value : false;
    }

    /**
     * Together with the initialized flag, the method lock means concurrent callers run the setup
     * at most once per instance.
     */
    public final synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        // Flags are read synchronously, so getBoolean has their values as soon as init returns,
        // before the cloud config has loaded.
        loadAppConfig();

        // Loads the cloud config from assets and the local cache, then sets up the cloud config services.
        final class InitTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            /**
             * Arity 2 matches Function2: a coroutine scope and a continuation.
             */
            InitTask(Continuation<Object> completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // Each coroutine start gets a fresh task bound to the given completion.
                return (Continuation<Unit>) (Continuation) new InitTask((Continuation) completion);
            }

            @Override
            public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
                CoroutineScope coroutineScope = scope;
                // Builds a new task and runs its body directly with Unit; the caller always gets
                // Unit back whatever the body returns.
                InitTask task = new InitTask((Continuation) completion);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine was resumed with a failure, before any side effect
                // runs.
                ResultKt.throwOnFailure(result);
                Context context = AppConfig.this.context;
                Objects.requireNonNull(CloudConfigSdk.getInstance());
                // SDK debug logging is turned off and the ConfigCache enabled flag cleared before
                // anything is loaded.
                MagicHomeLogger.debugEnabled = false;
                ConfigCache.getInstance().enabled = false;
                CacheCodeManager assetsLoader = CacheCodeManager.getInstance();
                // With strict cleared here, the validation block below is skipped and every asset
                // entry is added.
                assetsLoader.strict = false;
                MagicHomeLogger.warn("tm", "loadAssetsConfig  start");
                InputStream stream = null;
                String assetsJson;
                try {
                    stream = context.getAssets().open("data_cloud_config.json");
                    // The buffer is sized from available(), and the string is built from that many
                    // bytes of the buffer.
                    int available = stream.available();
                    byte[] bytes = new byte[available];
                    int read = stream.read(bytes);
                    if (read != -1) {
                        MagicHomeLogger.debug("fd2", "" + read);
                    }
                    assetsJson = new String(bytes, 0, available, "UTF-8");
                } catch (IOException e) {
                    MagicHomeLogger.warn("fd2", "failed to read asset file");
                    // A read failure leaves the JSON null, which is logged as a load failure and
                    // skips seeding from assets; the disk cache is still loaded.
                    assetsJson = null;
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            MagicHomeLogger.warn("fd2", "failed to close ios");
                        }
                    }
                }
                if (TextUtils.isEmpty(assetsJson)) {
                    MagicHomeLogger.warn("tm", "loadAssetsConfig  fail");
                } else {
                    List list;
                    try {
                        // Any parse error yields a null list, so the assets add nothing, but the
                        // rest of init still runs.
                        list = JSON.parseArray(assetsJson, CloudConfigAssetsData.class);
                    } catch (JSONException e) {
                        MagicHomeLogger.error("JsonUtil", " FastJson parseObject error ,the reason is JSONException");
                        list = null;
                    } catch (NumberFormatException e) {
                        MagicHomeLogger.error("JsonUtil", " FastJson parseObject error ,the reason is NumberFormatException");
                        list = null;
                    } catch (Exception e) {
                        MagicHomeLogger.error("JsonUtil", " FastJson parseObject error\uff1a " + e);
                        list = null;
                    }
                    MagicHomeLogger.debug("tm", list == null ? "parse fail" : list.size() + "   " + SharedSerializer.serialize(list));
                    if (list != null && !list.isEmpty()) {
                        for (CloudConfigAssetsData data : (List<CloudConfigAssetsData>) list) {
                            for (CacheValueBean bean : data.getContent()) {
                                // Each entry is copied so its configValue starts at the default.
                                // Target and expire time fall back to the group's values when the
                                // entry leaves them empty: an entry with an empty target inside a
                                // group whose target is all ends up with all.
                                CacheValueBean copy = new CacheValueBean();
                                copy.setCode(bean.getCode());
                                copy.setItemKey(bean.getItemKey());
                                copy.setDefaultValue(bean.getDefaultValue());
                                copy.setConfigValue(bean.getDefaultValue());
                                copy.setTarget(!TextUtils.isEmpty(bean.getTarget()) ? bean.getTarget()
                                        : data.getTarget());
                                copy.setExpireTime(!TextUtils.isEmpty(bean.getExpireTime()) ? bean.getExpireTime()
                                        : data.getExpireTime());
                                copy.setSource(data.getSource());
                                // With strict set, an entry needs a code, an item key, an expire
                                // time, a non-zero source and a target of inChina, oversea or all;
                                // otherwise throwIfStrict gets the serialized entry.
                                if (assetsLoader.strict) {
                                    if (!TextUtils.isEmpty(copy.getCode())
                                            && !TextUtils.isEmpty(copy.getItemKey())
                                            && !TextUtils.isEmpty(copy.getExpireTime()) && copy.getSource() != 0) {
                                        String target = copy.getTarget();
                                        if (!"inChina".equals(target) && !"oversea".equals(target)
                                                && !"all".equals(target)) {
                                            assetsLoader.throwIfStrict(TextUtils2.newBuilder("assets config miss params\uff1a")
                                                    .append(SharedSerializer.serialize(copy)).toString());
                                        }
                                    } else {
                                        assetsLoader.throwIfStrict(TextUtils2.newBuilder("assets config miss params\uff1a")
                                                .append(SharedSerializer.serialize(copy)).toString());
                                    }
                                }
                                // Appended to the loader's shared list, so entries already in it
                                // stay and are re-keyed below as well.
                                assetsLoader.cacheValues.add(copy);
                            }
                        }
                    }
                    MagicHomeLogger.warn("tm", TextUtils2.newBuilder("loadAssetsConfig  end assets.size\uff1a")
                            .append(assetsLoader.cacheValues.size()).toString());
                    HashMap assetsMap = new HashMap<>();
                    // Every accumulated value is reset to its default and keyed by code plus item
                    // key; a later entry with the same pair replaces an earlier one in the map.
                    for (int index = 0; index < assetsLoader.cacheValues.size(); index++) {
                        CacheValueBean bean = assetsLoader.cacheValues.get(index);
                        bean.setConfigValue(bean.getDefaultValue());
                        assetsMap.put(new CacheKeyBean(bean.getCode(), bean.getItemKey()), bean);
                    }
                    MagicHomeLogger.debug("tm", TextUtils2.newBuilder("loadAssetsConfig \uff1a")
                            .append(SharedSerializer.serialize(assetsMap)).toString());
                    // Assets are pushed to ConfigCache before the disk cache that follows.
                    ConfigCache.getInstance().updateCache(assetsMap, false);
                }
                CloudConfigCache cacheLoader = CloudConfigCache.getInstance();
                cacheLoader.application = context;
                // application and enabled are set before getCacheDir is asked for the directory.
                cacheLoader.enabled = true;
                String cacheDir = cacheLoader.getCacheDir();
                // The file name is appended with no separator, so cacheDir must already end in one
                // for the file to sit inside it.
                String cachePath = cacheDir == null ? null : cacheDir + "cloud_config_cache_data.txt";
                String cacheData = null;
                if (!TextUtils.isEmpty(cachePath)) {
                    FileInputStream fileStream = null;
                    try {
                        // Reads 2048-byte chunks until read returns 0 or -1. The file holds Base64
                        // text, so decoding each chunk on its own as UTF-8 keeps the characters
                        // intact.
                        byte[] buffer = new byte[2048];
                        File file = new File(cachePath);
                        fileStream = new FileInputStream(file);
                        StringBuffer content = new StringBuffer();
                        while (true) {
                            int read = fileStream.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            content.append(new String(buffer, 0, read, "UTF-8"));
                        }
                        cacheData = content.toString();
                    } catch (IOException e) {
                        MagicHomeLogger.warn("f90", "exception when reading file");
                    } finally {
                        if (fileStream != null) {
                            try {
                                fileStream.close();
                            } catch (IOException e) {
                                MagicHomeLogger.warn("f90", "reader close exception");
                            }
                        }
                    }
                } else {
                    MagicHomeLogger.warn("f90", "null file name");
                }
                String decoded;
                // A missing or empty file, a read error or bad Base64 is only logged; decoded
                // stays null, and the map pushed below ends up empty.
                if (!TextUtils.isEmpty(cacheData)) {
                    try {
                        // NO_WRAP matches text without line breaks; the decoded bytes become a
                        // string in the platform default charset.
                        decoded = new String(Base64.decode(cacheData, Base64.NO_WRAP));
                    } catch (Exception e) {
                        MagicHomeLogger.error("f90", "getBase64Decode exception " + e.getMessage());
                        decoded = null;
                    }
                } else {
                    decoded = null;
                }
                // The anonymous TypeToken subclass keeps the generic type, so the JSON is rebuilt
                // as a map of CacheValueBean values.
                Type type = new TypeToken<HashMap<String, CacheValueBean>>() {
                }.getType();
                Object parsed;
                try {
                    parsed = SharedSerializer.getInstance().fromJson(decoded, type);
                } catch (Exception e) {
                    MagicHomeLogger.error("GsonUtil", "type Exception = " + e.getMessage());
                    parsed = null;
                }
                Map cacheMap = (Map) parsed;
                HashMap cacheConfigs = new HashMap<>();
                if (cacheMap != null && !cacheMap.isEmpty()) {
                    // Each key is itself a JSON string of a CacheKeyBean. It is parsed back so
                    // entries are keyed the same way as the assets map; an entry whose key or
                    // value comes out null is dropped.
                    for (Map.Entry entry : (Set<Map.Entry>) cacheMap.entrySet()) {
                        String key = (String) entry.getKey();
                        Object keyObject;
                        try {
                            keyObject = SharedSerializer.getInstance().fromJson(key, CacheKeyBean.class);
                        } catch (Exception e) {
                            MagicHomeLogger.error("GsonUtil", "cls Exception = " + e.getMessage());
                            keyObject = null;
                        }
                        CacheKeyBean keyBean = (CacheKeyBean) keyObject;
                        CacheValueBean value = (CacheValueBean) entry.getValue();
                        if (keyBean != null && value != null) {
                            // Usage state stored on disk is cleared on every loaded entry.
                            value.setHasUsed(false);
                            cacheConfigs.put(keyBean, value);
                        }
                    }
                }
                MagicHomeLogger.debug("vm", TextUtils2.newBuilder("loadCacheConfig == map\uff1a")
                        .append(SharedSerializer.serialize(cacheConfigs)).toString());
                ConfigCache.getInstance().updateCache(cacheConfigs, false);
                MagicHomeLogger.warn("vm",
                        TextUtils2.newBuilder("\u4e3bthread\uff1a").append(Looper.myLooper() == Looper.getMainLooper()).toString());
                MagicHomeLogger.warn("CloudConfigManager", "loadCacheData finish");
                // Releases anything waiting on the cache latch once assets and disk values are in
                // ConfigCache; this happens even when both sources failed.
                cacheLoader.latch.countDown();
                BaseParamInfo info = new BaseParamInfo();
                info.setOperatingBaseUrl(((GrsRepository) GrsRepository.factory.getInstance(context))
                        .getUrl(context, "com.hihonor.scenservice.cloud.server"));
                String operatingBaseUrl = info.getOperatingBaseUrl();
                // The Kotlin null check throws if the URL lookup gives null, which ends the task
                // before any manager below is set up.
                Intrinsics.checkNotNullExpressionValue(operatingBaseUrl, "baseParamInfo.operatingBaseUrl");
                SceneLog.logInfo("AppConfig", operatingBaseUrl);
                info.setBackground(true);
                Objects.requireNonNull(CloudConfigSdk.getInstance());
                CloudConfigParam.getInstance().setBaseParams(info);
                ServiceImplManager serviceManager = ServiceImplManager.Holder.INSTANCE;
                Objects.requireNonNull(serviceManager);
                serviceManager.context = context.getApplicationContext();
                // The maps are reset before loadServices; any Throwable from loading is only
                // logged, so the Retrofit setup still runs.
                serviceManager.serviceMap.clear();
                serviceManager.serviceMap.clear();
                serviceManager.creatorMap.clear();
                try {
                    serviceManager.loadServices();
                } catch (Throwable e) {
                    MagicHomeLogger.error("ServiceImplManager", TextUtils2.newBuilder("init error: ").append(e.getMessage()).toString());
                }
                RetrofitServiceManager retrofitManager = RetrofitServiceManager.InstanceHolder.INSTANCE;
                Objects.requireNonNull(retrofitManager);
                MagicHomeLogger.info("RetrofitServiceManager", "init: start");
                retrofitManager.context = context.getApplicationContext();
                retrofitManager.serviceCache.clear();
                retrofitManager.serviceConfigs.clear();
                // Each ConnectionConfig registered under the cloud-config creator name is keyed by
                // its service class. readyLatch is counted down only after this, so waiters see
                // the filled map.
                ServiceImplManager.Holder.INSTANCE.<ConnectionConfig>getServices("IREMOTE_SERVICE_CREATOR_NAME_CLOUD_CONFIG")
                        .forEach(config -> retrofitManager.serviceConfigs.put(config.getServiceClass(), config));
                retrofitManager.readyLatch.countDown();
                MagicHomeLogger.info("RetrofitServiceManager", "init: end");
                CloudConfigManager requestManager = CloudConfigManager.getInstance();
                requestManager.context = context;
                requestManager.loading = false;
                (requestManager.networkMonitoring = new NetworkMonitoring(context)).registerNetworkMonitoring();
                requestManager.networkMonitoring.setNetworkListener(new NetworkChangeListener(requestManager));
                CloudConfigSdk stateFacade = CloudConfigSdk.getInstance();
                AppConfigRequestCallback callback = new AppConfigRequestCallback(AppConfig.this);
                Objects.requireNonNull(stateFacade);
                CloudRequestStateManager observers = CloudRequestStateManager.getInstance();
                // If a request state is already recorded, the callback is replayed with it at
                // once, so a request that finished before registration is not missed.
                observers.requestStateListenerList.add(callback);
                RequestStateBean lastState = observers.requestStateBean;
                if (lastState != null) {
                    callback.onRequestState(lastState);
                }
                CloudConfigSdk updateFacade = CloudConfigSdk.getInstance();
                ConfigUpdateListener updateListener = new ConfigUpdateListener(AppConfig.this);
                Objects.requireNonNull(updateFacade);
                // Keyed by AppConfig's class name, so a later AppConfig instance replaces the
                // earlier one's listener in the map.
                ConfigCache.getInstance().listeners.put(AppConfig.class.getName(), updateListener);
                ParamBuilder builder = new ParamBuilder();
                // User id and token come from the account header map; a missing entry gives null.
                HashMap<String, String> account = AccountRepo.accountRepoFactory.getInstance(context).getHeaderInfoMap();
                builder.setUserId(account.get("uid"));
                builder.setToken(account.get("authorization"));
                PreferenceStore preferences = PreferenceStore.instance;
                String uuid = preferences.getString("my_uuid", null);
                // The key id is made once as sceneservice- plus a lowercase random UUID, stored,
                // and reused on later runs.
                if (uuid == null) {
                    StringBuilder uuidBuilder = TextUtils2.newBuilder("sceneservice-");
                    String randomUuid = UUID.randomUUID().toString();
                    Intrinsics.checkNotNullExpressionValue(randomUuid, "randomUUID().toString()");
                    String lowerUuid = randomUuid.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerUuid, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    uuid = uuidBuilder.append(lowerUuid).toString();
                    preferences.putString("my_uuid", uuid);
                }
                builder.setKeyId(uuid != null ? uuid : "");
                // Request the cloud config again only when the last request is at least 12 hours old.
                if (Math.abs(System.currentTimeMillis() - preferences.getLong("tag_last_request_time")) >= 43200000L) {
                    // Math.abs makes a stored time 12 hours or more ahead of the clock count as
                    // stale too. Both branches set the builder params; only this one also fetches.
                    Objects.requireNonNull(CloudConfigSdk.getInstance());
                    CloudConfigParam.getInstance().setBuilderParams(builder);
                    CloudConfigManager.getInstance().fetchCloudConfig();
                } else {
                    CloudConfigParam.getInstance().setBuilderParams(builder);
                }
                return Unit.INSTANCE;
            }
        }
        // The task starts with no completion and is handed to launchIO; init does not wait for its
        // result.
        CoroutinesExtendKt.launchIO(new InitTask(null));
    }

    /**
     * Reads the stored JSON, with {} when nothing is stored. Each flag takes its stored value when
     * the key is present; otherwise recoveryEnable defaults to false and autoPushEnable to true.
     * For example, a stored value of only recoveryEnable true gives recovery true and autoPush
     * true. A null parse result leaves configValues unchanged.
     */
    public final void loadAppConfig() {
        String config = PreferenceStore.instance.getString("tag_app_config", "{}");
        JsonObject jsonObject = JsonExtensions.stringToJsonObject(config);
        MessageUtils2.logMessage("get config " ,config,"AppConfig");
        if (jsonObject != null) {
            configValues.put("sceneservice_recoveryEnable", jsonObject.has("sceneservice_recoveryEnable") ? JsonExtensions.getBoolean(jsonObject,"sceneservice_recoveryEnable",false) : Boolean.valueOf(false));
            configValues.put("sceneservice_autoPushEnable", jsonObject.has("sceneservice_autoPushEnable") ? JsonExtensions.getBoolean(jsonObject,"sceneservice_autoPushEnable",true) : Boolean.valueOf(true));
        }
    }

    /**
     * Shared factory that builds an AppConfig from a Context.
     */
    public static final AppConfig.AppConfigFactory FACTORY = new AppConfig.AppConfigFactory();

    public static final class AppConfigFactory extends AccountRepoCompanion {
        @Override
        public final Object create(Object value) {
            // A non-Context argument throws ClassCastException here, and a null one fails the
            // parameter check.
            Context param = (Context) value;
            Intrinsics.checkNotNullParameter(param, "param");
            return new AppConfig(param);
        }
    }

}
