/*
 * Logs the action of each broadcast it receives, then tells the shared report manager that the
 * user has unlocked the device.
 */
package com.hihonor.hianalytics.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.SceneLog;
import unnamed.ReportManager;

/**
 * 用户解锁广播
 */
public class UserUnLockedBroadcastReceiver extends BroadcastReceiver {

    public boolean registered = false;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // No action check is made, so every intent delivered here leads to the unlock call.
        SceneLog.logError("UserUnLockedBroadcastReceiver_TAG", "Received action: " + intent.getAction());
        // 用户解锁后交由上报管理器处理
        ReportManager.instance.onUserUnlocked();
    }
}
