/*
 * Decides whether an Awareness capability is supported, caching the answer under
 * "awareness_checker_" plus the checker name. isSupport first checks the base service, but only
 * for BatteryRemindFence instances: the package must be installed, the client must report
 * awareness enabled and a global setting must equal 1. A cached true is answered at once and
 * rechecked in the background. Otherwise runSupportCheck registers a probe fence through
 * AwarenessClientProxy and removes it again on success. Subclasses supply the required actions and
 * may override the fence type, checker name, bundle and retry count.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.text.StringsKt;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

import java.util.Set;

/**
 * Base class for checking Awareness service support.
 */
public abstract class AwarenessSupportChecker implements SceneSupportChecker {
    /**
     * Resolved through ApplicationLazyBase on the first getValue call, under LazyThreadSafetyMode.SYNCHRONIZED.
     */
    public final Lazy application = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationLazyBase(this));
    
    /**
     * Passed as the retry count to AwarenessClientProxy.dispatchRequest for the probe fence.
     */
    public int getMaxRetries() {
        return 3;
    }
    
    /**
     * True only for BatteryRemindFence and its subclasses. Every other checker skips the
     * installation and switch checks.
     */
    public boolean dependsOnBaseService() {
        return this instanceof BatteryRemindFence;
    }
    
    /**
     * Each subclass declares the actions its fence needs.
     */
    public abstract Set<String> getRequiredActions();
    
    public final Application getApplication() {
        return (Application) this.application.getValue();
    }
    
    public String getFenceType() {
        return "";
    }
    
    public String getCheckerName() {
        return "";
    }
    
    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
    
    /**
     * Fresh empty bundle per probe; subclasses override it to give the probe fence parameters.
     */
    public Bundle createFenceBundle() {
        return new Bundle();
    }
    
    /**
     * Registers a probe fence named checkerName + "_Checker" and returns the dispatch result.
     * The first value holds the success flag, the second the service's result code.
     */
    public final Pair<Boolean, Integer> runSupportCheck() {
        LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationLazyChecker(this));
        String checkerName = getCheckerName();
        // Example: checker name "battery" gives probe key "battery_Checker", used as both fence
        // name and request key.
        String fenceKey = checkerName + "_Checker";
        AwarenessFence awarenessFence = new AwarenessFence(fenceKey, getFenceType(), createFenceBundle());
        AwarenessClientProxy proxy = AwarenessClientProxy.INSTANCE;
        Pair result = proxy.dispatchRequest(proxy.createRequest(awarenessFence, fenceKey, false), getMaxRetries(), fenceKey);
        if (((Boolean) result.getFirst()).booleanValue()) {
            // The probe is removed only after a successful dispatch; after a failed one nothing is
            // unregistered.
            proxy.unregisterFence(fenceKey, fenceKey, false);
        }
        return result;
    }
    
    public final void cacheSupport(boolean supported) {
        PreferenceStore preferenceStore = PreferenceStore.instance;
        // Must match the key isSupport reads, e.g. "awareness_checker_battery" for checker name
        // "battery".
        String key = "awareness_checker_" + getCheckerName();
        // The latest result replaces the stored one, so a stored true is overwritten by false.
        preferenceStore.putBoolean(key, supported);
    }
    
    public final boolean isAwarenessInstalled() {
        // A new lazy per call: Koin is queried once on the first getValue, and the later reads in
        // this call reuse that value.
        Lazy appLazy = LazyKt.lazy
        (LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationLazyPackage(this));
        Context ctx = (Application) appLazy.getValue();
        boolean installed;
        final String pkg = "com.hihonor.awareness";
        if (StringsKt.isBlank("com.hihonor.awareness")) {
            SceneLog.logWarn("PackageUtil", "isInstalled: packageName is blank.");
            installed = false;
        } else {
            PackageManager pm = ctx.getPackageManager();
            installed = false;
            try {
                // An absent package makes getPackageInfo throw NameNotFoundException, which the
                // catch turns into false.
                PackageInfo pi = pm.getPackageInfo(pkg, PackageManager.GET_CONFIGURATIONS);
                String pn = (pi != null) ? pi.packageName : null;
                // Counts as installed only when the reported package name equals the requested
                // one.
                installed = Intrinsics.areEqual(pn, pkg);
            } catch (Throwable t) {
                SceneLog.logErrorWithThrowable("PackageUtil", "isInstalled: throwable", t);
                installed = false;
            }
        }

        if (installed) {
            AwarenessClient client = AwarenessClient.getInstance((Application) appLazy.getValue());
            if (client.isAwarenessEnabled()) {
                // A missing setting reads as 0, so only an explicit value of 1 passes.
                int enabled = Settings.Global.getInt(
                        ((Application) appLazy.getValue()).getContentResolver(),
                        "intelliability_enabled",
                        0
                );
                return enabled == 1;
            }
        }
        return false;
    }
    
    public boolean isSupport() {
        // Short-circuits: isAwarenessInstalled runs only for checkers that depend on the base
        // service, and a failure returns false without touching the cache.
        if (dependsOnBaseService() && !isAwarenessInstalled()) {
            SceneLog.logWarn("AwarenessSupportChecker", getFenceType() + " dependOn awareness base service, switch is closed.");
            return false;
        }
        
        PreferenceStore ps = PreferenceStore.instance;
        String keyStr = "awareness_checker_" + getCheckerName();
        // Defaults to false, so a checker with nothing stored runs the probe synchronously below.
        boolean cached = ps.getBoolean(keyStr, false);
        // A cached true is returned at once and refreshed in the background. A later check that
        // reports unsupported clears it.
        if (cached) {
            // Re-runs the check in the background and refreshes the cached result.
            @DebugMetadata(c = "com.hihonor.sceneservice.core.check.AwarenessSupportChecker$isSupport$1", f = "AwarenessSupportChecker.kt", l = {}, m = "invokeSuspend")
            final class SupportCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
                // create and invoke each build a fresh instance, so one launch never reuses state
                // from an earlier one.
                public SupportCheckCoroutine(Continuation<? super SupportCheckCoroutine> completion) {
                    super(2, (Continuation) completion);
                }

                @Override
                public final Object invoke(Object scope, Object completion) {
                    SupportCheckCoroutine coroutine = new SupportCheckCoroutine((Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    // The body runs straight through with no suspension point, so the probe blocks
                    // whatever thread launchIO runs it on.
                    coroutine.invokeSuspend(unit);
                    return unit;
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    // Rethrows if the coroutine was resumed with a failure, before any probing
                    // happens.
                    ResultKt.throwOnFailure(result);
                    Pair<Boolean, Integer> check = AwarenessSupportChecker.this.runSupportCheck();
                    // The result is cached only when a result code came back.
                    if (check.getSecond() != null) {
                        AwarenessSupportChecker.this.cacheSupport(check.getFirst().booleanValue());
                    }
                    return Unit.INSTANCE;
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new SupportCheckCoroutine((Continuation) completion);
                }
            }
            // The caller does not wait for the refresh, so a changed result only shows on a later
            // isSupport call.
            CoroutinesExtendKt.launchIO(new SupportCheckCoroutine(null));
            return true;
        }
        
        // Runs on the calling thread and blocks for as long as dispatchRequest and its retries
        // take.
        Pair res = runSupportCheck();
        
        boolean supports = ((Boolean) res.getFirst()).booleanValue();
        // Same rule as the background refresh: cache only when a result code came back.
        if (res.getSecond() != null) {
            // With no result code nothing is stored, so the next call repeats this synchronous
            // check.
            cacheSupport(supports);
        }
        return supports;
    }
    
}
