/*
 * Opens the activity named by the incoming Bundle's packageName and className, and reports in a
 * new Bundle whether it started. The Application comes lazily from the Koin container through
 * ApplicationFactory. The start happens only when the package manager resolves the component to an
 * exported activity. Missing keys, an unresolved activity and any exception all store false under
 * "result", and success stores true.
 */
package unnamed;

import org.koin.core.context.GlobalContext;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

public final class JumpSoundEffectUseCase implements ThrowingFunction<Bundle, Bundle>, KoinComponent {

    @Override // unnamed.ThrowingFunction
    public Bundle apply(Bundle bundle) {
        boolean result;
        // A new lazy is built on each call, and its value is read only when both names are
        // present.
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationFactory(this));
        String className = null;
        // A null Bundle leaves both names null, which the check below turns into a false result.
        String packageName = bundle != null ? bundle.getString("packageName") : null;
        if (bundle != null) {
            className = bundle.getString("className");
        }
        Bundle resultBundle = new Bundle();
        if (packageName == null || className == null) {
            SceneLog.logWarn("JumpSoundEffectUseCase", "packageName or className is null.");
            result = false;
        } else {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, className));
                // NEW_TASK is required because the start comes from the Application rather than an
                // Activity; SINGLE_TOP reuses the activity if it is already on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Application application = (Application) lazy.getValue();
                ResolveInfo resolveInfo = application.getPackageManager().resolveActivity(intent, 0);
                // All three conditions must hold before startActivity is called; if any fails, a
                // warning is logged and nothing is launched.
                if (resolveInfo == null || resolveInfo.activityInfo == null || !resolveInfo.activityInfo.exported) {
                    SceneLog.logWarn("JumpSoundEffectUseCase", "target activity is not available.");
                    result = false;
                } else {
                    application.startActivity(intent);
                    result = true;
                }
            } catch (Exception e) {
                // Any exception from resolving or starting is logged here and reported as false.
                ErrorLogger.appendErrorAndLog(e, TextUtils2.newStringBuilder("jumpSoundEffectPage Exception: "), "JumpSoundEffectUseCase");
                result = false;
            }
            MiscUtils.logDebug("jumpSoundEffectPage result = ", result, "JumpSoundEffectUseCase");
        }
        resultBundle.putBoolean("result", result);
        return resultBundle;
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
