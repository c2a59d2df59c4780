package unnamed;

import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Requests the operating cloud config. Each failure path marks hasOperatingConfig true and then
 * reports a failure through the emitter.
 */
public final class CloudConfigLoader implements ThrowingConsumer {

    public final CloudConfigManager manager;

    public final boolean forceRefresh;

    @Override
    public final void accept(ResultEmitter resultEmitter) {
        CloudConfigManager cloudconfigmanager = manager;
        boolean refresh = forceRefresh;
        Objects.requireNonNull(cloudconfigmanager);
        String message;
        // With an empty base URL, no request is made.
        if (TextUtils.isEmpty(CloudConfigParam.getInstance().getOperatingBaseUrl())) {
            cloudconfigmanager.configHelper.setHasOperatingConfig(true);
            // This message always ends with "true", because the check is only reached when the URL
            // is empty.
            message = "getOperatingBaseUrl is null\uFF1A"
                    + TextUtils.isEmpty(CloudConfigParam.getInstance().getOperatingBaseUrl());
        } else {
            List<String> list;
            // Overseas packages take the "oversea" code list, and all others take "inChina".
            if (CloudConfigParam.getInstance().isOverSeaPackage()) {
                list = CacheCodeManager.getInstance().getCodeList(1, "oversea");
                MagicHomeLogger.warn("hn", "getOperatingCloudConfig\uFF1A isOverSeaPackage");
            } else {
                list = CacheCodeManager.getInstance().getCodeList(1, "inChina");
            }
            if (AppConfigUtils.isEmpty(list)) {
                cloudconfigmanager.configHelper.setHasOperatingConfig(true);
                message = "data_cloud_config lack params";
            } else {
                // When every code has already been requested, this returns without notifying the
                // emitter of either a result or a failure.
                if (cloudconfigmanager.isAlreadyRequested(list)) {
                    MagicHomeLogger.warn("hn", "getOperatingCloudConfig mRequestCodeList containsAll configCodeList");
                    return;
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("configCodeList", list);
                hashMap.put("currentVersionCode", PackageInfoUtils.getVersionCode(cloudconfigmanager.context));
                hashMap.put("appType", "1");
                // INSTANCE is a static field, so reaching it through a null-typed expression does
                // not throw.
                AsyncSource request = ((RetrofitServiceManager.InstanceHolder) null).INSTANCE.getService(OperatingConfigService.class).getOperatingConfig(hashMap);
                // A null request falls through to the failure path below.
                if (request != null) {
                    // Request on the IO scheduler, deliver the result on the main thread.
                    TaskScheduler ioScheduler = TaskSchedulers.IO;
                    Objects.requireNonNull(ioScheduler, "scheduler is null");
                    TaskScheduler mainScheduler = MainThreadSchedulers.mainThread();
                    OperatingConfigSuccessConsumer onSuccess = new OperatingConfigSuccessConsumer(cloudconfigmanager, resultEmitter, refresh);
                    OperatingConfigErrorConsumer onError = new OperatingConfigErrorConsumer(cloudconfigmanager, resultEmitter);
                    CallbackObserver callbackObserver = new CallbackObserver<>(onSuccess, onError);
                    try {
                        ObserveOnObserver observeOnObserver = new ObserveOnObserver<>(callbackObserver, mainScheduler);
                        try {
                            SubscribeOnTask subscribeOnTask = new SubscribeOnTask<>(observeOnObserver, request);
                            // onSubscribe runs before scheduling, so downstream holds the task
                            // before any result can arrive.
                            observeOnObserver.onSubscribe(subscribeOnTask);
                            TaskHandle handle = ioScheduler.schedule(subscribeOnTask);
                            SerialTaskHandle task = subscribeOnTask.task;
                            Objects.requireNonNull(task);
                            TaskHandles.replace(task, handle);
                            return;
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            KotlinIntrinsics.throwIfFatal(e);
                            NullPointerException npe = new NullPointerException("subscribeActual failed");
                            npe.initCause(e);
                            throw npe;
                        }
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        KotlinIntrinsics.throwIfFatal(e);
                        NullPointerException npe = new NullPointerException("subscribeActual failed");
                        npe.initCause(e);
                        throw npe;
                    }
                }
                cloudconfigmanager.configHelper.setHasOperatingConfig(true);
                message = "getOperatingEntity is null";
            }
        }
        cloudconfigmanager.notifyFailure(resultEmitter, message);
    }

    /**
     * This constructor always sets forceRefresh to false.
     */
    public CloudConfigLoader(CloudConfigManager cloudConfigManager) {
        this.manager = cloudConfigManager;
        this.forceRefresh = false;
    }
}
