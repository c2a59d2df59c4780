/*
 * Shows Wi-Fi information by starting a WifiInfoLoadJob through launchIO, both when the activity
 * is created and on each new intent. The other lifecycle callbacks only call the superclass
 * between NBS instrumentation hooks. lazyBinding holds one WifiInfoProvider, shared process-wide
 * and built on first access.
 */
package com.hihonor.sceneservice.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import unnamed.CoroutinesExtendKt;
import unnamed.SceneLog;

@NBSInstrumented
public final class WifiInfoActivity extends Activity {
    
    /**
     * SYNCHRONIZED mode runs LazyInit at most once; the first thread to read the value builds the
     * provider, and concurrent readers wait and reuse it.
     */
    public static final Lazy lazyBinding = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyInit.INSTANCE);
    
    public static final Companion Companion = new Companion();
    
    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        // Tracing starts before super.onCreate and ends with activityCreateEndIns, so the span
        // covers the whole creation, including the job launch.
        NBSTraceEngine.startTracing(WifiInfoActivity.class.getName());
        super.onCreate(bundle);
        SceneLog.logInfo("WifiInfoActivity", "onCreate: ");
        // Locks on this activity instance, so launches from onCreate and onNewIntent on the same
        // instance do not interleave.
        synchronized (this) {
            CoroutinesExtendKt.launchIO(new WifiInfoLoadJob(this, null));
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        SceneLog.logInfo("WifiInfoActivity", "onDestroy: ");
    }
    
    /**
     * Handles no keys itself and returns whatever the superclass decides.
     */
    @Override
    public final boolean onKeyDown(int i, @Nullable KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }
    
    /**
     * Each intent delivered to an existing instance starts another load job, the same way onCreate
     * does.
     */
    @Override
    public final void onNewIntent(@Nullable Intent intent) {
        super.onNewIntent(intent);
        SceneLog.logInfo("WifiInfoActivity", "onNewIntent: ");
        synchronized (this) {
            CoroutinesExtendKt.launchIO(new WifiInfoLoadJob(this, null));
        }
    }
    
    @Override
    public final void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WifiInfoActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    
    @Override
    public final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WifiInfoActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    
    @Override
    public final void onStart() {
        // Start and stop are reported to the state monitor before the superclass call.
        NBSApplicationStateMonitor.getInstance().activityStarted(WifiInfoActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    
    @Override
    public final void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WifiInfoActivity.class.getName());
        super.onStop();
    }
    
    public static final class Companion{}
}
