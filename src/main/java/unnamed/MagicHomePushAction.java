/*
 * Decides whether an auto-push scene event can be delivered to a fixed companion package, and
 * delivers it from inside that check. canHandle reads pushId, pushContentId and pushStyle from the
 * event's JSON params, then reads the installed package's version code and version name. It
 * compares the version code with a per-style minimum from either the release table or the beta
 * table. A style that is unknown, or too new for the installed version, falls back to style 1. If
 * even that minimum is unmet, a failure event is reported and the push is withdrawn through the
 * Koin-resolved PushSender; otherwise a success event is reported and the params, rewritten with
 * the effective style, go as JSON through the package's content provider.
 */
package unnamed;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jdk7.AutoCloseableKt;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

@EventPermissions(type = "scene_auto_push_trigger_push")
public final class MagicHomePushAction implements Handler2, KoinComponent {

    /**
     * Resolved on first read only, since only the withdraw paths use it; SYNCHRONIZED makes
     * concurrent first reads share one instance.
     */
    public final Lazy pushNotifier = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED, new PushNotifierProvider(this));

    /**
     * Minimum installed version code per push style for release builds; a style missing here
     * counts as unsupported and falls back to style 1. Example: style 3 with version code 86006200
     * is below 86010110, so style 1 (minimum 86006134) is used instead and the message is sent.
     */
    public static final Map<Integer, Long> minVersionCodes = MapsKt.mapOf(
            new Pair<>(1, 86006134L),
            new Pair<>(2, 86006134L),
            new Pair<>(3, 86010110L)
    );

    /**
     * Minimums used when the version name ends in _Beta. Style 1 is the fallback key in both
     * tables, so removing it from either one turns every fallback into a withdrawal.
     */
    public static final Map<Integer, Long> betaMinVersionCodes = MapsKt.mapOf(
        new Pair<>(1, 886006134L),
        new Pair<>(2, 886006134L),
        new Pair<>(3, 886010110L)
    );

    /**
     * Does nothing; delivery happens inside canHandle.
     */
    @Override
    public void handle(ActionEvent event) {

    }

    /**
     * Reports no match for any event.
     */
    @Override
    public boolean matches(ActionEvent event) {
        return false;
    }

    /**
     * Returns false when params are missing or when the installed version is too old even for the
     * fallback style. Returns true once the send branch is reached, whether or not the provider
     * call succeeds.
     */
    @Override
    public boolean canHandle(ActionEvent event) {
        // The Context is resolved through Koin only when first read; the second getValue below
        // returns the same instance.
        Lazy lazyContext = LazyKt.lazy(
                LazyThreadSafetyMode.SYNCHRONIZED, new KoinContextProvider(this));
        JsonObject data = event.params;
        if (data == null) {
            SceneLog.logError("AutoPushAction", "param null");
            return false;
        } else {
            String pushId = JsonExtensions.optString(data, "pushId", "");
            String pushContentId = JsonExtensions.optString(data, "pushContentId", "");
            // Defaults to 0 when absent, and 0 is in neither table, so such events fall back to
            // style 1.
            Integer pushStyle = JsonExtensions.getInt(data, "pushStyle", 0);
            SceneLog.logInfo("AutoPushAction", "pushStyle = " + pushStyle);
            Context context = (Context) lazyContext.getValue();
            long versionCode = 0L;
            try {
                versionCode = context.getPackageManager()
                        .getPackageInfo("com.hihonor.magichome", PackageManager.GET_META_DATA).getLongVersionCode();
            } catch (Throwable e) {
                // a missing or unreadable package keeps version code 0
            }
            context = (Context) lazyContext.getValue();
            String versionName;
            try {
                // Read only to detect a beta build by its suffix; on failure the error is logged
                // and the name is left empty, which selects the release table.
                versionName = context.getPackageManager()
                        .getPackageInfo("com.hihonor.magichome", 0).versionName;
            } catch (Throwable e) {
                SceneLogExtKt.logError("getVersionName: throw throwable, ", e, "PackageUtil");
                versionName = "";
            }
            boolean isBeta = false;
            SceneLog.logInfo("AutoPushAction", "versionName = "
                    + versionName);
            if (versionName != null && versionName.endsWith("_Beta")) {
                isBeta = true;
            }
            Map minVersionMap;
            if (isBeta) {
                minVersionMap = betaMinVersionCodes;
            } else {
                minVersionMap = minVersionCodes;
            }
            // pushStyle is boxed, so a style missing from the table gives a null minimum rather
            // than an exception.
            Long minVersion = (Long)minVersionMap.get(pushStyle);
            // the style written into the message; reports and logs keep the requested one
            Integer effectivePushStyle;
            // Unknown style: look up style 1's minimum instead, and send with style 1 if the
            // installed version meets it.
            if (minVersion == null) {
                SceneLog.logInfo("AutoPushAction",
                    "original pushStyle " + pushStyle + " not support");
                effectivePushStyle = 1;
                if (isBeta) {
                    minVersionMap = betaMinVersionCodes;
                } else {
                    minVersionMap = minVersionCodes;
                }
                minVersion = (Long)minVersionMap.get(effectivePushStyle);
            } else if (versionCode < minVersion) {
                SceneLog.logInfo("AutoPushAction",
                    "magic home does not support current push style " + pushStyle);
                effectivePushStyle = 1;
                if (isBeta) {
                    minVersionMap = betaMinVersionCodes;
                } else {
                    minVersionMap = minVersionCodes;
                }
                minVersion = (Long)minVersionMap.get(effectivePushStyle);
            } else {
                effectivePushStyle = pushStyle;
            }
            boolean canHandle;
            // No minimum even for the fallback style: report the failure event with the requested
            // style and withdraw the push by its id.
            if (minVersion == null) {
                Pair[] params = new Pair[2];
                String paramKey = "pushId";
                String paramValue;
                if (pushId == null) {
                    paramValue = "";
                } else {
                    paramValue = pushId;
                }
                params[0] = new Pair(paramKey, paramValue);
                params[1] = new Pair("pushStyle", String.valueOf(pushStyle));
                HashMap props = MapsKt.hashMapOf(params);
                HiAnalyticsUtils.INSTANCE.reportEvent(
                    "036000209",
                    new MapSupplier(props, 1));
                if (pushId != null) {
                    ((PushSender) this.pushNotifier.getValue()).withdraw(pushId);
                }
                canHandle = false;
                SceneLog.logInfo("AutoPushAction",
                    "pushStyle " + pushStyle + " not support");
            } else {
                // Compares against the effective style's minimum, which after a fallback is style
                // 1's.
                if (versionCode >= minVersion) {
                    SceneLog.logInfo("AutoPushAction", "send message to magic home");
                    Pair[] params = new Pair[3];
                    String paramKey = "pushId";
                    String paramValue;
                    if (pushId == null) {
                        paramValue = "";
                    } else {
                        paramValue = pushId;
                    }
                    params[0] = new Pair(paramKey, paramValue);
                    paramKey = "pushContentId";
                    if (pushContentId == null) {
                        paramValue = "";
                    } else {
                        paramValue = pushContentId;
                    }
                    params[1] = new Pair(paramKey, paramValue);
                    params[2] = new Pair("pushStyle", String.valueOf(pushStyle));
                    HashMap props = MapsKt.hashMapOf(params);
                    HiAnalyticsUtils.INSTANCE.reportEvent(
                        "036000211",
                        new MapSupplier(props, 1));
                    int value;
                    // Guards against a null boxed style by sending 1.
                    if (effectivePushStyle != null) {
                        value = effectivePushStyle.intValue();
                    } else {
                        value = 1;
                    }
                    // Overwrites pushStyle inside the event's own params object, so the serialized
                    // message, and any later reader of event.params, sees the effective style.
                    data.addProperty(
                        "pushStyle",
                            Integer.valueOf(value));
                    String msg = JsonExtensions.toJson(data);

                    // A null or empty serialization is logged and skipped but still returns true.
                    boolean isEmpty = true;
                    if (msg != null && msg.length() != 0) {
                        isEmpty = false;
                    }
                    if (isEmpty) {
                        SceneLog.logInfo("AutoPushAction",
                            "send message to magic home, but msg null");
                    } else {
                        SceneSettingsFacade settingsFacade = SceneSettingsFacade.instance;

                        SceneLog.logInfo("SceneSettingsFacade", "sendAutoPushMessageToMagicHome: enter");
                        String errorMessage;
                        // The caller-identity check on the target package must pass before
                        // anything is sent; a failure is only logged.
                        if (!Base64Encoder.checkCallerIdentity(
                                settingsFacade.getApplicationContext(), "com.hihonor.magichome")) {
                            errorMessage = "sendAutoPushMessageToMagicHome: checkCallerIdentity failed";
                        } else {
                            try {
                                ContentResolver resolver = settingsFacade.getApplicationContext().getContentResolver();
                                // A missing resolver or provider client ends with true and writes
                                // no log.
                                if (resolver == null) {
                                    return true;
                                }
                                // An unstable client means that if the provider process dies, this
                                // call fails with an exception instead of taking this process
                                // down.
                                ContentProviderClient client = resolver.acquireUnstableContentProviderClient(
                                        SceneSettingsFacade.lightProviderUri);
                                if (client == null) {
                                    return true;
                                }
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("auto_push_msg_content", msg);
                                    // The JSON goes in the bundle under auto_push_msg_content with
                                    // method auto_push_msg; the returned bundle is not read.
                                    client.call("com.hihonor.magichome.lightprovider",
                                            "auto_push_msg", (String) null, bundle);
                                } catch (Throwable throwable) {
                                    // Closes the client while keeping the original exception, then
                                    // rethrows it to the outer catch, which puts it into the
                                    // logged message.
                                    AutoCloseableKt.closeFinally(client, throwable);
                                    throw throwable;
                                }
                                AutoCloseableKt.closeFinally(client, null);
                                return true;
                            } catch (Throwable throwable) {
                                errorMessage = "e=" + throwable;
                            }
                        }
                        SceneLog.logError("SceneSettingsFacade", errorMessage);
                    }
                    return true;
                } else {
                    // Installed version is below the effective minimum: report failure with the
                    // requested style, withdraw the push and log both version codes.
                    Pair[] params = new Pair[2];
                    String paramKey = "pushId";
                    String paramValue;
                    if (pushId == null) {
                        paramValue = "";
                    } else {
                        paramValue = pushId;
                    }
                    params[0] = new Pair(paramKey, paramValue);
                    params[1] = new Pair("pushStyle", String.valueOf(pushStyle));
                    HashMap props = MapsKt.hashMapOf(params);
                    HiAnalyticsUtils.INSTANCE.reportEvent(
                            "036000209",
                            new MapSupplier(props, 1));
                    if (pushId != null) {
                        ((PushSender) this.pushNotifier.getValue()).withdraw(pushId);
                    }
                    canHandle = false;
                    SceneLog.logInfo("AutoPushAction",
                            "pushStyle " + pushStyle
                                    + " not support, magicHomeVersion = " + versionCode
                                    + ", minVersion = " + minVersion);
                }
            }

            // Reached only from the two failure branches, and both of them set false.
            return canHandle;
        }
    }

    @Override
    public String getName2(ActionEvent event) {
        return null;
    }

    @Override
    public Koin getKoin() {
        // Uses KoinComponent's default implementation, which returns the global Koin instance.
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
