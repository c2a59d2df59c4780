// Stand-in for the Honor framework's com.hihonor.android.app.WindowManagerEx (not served by any registry):
// isRotationFrozen reports whether the screen rotation is locked, i.e. the system setting
// accelerometer_rotation is off; freezeRotation / thawRotation lock and unlock it.
package com.hihonor.android.app;

import android.app.ActivityThread;
import android.app.Application;
import android.provider.Settings;

public final class WindowManagerEx {
    private WindowManagerEx() {
    }

    /** Locks the screen rotation at the given Surface rotation (accelerometer_rotation 0, user_rotation). */
    public static void freezeRotation(int rotation) {
        Application app = ActivityThread.currentApplication();
        Settings.System.putInt(app.getContentResolver(), Settings.System.USER_ROTATION, rotation);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    /** Lets the screen rotate with the device again (accelerometer_rotation 1). */
    public static void thawRotation() {
        Application app = ActivityThread.currentApplication();
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
    }

    public static boolean isRotationFrozen() {
        Application app = ActivityThread.currentApplication();
        return app != null
                && Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
    }
}
