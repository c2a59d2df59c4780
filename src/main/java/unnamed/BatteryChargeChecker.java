/*
 * Reports whether the device is on charger by reading the sticky battery-changed broadcast.
 * Registering a null receiver returns the last such intent without subscribing, and that intent's
 * status extra decides the answer. The singleton is a Koin component that takes its container from
 * the global context.
 */
package unnamed;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

public final class BatteryChargeChecker implements KoinComponent {
    public static final BatteryChargeChecker INSTANCE = new BatteryChargeChecker();
    public static final Lazy applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationProvider(INSTANCE));

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    public final boolean isCharging(Context context) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        Integer status;
        Intent registerReceiver;
        IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        // From API 33 a receiver export flag must be passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver = context.registerReceiver(null, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver = context.registerReceiver(null, intentFilter);
        }
        // A null intent means no battery broadcast is available, so status stays null and the
        // method returns false.
        if (registerReceiver != null) {
            // The default of -1, used when the extra is absent, matches neither charging constant,
            // so the result is false.
            status = DataUtils.getIntExtraSafe(registerReceiver, "status", -1);
        } else {
            status = null;
        }
        SceneLog.logInfo("BatteryUtil", "getChargeStatus: status = " + status);
        // Both charging and full count as charging; any other status, such as discharging, gives
        // false.
        return (status != null && status.intValue() == BatteryManager.BATTERY_STATUS_CHARGING) || (status != null && status.intValue() == BatteryManager.BATTERY_STATUS_FULL);
    }
}
