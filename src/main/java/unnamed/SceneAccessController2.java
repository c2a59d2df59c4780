/*
 * Handles network-state updates for SceneAccessController. Each change in isAvailable is stored in
 * SceneAccessController.cachedBetaFlag. When the network becomes available, it may start two IO
 * coroutines, throttled by lastCheckTime and checkIntervalMillis. An update whose isAvailable
 * equals the stored flag only logs the first line.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import android.app.Application;

import com.hihonor.sceneservice.util.GuardJobSchedulerUtil;

public final class SceneAccessController2 implements ValueConsumer<NetworkStateObservable.NetworkState> {
    public static final SceneAccessController2 instance = new SceneAccessController2();

    @Override
    public final void accept(NetworkStateObservable.NetworkState networkState) {
        SceneLog.logInfo("SceneAccessController", "update: network state change, " + networkState);
        // Only a change from the stored flag goes further. The flag is overwritten before
        // branching, so a repeated identical state stops here next time.
        if (!KotlinIntrinsics.areEqual(SceneAccessController.cachedBetaFlag, networkState.isAvailable)) {
            StringBuilder builder = TextUtils2.newStringBuilder("update: network state change, lastNetWorkState = ");
            builder.append(SceneAccessController.cachedBetaFlag);
            builder.append(", curNetWorkState = ");
            builder.append(networkState.isAvailable);
            SceneLog.logInfo("SceneAccessController", builder.toString());
            SceneAccessController sceneAccessController = SceneAccessController.INSTANCE;
            SceneAccessController.cachedBetaFlag = networkState.isAvailable;
            // A change to unavailable only updates the flag; nothing is launched.
            if (networkState.isAvailable) {
                SceneLog.logInfo("SceneAccessController", "onNetworkAvailable: ");
                Lazy createLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationFactory(SceneAccessController.INSTANCE));
                // When isEnable returns true, nothing is launched and only a debug line is logged.
                if (sceneAccessController.isEnable((Application) createLazy.getValue())) {
                    SceneLog.logDebug("SceneAccessController", "onNetworkAvailable: service is disable, do nothing");
                } else if (System.currentTimeMillis() - SceneAccessController.lastCheckTime < SceneAccessController.checkIntervalMillis) {
                    SceneLog.logInfo("SceneAccessController", "onNetworkAvailable: ignore!");
                } else {
                    // The time is stored before launching, so another update within the interval
                    // is ignored even while these coroutines are still running.
                    SceneAccessController.lastCheckTime = System.currentTimeMillis();
                    GuardJobSchedulerUtil.INSTANCE.appendGuardTime();
                    // Both coroutines are only launched here, not awaited. The second gets the
                    // same lazy Application that was already resolved above.
                    CoroutinesExtendKt.launchIO(new SceneRefreshCoroutine(null));
                    CoroutinesExtendKt.launchIO(new SceneAccessOnNetworkAvailable(createLazy, null));
                }
            }
        }
    }
}
