/*
 * Turns the current battery percentage into a sentence from the battery_current string resource,
 * or returns an empty string when the level cannot be read; getName2 ignores its event and does
 * the same work.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.hihonor.sceneservice.R;

/**
 * 播报当前电池电量
 */
@EventPermissions(type = "TtsBattery")
public final class BatteryAction extends BaseCommand {

    @Override
    public final String getName2(ActionEvent actionEvent) {
        return execute();
    }

    @Override
    public final String execute() {
        IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        Intent intent;
        // Registering a null receiver for battery-changed only returns the last sticky broadcast
        // and registers nothing; from Android 13 the call carrying the export flag is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent = getContext().registerReceiver(null, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            intent = getContext().registerReceiver(null, intentFilter);
        }
        // A missing intent gives null and a missing extra gives -1; both lead to the warning and
        // the empty result.
        Integer currentLevel = intent != null ? DataUtils.getIntExtraSafe(intent, "level", -1) : null;
        SceneLog.logInfo("TtsBatteryAction", "execute: currentPercent = " + currentLevel);
        if (currentLevel != null && currentLevel != -1) {
            String currentLevelStr = getContext().getResources().getString(R.string.battery_current, currentLevel);
            Intrinsics.checkNotNullExpressionValue(currentLevelStr, "context.resources.getStr\u2026ry_current, currentLevel)");
            return currentLevelStr;
        }
        SceneLog.logWarn("TtsBatteryAction", "execute: can not get currentLevel");
        return "";
    }
}
