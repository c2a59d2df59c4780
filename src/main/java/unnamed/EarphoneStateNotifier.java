/*
 * Turns a Bluetooth state fence into a content provider call. handleBtStateFence filters the fence
 * by label and address, checks the target package's caller identity, reads that package's version
 * to choose between two providers, and calls the chosen provider with the address in a Bundle. The
 * singleton from getInstance holds only the application context. Errors in the provider call are
 * logged rather than thrown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jdk7.AutoCloseableKt;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

import java.security.MessageDigest;

public final class EarphoneStateNotifier {
    @SuppressLint("StaticFieldLeak")
    public static volatile EarphoneStateNotifier mInstance = null;
    public final Context mAppContext;
    public static final Object mLock = new Object();

    public EarphoneStateNotifier(Context context) {
        this.mAppContext = context;
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the second check inside the lock stops two threads from both creating one.
     * Later calls ignore their context argument.
     */
    public static EarphoneStateNotifier getInstance(Context context) {
        if (mInstance == null) {
            synchronized (EarphoneStateNotifier.class) {
                if (mInstance == null) {
                    mInstance = new EarphoneStateNotifier(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the digest bytes turned into a String, or the input unchanged if digesting throws or
     * yields no bytes; a null input throws inside the try and is returned as null.
     */
    public static String sha256Hash(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA256").digest(input.getBytes());
            if (digest != null && digest.length != 0) {
                return new String(digest);
            }
        } catch (Exception ignored) {
        }
        return input;
    }

    public static String btConnectKey(String addr) {
        return "btStateChange_Conn_" + sha256Hash(addr);
    }

    public static String btDisconnectKey(String addr) {
        return "btStateChange_disConn_" + sha256Hash(addr);
    }

    /**
     * Returns false for a null fence or a label not starting with the Bluetooth state prefix. It
     * returns true for every matching label, even when the address is missing, the identity check
     * fails or the provider call throws.
     */
    public final boolean handleBtStateFence(AwarenessFence fence) {
        if (fence == null) {
            return false;
        }
        String label = fence.a();
        if (label != null && !label.isEmpty() && label.startsWith("btStateChange")) {
            if (fence.b() != null) {
                String address = fence.b().getString("address");
                if (address != null && !address.isEmpty()) {
                    SceneSettingsFacade facade = SceneSettingsFacade.instance;
                    SceneLog.logInfo("SceneSettingsFacade", "notifyEarphoneStateChange: enter");
                    String message;
                    if (!Base64Encoder.checkCallerIdentity(facade.getApplicationContext(), "com.hihonor.magichome")) {
                        message = "notifyEarphoneStateChange: checkCallerIdentity failed";
                    } else {
                        // One lazy Application is shared by the three lookups below and is created
                        // at most once under synchronization.
                        Lazy app = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationFactory(facade));
                        Context versionCodeContext = (Application) app.getValue();
                        // Stays 0 if the package lookup throws, which is below both thresholds and
                        // so selects the light provider.
                        long versionCode = 0L;
                        try {
                            versionCode = versionCodeContext.getPackageManager().getPackageInfo("com.hihonor.magichome", PackageManager.GET_META_DATA)
                                    .getLongVersionCode();
                        } catch (Throwable ignored) {
                        }
                        Context versionNameContext = (Application) app.getValue();
                        String versionName;
                        try {
                            versionName = versionNameContext.getPackageManager().getPackageInfo("com.hihonor.magichome", 0).versionName;
                        } catch (Throwable t) {
                            CryptoProviderUtil.logError("getVersionName: throw throwable, ", t, "PackageUtil");
                            // An unreadable version name counts as a non-beta build.
                            versionName = "";
                        }
                        boolean isBeta;
                        if (versionName != null) {
                            isBeta = versionName.endsWith("_Beta");
                        } else {
                            isBeta = false;
                        }
                        // older MagicHome builds are notified through the light provider, newer ones through the widget lite provider
                        boolean useLightProvider = (!isBeta && versionCode < 96005000L) || (isBeta && versionCode < 896005000L);
                        Throwable error;
                        try {
                            ContentResolver contentResolver = ((Application) app.getValue()).getContentResolver();
                            // A missing resolver or provider client ends the method with true and
                            // no log entry.
                            if (contentResolver == null) {
                                return true;
                            }
                            ContentProviderClient client = contentResolver.acquireUnstableContentProviderClient(
                                    useLightProvider ? SceneSettingsFacade.lightProviderUri : SceneSettingsFacade.widgetProviderUri);
                            if (client == null) {
                                return true;
                            }
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("EARPHONE_MAC", address);
                                client.call(useLightProvider ? "com.hihonor.magichome.lightprovider" : "com.hihonor.magichome.widgetliteprovider",
                                        "earphone_state_change", null, bundle);
                            } catch (Throwable t) {
                                // Closes the client with the failure attached, then rethrows to
                                // the outer catch, which turns it into the logged message.
                                AutoCloseableKt.closeFinally(client, t);
                                throw t;
                            }
                            // On the normal path the client is closed after the call; the Bundle
                            // the call returns is not read.
                            AutoCloseableKt.closeFinally(client, null);
                            return true;
                        } catch (Throwable t) {
                            error = t;
                        }
                        message = "e=" + error;
                    }
                    SceneLog.logError("SceneSettingsFacade", message);
                }
            }
            return true;
        }
        return false;
    }

}
