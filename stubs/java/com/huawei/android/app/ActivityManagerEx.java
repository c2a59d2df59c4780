// Stand-in for the Huawei framework's com.huawei.android.app.ActivityManagerEx (not served by any
// registry), used on devices without the Honor framework: the same calls as the Honor stand-in.
package com.huawei.android.app;

public final class ActivityManagerEx {
    private ActivityManagerEx() {
    }

    public static void forceStopPackage(String packageName, int userId) {
        com.hihonor.android.app.ActivityManagerEx.forceStopPackage(packageName, userId);
    }

    public static void removeTasks(int[] taskIds) {
        com.hihonor.android.app.ActivityManagerEx.removeTasks(taskIds);
    }
}
