/*
 * Looks up the analytics service's root URL through the GRS client library on a background thread.
 * getGrsUrl builds a GrsBaseInfo from the device build, the ROM version, the app's version name
 * and a country code. synGetGrsUrlLocal then fills in a missing app name, copies the info with
 * whitespace stripped, initialises the GRS SDK with that copy and queries it synchronously. Both
 * steps throw IllegalThreadStateException on the main looper, and an empty lookup result comes
 * back as an empty string.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsApi;
import com.hihonor.framework.network.grs.GrsBaseInfo;

public final class GrsUrlProvider {
    /**
     * GRS检索服务名
     */
    private static final String SERVICE_NAME = "com.honor.cloud.hianalytics";

    /**
     * GRS检索ROOTNAME参数
     */
    private static final String ROOT_NAME = "ROOT";

    /**
     * 获取GRS地址，不能在主线程调用
     *
     */
   public static final String getGrsUrl(Context context, String mccMnc) {
        // Compares the caller's looper with the main looper; a thread without a looper gets null
        // from myLooper and so passes the check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            GrsBaseInfo grsBaseInfo = generateBaseInfo(context, mccMnc);
            return synGetGrsUrlLocal(context, grsBaseInfo);
        } else {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }
    }

    private static String synGetGrsUrlLocal(Context context, GrsBaseInfo info) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            String appName = info.getAppName();
            // generateBaseInfo always sets an app name, so this fallback only matters for infos
            // built elsewhere.
            if (TextUtils.isEmpty(appName)) {
                info.setAppName("idHonor");
            }
            // The SDK is initialised on every lookup with the whitespace-free copy, not with the
            // info passed in.
            GrsApi.grsSdkInit(context, newInfo(info));
            String grsUrl = GrsApi.synGetGrsUrl(SERVICE_NAME, ROOT_NAME);
            // A null or empty URL from the SDK becomes an empty string, so this method does not
            // return null.
            return TextUtils.isEmpty(grsUrl) ? "" : grsUrl;
        } else {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }

    }

    private static GrsBaseInfo generateBaseInfo(Context context, String mccMnc) {
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setAndroidVersion(Build.VERSION.RELEASE);
        grsBaseInfo.setDeviceModel(Build.MODEL);
        grsBaseInfo.setRomVersion(BuildVersionReader.magicUiVersion);
        grsBaseInfo.setAppName("idHonor");
        // A null or empty mccMnc falls back to "CN" as the service country.
        if (TextUtils.isEmpty(mccMnc)) {
            mccMnc = "CN";
        }
        grsBaseInfo.setSerCountry(mccMnc);
        PackageManager packageManager = context.getPackageManager();
        String versionName;
        // Each way of failing to read the version (no package manager, no package info, no version
        // name, NameNotFoundException) leaves the version name empty rather than null.
        if (packageManager != null) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null && packageInfo.versionName != null) {
                    versionName = packageInfo.versionName;
                } else {
                    versionName = "";
                }
            } catch (PackageManager.NameNotFoundException e) {
                SceneLog.w("PackageUtils", TextUtils2.newBuilder("An error occurred").append(e.getMessage()).toString());
                versionName = "";
            }
        } else {
            versionName = "";
        }
        grsBaseInfo.setVersionName(versionName);
        return grsBaseInfo;
    }

    public static String removeWhitespace(String input) {
        // Removes every match of \s, so "10 .0" becomes "10.0"; null becomes an empty string.
        return input != null ? input.replaceAll("\\s", "") : "";
    }

    /**
     * Copies only the nine listed fields, each through removeWhitespace, so a null field in the
     * source becomes an empty string in the copy.
     */
    private static GrsBaseInfo newInfo(GrsBaseInfo info) {
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setAndroidVersion(removeWhitespace(info.getAndroidVersion()));
        grsBaseInfo.setAppName(removeWhitespace(info.getAppName()));
        grsBaseInfo.setDeviceModel(removeWhitespace(info.getDeviceModel()));
        grsBaseInfo.setIssueCountry(removeWhitespace(info.getIssueCountry()));
        grsBaseInfo.setRegCountry(removeWhitespace(info.getRegCountry()));
        grsBaseInfo.setRomVersion(removeWhitespace(info.getRomVersion()));
        grsBaseInfo.setSerCountry(removeWhitespace(info.getSerCountry()));
        grsBaseInfo.setUid(removeWhitespace(info.getUid()));
        grsBaseInfo.setVersionName(removeWhitespace(info.getVersionName()));
        return grsBaseInfo;
    }
}
