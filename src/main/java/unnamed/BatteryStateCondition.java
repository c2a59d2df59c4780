/*
 * Checks the current battery state against one of three condition types: charging, full or
 * discharging. It reads the last battery broadcast that the system keeps. Registering a null
 * receiver returns that sticky Intent without subscribing to later changes, so each call takes a
 * fresh, synchronous snapshot.
 */
package unnamed;

import org.koin.core.context.GlobalContext;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

@Permissions
public final class BatteryStateCondition implements Condition, KoinComponent {
    @Override // unnamed.Condition
    public final boolean check(ConditionParam param) {
        Lazy application$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new BatteryApplicationProvider(this));
        IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        Intent registerReceiver;
        // The flags overload is used from API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver = ((Application) application$delegate.getValue()).registerReceiver(null, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver = ((Application) application$delegate.getValue()).registerReceiver(null, intentFilter);
        }
        // With no sticky Intent, both values stay null and every type below fails its check. A
        // missing extra reads as -1, which matches no status constant and is not 100.
        Integer status = registerReceiver != null ? registerReceiver.getIntExtra("status", -1) : null;
        Integer level = registerReceiver != null ? registerReceiver.getIntExtra("level", -1) : null;
        SceneLog.logInfo("BatteryStateCondition", "assert: state = " + status + ", currentValue = " + level);
        boolean matches = true;
        String type = param.type;
        // The type string is matched first by hash code and then confirmed with equals. A
        // different string whose hash collides still reaches the final throw.
        int hashCode = type.hashCode();
        if (hashCode != -2005256384) {
            if (hashCode != -1066042514) {
                if (hashCode == 1337537488 && type.equals("BatteryStatusCharging")) {
                    if (status == null || status.intValue() != BatteryManager.BATTERY_STATUS_CHARGING) {
                        matches = false;
                    }
                    return matches;
                }
            } else if (type.equals("BatteryStatusFull")) {
                // Full when the status is BATTERY_STATUS_FULL or the level is 100; either
                // alone suffices.
                if ((status == null || status.intValue() != BatteryManager.BATTERY_STATUS_FULL) && (level == null || level.intValue() != 100)) {
                    matches = false;
                }
                return matches;
            }
        } else if (type.equals("BatteryStatusDischarging")) {
            if (status == null || status.intValue() != BatteryManager.BATTERY_STATUS_DISCHARGING) {
                matches = false;
            }
            return matches;
        }
        // Types other than the three listed end in IllegalArgumentException, not false.
        throw new IllegalArgumentException("type is not support");
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
