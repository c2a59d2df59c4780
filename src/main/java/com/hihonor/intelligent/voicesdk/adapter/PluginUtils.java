/*
 * Answers capability questions about two engine packages by reading their installed package data
 * through PackageManager. Split names decide plugin support, manifest meta-data strings decide ASR
 * features, and the enabled flag feeds the routing choice. Each isSupport* method passes a
 * plugin-type constant to checkPluginInAiEngine or checkPluginInVoiceEngine, OR-ing both packages
 * where either may host the plugin. isAipluginPreferred combines the SDK level, keyguard and
 * battery-optimization state, and cellular plus traffic-restriction checks built on the private
 * connectivity helpers. The class keeps no mutable state, and a missing package is logged and
 * turned into false rather than thrown.
 */
package com.hihonor.intelligent.voicesdk.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.intelligent.util.LogUtil;

import com.hihonor.android.os.Build;
import com.hihonor.android.systemmanager.netassistant.INetworkPolicyManager;
import com.hihonor.android.systemmanager.netassistant.NetworkPolicyManagerImpl;

import java.util.Locale;
import java.util.Optional;

/**
 * Plugin utils
 */
public class PluginUtils {
    /**
     * NLU plugin type
     */
    public static final String NLU_PLUGIN = "nlu";

    /**
     * DM plugin type in ai engine apk
     */
    public static final String DM_PLUGIN_IN_AI_ENGINE = "dialog";

    /**
     * DM plugin type in voice engine apk
     */
    public static final String DM_PLUGIN_IN_VOICE_ENGINE = "intentionagent";

    /**
     * ids plugin type
     */
    public static final String IDS_PLUGIN = "ids";

    /**
     * personal tts plugin type in ai engine apk
     */
    public static final String PERSONAL_TTS_PLUGIN_IN_AI_ENGINE = "voice_personal_tts";

    /**
     * personal tts plugin type in voice engine apk
     */
    public static final String PERSONAL_TTS_PLUGIN_IN_VOICE_ENGINE = "personaltts";

    /**
     * NLU central control plugin type in ai engine apk
     */
    public static final String NLU_CENTRAL_CONTROL_PLUGIN_IN_AI_ENGINE = "central_control_nlu";

    /**
     * NLU central control plugin type in voice engine apk
     */
    public static final String NLU_CENTRAL_CONTROL_PLUGIN_IN_VOICE_ENGINE = "centralcontrolnlu";

    private static final String TAG = "PluginUtils";

    /**
     * Package whose split names and meta-data are read for the AI engine side of every capability
     * check.
     */
    private static final String AI_ENGINE_PACKAGE_NAME = "com.hihonor.aipluginengine";

    /**
     * Package read for the voice engine side; it is also the package whose battery optimization,
     * enabled flag and uid traffic policy are checked.
     */
    private static final String VOICE_ENGINE_PACKAGE_NAME = "com.hihonor.voiceengine";

    /**
     * Static-only helper; the private constructor stops instantiation.
     */
    private PluginUtils() {
    }

    /**
     * check if the split names of the ai engine apk include target type
     *
     * @param context    context
     * @param pluginType plugin type
     * @return if plugin is supported
     */
    public static boolean checkPluginInAiEngine(Context context, String pluginType) {
        // A null context or empty plugin type returns false before any package lookup.
        if (context == null || TextUtils.isEmpty(pluginType)) {
            return false;
        }
        try {
            // Flags 0 are passed because only splitNames is read; no meta-data is requested here.
            ApplicationInfo aiEngineMeta = context.getPackageManager()
                    .getApplicationInfo(AI_ENGINE_PACKAGE_NAME, 0);
            if (aiEngineMeta == null) {
                return false;
            }
            String[] modelList = aiEngineMeta.splitNames;
            // A null split list means the package has no split modules, so nothing can match.
            if (modelList == null) {
                return false;
            }
            boolean isSupportPlugin = false;
            // The match is exact and case-sensitive: with splits {"nlu", "ids"}, pluginType "ids"
            // returns true and "IDS" returns false.
            for (String model : modelList) {
                if (pluginType.equals(model)) {
                    isSupportPlugin = true;
                    break;
                }
            }
            return isSupportPlugin;
        } catch (NameNotFoundException ex) {
            LogUtil.error(TAG, "voiceengine pkg not found");
        }
        return false;
    }

    /**
     * check if the split names of the voice engine apk include target type
     *
     * @param context    context
     * @param pluginType plugin type
     * @return if plugin is supported
     */
    public static boolean checkPluginInVoiceEngine(Context context, String pluginType) {
        // Same rule as checkPluginInAiEngine, applied to the voice engine package; keep the two in
        // step when changing how matching works.
        if (context == null || TextUtils.isEmpty(pluginType)) {
            return false;
        }
        try {
            ApplicationInfo voiceEngineMeta = context.getPackageManager()
                    .getApplicationInfo(VOICE_ENGINE_PACKAGE_NAME, 0);
            if (voiceEngineMeta == null) {
                return false;
            }
            String[] modelList = voiceEngineMeta.splitNames;
            if (modelList == null) {
                return false;
            }
            boolean isSupportPlugin = false;
            for (String model : modelList) {
                if (pluginType.equals(model)) {
                    isSupportPlugin = true;
                    break;
                }
            }
            return isSupportPlugin;
        } catch (NameNotFoundException ex) {
            LogUtil.error(TAG, "voiceengine pkg not found");
        }
        return false;
    }

    private static Optional<ConnectivityManager> getConnectivityManager(Context context) {
        if (context == null) {
            LogUtil.warning(TAG, "context is null");
            return Optional.empty();
        }
        // The instanceof test also rejects a null service, so callers only need to test isPresent.
        Object object = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(object instanceof ConnectivityManager)) {
            LogUtil.warning(TAG, "ConnectivityManager instance error");
            return Optional.empty();
        }
        return Optional.of((ConnectivityManager) object);
    }

    /**
     * Each missing link (no manager, no active network, no capabilities) yields an empty Optional,
     * which isCellularNetworkConnected maps to false.
     */
    private static Optional<NetworkCapabilities> getNetworkCapabilities(Context context) {
        Optional<ConnectivityManager> managerOptional = getConnectivityManager(context);
        if (!managerOptional.isPresent()) {
            return Optional.empty();
        }
        ConnectivityManager manager = managerOptional.get();
        Network network = manager.getActiveNetwork();
        if (network == null) {
            LogUtil.warning(TAG, "network is null");
            return Optional.empty();
        }
        NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(network);
        if (networkCapabilities == null) {
            LogUtil.warning(TAG, "networkCapabilities is null");
            return Optional.empty();
        }
        return Optional.of(networkCapabilities);
    }

    /**
     * 获取aiplugin的偏好设置<br>
     * 1. magicOs 9以下，voice引擎被禁用，aiplugin为主用插件<br>
     * 2. magicOs 9以下，锁屏且voice未忽略电池优化，或者移动网络且voice受限，aiplugin为主用插件<br>
     * 3. 其余情况，voice引擎为主用插件
     *
     * @param context the context
     * @return aiplugin是否为主用插件
     */
    @SuppressWarnings({"BooleanMethodIsAlwaysInverted", "BooleanExpressionComplexity"})
    public static boolean isAipluginPreferred(Context context) {
        // A null context yields false, meaning the voice engine stays preferred.
        if (context == null) {
            return false;
        }
        boolean isAipluginPrefer = false;
        // At SDK level 40 and above none of the checks run and the method returns false.
        if (isLessThanMagicOs9()) {
            // A disabled voice engine wins at once, before any keyguard, battery or network query.
            if (isVoiceEngineDisabled(context)) {
                return true;
            }
            boolean isLock = KeyguardUtil.isKeyguardLocked(context);
            boolean hasIgnoreBatteryOptimization = PowerUtils.isIgnoringBatteryOptimizations(
                    context, VOICE_ENGINE_PACKAGE_NAME);
            LogUtil.info(TAG, String.format(Locale.ROOT,
                    "keyguard locked: %b, ignore battery optimize: %b", isLock,
                    hasIgnoreBatteryOptimization));
            // For example, isLock=true with ignore=false returns true; isLock=true with
            // ignore=true falls through to the network test.
            if (isLock && !hasIgnoreBatteryOptimization) {
                return true;
            }

            // Both must hold: cellular without background restriction, or restriction while on
            // Wi-Fi, keeps the voice engine preferred.
            isAipluginPrefer = isCellularNetworkConnected(context) && isTrafficRestrict(context);
        }

        return isAipluginPrefer;
    }

    /**
     * check if the asr plugin supports the interface with param
     *
     * @param context mContext
     * @param isVoiceEngine check the voice engine apk if true, the ai engine apk otherwise
     * @return asr support interface with param or not
     */
    public static boolean isAsrSupportInterfaceWithParam(Context context, boolean isVoiceEngine) {
        // isVoiceEngine only picks which package's manifest meta-data is read.
        String packageName = isVoiceEngine ? VOICE_ENGINE_PACKAGE_NAME : AI_ENGINE_PACKAGE_NAME;
        boolean isAsrSupportInterfaceWithParam = false;
        try {
            // GET_META_DATA is required; without it metaData would be null and this method would
            // return false.
            ApplicationInfo aiEngineMeta = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (aiEngineMeta.metaData == null) {
                return false;
            }
            String version = aiEngineMeta.metaData.getString("asr_update_version");
            if (version != null) {
                isAsrSupportInterfaceWithParam = version.contains("v1.0.0");
            }

        } catch (NameNotFoundException e) {
            LogUtil.error(TAG, "ai package name not found");
        }
        return isAsrSupportInterfaceWithParam;
    }

    /**
     * 智能能力开关是否已开启
     *
     * @param context 上下文
     * @return 智能能力开关是否已开启
     */
    public static boolean isCapabilityEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // A missing setting reads as -1; only the exact value 1 counts as enabled, so 0, -1 or 2
        // all return false.
        int capabilityFlag =
                Settings.Global.getInt(context.getContentResolver(), "intelliability_enabled", -1);
        LogUtil.debug(TAG, "isCapabilityEnabled:" + capabilityFlag);
        return capabilityFlag == 1;
    }

    /**
     * 当前网络是否为移动网络
     *
     * @param context 上下文
     * @return 当前网络是否为移动网络
     */
    public static boolean isCellularNetworkConnected(Context context) {
        // orElse(false) covers a null context, no active network and absent capabilities.
        return getNetworkCapabilities(context)
            .map(capabilities -> capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            .orElse(Boolean.FALSE);
    }

    /**
     * check if the magicos sdk version is less than magicOs 9
     *
     * @return true / false
     */
    public static boolean isLessThanMagicOs9() {
        // Build is the imported vendor class, not android.os.Build, so MAGIC_SDK_INT comes from
        // that class.
        int magicVer = Build.VERSION.MAGIC_SDK_INT;
        LogUtil.info(TAG, "magicSdk :" + magicVer);
        // For example, 39 returns true and 40 returns false.
        return magicVer < 40;
    }

    /**
     * 是否支持中控语音能力
     *
     * @param context 上下文
     * @return 是否支持
     */
    public static boolean isSupportCentralControlNlu(Context context) {
        // Short-circuit OR: the voice engine package is queried only when the AI engine lacks the
        // plugin, and each package is matched with its own type string.
        return checkPluginInAiEngine(context, NLU_CENTRAL_CONTROL_PLUGIN_IN_AI_ENGINE)
            || checkPluginInVoiceEngine(context, NLU_CENTRAL_CONTROL_PLUGIN_IN_VOICE_ENGINE);
    }

    /**
     * 是否支持意图能力
     *
     * @param context 上下文
     * @return 是否支持
     */
    public static boolean isSupportDm(Context context) {
        // Either package may host the dialog plugin, under a different split name in each.
        return checkPluginInAiEngine(context, DM_PLUGIN_IN_AI_ENGINE)
            || checkPluginInVoiceEngine(context, DM_PLUGIN_IN_VOICE_ENGINE);
    }

    /**
     * 从VoiceEngine中获取是否支持意图能力
     *
     * @param context 上下文
     * @return 是否支持
     */
    public static boolean isSupportDmInVoiceEngine(Context context) {
        // DmServiceImpl uses this alone to choose its back end.
        return checkPluginInVoiceEngine(context, DM_PLUGIN_IN_VOICE_ENGINE);
    }

    /**
     * 从AiPlugin获取是否支持ids能力
     *
     * @param context 上下文
     * @return 是否支持
     */
    public static boolean isSupportIdsInAiEngine(Context context) {
        // The ids plugin has the same split name in both packages, so the same constant serves
        // both lookups.
        return checkPluginInAiEngine(context, IDS_PLUGIN);
    }

    /**
     * 从VoiceEngine获取是否支持ids能力
     *
     * @param context 上下文
     * @return 是否支持
     */
    public static boolean isSupportIdsInVoiceEngine(Context context) {
        return checkPluginInVoiceEngine(context, IDS_PLUGIN);
    }

    /**
     * is local ASR supported
     *
     * @param context Context
     * @return true if local ASR is supported; false otherwise
     */
    public static boolean isSupportLocalAsr(Context context) {
        // The AI engine is checked first; a match returns at once, while a missing package or
        // meta-data falls through to the voice engine.
        boolean isLocalAsrSupported = false;
        try {
            ApplicationInfo aiEngineMeta = context.getPackageManager()
                    .getApplicationInfo(AI_ENGINE_PACKAGE_NAME, PackageManager.GET_META_DATA);
            if (aiEngineMeta.metaData != null) {
                // A scene string containing "superasr", e.g. "normal,superasr", enables local ASR;
                // the key is spelled as the manifests use it.
                String scene = aiEngineMeta.metaData.getString("asr_support_scence");
                isLocalAsrSupported = scene != null && scene.contains("superasr");
            }
        } catch (NameNotFoundException e) {
            LogUtil.error(TAG, "ai package name not found");
        }
        if (isLocalAsrSupported) {
            return true;
        }

        try {
            ApplicationInfo voiceEngineMeta = context.getPackageManager()
                    .getApplicationInfo(VOICE_ENGINE_PACKAGE_NAME, PackageManager.GET_META_DATA);
            if (voiceEngineMeta.metaData == null) {
                // Null meta-data on the voice side ends in false, since the AI side has already
                // not matched.
                return false;
            }
            String scene = voiceEngineMeta.metaData.getString("asr_support_scence");
            isLocalAsrSupported = scene != null && scene.contains("superasr");
        } catch (NameNotFoundException e) {
            LogUtil.error(TAG, "voice package name not found");
        }
        return isLocalAsrSupported;
    }

    /**
     * 从VoiceEngine获取是否支持意图理解能力
     *
     * @param context 上下文
     * @return 是否支持
     */
    public static boolean isSupportNluInVoiceEngine(Context context) {
        return checkPluginInVoiceEngine(context, NLU_PLUGIN);
    }

    /**
     * 是否支持个人音色合成
     *
     * @param context 上下文
     * @return 是否支持
     */
    public static boolean isSupportPersonalTts(Context context) {
        // The AI engine type is checked first; the voice engine is queried only if it is absent
        // there.
        return checkPluginInAiEngine(context, PERSONAL_TTS_PLUGIN_IN_AI_ENGINE)
                || checkPluginInVoiceEngine(context, PERSONAL_TTS_PLUGIN_IN_VOICE_ENGINE);
    }

    /**
     * 从AiPlugin获取是否支持个人音色合成
     *
     * @param context 上下文
     * @return 是否支持
     */
    public static boolean isSupportPersonalTtsInAiPluginEngine(Context context) {
        return checkPluginInAiEngine(context, PERSONAL_TTS_PLUGIN_IN_AI_ENGINE);
    }

    /**
     * 从VoiceEngine获取是否支持个人音色合成
     *
     * @param context 上下文
     * @return 是否支持
     */
    public static boolean isSupportPersonalTtsInVoiceEngine(Context context) {
        return checkPluginInVoiceEngine(context, PERSONAL_TTS_PLUGIN_IN_VOICE_ENGINE);
    }

    /**
     * 网络管控是否开启，且voiceengine的网络使用处于受限状态
     *
     * @param context 上下文
     * @return 管控是否开启
     */
    public static boolean isTrafficRestrict(Context context) {
        // True only when background data is restricted globally and the voice engine's uid lacks
        // the allowance policy.
        if (context == null) {
            return false;
        }
        try {
            // The policy calls may throw SecurityException, which is caught below and turned into
            // false.
            INetworkPolicyManager networkPolicyManager = NetworkPolicyManagerImpl.getInstance(context);
            if (networkPolicyManager == null) {
                return false;
            }
            // The global background-data restriction flag alone does not make the result true.
            boolean restricted = networkPolicyManager.getRestrictBackground();
            LogUtil.info(TAG, "restricted: " + restricted);

            // limited stays false when PackageManager or the app info is unavailable, which makes
            // the result false.
            boolean limited = false;
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo info = packageManager.getApplicationInfo(VOICE_ENGINE_PACKAGE_NAME, 0);
                if (info != null) {
                    // uid policy 4: the uid is allowed to use metered background data
                    limited = networkPolicyManager.getUidPolicy(info.uid) != 4;
                    LogUtil.info(TAG, "limit traffic: " + limited);
                }
            }
            // For example, restriction on with uid policy 0 returns true; policy 4 returns false
            // whatever the restriction.
            return restricted && limited;
        } catch (NameNotFoundException ex) {
            LogUtil.error(TAG, "voiceengine pkg not found");
        } catch (SecurityException e) {
            LogUtil.error(TAG, "getRestrictBackground occurred security exception");
        }
        return false;
    }

    /**
     * A missing package or security failure reports "not disabled", so isAipluginPreferred goes on
     * to the keyguard and network checks.
     */
    private static boolean isVoiceEngineDisabled(Context context) {
        if (context == null) {
            return false;
        }
        boolean voiceEngineDisabled = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo info = packageManager.getApplicationInfo(VOICE_ENGINE_PACKAGE_NAME, 0);
                if (info != null) {
                    // ApplicationInfo.enabled reflects the package's enabled state, so a disabled
                    // voice engine gives true here.
                    voiceEngineDisabled = !info.enabled;
                }
            }
        } catch (NameNotFoundException ex) {
            LogUtil.error(TAG, "enable VoiceEngine failed while getting package");
        } catch (SecurityException e) {
            LogUtil.error(TAG, "enable VoiceEngine occurred security exception");
        }
        LogUtil.info(TAG, "voiceengine disabled: " + voiceEngineDisabled);
        return voiceEngineDisabled;
    }
}
