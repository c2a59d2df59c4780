/*
 * Turns Wi-Fi connect and disconnect signals into scene events. getFence registers the fence,
 * stores the current SSID in the RecordStore and stamps the shared trigger time; addFence later
 * reads the connection state from a connectivity broadcast or from the fence's bundle, drops
 * signals arriving 1 to 999 ms after that stamp, and then dispatches either the connected rules
 * for the new SSID or, through dispatchEvents, the disconnect rules of the tracked network. The
 * RecordStore's enabled flag marks a tracked connection, its last token is compared with the SSID
 * to skip repeat connects, and each exit path reports its own status code to analytics.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import org.koin.core.context.GlobalContext;

import kotlin.collections.MapsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import kotlin.Pair;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BaseBundle;
import android.os.SystemClock;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

@RequiresPermissions(permissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
public final class WlanConnectionTrigger2 implements AwarenessFenceManager, KoinComponent {

    // Keyed by TAG alone, so all instances share one stamp: getFence writes it and addFence reads
    // it, in SystemClock.elapsedRealtime milliseconds.
    public static final ConcurrentHashMap<String, Long> lastTriggerTimes = new ConcurrentHashMap<>();

    // 1000 ms; addFence drops an event whose trigger time is 1 to 999 ms after the stored stamp.
    public static final long TRIGGER_INTERVAL_MS = TimeUnit.SECONDS.toMillis(1L); // 触发间隔时间

    @Override
    public void addFence(String key, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        Boolean isConnected;

        Intrinsics.checkParameterIsNotNull(awarenessFence, "awarenessFence");
        Intrinsics.checkParameterIsNotNull(eventDispatcher, "eventDispatcher");
        final String TAG = "ConnectDisConnectWlanTrigger";

        SceneLog.logInfo(TAG, "trigger to handleFence " + awarenessFence.d());

        // Built per call, so the RecordStore is resolved at most once per addFence invocation and
        // only if a path actually reaches it.
        final Lazy recordStore$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new WifiRecordStoreLookup(this));

        if (Intrinsics.areEqual(awarenessFence.d(), "BroadcastReceivedFence")) {
            // 网络状态变化广播，通过ConnectivityManager获取wifi连接状态
            final Lazy resolver = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SceneServiceProvider(this));
            // The connectivity service is obtained through the StringResolver by its CONTEXT name
            // and cast to ConnectivityManager.
            final ConnectivityManager connectivityManager = (ConnectivityManager)
                    ((StringResolver) resolver.getValue())
                            .resolve(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo networkInfo;
            // A missing ConnectivityManager or a missing Wi-Fi NetworkInfo both yield a null
            // state.
            final NetworkInfo.State wifiState = (connectivityManager == null || (networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)) == null)
                    ? null : networkInfo.getState();
            if (wifiState == null) {
                isConnected = null;
            } else {
                // Only CONNECTED maps to true and DISCONNECTED to false; transitional states such
                // as CONNECTING give null, which the check below turns into an early return.
                isConnected = Objects.equals(wifiState, NetworkInfo.State.CONNECTED)
                        ? Boolean.TRUE : Objects.equals(wifiState, NetworkInfo.State.DISCONNECTED)
                        ? Boolean.FALSE : null;
            }
        } else {
            // 不是广播场景，从bundle中获取wifi连接状态
            isConnected = awarenessFence.c().b().getBoolean("isWifiConnected");
        }

        // Null arises only on the broadcast path; the bundle path unboxes getBoolean, which gives
        // false when the key is absent.
        if (isConnected == null) {
            // wifi连接状态为null，不进行触发
            EventReporter.fetchInto(
                    MapsKt.hashMapOf(
                    new Pair("trigger", "ConnectDisConnectWlanTrigger"),
                    new Pair("eventId", ""),
                    new Pair("source", "awareness")),
                    2, HiAnalyticsUtils.INSTANCE, "035000500");
            SceneLog.logWarn(TAG, "wifi signal is not ready");
            return;
        }

        Long triggerTime;
        // Elapsed time since boot is used, so the interval comparison is unaffected by wall-clock
        // changes.
        long currentElapsedTime = SystemClock.elapsedRealtime();
        final BaseBundle bundle = awarenessFence.b();

        if (bundle != null) {
            // An event bundle may carry its own trigger_time; without that key, or without a
            // bundle, the current elapsed time is used.
            triggerTime = bundle.getLong("trigger_time", currentElapsedTime);
        } else {
            triggerTime = currentElapsedTime;
        }

        Long lastTime = lastTriggerTimes.get(TAG);

        // With no stored stamp the difference is the whole trigger time, e.g. 5,000,000 ms, which
        // lies outside the window and lets the event through.
        long timeDifference = triggerTime - (lastTime != null ? lastTime : 0L);

        // Example: stamp 10,000 and trigger 10,400 give 400, inside [1, 1000), so the event is
        // dropped; a trigger at 11,200 gives 1,200 and proceeds, as does a difference of 0 or
        // less.
        boolean lastTimeDiff = 1 <= timeDifference && timeDifference < TRIGGER_INTERVAL_MS; // 是否在触发间隔时间内

        if (!lastTimeDiff) {

            SceneLog.INSTANCE.logPrivacy(TAG, "isWifiConnected: " + isConnected, "ssid: " + getCurrentSsid());

            if (isConnected) { // 连接网络
                // A disabled location switch is only logged; processing continues.
                if (!LocationUtil.INSTANCE.isLocationEnabled((Application) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationLookup(this)).getValue())) { // 检查定位开关
                    SceneLog.logError(TAG, "location switch is closed.");
                }

                try {
                    // Blocks the calling thread for one second before the SSID is read.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    // An interrupt is rethrown unchecked through sneakyThrow, so addFence ends
                    // without dispatching anything.
                    throw sneakyThrow(e);
                }
                // The SSID may be null, blank or the "<unknown ssid>" placeholder; the checks
                // below handle each case.
                String ssid = getCurrentSsid();

                // 已处于连接状态
                if (((RecordStore) recordStore$delegate.getValue()).isEnabled()) {
                    // 重复连接同一个wifi，不进行触发
                    if (Intrinsics.areEqual(((RecordStore) recordStore$delegate.getValue()).getLastToken(), ssid)) {
                        // Same SSID as the tracked connection: report 035000502 and stop, so
                        // repeated connect signals fire no events.
                        EventReporter.fetchInto(
                                MapsKt.hashMapOf(
                                        new Pair("trigger", "ConnectDisConnectWlanTrigger"),
                                        new Pair("eventId", ""),
                                        new Pair("source", "awareness")),
                                2, HiAnalyticsUtils.INSTANCE, "035000502");
                        SceneLog.logWarn(TAG, "has connected.");
                        return;
                    }
                    // 已连接到其他wifi，先分发上一个wifi的断开事件
                    if ((ssid != null && ssid.length() > 0) && !Intrinsics.areEqual(ssid, "<unknown ssid>")) {
                        // A connection to a different valid network first flushes the tracked
                        // network's disconnect rules; dispatchEvents clears the enabled flag,
                        // which is set again right after, and the true argument suppresses its
                        // empty-rule and untracked reports.
                        dispatchEvents((RecordStore) recordStore$delegate.getValue(), eventDispatcher, true);
                    }
                }

                // The flag is set before the SSID checks, so a blank or unknown SSID still leaves
                // the connection marked as tracked.
                SceneLog.logInfo(TAG, "handleFence: connected");
                ((RecordStore) recordStore$delegate.getValue()).setEnabled(true);

                // ssid为空时不触发
                if (ssid == null || StringsKt.isBlank((CharSequence) ssid)) {
                    // A null or blank SSID reports 035000503 and returns without touching the
                    // records.
                    EventReporter.fetchInto(
                            MapsKt.hashMapOf(
                                    new Pair("trigger", "ConnectDisConnectWlanTrigger"),
                                    new Pair("eventId", ""),
                                    new Pair("source", "awareness")),
                            2, HiAnalyticsUtils.INSTANCE, "035000503");
                    SceneLog.logWarn(TAG, "handleFence: current ssid is null or blank");
                    return;
                }

                // The placeholder is not saved, so the last real network stays the one whose
                // disconnect events a later connection dispatches.
                if (Intrinsics.areEqual("<unknown ssid>", ssid)) {
                    EventReporter.fetchInto(
                        MapsKt.hashMapOf(
                            new Pair("trigger", "ConnectDisConnectWlanTrigger"),
                            new Pair("eventId", ""),
                            new Pair("source", "awareness")),
                            2, HiAnalyticsUtils.INSTANCE, "035000503");
                    SceneLog.logWarn(TAG, "handleFence: current ssid is unknown");
                    return;
                }

                // 保存为最后一个wifi
                ((RecordStore) recordStore$delegate.getValue()).removeRecord(ssid);

                // 检查规则是否存在
                List<TriggerInfo.EventInfo> queryConnectedWifiRule = ((RecordStore) recordStore$delegate.getValue()).queryRecords("ConnectedWlan", ssid);
                // 不存在，返回
                if (queryConnectedWifiRule == null || queryConnectedWifiRule.isEmpty()) {
                    // No ConnectedWlan rule for this SSID: report 035000105 with that event id and
                    // stop.
                    EventReporter.fetchInto(
                        MapsKt.hashMapOf(
                            new Pair("trigger", "ConnectDisConnectWlanTrigger"),
                            new Pair("eventId", "ConnectedWlan"),
                            new Pair("source", "awareness")),
                            2, HiAnalyticsUtils.INSTANCE, "035000105");
                    SceneLog.logWarn(TAG, "handleFence: queryConnectedWifiEventInfoList is null or empty");
                    return;
                }

                for (TriggerInfo.EventInfo eventInfo : queryConnectedWifiRule) {
                    // Each rule is dispatched to eventDispatcher as its own event carrying the
                    // rule's event id and key, in list order.
                    EventDataImpl eventData = new EventDataImpl(eventInfo.getEventId(), eventInfo.getKey(), null, 4, null);
                    eventDispatcher.matches(eventData);
                }
            } else {
                // Plain disconnect: passing false makes dispatchEvents report an empty rule list
                // or an untracked state to analytics.
                dispatchEvents((RecordStore) recordStore$delegate.getValue(), eventDispatcher, false);
            }

            // Reached after either path unless an early return fired; broadcast-driven events also
            // have the SceneEventFilter match both Wi-Fi tags.
            if (Intrinsics.areEqual(awarenessFence.d(), "BroadcastReceivedFence")) {
                ((SceneEventFilter) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SceneServiceLookup(this)).getValue()).matchesAnyTag(CollectionsKt.listOf("ConnectedWlan", "DisconnectWlan"));
            }
        } else {
            // Rate-limited: the event came 1 to 999 ms after the stored stamp, so only 035000501
            // is reported.
            EventReporter.fetchInto(
                MapsKt.hashMapOf(
                        new Pair("trigger", "ConnectDisConnectWlanTrigger"),
                        new Pair("eventId", ""),
                        new Pair("source", "awareness")),
                        2, HiAnalyticsUtils.INSTANCE, "035000501");
            SceneLog.logWarn(TAG, "handleFence: limit connectdisconnectwlantrigger trigger");
        }
    }

    @Override
    public AwarenessFence getFence(TriggerParam triggerParam) {
        // A new lazy per call, so the provider is resolved on every getFence.
        final Lazy wifiInfoProvider$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new WifiInfoProviderFactory(this));
        String currentSsid;
        // A null SSID becomes "", which the validity check below treats as absent.
        if ((currentSsid = ((WifiInfoProvider) wifiInfoProvider$delegate.getValue()).getSsid()) == null) {
            currentSsid = "";
        }

        final String TAG = "ConnectDisConnectWlanTrigger";

        // Only a non-empty SSID other than the "<unknown ssid>" placeholder is passed to the
        // store.
        if ((currentSsid != null && currentSsid.length() > 0) && !Intrinsics.areEqual(currentSsid, "<unknown ssid>")) {
            // ssid有效时保存
            ((RecordStore) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new WifiRecordStoreFactory(this)).getValue()).removeRecord(currentSsid);
            // The SSID is masked before it is logged.
            SceneLog.logInfo(TAG, "getFenceParam: save=" + KotlinIntrinsics.maskValue(currentSsid));
        } else {
            SceneLog.logWarn(TAG, "getFenceParam: currentSsid is not effect");
        }

        // Stamped even when the SSID was invalid; a fence event arriving, say, 300 ms later is
        // therefore dropped by addFence.
        lastTriggerTimes.put(TAG, SystemClock.elapsedRealtime());

        // The fence key equals TAG and getFenceKey's value; the type string is WifiFence.
        return new AwarenessFence(TAG, "WifiFence", null);
    }

    // 分发事件
    public final void dispatchEvents (RecordStore recordStore$delegate, EventFilter eventDispatcher, boolean isFromHotspot) {
        final String TAG = "ConnectDisConnectWlanTrigger";
        // Runs only for a tracked connection and clears the flag first, so a second call ends in
        // the has-disconnected branch; isFromHotspot true, as from addFence's network switch,
        // suppresses 035000105 and 035000504 but adds 035000100 when rules exist.
        if (recordStore$delegate.isEnabled()) {
            // 筛选规则，并触发
                SceneLog.INSTANCE.logPrivacy(TAG, "handleFence: disconnected", recordStore$delegate.getLastToken());
                recordStore$delegate.setEnabled(false);

                // The rule list is taken before removeRecord is called with an empty string, and
                // the flag is already cleared, so an early return below still leaves nothing
                // tracked.
                final List<TriggerInfo.EventInfo> queryDisconnectedWifiRule = recordStore$delegate.getRecords();
                recordStore$delegate.removeRecord("");
                if (queryDisconnectedWifiRule == null || queryDisconnectedWifiRule.isEmpty()) {
                    if (!isFromHotspot) {
                        EventReporter.fetchInto(
                                MapsKt.hashMapOf(
                                        new Pair("trigger", "ConnectDisConnectWlanTrigger"),
                                        new Pair("eventId", "DisconnectWlan"),
                                        new Pair("source", "awareness")),
                                2, HiAnalyticsUtils.INSTANCE, "035000105");
                    }
                    SceneLog.logWarn(TAG, "handleFence: queryDisconnectedWifiEventInfoList is null or empty");
                    return;
                }

                if (isFromHotspot) {
                    EventReporter.fetchInto(
                            MapsKt.hashMapOf(
                                    new Pair("trigger", "ConnectDisConnectWlanTrigger"),
                                    new Pair("eventId", "DisconnectWlan"),
                                    new Pair("source", "awareness")
                            ),
                            2, HiAnalyticsUtils.INSTANCE, "035000100");
                }

                // Each stored rule is dispatched as a separate event with its own id and key.
                for (final TriggerInfo.EventInfo eventInfo : queryDisconnectedWifiRule) {
                    // 触发事件分发
                    eventDispatcher.matches(new EventDataImpl(eventInfo.getEventId(), eventInfo.getKey(), null, 4, null));
                }
        } else {
            // Not tracked: a repeated disconnect, reported as 035000504 unless the call came from
            // a network switch.
            if (!isFromHotspot) {
                EventReporter.fetchInto(
                        MapsKt.hashMapOf(
                                new Pair("trigger", "ConnectDisConnectWlanTrigger"),
                                new Pair("eventId", "DisconnectWlan"),
                                new Pair("source", "awareness")
                            ),
                        2, HiAnalyticsUtils.INSTANCE, "035000504");
            }
            SceneLog.logWarn(TAG, "has disconnected.");
        }
    }

    public final String getCurrentSsid() {
        // Builds a new lazy each call, so the provider is looked up again every time; the SSID is
        // returned without a null check, leaving null handling to callers.
        return ((WifiInfoProvider) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new WifiInfoProviderLookup(this)).getValue()).getSsid();
    }

    @Override
    public boolean removeFence(TriggerParam triggerParam, boolean z) {
        // Nothing is unregistered here; removal reports success for any input.
        return true;
    }

    @Override
    public boolean setFenceEnabled(TriggerParam param, boolean n) {
        Intrinsics.checkParameterIsNotNull(param, "triggerParam");
        // Validates the argument, then reports false for every request.
        return false;
    }

    @Override
    public String getFenceKey(TriggerParam triggerParam) {
        return "ConnectDisConnectWlanTrigger";
    }

    @Override
    public void setEventDispatcher(EventFilter eventDispatcher) {
        // The dispatcher is only null-checked, not stored; addFence receives it with each call
        // instead.
        Intrinsics.checkParameterIsNotNull(eventDispatcher, "eventDispatcher");
    }

    @Override
    public Koin getKoin() {
        // The lookup lambdas built with this object resolve from this global container's root
        // scope unless this object is a KoinScopeComponent.
        return GlobalContext.INSTANCE.get();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the original exception propagates unchanged;
        // the RuntimeException return type only lets callers write throw so the compiler sees the
        // path end.
        throw (T) thrown;
    }
}
