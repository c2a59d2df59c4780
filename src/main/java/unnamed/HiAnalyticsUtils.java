/*
 * Reports analytics events through a HiAnalytics instance that init builds once. Callers pass an
 * event id and a ResultConsumer. reportEvent maps the id to a name through the eventNames table
 * that init fills, and submitEvent queues an EventReportTask on one lazily created single-thread
 * executor, so tasks run one at a time in submission order. All state is static and shared: the
 * instance, the common properties, the launch flag and a cache of prepared events that
 * flushCachedEvents sends. Events reported before init get an empty name, because the table is
 * still empty then.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import android.util.Log;

import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

public final class HiAnalyticsUtils implements KoinComponent {
    /**
     * Stays null before init, and also after an init whose builder returned null. The flush path
     * checks it before each send.
     */
    public static HiAnalyticsInstance analyticsInstance;
    /**
     * Created on the first submitEvent. With one thread, queued events never run concurrently with
     * each other.
     */
    public static final Lazy<ExecutorService> singleWorkThreadPool = LazyKt.lazy(SingleThreadExecutorFactory.INSTANCE);
    /**
     * Tri-state: null until init has run, then TRUE even when no instance was built, so a later
     * init call that sees it set skips its body.
     */
    public static Boolean initialized = null;
    public static boolean isEnabled;
    public static boolean launchReported;
    /**
     * Declared before appLazy because static fields initialize in textual order. AppProvider
     * captures INSTANCE when appLazy is built, so a later declaration would hand it null. It is
     * also the lock for init and reportLaunch.
     */
    public static final HiAnalyticsUtils INSTANCE = new HiAnalyticsUtils();
    public static final Lazy<Application> appLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AppProvider(INSTANCE));
    /**
     * Insertion-ordered properties that init attaches to the instance as common properties, after
     * putting os_version.
     */
    public static final LinkedHashMap<String, String> commonProps = new LinkedHashMap<>();
    /**
     * Maps event ids to names; every read and write in this class synchronizes on the map itself.
     */
    public static final HashMap<String, String> eventNames = new HashMap<>();
    public static boolean privacyEnabled;
    public static int loginState;
    /**
     * Queued event maps, each of which must carry an "event_tag" entry that flushCachedEvents uses
     * as the event name. The list's own monitor guards it.
     */
    public static final ArrayList<LinkedHashMap<String, String>> cachedEvents = new ArrayList<>();

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public static void init(Context context, String udid, String haUrl) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(haUrl, "haUrl");
        // Checked before the lock is taken, so a call that sees it set returns at once without
        // building anything.
        if (initialized == null) {
            HiAnalyticsInstance instance;
            synchronized (INSTANCE) {
                String packageName = context.getPackageName();
                SceneLog.INSTANCE.logPrivacy("HAUtils", "grs url: ", haUrl);
                HiAnalyticsManager.a managerBuilder = new HiAnalyticsManager.a();
                // The expression evaluates to 10, the value the next line logs.
                managerBuilder.d = Math.min(Math.max(10, 5), Integer.MAX_VALUE);
                Log.i("HiAnalyticsManager", "setCacheSize withSize=10,newValue=" + managerBuilder.d);
                managerBuilder.a();
                HiAnalyticsConfig.a configBuilder = new HiAnalyticsConfig.a();
                configBuilder.c(haUrl);
                PreferenceStore preferenceStore = PreferenceStore.instance;
                // The id is stored under "my_uuid" so it stays the same across runs. A fresh one
                // is "sceneservice-" followed by a lowercase random UUID.
                String file = preferenceStore.getString("my_uuid", null);
                if (file == null) {
                    String uuid = UUID.randomUUID().toString();
                    Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
                    String lowerCase = uuid.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    file = "sceneservice-" + lowerCase;
                    preferenceStore.putString("my_uuid", file);
                }
                if (file == null) {
                    file = "";
                }
                configBuilder.b(file);
                Log.d("HiAnalyticsConfig", "setEnableMccMnc isMccMncEnabled=true,version=normal");
                configBuilder.e = true;
                Log.d("HiAnalyticsConfig", "setEnableUUID isEnableUUID=false");
                configBuilder.h = false;
                configBuilder.g(udid);
                HiAnalyticsConfig config = configBuilder.a();
                HiAnalyticsInstance.a instanceBuilder = new HiAnalyticsInstance.a(context);
                instanceBuilder.b = config;
                instanceBuilder.c = config;
                Intrinsics.checkNotNullExpressionValue(packageName, "tag");
                // The instance tag is the package name with every dot turned into an underscore,
                // so "a.b.c" becomes "a_b_c".
                instance = instanceBuilder.a(StringsKt.replace(packageName, ".", "_", false));
                // With no instance built, only a log line records it; the field is still assigned
                // null, and initialized still becomes TRUE below.
                if (instance != null) {
                    String packageName2 = context.getPackageName();
                    HiAnalyticsInstance reportInstance = instance;
                    reportInstance.setAppBrandId(packageName2);
                    reportInstance.setHansetBrandId(Build.BRAND);
                    reportInstance.setHandsetManufacturer(Build.MANUFACTURER);
                    reportInstance.setAppid(context.getPackageName());
                } else {
                    SceneLog.logInfo("HAUtils", "point function is invalid");
                }
            }
            analyticsInstance = instance;
            initialized = Boolean.TRUE;
            // Added before setCommonProp so the common properties include it, as a decimal string.
            commonProps.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            HiAnalyticsInstance reportListener = analyticsInstance;
            if (reportListener != null) {
                reportListener.setCommonProp(0, commonProps);
            }
            HashMap<String, String> map = eventNames;
            // Filled under the map's lock so reportEvent on other threads reads a consistent
            // table; ids missing from it later map to "".
            synchronized (map) {
            map.put("033000000", "launch_app");
            map.put("033000001", "get_private_state_false");
            map.put("033000002", "awareness_start_receiver");
            map.put("033000003", "environment_change");
            map.put("033000004", "disable_scene_function");
            map.put("033000409", "sync_all_scene_start");
            map.put("033000410", "sync_all_scene");
            map.put("033000407", "sync_single_scene_start");
            map.put("033000408", "sync_single_scene");
            map.put("033000411", "clean_scene_start");
            map.put("033000412", "clean_scene");
            map.put("033000413", "local_schedule_register");
            map.put("033000414", "local_schedule_unregister");
            map.put("033000415", "local_schedule_trigger");
            map.put("033000416", "permission_request");
            map.put("033000007", "delete_scene");
            map.put("033000008", "notify_update_private_state");
            map.put("033000009", "app_start");
            map.put("033000100", "scene_trigger");
            map.put("033000200", "execute_detail");
            map.put("033000300", "fence_trigger");
            map.put("033000400", "network_request");
            map.put("033000402", "stream_volume");
            map.put("035000100", "trigger_start");
            map.put("035000101", "trigger_start_with_scene_size");
            map.put("035000102", "trigger_suc");
            map.put("035000103", "scene_suc");
            map.put("035000104", "trigger_disable");
            map.put("035000105", "scene_set_empty");
            map.put("035000106", "scene_list_empty");
            map.put("035000107", "scene_exe_disable");
            map.put("035000108", "event_not_match");
            map.put("035000109", "device_not_match");
            map.put("035000110", "account_not_match");
            map.put("035000111", "condition_not_match");
            map.put("035000112", "sub_condition_not_match");
            map.put("035000113", "scene_exe_looper");
            map.put("035000114", "ignore_event");
            map.put("035000115", "scene_is_working");
            map.put("035000116", "scene_reach_limit");
            map.put("035000200", "geo_limit_time");
            map.put("035000300", "bt_limit");
            map.put("035000400", "dis_bt_limit");
            map.put("035000500", "wifi_not_ready");
            map.put("035000501", "reach_limit");
            map.put("035000502", "ssid_not_change");
            map.put("035000503", "ssid_not_get");
            map.put("035000504", "wifi_state_not_change");
            map.put("035000505", "get_execute_plan_error");
            map.put("035000506", "get_execute_plan_no_action");
            map.put("035000600", "time_fence_over_range");
            map.put("036000100", "sync_all_auto_push_start");
            map.put("036000101", "sync_all_auto_push");
            map.put("036000200", "auto_push_trigger_start");
            map.put("036000201", "auto_push_trigger_suc");
            map.put("036000202", "auto_push_exe_suc");
            map.put("036000203", "auto_push_push_not_match");
            map.put("036000204", "auto_push_push_not_support");
            map.put("036000205", "auto_push_push_not_in_time_rang");
            map.put("036000206", "auto_push_have_trigger_scene");
            map.put("036000207", "auto_push_crowd_validity_not_match");
            map.put("036000208", "auto_push_condition_not_match");
            map.put("036000209", "auto_push_push_style_not_support");
            map.put("036000210", "auto_push_ignore_event");
            map.put("036000211", "auto_push_send_push_info_to_magic_home");
            }
            SceneLog.logInfo("HAUtils", "ha privacy " + privacyEnabled);
        }
    }

    /**
     * The lock is held only for the lookup. An id absent from the table is still submitted, with
     * the name "".
     */
    public static void reportEvent(String eventId, ResultConsumer<? super LinkedHashMap<String, String>> resultConsumer) {
        String eventName;
        synchronized (eventNames) {
            eventName = eventNames.get(eventId);
        }
        if (eventName == null) {
            eventName = "";
        }
        submitEvent(eventId, eventName, resultConsumer);
    }

    public static void submitEvent(String eventId, String eventName, ResultConsumer<? super LinkedHashMap<String, String>> resultConsumer) {
        // Getting the value creates the executor on the first call.
        ExecutorService value = singleWorkThreadPool.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-singleWorkThreadPoll>(...)");
        // The task is queued and this method returns at once, so anything the task throws happens
        // on the worker, not in the caller.
        value.execute(new EventReportTask(eventId, eventName, resultConsumer));
    }

    /**
     * The first call resolves the Application through Koin under the lazy's lock, and later calls
     * return the same object.
     */
    public static Application getApplication() {
        return appLazy.getValue();
    }

    // Each set bit of mask replaces the matching argument with its default value
    public static void report(String type, boolean success, String reason, int code, String fenceKey, int mask) {
        // Bit 16 works the other way: it sets isRegister to true instead of restoring a default,
        // and bit 1 is never read. For example, mask 36 (4 + 32) keeps success and code, sets
        // reason to "success", sets fenceKey to "" and passes isRegister false.
        if ((mask & 2) != 0) {
            success = false;
        }
        if ((mask & 4) != 0) {
            reason = "success";
        }
        if ((mask & 8) != 0) {
            code = 999;
        }
        if ((mask & 32) != 0) {
            fenceKey = "";
        }
        // reportFenceTrigger is static, so calling it through INSTANCE acts as a plain static
        // call. A null reason or fenceKey that the mask did not replace throws in its parameter
        // checks.
        INSTANCE.reportFenceTrigger(type, success, reason, code, (mask & 16) != 0, fenceKey);
    }

    public static void addPushToken(boolean success, LinkedHashMap<String, String> params) {
        // The token is added only when success is false. A missing stored token falls back to "" before
        // conversion.
        if (!success) {
            params.put("push_token", KotlinIntrinsics.maskValue(EncryptedSpUtil.INSTANCE.getString("last_push_token", "")));
        }
    }

    public static void flushCachedEvents() {
        ArrayList<LinkedHashMap<String, String>> arrayList = cachedEvents;
        // This is an unlocked fast path. The check repeats under the lock because another thread
        // may have emptied the list in between.
        if (arrayList.isEmpty()) {
            return;
        }
        synchronized (arrayList) {
            if (arrayList.isEmpty()) {
                return;
            }
            // The loop iterates a copy, so removing from cachedEvents inside it does not trigger
            // ConcurrentModificationException.
            Iterator<LinkedHashMap<String, String>> it = new ArrayList<>(arrayList).iterator();
            while (it.hasNext()) {
                LinkedHashMap<String, String> event = it.next();
                HiAnalyticsInstance reportListener = analyticsInstance;
                if (reportListener != null) {
                    reportListener.onEvent(1, event.get("event_tag"), event);
                }
                // The event is removed whether or not an instance exists, so events cached while
                // the instance is null are dropped rather than kept for later. remove takes out
                // one equal map per pass, so duplicates leave one at a time.
                cachedEvents.remove(event);
            }
        }
    }

    public static void reportMediaVolume(String cur, String max, String min) {
        // Each value must be non-null; a null throws here, before anything is queued.
        Intrinsics.checkNotNullParameter(cur, "cur");
        Intrinsics.checkNotNullParameter(max, "max");
        Intrinsics.checkNotNullParameter(min, "min");
        reportEvent("033000402", new MediaVolumeFiller(cur, max, min));
    }

    public static void reportLaunch(String reason) {
        // The flag is boxed in a Ref so its final value can be handed to LaunchReportConsumer.
        Ref.BooleanRef launchedRef = new Ref.BooleanRef();
        launchedRef.element = launchReported;
        // launchedRef.element ends false for exactly one caller, the first to take the lock while
        // launchReported was false. Every other caller sees true.
        if (!launchedRef.element) {
            synchronized (INSTANCE) {
                launchedRef.element = launchReported;
                launchReported = true;
            }
        }
        // Every call reports the launch event; launchedRef only carries whether an earlier call
        // had already claimed the launch.
        reportEvent("033000000", new LaunchReportConsumer(reason, launchedRef));
    }

    public static void reportFenceTrigger(String type, boolean success, String reason, int singleResultCode, boolean isRegister, String fenceKey) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(fenceKey, "fenceKey");
        reportEvent("033000300", new FenceReportFiller(isRegister, type, success, reason, singleResultCode, fenceKey));
    }

    public static void reportExecuteDetail(String ruleId, boolean isSuccess, int failCode) {
        reportEvent("033000200", new AnalyticsCallback(ruleId, isSuccess, failCode));
    }

    public static void reportScenesTrigger(String ruleId, String localSyncCause) {
        reportEvent("033000100", new MapConsumer(ruleId, localSyncCause, 1));
    }
    /**
     * These overloads only forward. report and onEvent with a consumer go through the name lookup,
     * while the three-argument report with eventName skips it and uses the given name.
     */
    public static void report(String eventId, ResultConsumer<? super LinkedHashMap<String, String>> resultConsumer) {
        reportEvent(eventId, resultConsumer);
    }

    public static void report(String eventId, String eventName, ResultConsumer<? super LinkedHashMap<String, String>> resultConsumer) {
        submitEvent(eventId, eventName, resultConsumer);
    }

    public static void report(String ruleId, boolean isSuccess, int failCode) {
        reportExecuteDetail(ruleId, isSuccess, failCode);
    }

    public static void onEvent(String eventId, ResultConsumer<? super LinkedHashMap<String, String>> resultConsumer) {
        reportEvent(eventId, resultConsumer);
    }

    public static void trackEvent(String eventId, Map<String, String> params) {
        // params is read when the consumer is invoked, not now, so changes the caller makes to it
        // before then are included.
        reportEvent(eventId, map -> map.putAll(params));
    }

    /** The params are produced on the worker; a failure there is logged and the event still goes. */
    public static void reportEventSafe(String eventId, Function0<? extends Map<String, String>> params) {
        reportEvent(eventId, map -> {
            try {
                map.putAll(params.invoke());
            } catch (Throwable th) {
                // If params throws, nothing from it is added, because invoke fails before putAll.
                SceneLog.logWarn("HAUtils", "reportEventSafe " + eventId + ": " + th);
            }
        });
    }

    /** The params are produced on the worker; each value is reported as its string form. */
    public static void reportEvent(String eventId, String eventName, Function0<? extends Map<String, ?>> params) {
        // This skips the eventNames lookup. Each value goes through String.valueOf, so {count=3,
        // note=null} becomes "3" and "null".
        submitEvent(eventId, eventName, map -> params.invoke().forEach((key, value) -> map.put(key, String.valueOf(value))));
    }

    public static void reportAppCreateTime(String eventId, Function0<Long> createTime) {
        // Unlike the other suppliers, createTime is invoked at once on the calling thread; only
        // the string conversion is deferred.
        long time = createTime.invoke();
        reportEvent(eventId, map -> map.put("create_time", String.valueOf(time)));
    }
}
