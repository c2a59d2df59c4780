/*
 * Reports TTS support as a new Bundle with a boolean "result". It is true only when a fixed
 * package is installed with version code 70008130 or higher and one of two named packages provides
 * a service for the TTS_SERVICE intent action. The Application used for both package lookups is
 * resolved lazily from Koin once per instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import kotlin.jvm.internal.Reflection;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.List;

/**
 * TtsSupportChecker
 *
 */
public final class TtsSupportChecker implements ThrowingFunction, KoinComponent {
    /**
     * Resolved on first use under a lock, from the component's own Koin scope if it has one or
     * else the global root scope.
     */
    public final Lazy application = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0() {
        @Override
        public final Object invoke() {
            KoinComponent component = TtsSupportChecker.this;
            return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
        }
    });

    @Override
    public final Object apply(Object bundle) {
        Bundle it = new Bundle();
        Bundle arg = (Bundle) bundle;
        Context context = (Application) application.getValue();
        Intrinsics.checkParameterIsNotNull(context, "context");
        long versionCode = 0L;
        try {
            versionCode = context.getPackageManager().getPackageInfo("com.hihonor.sceneservice", PackageManager.GET_META_DATA).getLongVersionCode();
        } catch (Throwable e) {
            // the version code stays 0 when it cannot be read
        }
        boolean supported = false;
        // A version code of 0 from a failed lookup falls below this threshold, so the service
        // query is skipped and result is false.
        if (versionCode >= 70008130L) {
            Context context2 = (Application) application.getValue();
            Intrinsics.checkParameterIsNotNull(context2, "context");
            boolean supportHonorTts = false;
            try {
                Intent intent = new Intent("android.intent.action.TTS_SERVICE");
                // Lists every service that handles the TTS_SERVICE action; the loop stops at the
                // first one from either accepted package.
                List<ResolveInfo> services = context2.getPackageManager().queryIntentServices(intent, PackageManager.GET_SERVICES);
                Intrinsics.checkNotNullExpressionValue(services, "pm.queryIntentServices(i…kageManager.GET_SERVICES)");
                for (ResolveInfo info : services) {
                    if (Intrinsics.areEqual("com.hihonor.aipluginengine", info.serviceInfo.packageName)
                            || Intrinsics.areEqual("com.hihonor.voiceengine", info.serviceInfo.packageName)) {
                        supportHonorTts = true;
                        break;
                    }
                }
            } catch (Throwable e) {
                // A failed query is logged and treated as unsupported.
                SceneLog.logError("TtsUtils", TextUtils2.builder("isSupportHonorTts failed: ").append(e.getMessage()).toString());
            }
            if (supportHonorTts) {
                supported = true;
            }
        }
        // The result is written on every path, so callers can read "result" without checking for
        // its presence.
        it.putBoolean("result", supported);
        return it;
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
