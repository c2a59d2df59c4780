/*
 * Throttles Bluetooth-connected awareness fences, dropping an event whose trigger time falls
 * within three seconds of a time recorded under the same trigger key or fence key. getFence checks
 * the request and picks one identifier. It then stamps the current elapsed time into the shared
 * static lastTriggerTimes map under the trigger key and under a key built from that identifier,
 * and builds the fence. addFence rebuilds both keys from a fence's bundle, compares the fence's
 * trigger time with the stored times, and either reports and drops the event or dispatches it.
 */
package unnamed;

import android.text.TextUtils;

import org.koin.core.context.GlobalContext;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import kotlin.Pair;

import android.os.BaseBundle;
import android.os.SystemClock;

import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Apart from getFence, getFenceKey and addFence, the interface methods here do no work:
 * removeFence always reports success without touching lastTriggerTimes, setFenceEnabled always
 * returns false, and setEventDispatcher only null-checks its argument.
 */
@RequiresPermissions
public final class BluetoothConnectedTrigger implements AwarenessFenceManager, KoinComponent {
    /**
     * Shared by every instance and thread; maps a trigger key or a fence key to the
     * elapsedRealtime at which getFence stamped it. This class only puts or overwrites entries and
     * never removes any.
     */
    public static final ConcurrentHashMap<String, Long> lastTriggerTimes = new ConcurrentHashMap<>();
    /**
     * Three seconds, so 3000 ms; a gap from 1 to 2999 ms counts as too soon.
     */
    public static final long MIN_TRIGGER_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(3);

    /**
     * String concatenation turns a null part into the text "null", so buildFenceKey(null, "X",
     * null) gives "null_X_null". Two keys are equal only when all three parts match.
     */
    public final String buildFenceKey(String deviceId, String address, String name) {
        return deviceId + '_' + address + '_' + name;
    }

    /**
     * Reads deviceIdList, address and name from the fence bundle, as registration did. Example: a
     * key stamped at 10000 ms and a fence with trigger_time 11500 give a gap of 1500, so the event
     * is dropped. With trigger_time 14000 the gap is 4000, and the event is dispatched after a 300
     * ms pause. Any Throwable is logged and not rethrown.
     */
    @Override
    public void addFence(String key, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        boolean isEmpty = false;
        Intrinsics.checkNotNullParameter(awarenessFence, "awarenessFence");
        Intrinsics.checkNotNullParameter(eventDispatcher, "eventDispatcher");
        try {
            String[] stringArray = awarenessFence.b().getStringArray("deviceIdList");
            String deviceId = null;
            if (stringArray != null) {
                // Only the first device id is used; a null or empty list leaves deviceId null.
                if (stringArray.length == 0) {
                    isEmpty = true;
                }
                String[] deviceIds = (isEmpty ^ true ? stringArray : null);
                if (deviceIds != null) {
                    deviceId = deviceIds[0];
                }
            }
            String fenceKey = buildFenceKey(deviceId, awarenessFence.b().getString("address"), awarenessFence.b().getString("name"));
            BaseBundle bundle = awarenessFence.b();
            // Without a trigger_time in the bundle, the current elapsed time stands in for it.
            long elapsedRealtime = bundle != null ? bundle.getLong("trigger_time", SystemClock.elapsedRealtime()) : SystemClock.elapsedRealtime();
            ConcurrentHashMap<String, Long> concurrentHashMap = lastTriggerTimes;
            Long lastKeyTime = concurrentHashMap.get(key);
            // A key with no stored time counts as stamped at 0, so the gap is the whole elapsed
            // time and normally exceeds the limit.
            long sinceKeyTrigger = elapsedRealtime - (lastKeyTime != null ? lastKeyTime : (Long) 0L).longValue();
            Long lastFenceTime = concurrentHashMap.get(fenceKey);
            long sinceFenceTrigger = elapsedRealtime - (lastFenceTime != null ? lastFenceTime : (Long) 0L).longValue();
            // Only gaps from 1 to 2999 ms are throttled; a gap of 0, or a negative one when the
            // stored time is later than the trigger time, lets the event through. Either key alone
            // is enough to throttle.
            if (1 <= sinceKeyTrigger && sinceKeyTrigger < MIN_TRIGGER_INTERVAL_MILLIS || 1 <= sinceFenceTrigger && sinceFenceTrigger < MIN_TRIGGER_INTERVAL_MILLIS) {
                HashMap params = MapsKt.hashMapOf(new Pair("trigger", "BluetoothConnectedTrigger"), new Pair("eventId", "BluetoothConnected"), new Pair("source", "awareness"));
                HiAnalyticsUtils.INSTANCE.reportEvent("035000300", new MapFillConsumer(params, 2));
                SceneLog.logWarn("BluetoothConnectedTrigger", "handleFence: limit bluetoothConnected trigger: mills = " + sinceKeyTrigger + ", mills2 = " + sinceFenceTrigger);
                return;
            }
            // Blocks the calling thread for 300 ms before the event goes to the dispatcher.
            SystemClock.sleep(300L);
            eventDispatcher.matches(new EventDataImpl("BluetoothConnected", key, null, 4, null));
        } catch (Throwable th) {
            CryptoProviderUtil.logError("handleFence: throwable = ", th, "BluetoothConnectedTrigger");
        }
    }

    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    @Override
    public String getFenceKey(TriggerParam triggerParam) {
        StringBuilder builder = TextUtils2.newBuilder("getFenceKey: key=");
        builder.append(triggerParam.key);
        SceneLog.logInfo("BluetoothConnectedTrigger", builder.toString());
        return triggerParam.key;
    }

    /**
     * Rejects any eventId other than BluetoothConnected. Identifiers are tried in the order
     * address, bluetoothName, deviceId; the first non-empty one is the only one used for the fence
     * and the throttle key. IllegalArgumentException is thrown when all three are empty.
     */
    @Override
    public AwarenessFence getFence(TriggerParam triggerParam) {
        SceneLog.logInfo("BluetoothConnectedTrigger", "getFenceParam: " + triggerParam);
        if (!Intrinsics.areEqual(triggerParam.eventId, "BluetoothConnected")) {
            SceneLog.logWarn("BluetoothConnectedTrigger", "register eventId is not the same with this");
            throw new IllegalArgumentException("eventId is not support");
        }
        String deviceId = JsonExtensions.optString(triggerParam.param, "deviceId", null);
        String address = JsonExtensions.optString(triggerParam.param, "address", null);
        String bluetoothName = JsonExtensions.optString(triggerParam.param, "bluetoothName", null);
        // Stamped before the identifiers are checked, so the time is recorded even when
        // registration then fails.
        lastTriggerTimes.put(triggerParam.key, Long.valueOf(SystemClock.elapsedRealtime()));
        String fenceKey = getFenceKey(triggerParam);
        if (!TextUtils.isEmpty(address)) {
            SceneLog.INSTANCE.logPrivacy("BluetoothConnectedTrigger", "register by address", address == null ? "null" : address);
            lastTriggerTimes.put(buildFenceKey(null, address, null), Long.valueOf(SystemClock.elapsedRealtime()));
            return FenceBuilder.BlueToothConnectFence.f(fenceKey, null, address, null);
        }
        if (!TextUtils.isEmpty(bluetoothName)) {
            SceneLog.INSTANCE.logPrivacy("BluetoothConnectedTrigger", "register by name", bluetoothName == null ? "null" : bluetoothName);
            lastTriggerTimes.put(buildFenceKey(null, null, bluetoothName), Long.valueOf(SystemClock.elapsedRealtime()));
            return FenceBuilder.BlueToothConnectFence.f(fenceKey, null, null, bluetoothName);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            SceneLog.INSTANCE.logPrivacy("BluetoothConnectedTrigger", "register by deviceId", deviceId == null ? "null" : deviceId);
            lastTriggerTimes.put(buildFenceKey(deviceId, null, null), Long.valueOf(SystemClock.elapsedRealtime()));
            return FenceBuilder.BlueToothConnectFence.f(fenceKey, new String[]{deviceId}, null, null);
        }
        SceneLog.logWarn("BluetoothConnectedTrigger", "register failed.");
        throw new IllegalArgumentException("address,name and deviceId is all null");
    }

    @Override
    public boolean removeFence(TriggerParam triggerParam, boolean notifyChange) {
        return true;
    }

    @Override
    public boolean setFenceEnabled(TriggerParam triggerParam, boolean enabled) {
        Intrinsics.checkNotNullParameter(triggerParam, "triggerParam");
        return false;
    }

    @Override
    public void setEventDispatcher(EventFilter eventDispatcher) {
        Intrinsics.checkNotNullParameter(eventDispatcher, "eventDispatcher");
    }
}
