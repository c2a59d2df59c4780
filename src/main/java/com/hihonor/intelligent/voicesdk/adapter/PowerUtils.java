/*
 * Asks PowerManager about the given package. If the system service is missing, it returns false,
 * so the package counts as still subject to battery optimisation.
 */
package com.hihonor.intelligent.voicesdk.adapter;

import android.content.Context;
import android.os.PowerManager;

/**
 * Whether a package is exempt from battery optimisation.
 */
public final class PowerUtils {
    private PowerUtils() {
    }

    public static boolean isIgnoringBatteryOptimizations(Context context, String packageName) {
        PowerManager powerManager = context.getSystemService(PowerManager.class);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(packageName);
    }
}
