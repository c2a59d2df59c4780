// Stand-in for the Honor framework's com.hihonor.android.app.ActivityManagerEx (not served by any
// registry): stopping an app and removing tasks, done through the platform ActivityManager calls a
// system app may make (killBackgroundProcesses for the package, finishAndRemoveTask for the
// caller's own tasks with those ids).
package com.hihonor.android.app;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

public final class ActivityManagerEx {
    private ActivityManagerEx() {
    }

    private static ActivityManager activityManager() {
        Application app = ActivityThread.currentApplication();
        return (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static void forceStopPackage(String packageName, int userId) {
        activityManager().killBackgroundProcesses(packageName);
    }

    public static void stopAppForUser(String packageName, int userId) {
        forceStopPackage(packageName, userId);
    }

    public static void removeTasks(int[] taskIds) {
        for (ActivityManager.AppTask task : activityManager().getAppTasks()) {
            int id = task.getTaskInfo().taskId;
            for (int taskId : taskIds) {
                if (id == taskId) {
                    task.finishAndRemoveTask();
                }
            }
        }
    }
}
