/*
 * Turns an incoming deep-link URI into either an app launch or a browser visit, then closes at
 * once. onCreate accepts only the /magichome path and reads the deeplink and h5Url query
 * parameters. A missing h5Url is filled from a stored preference or a string resource, and a
 * fetcher is launched. If deeplink is non-empty and the target package is installed, that package
 * opens it; otherwise an http or https h5Url opens in a browser. The other lifecycle overrides
 * only wrap their super calls with NBS instrumentation hooks.
 */
package com.hihonor.sceneservice.deeplink;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.hihonor.sceneservice.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import unnamed.CoroutinesExtendKt;
import unnamed.DefaultH5UrlFetcher;
import unnamed.MagicHomeHelper;
import unnamed.NetworkUtils;
import unnamed.PreferenceStore;
import unnamed.SceneLog;
import unnamed.TextUtils2;

@NBSInstrumented
public final class DeeplinkActivity extends Activity {
    /**
     * The NBS calls bracket super.onStart so the library can time the start; resume and restart
     * follow the same pattern, and onStop only reports the stop.
     */
    @Override
    public final void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public final void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public final void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and ends only after finish, so the whole dispatch
        // is timed.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        Uri data = getIntent().getData();
        SceneLog.logInfo("DeeplinkActivity", "get url");
        // The application is fetched at most once, and only on branches that need it; SYNCHRONIZED
        // mode makes that single evaluation thread-safe.
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, this::getApplication);

        if (data == null) {
            SceneLog.logError("DeeplinkActivity", "url null");
        } else if (Intrinsics.areEqual("/magichome", data.getPath())) {
            String deeplink = NetworkUtils.getQueryParameterSafe(data, "deeplink");
            String h5Url = NetworkUtils.getQueryParameterSafe(data, "h5Url");
            // When h5Url is absent, a default replaces it, so the browser fallback always has a
            // non-null target.
            if (h5Url == null) {
                Application application = (Application) lazy.getValue();
                Intrinsics.checkNotNullParameter(application, "context");
                MagicHomeHelper magicHomeHelper = MagicHomeHelper.INSTANCE;
                Context context = (Context) application;
                boolean isBetaVersion = magicHomeHelper.isBetaVersion(context);
                // The key is default_h5_url plus a channel suffix, for example default_h5_url_beta
                // on a beta build and default_h5_url_prd otherwise, with an empty string as the
                // default value.
                String defaultH5Url = PreferenceStore.INSTANCE.getString(TextUtils2.newBuilder("default_h5_url").append(magicHomeHelper.isBetaVersion(context) ? "_beta" : "_prd").toString(), "");
                SceneLog.logInfo("DeeplinkActivity", "get from sp:");
                // A missing or empty stored value falls back to the string resource for the same
                // channel.
                if (defaultH5Url == null || defaultH5Url.length() == 0) {
                    String expression;
                    SceneLog.logInfo("DeeplinkActivity", "sp is empty");
                    if (isBetaVersion) {
                        // The expression text is used only as the message of the null check below.
                        expression = "context.getString(R.stri\u2026home_deeplink_h5_url_pre)";
                        defaultH5Url = context.getString(R.string.magichome_deeplink_h5_url_pre);
                    } else {
                        expression = "context.getString(R.stri\u2026home_deeplink_h5_url_prd)";
                        defaultH5Url = context.getString(R.string.magichome_deeplink_h5_url_prd);
                    }
                    Intrinsics.checkNotNullExpressionValue(defaultH5Url, expression);
                }
                // This visit does not use what the fetcher obtains; h5Url is set from the value
                // already read above.
                CoroutinesExtendKt.launchIO(new DefaultH5UrlFetcher(application, null));
                h5Url = defaultH5Url;
            }
            // The browser is only used when MagicHome was not tried
            boolean openedMagicHome = false;
            // An empty deeplink counts as missing, so control goes straight to the browser.
            if (deeplink != null && deeplink.length() != 0) {
                Application application = (Application) lazy.getValue();
                Intrinsics.checkNotNullParameter(application, "context");

                boolean verifyApk = false;
                try {
                    // A package that is not installed throws
                    // NameNotFoundException, which is caught and leaves verifyApk false.
                    verifyApk = application.getPackageManager().getPackageInfo("com.hihonor.magichome", PackageManager.GET_ACTIVITIES) != null;
                } catch (Throwable e) {
                    SceneLog.logError("AppUtils", "verify apk failed.");
                }
                // The flag is set before startActivity, so a failed launch is only logged and does
                // not fall back to the browser.
                if (verifyApk) {
                    SceneLog.logInfo("DeeplinkActivity", "goto magichome");
                    openedMagicHome = true;
                    try {
                        // setPackage limits resolution to the target package, so no other app can
                        // handle this deeplink.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setPackage("com.hihonor.magichome");
                        intent.setData(Uri.parse(deeplink));
                        startActivity(intent);
                    } catch (Exception e) {
                        SceneLog.logError("DeeplinkActivity", "open magichome error");
                    }
                }
            }
            if (!openedMagicHome) {
                SceneLog.logInfo("DeeplinkActivity", "goto browser");
                Intent intent = new Intent();
                try {
                    Uri h5Uri = Uri.parse(h5Url);
                    if (isWebUri(h5Uri)) {
                        intent.setAction("android.intent.action.VIEW");
                        // CATEGORY_BROWSABLE limits the match to activities that may be opened
                        // from a link.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(h5Uri);
                        startActivity(intent);
                    } else {
                        SceneLog.logWarn("DeeplinkActivity", "h5 url scheme invalid");
                    }
                } catch (Exception e) {
                    SceneLog.logWarn("DeeplinkActivity", "start browser error");
                }
            }
        } else {
            // An unexpected path is logged together with its value, and then the activity finishes
            // like every other branch.
            String str2 = "DeeplinkActivity";
            SceneLog.logError(str2, TextUtils2.newBuilder("path invalid : ").append(data.getPath()).toString());
        }
        // Every branch reaches this call, so the activity closes as soon as it has dispatched and
        // shows no UI of its own.
        finish();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * A null scheme gives false, because equalsIgnoreCase returns false for a null argument.
     */
    private static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }
}
