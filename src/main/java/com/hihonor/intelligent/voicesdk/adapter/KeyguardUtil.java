/*
 * Asks KeyguardManager whether the keyguard is locked, and returns false when the service is
 * unavailable, so an unknown state counts as unlocked.
 */
package com.hihonor.intelligent.voicesdk.adapter;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Whether the screen is locked.
 */
public final class KeyguardUtil {
    private KeyguardUtil() {
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
}
