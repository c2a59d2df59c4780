/*
 * Looks up facts about installed apps and the running process through the Android PackageManager
 * and ActivityManager. Each public method checks its inputs, logs any failure through RunLog, and
 * returns a fallback instead of throwing: "" for text and 0 for version codes. Package lookups go
 * through getPackageInfo and getPackageManager, which wrap their results in Optional so callers
 * can stop at the first missing piece. The getCurrent* methods take the package name from the
 * given Context and pass it to the matching general method.
 */
package com.hihonor.intellianalytics.utils.terminal;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.AndroidException;

import com.hihonor.intellianalytics.utils.log.RunLog;

import java.util.Optional;

public final class AppUtil {
    private static final String EMPTY_STRING = "";

    /**
     * Returned by the version-code getters whenever the package cannot be resolved, so 0 means
     * "unknown".
     */
    private static final int INVALID_VERSION_CODE = 0;

    private static final String TAG = "AppUtil";

    private AppUtil() {
    }

    /**
     * 获得应用名称
     *
     * @param context     context
     * @param packageName packageName
     * @return String appName
     */
    public static String getAppName(Context context, String packageName) {
        // The PackageManager is fetched here and again inside getPackageInfo; it is needed here
        // for getApplicationLabel.
        Optional<PackageManager> packageManager = getPackageManager(context);
        if (!packageManager.isPresent()) {
            return EMPTY_STRING;
        }
        Optional<PackageInfo> pkgInfo = getPackageInfo(context, packageName);
        if (!pkgInfo.isPresent()) {
            return EMPTY_STRING;
        }
        // Checked because getApplicationLabel needs an ApplicationInfo and a PackageInfo may have
        // none.
        if (pkgInfo.get().applicationInfo == null) {
            return EMPTY_STRING;
        }
        CharSequence cs = packageManager.get().getApplicationLabel(
            pkgInfo.get().applicationInfo);
        return String.valueOf(cs);
    }

    /**
     * 获得当前应用名
     *
     * @param context context
     * @return String currentAppName
     */
    public static String getCurrentAppName(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getCurrentVersionName context is null");
            return EMPTY_STRING;
        }
        // The name comes from the Context, so for an app context it is the caller's own package.
        String packageName = context.getPackageName();
        return getAppName(context, packageName);
    }

    /**
     * 获得当前应用包名
     *
     * @param context context
     * @return String currentPkgName
     */
    public static String getCurrentPkgName(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getCurrentPkgName context is null");
            return EMPTY_STRING;
        }
        return context.getPackageName();
    }

    /**
     * 获取当前进程名
     *
     * @param context context
     * @return String processName
     */
    public static String getCurrentProcessName(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getProcessName context is null");
            return EMPTY_STRING;
        }

        // getSystemService returns Object, so both the null and the type checks below are needed
        // before the cast.
        Object amObject = context.getSystemService(Context.ACTIVITY_SERVICE);
        if (amObject == null) {
            RunLog.e(TAG, "getProcessName activityManagerObject is null");
            return EMPTY_STRING;
        }
        if (!(amObject instanceof ActivityManager)) {
            RunLog.e(TAG,
                "getProcessName activityManagerObject is not an instance of ActivityManager");
            return EMPTY_STRING;
        }

        ActivityManager activityManager = (ActivityManager) amObject;
        // The process is found by matching this pid against the running-process list, not by
        // asking for a name directly.
        int pid = Process.myPid();

        // getRunningAppProcesses is called once for this null check and again for the loop, so
        // each call makes its own query.
        if (activityManager.getRunningAppProcesses() == null) {
            RunLog.e(TAG, "getProcessName runningAppProcesses is null");
            return EMPTY_STRING;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager
            .getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }

        // Returns null, not "", when no running entry has this pid, so callers of this method must
        // handle null as well as "".
        return null;
    }

    /**
     * 获得当前应用版本号
     *
     * @param context context
     * @return long currentVersionCode
     */
    public static long getCurrentVersionCode(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getCurrentVersionCode context is null");
            return INVALID_VERSION_CODE;
        }
        // Shares the lookup path in getVersionCode, so a missing package also gives
        // INVALID_VERSION_CODE.
        String packageName = context.getPackageName();
        return getVersionCode(context, packageName);
    }

    /**
     * 获得当前应用版本名
     *
     * @param context context
     * @return versionName
     */
    public static String getCurrentVersionName(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getCurrentVersionName context is null");
            return EMPTY_STRING;
        }
        String packageName = context.getPackageName();
        return getVersionName(context, packageName);
    }

    /**
     * A single resolver for all package-based getters: a null context, an empty name, a missing
     * PackageManager, a null result or a lookup exception each give Optional.empty.
     */
    private static Optional<PackageInfo> getPackageInfo(Context context, String packageName) {
        if (context == null) {
            RunLog.e(TAG, "getPackageInfo context is null");
            return Optional.empty();
        }
        // TextUtils.isEmpty also rejects null, so a null package name never reaches the
        // PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            RunLog.e(TAG, "getPackageInfo packageName is empty");
            return Optional.empty();
        }
        Optional<PackageManager> pm = getPackageManager(context);
        if (!pm.isPresent()) {
            return Optional.empty();
        }
        try {
            // Flags 0 ask for the basic PackageInfo only, which is enough for the version fields
            // and applicationInfo used here.
            PackageInfo pkgInfo = pm.get().getPackageInfo(packageName, 0);
            if (pkgInfo == null) {
                RunLog.e(TAG, "getPackageInfo packageInfo is null");
                return Optional.empty();
            }
            return Optional.of(pkgInfo);
        } catch (AndroidException e) {
            RunLog.e(TAG, "getPackageInfo remote error");
        }

        return Optional.empty();
    }

    private static Optional<PackageManager> getPackageManager(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getPackageManager context is null");
            return Optional.empty();
        }

        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            RunLog.e(TAG, "getPackageManager packageManager is null");
            return Optional.empty();
        }
        return Optional.of(pm);
    }

    /**
     * 获得特定应用版本号
     *
     * @param context     context
     * @param packageName packageName
     * @return long versionCode
     */
    public static long getVersionCode(Context context, String packageName) {
        Optional<PackageInfo> pkgInfo = getPackageInfo(context, packageName);
        if (!pkgInfo.isPresent()) {
            return INVALID_VERSION_CODE;
        }
        // getLongVersionCode holds versionCodeMajor in its upper 32 bits and versionCode in its
        // lower 32, so it can exceed int range.
        return pkgInfo.get().getLongVersionCode();
    }

    /**
     * 获得特定应用版本名
     *
     * @param context     context
     * @param packageName packageName
     * @return String versionName
     */
    public static String getVersionName(Context context, String packageName) {
        Optional<PackageInfo> pkgInfo = getPackageInfo(context, packageName);
        if (!pkgInfo.isPresent()) {
            return EMPTY_STRING;
        }
        // A resolved package whose manifest sets no versionName can give null here, unlike the ""
        // fallback above.
        return pkgInfo.get().versionName;
    }

}
