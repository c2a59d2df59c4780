/*
 * Static helpers around the shared GlobalConfig in InstanceRegistry.INSTANCE.store. Most getters
 * return a cached field when it is non-empty. Otherwise they fill it from package info, a system
 * property or a config store and write it back. Results that stay empty are looked up again on the
 * next call. Alongside these are two three-attempt retry loops, a placeholder builder and
 * null-tolerant list checks.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import java.util.List;

public final class AppConfigUtils {
    public static final BracketedString stateCompletingAlready = new BracketedString("COMPLETING_ALREADY");
    public static final BracketedString stateCompletingWaitingChildren = new BracketedString("COMPLETING_WAITING_CHILDREN");
    public static final BracketedString stateCompletingRetry = new BracketedString("COMPLETING_RETRY");
    public static final BracketedString stateTooLateToCancel = new BracketedString("TOO_LATE_TO_CANCEL");
    public static final BracketedString stateSealed = new BracketedString("SEALED");
    public static final EmptyState falseFlag = new EmptyState(false);
    public static final EmptyState trueFlag = new EmptyState(true);

    /**
     * Calls task up to three times. Each Throwable is logged with its attempt number and followed
     * by a 500 ms sleep, including after the last attempt. A task that always fails therefore
     * returns fallback after about 1.5 s, while the first successful result is returned even if it
     * is null.
     */
    public static Object retryWithFallback(Object fallback, Callable2 task) {
        int attempt = 0;
        while (attempt < 3) {
            try {
                return task.call();
            } catch (Throwable exception) {
                Logger2.logWarn("ThreadUtils", StringBuilderUtils.buildString("repeatExecute3 num=", attempt, " failE=").append(AndroidUtils.getExceptionInfo(exception)).toString());
                DnsDao.sleepQuietly(500L);
                attempt++;
            }
        }
        return fallback;
    }

    /**
     * Appends count comma-separated question marks, so count 3 gives "?,?,?"; a count of zero or
     * less appends nothing.
     */
    public static void appendPlaceholders(StringBuilder builder, int count) {
        for (int index = 0; index < count; index++) {
            builder.append("?");
            if (index < count - 1) {
                builder.append(",");
            }
        }
    }

    /**
     * The tag's registered appId wins when the tag is non-empty and known. Otherwise the global
     * appId is used, then the package name, which is fetched and stored if missing.
     */
    public static String getAppId(String tag) {
        String appId = "";
        if (!TextUtils.isEmpty(tag)) {
            TagInfo tagInfo = InstanceRegistry.INSTANCE.getByKey(tag);
            if (tagInfo == null) {
                Logger2.logInfo("InstanceDataAccess", "getAppid tag=" + tag + " not exist");
            } else {
                appId = tagInfo.appId;
            }
        }
        if (TextUtils.isEmpty(appId)) {
            GlobalConfig config = InstanceRegistry.INSTANCE.store;
            // Filling packageName here also serves later getPackageName calls, which read the same
            // field.
            appId = TextUtils.isEmpty(config.appId) ? (TextUtils.isEmpty(config.packageName) ? (config.packageName = AndroidUtils.getPackageName()) : config.packageName) : config.appId;
        }
        return appId;
    }

    /**
     * Uses the same three-attempt loop with 500 ms pauses as retryWithFallback, returning true on
     * the first clean run and false after three failures.
     */
    public static boolean repeatRun(Runnable runnable) {
        int attempt = 0;
        while (attempt < 3) {
            try {
                runnable.run();
                return true;
            } catch (Throwable exception) {
                Logger2.logWarn("ThreadUtils", StringBuilderUtils.buildString("repeatExecute num=", attempt, " failE=").append(AndroidUtils.getExceptionInfo(exception)).toString());
                DnsDao.sleepQuietly(500L);
                attempt++;
            }
        }
        return false;
    }

    /**
     * When the context, the package info or the package name fails, an empty string is cached, so
     * the next call tries again. A null versionName is stored and returned as is.
     */
    public static String getAppVersion() {
        GlobalConfig config = InstanceRegistry.INSTANCE.store;
        if (TextUtils.isEmpty(config.appVersion)) {
            Context context = AndroidUtils.getContext();
            String appVersion;
            String versionName;
            if (context == null) {
                Logger2.logDebug("DeviceIdUtils", "getVersion context is null!");
                appVersion = "";
                config.appVersion = appVersion;
            } else {
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(AndroidUtils.getPackageName(), 0);
                    if (packageInfo != null) {
                        versionName = packageInfo.versionName;
                    } else {
                        Logger2.logDebug("DeviceIdUtils", "getVersion PackageInfo is null!");
                        versionName = "";
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Logger2.logWarn("DeviceIdUtils", "getVersion The package name is not correct!");
                    versionName = "";
                }
                appVersion = versionName;
                config.appVersion = appVersion;
            }
        }
        return config.appVersion;
    }

    /**
     * A non-empty custom channel takes precedence, is never cached and is computed twice.
     */
    public static String getChannel(String custom, String fallback) {
        if (!TextUtils.isEmpty(SdkCommonUtil.getChannelCustom(custom, fallback))) {
            return SdkCommonUtil.getChannelCustom(custom, fallback);
        }
        GlobalConfig config = InstanceRegistry.INSTANCE.store;
        if (TextUtils.isEmpty(config.channel)) {
            Context context = AndroidUtils.getContext();
            // This is the value kept when the context, meta-data or CHANNEL entry is missing. If
            // it passes the length check it is cached, so it is not looked up again.
            String channelName = "Unknown";
            if (context == null) {
                Logger2.logDebug("DeviceIdUtils", "getChannel context null");
            } else {
                try {
                    // 128 is PackageManager.GET_META_DATA; without it metaData is not filled in.
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                    if (applicationInfo != null) {
                        BaseBundle metaData = applicationInfo.metaData;
                        if (metaData != null) {
                            Object channelObj = metaData.get("CHANNEL");
                            if (channelObj != null) {
                                channelName = channelObj.toString();
                                if (channelName.length() > 256) {
                                    channelName = "Unknown";
                                }
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Logger2.logWarn("DeviceIdUtils", "getChannel The packageName is not correct!");
                }
            }
            // A value the validator rejects is cached as empty, which makes the next call repeat
            // the lookup.
            if (!LengthValidator.isValidLength("channel", channelName, 256)) {
                channelName = "";
            }
            config.channel = channelName;
        }
        return config.channel;
    }

    /**
     * This is a plain read with no lazy fill, so it returns whatever other code stored.
     */
    public static int getVersionCode() {
        return InstanceRegistry.INSTANCE.store.versionCode;
    }

    public static String getProductName() {
        return InstanceRegistry.INSTANCE.store.productName;
    }

    /**
     * If the property yields an empty value, it is read again on every call.
     */
    public static String getMagicOsVersion() {
        GlobalConfig config = InstanceRegistry.INSTANCE.store;
        if (TextUtils.isEmpty(config.magicOsVersion)) {
            config.magicOsVersion = SystemPropertyUtils.get("ro.build.version.magic");
        }
        return config.magicOsVersion;
    }

    /**
     * Unlike the other lazy getters this one is synchronized, so concurrent first calls do not all
     * query the store at once.
     */
    public static synchronized String getGlobalAppVersion() {
        GlobalConfig config = InstanceRegistry.INSTANCE.store;
        if (TextUtils.isEmpty(config.globalAppVersion)) {
            config.globalAppVersion = ConfigStore.getString("global_v2", "app_ver");
        }
        return config.globalAppVersion;
    }

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List list) {
        return !isEmpty(list);
    }

    public static String getPackageName() {
        GlobalConfig config = InstanceRegistry.INSTANCE.store;
        if (TextUtils.isEmpty(config.packageName)) {
            config.packageName = AndroidUtils.getPackageName();
        }
        return config.packageName;
    }

    /**
     * Base 0 gives 0. Base 60 or more gives base, plus extra only when extra is within 1..base:
     * base 70 with extra 5 gives 75, and with extra 80 gives 70. Bases 1 to 59, negatives and
     * missing info leave -1.
     */
    public static int getVersionNumber() {
        int versionNumber = -1;
        ReportSettings.VersionInfo versionInfo = ReportManager.getInstance().getVersionInfo();
        if (versionInfo != null) {
            int baseCode = versionInfo.baseCode;
            if (baseCode == 0) {
                versionNumber = 0;
            } else if (baseCode >= 60) {
                int extraCode = versionInfo.extraCode;
                versionNumber = (extraCode <= 0 || extraCode > baseCode) ? baseCode : baseCode + extraCode;
            }
        }
        // -1 means no usable reading, so a derived 0 is still returned. Only -1 falls back to
        // versionBase plus versionExtra.
        if (versionNumber != -1) {
            return versionNumber;
        }
        GlobalConfig config = InstanceRegistry.INSTANCE.store;
        return config.versionBase + config.versionExtra;
    }
}
