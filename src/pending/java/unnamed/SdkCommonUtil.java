/*
 * Provides static helpers for per-SDK logcat output, config lookups through TagRegistry, device
 * identifiers, random keys and hex decoding, alongside an abstract base whose few concrete
 * instance methods depend on subclass hooks. Each log helper joins a prefix and message, passes
 * the text through a sanitizer that escapes '%' and '$' and cuts at any JSONException text, then
 * writes under a fixed logcat tag; the debug helpers first split the text into 2000-character
 * pieces. Config lookups go from TagRegistry.INSTANCE to a TagInfo and then a SearchResultItem,
 * logging under "InstanceDataAccess" and returning null, "" or a default when a tag or item is
 * missing. getDeviceId and getSerialNumber cache their results in the shared
 * TagRegistry.INSTANCE.globalConfig, and shouldRunRecovery keeps its last-run time in
 * PreferenceStore.INSTANCE. evaluateContinuedFraction, shouldRunRecovery and hasParent rely on the
 * abstract coefficient, recovery and parent methods that a subclass supplies.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Modifier;
import java.net.BindException;
import java.security.acl.NotOwnerException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public abstract class SdkCommonUtil {
    public static Context appContext;
    public static ServiceState.Entry serviceStateEntry;
    /**
     * A zero-length array has no elements to change, so this one instance can be handed to every
     * caller that needs an empty result.
     */
    public static final SdkItem[] EMPTY_ITEMS = new SdkItem[0];

    // Logs the message in chunks of 2000 characters.
    public static void logAiVoiceDebugTagged(String tag, String message) {
        // The tag and separator are joined before splitting, so only the first piece carries the
        // tag; logcat cuts off very long entries, which is the reason for sending the text in
        // pieces.
        String text = ProviderUtils.concatThree(tag, ": ", message);
        int offset = 0;
        while (offset < text.length()) {
            String chunk;
            // Example: a 4500-character text gives pieces [0,2000), [2000,4000) and [4000,4500);
            // the last piece uses substring(offset) because offset + 2000 would run past the end.
            if (text.length() <= 2000 + offset) {
                chunk = text.substring(offset);
            } else {
                chunk = text.substring(offset, offset + 2000);
            }
            // Each piece is sanitized on its own, so escaping and the JSONException cut apply per
            // piece and not to the joined text.
            Log.d("AI_VOICE_SDK", sanitizeAiVoiceSdkMessage(chunk));
            offset += 2000;
        }
    }

    public static void logPersonalTtsDebug(String message) {
        // Same chunking with the fixed prefix "AiEngineService"; the logcat tag carries a trailing
        // space, so a log filter must match "PERSONAL_TTS_SDK " exactly.
        String text = ProviderUtils.concatThree("AiEngineService", ": ", message);
        int offset = 0;
        while (offset < text.length()) {
            String chunk;
            if (text.length() <= 2000 + offset) {
                chunk = text.substring(offset);
            } else {
                chunk = text.substring(offset, offset + 2000);
            }
            Log.d("PERSONAL_TTS_SDK ", sanitizePersonalTtsAltMessage(chunk));
            offset += 2000;
        }
    }

    public static void logIdsDebug(String message) {
        // Same 2000-character chunking with the fixed prefix "IdsEngineService", written under
        // IDS_SDK.
        String text = ProviderUtils.concatThree("IdsEngineService", ": ", message);
        int offset = 0;
        while (offset < text.length()) {
            String chunk;
            if (text.length() <= 2000 + offset) {
                chunk = text.substring(offset);
            } else {
                chunk = text.substring(offset, offset + 2000);
            }
            Log.d("IDS_SDK", sanitizeIdsMessage(chunk));
            offset += 2000;
        }
    }

    /**
     * Builds a JSON object with "header" and "events_common" for one tag, after mapping the
     * numeric type to the service name that keys every builder below.
     */
    public static String buildCommonIdAttrs(String tag, int type, String source, JSONObject headerExtras, JSONObject globalProps) {
        JSONObject result = new JSONObject();
        try {
            String serviceName = ServiceKeyResolver.toServiceName(type);
            HeaderBuilder createHeader = EventBuilderFactory.createHeader(tag, serviceName, headerExtras);
            createHeader.source = source;
            JSONObject build = createHeader.build();
            result.put("header", build);

            CommonEventBuilder createCommon = EventBuilderFactory.createCommon(tag, serviceName);
            createCommon.globalProps = globalProps;
            PropertyBuilder createProperties = EventBuilderFactory.createProperties(tag, serviceName);
            build = createCommon.build();
            build.put("properties", createProperties.build());
            // The common-properties string is the config item's postalCode field, read through
            // getCommonProp; when it is empty the key is still written with "", so events_common
            // always has it.
            String commonProp = SdkCommonUtil.getCommonProp(tag, serviceName);
            if (!TextUtils.isEmpty(commonProp)) {
                build.put("events_global_properties", new JSONObject(commonProp));
            } else {
                build.put("events_global_properties", "");
            }
            result.put("events_common", build);
        } catch (Throwable th) {
            Logger2.e("InstanceDataAccess", StringBuilders.joinToBuilderWithInt("getCommonIdAttrs tag=", tag, ",type=", type, ",failE=").append(AndroidUtils.formatThrowable(th)).toString());
        }
        return NBSJSONObjectInstrumentation.toString(result);
    }

    /**
     * Looks the item up by its string type and returns its code field; a missing tag or item gives
     * "" after logging.
     */
    public static String getChannelCustom(String tag, String type) {
        SearchResultItem findConfig = SdkCommonUtil.findConfig(tag, type);
        if (findConfig != null) {
            return findConfig.code;
        }
        Logger2.e("InstanceDataAccess", MessageUtils2.concatAll("getChannelCustom tag=", tag, ",type=", type, " not exist"));
        return "";
    }

    /**
     * Only logs when the tag is unknown; it returns nothing and changes no state.
     */
    public static void checkAutoConfig(String tag) {
        if (TagRegistry.INSTANCE.getByKey(tag) == null) {
            Logger2.e("InstanceDataAccess", "getAutoConfig tag=" + tag + " not exist");
        }
    }

    public static int getLimitSize(String tag, int type) {
        ReportConfig reportConfig = ReportManager.getInstance();
        reportConfig.ensureLoaded();
        ReportLimitConfig.CacheEntry cacheEntry = (ReportLimitConfig.CacheEntry) reportConfig.entries.get(tag);
        int limit = -1;
        // A cached limit counts only when it lies in 10..500 inclusive; a cached 600 or 5 is
        // ignored and the lookup falls through to the config item.
        if (!(cacheEntry == null || cacheEntry.limitValue < 10 || cacheEntry.limitValue > 500)) {
            limit = cacheEntry.limitValue;
        }
        if (limit != -1) {
            return limit;
        }
        // Fallback order is the cached limit, then the config item's limit (not range-checked),
        // then 10 when no item is found.
        SearchResultItem config = SdkCommonUtil.getConfig(tag, type);
        if (config != null) {
            limit = config.limit;
        } else {
            Logger2.e("InstanceDataAccess", "getLimitSize tag=" + tag + ",type=" + type + " not exist");
            limit = 10;
        }
        return limit;
    }

    /**
     * Two hex digits form one byte, high nibble first; the input is upper-cased so 'a' to 'f'
     * match the digit table.
     */
    public static byte[] hexToBytes(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return new byte[0];
        }
        int charIndex = 0;
        String upperCase = hex.toUpperCase(Locale.ENGLISH);
        // An odd-length string loses its last character, e.g. "ABC" yields the single byte 0xAB.
        int length = upperCase.length() / 2;
        char[] chars = upperCase.toCharArray();
        byte[] bytes = new byte[length];
        for (int byteIndex = 0; byteIndex < length; byteIndex++) {
            charIndex = byteIndex * 2;
            // Example: "f0" becomes "F0", giving (15 << 4) | 0 = 240, stored as the signed byte
            // -16.
            bytes[byteIndex] = (byte) ((byte) ("0123456789ABCDEF".indexOf(chars[charIndex]) << 4) | ((byte) "0123456789ABCDEF".indexOf(chars[charIndex + 1])));
        }
        return bytes;
    }

    /**
     * Matches logAiVoiceDebugTagged apart from calling sanitizeAiVoiceMessage, whose body is the
     * same as sanitizeAiVoiceSdkMessage.
     */
    public static void logAiVoiceDebugWithTag(String tag, String message) {
        String text = ProviderUtils.concatThree(tag, ": ", message);
        int offset = 0;
        while (offset < text.length()) {
            String chunk;
            if (text.length() <= 2000 + offset) {
                chunk = text.substring(offset);
            } else {
                chunk = text.substring(offset, offset + 2000);
            }
            Log.d("AI_VOICE_SDK", sanitizeAiVoiceMessage(chunk));
            offset += 2000;
        }
    }

    public static void logVoiceAddDebug(String message) {
        // Chunked debug output under "VOICE_ADD_SDK " (trailing space) with the fixed
        // "AiEngineService" prefix.
        String text = ProviderUtils.concatThree("AiEngineService", ": ", message);
        int offset = 0;
        while (offset < text.length()) {
            String chunk;
            if (text.length() <= 2000 + offset) {
                chunk = text.substring(offset);
            } else {
                chunk = text.substring(offset, offset + 2000);
            }
            Log.d("VOICE_ADD_SDK ", sanitizeVoiceAddMessage(chunk));
            offset += 2000;
        }
    }

    /**
     * Scores how complete a config item is: 100 per non-empty title and 10 per set flag on
     * geoInfo, plus 1 each for the keyword flag and non-empty extra, district, address and city.
     */
    public static int getIdPriority(String tag, int type) {
        SearchResultItem config = SdkCommonUtil.getConfig(tag, type);
        if (config != null) {
            int priority = 0;
            // Items without a sort key score -1, below any sort-keyed item; a missing item scores
            // 0 after logging, the same as a sort-keyed item with nothing filled in.
            if (config.hasSortKey()) {
                PermissionInfo permissionInfo = config.geoInfo;
                if (permissionInfo != null) {
                    // priority is still 0 here, so assigning 100 equals adding it.
                    if (!TextUtils.isEmpty(permissionInfo.titleA)) {
                        priority = 100;
                    }
                    if (!TextUtils.isEmpty(permissionInfo.titleB)) {
                        priority += 100;
                    }
                    if (!TextUtils.isEmpty(permissionInfo.titleC)) {
                        priority += 100;
                    }
                    if (!TextUtils.isEmpty(permissionInfo.titleD)) {
                        priority += 100;
                    }
                    if (permissionInfo.flagE) {
                        priority += 10;
                    }
                    if (permissionInfo.flagA) {
                        priority += 10;
                    }
                    if (permissionInfo.flagC) {
                        priority += 10;
                    }
                    if (permissionInfo.flagG) {
                        priority += 10;
                    }
                }
                // Example: titleA and titleC set, flagE true and city set give 100 + 100 + 10 + 1
                // = 211; the highest possible score is 400 + 40 + 5 = 445.
                if (config.hasKeyword) {
                    priority++;
                }
                if (!TextUtils.isEmpty(config.extra)) {
                    priority++;
                }
                if (!TextUtils.isEmpty(config.district)) {
                    priority++;
                }
                if (!TextUtils.isEmpty(config.address)) {
                    priority++;
                }
                if (!TextUtils.isEmpty(config.city)) {
                    priority++;
                }
                return priority;
            }
            return -1;
        }
        Logger2.e("InstanceDataAccess", "getIdPriority tag=" + tag + ",type=" + type + " not exist");
        return 0;
    }

    /**
     * Picks one of three outputs by throwable type, with subclasses matched through
     * isAssignableFrom: a JSONException logs the tag and a fixed suffix, the listed exception and
     * error types log the tag plus the class (e.g. "class java.io.FileNotFoundException"), and
     * anything else logs the tag with the full stack trace.
     */
    public static void logAiVoiceErrorTagged(String tag, Throwable th) {
        String concat = TextUtils2.concat(tag, ": ");
        if (JSONException.class.isAssignableFrom(th.getClass())) {
            // Only the prefix goes through the sanitizer; on this branch the throwable's message
            // and trace are not logged.
            concat = SdkCommonUtil.sanitizeAiVoiceMessage(concat) + " from JSONException!";
        } else if (FileNotFoundException.class.isAssignableFrom(th.getClass()) || JarException.class.isAssignableFrom(th.getClass()) || MissingResourceException.class.isAssignableFrom(th.getClass()) || NotOwnerException.class.isAssignableFrom(th.getClass()) || ConcurrentModificationException.class.isAssignableFrom(th.getClass()) || BindException.class.isAssignableFrom(th.getClass()) || OutOfMemoryError.class.isAssignableFrom(th.getClass()) || StackOverflowError.class.isAssignableFrom(th.getClass())) {
            concat = SdkCommonUtil.sanitizeAiVoiceMessage(concat) + String.valueOf(th.getClass());
        } else {
            // The early return means the shared Log.e below runs only for the two branches that
            // built a text without the throwable.
            Log.e("AI_VOICE_SDK", SdkCommonUtil.sanitizeAiVoiceMessage(concat), th);
            return;
        }
        Log.e("AI_VOICE_SDK", concat);
    }

    /**
     * Throws an AssertionError, not an exception, carrying the reason from getInstantiationError;
     * concrete classes pass without effect.
     */
    public static void throwIfNotInstantiable(Class cls) {
        String instantiationError = getInstantiationError(cls);
        if (instantiationError != null) {
            throw new AssertionError(TextUtils2.concat("UnsafeAllocator is used for non-instantiable type: ", instantiationError));
        }
    }

    public static void logPersonalTtsDebugAlt(String message) {
        String text = ProviderUtils.concatThree("AiEngineService", ": ", message);
        int offset = 0;
        while (offset < text.length()) {
            String chunk;
            if (text.length() <= 2000 + offset) {
                chunk = text.substring(offset);
            } else {
                chunk = text.substring(offset, offset + 2000);
            }
            Log.d("PERSONAL_TTS_SDK ", sanitizePersonalTtsMessage(chunk));
            offset += 2000;
        }
    }

    /**
     * Returns null for a class that is neither an interface nor abstract, and a message naming the
     * class otherwise.
     */
    public static String getInstantiationError(Class cls) {
        int modifiers = cls.getModifiers();
        // Interfaces are tested first because their modifiers also include ABSTRACT; otherwise
        // they would get the abstract-class message.
        if (Modifier.isInterface(modifiers)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: ");
            stringBuilder.append(cls.getName());
            return stringBuilder.toString();
        } else if (!Modifier.isAbstract(modifiers)) {
            return null;
        } else {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: ");
            stringBuilder2.append(cls.getName());
            return stringBuilder2.toString();
        }
    }

    /**
     * Returns the geoInfo of the named item, or null when either the tag or the item is missing;
     * unlike findConfig it logs nothing.
     */
    public static PermissionInfo getConfigEntry(String tag, String type) {
        TagInfo byKey = TagRegistry.INSTANCE.getByKey(tag);
        if (byKey != null) {
            SearchResultItem itemByName = byKey.getItemByName(type);
            if (itemByName != null) {
                return itemByName.geoInfo;
            }
        }
        return null;
    }

    public static void logAiVoiceWarn(String tag, String message) {
        // Warn-level output is not chunked, so a long message goes out as a single entry.
        Log.w("AI_VOICE_SDK", SdkCommonUtil.sanitizeAiVoiceMessage(tag + ": " + message));
    }

    /**
     * Parses a 17-digit stamp, year through milliseconds, in the default time zone and returns
     * epoch milliseconds; empty input or a parse failure gives -1.
     */
    public static Long parseTimestamp(String time) {
        if (TextUtils.isEmpty(time)) {
            return Long.valueOf(-1);
        }
        // A new formatter per call keeps SimpleDateFormat, which holds mutable parse state, out of
        // use by more than one thread.
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        try {
            return Long.valueOf(simpleDateFormat.parse(time).getTime());
        } catch (ParseException e) {
            Logger2.j("V1Common", "timestampAdapter: convertBisdkTime failed to parse time");
            return Long.valueOf(-1);
        }
    }

    public static void logAiVoiceWarnThrowable(String message, Throwable th) {
        // The throwable goes to Log.w as a separate argument, so its trace is printed even though
        // the text is sanitized.
        Log.w("AI_VOICE_SDK", SdkCommonUtil.sanitizeAiVoiceMessage("VoiceEnginePluginService: " + message), th);
    }

    public static void logVoiceAddWarn(String tag, String message) {
        Log.w("VOICE_ADD_SDK ", SdkCommonUtil.sanitizeVoiceAddMessage(tag + ": " + message));
    }

    public static void logVoiceAddWarnThrowable(String message, Throwable th) {
        Log.w("VOICE_ADD_SDK ", SdkCommonUtil.sanitizeVoiceAddMessage("AiEngineService: " + message), th);
    }

    // Escapes '%' and '$' and cuts the message at any JSONException text.
    public static String sanitizeAiVoiceMessage(String message) {
        // '%' is escaped before '$' because the '$' replacement itself contains '%'; the reverse
        // order would turn "$" into "%2524".
        if (message.indexOf(37) >= 0) {
            message = message.replace("%", "%25");
        }
        if (message.indexOf(36) >= 0) {
            message = message.replace("$", "%24");
        }
        // Example: "a$b org.json.JSONException: x" becomes "a%24b _from JSONException!", and
        // everything from the marker onward is dropped.
        int indexOf = message.indexOf("org.json.JSONException");
        return indexOf != -1 ? message.substring(0, indexOf) + "_from JSONException!" : message;
    }

    public static void logAiVoiceWarnSanitized(String tag, String message) {
        Log.w("AI_VOICE_SDK", SdkCommonUtil.sanitizeAiVoiceSdkMessage(tag + ": " + message));
    }

    /**
     * Same body as sanitizeAiVoiceMessage; used here for the "VOICE_ADD_SDK " tag.
     */
    public static String sanitizeVoiceAddMessage(String message) {
        if (message.indexOf(37) >= 0) {
            message = message.replace("%", "%25");
        }
        if (message.indexOf(36) >= 0) {
            message = message.replace("$", "%24");
        }
        int indexOf = message.indexOf("org.json.JSONException");
        return indexOf != -1 ? message.substring(0, indexOf) + "_from JSONException!" : message;
    }

    public static void logAiVoiceAsrWarn(String message, Throwable th) {
        Log.w("AI_VOICE_SDK", SdkCommonUtil.sanitizeAiVoiceSdkMessage("AsrEngineService: " + message), th);
    }

    public static String sanitizeAiVoiceSdkMessage(String message) {
        if (message.indexOf(37) >= 0) {
            message = message.replace("%", "%25");
        }
        if (message.indexOf(36) >= 0) {
            message = message.replace("$", "%24");
        }
        int indexOf = message.indexOf("org.json.JSONException");
        return indexOf != -1 ? message.substring(0, indexOf) + "_from JSONException!" : message;
    }

    public static void logPersonalTtsWarn(String tag, String message) {
        Log.w("PERSONAL_TTS_SDK ", SdkCommonUtil.sanitizePersonalTtsMessage(tag + ": " + message));
    }

    /**
     * Same escaping and JSONException cut as the other sanitizers; used here by the AI_LSM_SDK
     * helpers.
     */
    public static String sanitizeAiLsmMessage(String message) {
        if (message.indexOf(37) >= 0) {
            message = message.replace("%", "%25");
        }
        if (message.indexOf(36) >= 0) {
            message = message.replace("$", "%24");
        }
        int indexOf = message.indexOf("org.json.JSONException");
        return indexOf != -1 ? message.substring(0, indexOf) + "_from JSONException!" : message;
    }

    public static void logPersonalTtsWarnThrowable(String message, Throwable th) {
        Log.w("PERSONAL_TTS_SDK ", SdkCommonUtil.sanitizePersonalTtsMessage("AiEngineService: " + message), th);
    }

    public static String sanitizePersonalTtsMessage(String message) {
        if (message.indexOf(37) >= 0) {
            message = message.replace("%", "%25");
        }
        if (message.indexOf(36) >= 0) {
            message = message.replace("$", "%24");
        }
        int indexOf = message.indexOf("org.json.JSONException");
        return indexOf != -1 ? message.substring(0, indexOf) + "_from JSONException!" : message;
    }

    public static void logPersonalTtsWarnSanitized(String tag, String message) {
        Log.w("PERSONAL_TTS_SDK ", SdkCommonUtil.sanitizePersonalTtsAltMessage(tag + ": " + message));
    }

    public static void closeQuietly(OutputStream outputStream) {
        // As closeQuietly(InputStream): a null stream is ignored, an IOException is logged.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                DataUtils.logError("IOUtil", "closeSecure IOException");
            }
        }
    }

    /**
     * Same body as sanitizePersonalTtsMessage, though the two are called from different
     * PERSONAL_TTS_SDK helpers.
     */
    public static String sanitizePersonalTtsAltMessage(String message) {
        if (message.indexOf(37) >= 0) {
            message = message.replace("%", "%25");
        }
        if (message.indexOf(36) >= 0) {
            message = message.replace("$", "%24");
        }
        int indexOf = message.indexOf("org.json.JSONException");
        return indexOf != -1 ? message.substring(0, indexOf) + "_from JSONException!" : message;
    }

    public static void logPersonalTtsAsrWarn(String message, Throwable th) {
        Log.w("PERSONAL_TTS_SDK ", SdkCommonUtil.sanitizePersonalTtsAltMessage("AiEngineService: " + message), th);
    }

    /**
     * Same escaping and cut as the other sanitizers, applied to IDS_SDK output.
     */
    public static String sanitizeIdsMessage(String message) {
        if (message.indexOf(37) >= 0) {
            message = message.replace("%", "%25");
        }
        if (message.indexOf(36) >= 0) {
            message = message.replace("$", "%24");
        }
        int indexOf = message.indexOf("org.json.JSONException");
        return indexOf != -1 ? message.substring(0, indexOf) + "_from JSONException!" : message;
    }

    public static void logIdsWarn(String message) {
        Log.w("IDS_SDK", SdkCommonUtil.sanitizeIdsMessage("IdsEngineService: " + message));
    }

    public static void logIdsWarnThrowable(String message, Throwable th) {
        Log.w("IDS_SDK", SdkCommonUtil.sanitizeIdsMessage("IdsEngineService: " + message), th);
    }

    /**
     * Fixed-prefix form of logAiVoiceErrorTagged: the same three branches by throwable type, with
     * "SpeechRecognizerWrapper: " as the only text.
     */
    public static void logSpeechRecognizerError(Throwable th) {
        String sanitizeAiVoiceSdkMessage;
        if (JSONException.class.isAssignableFrom(th.getClass())) {
            sanitizeAiVoiceSdkMessage = SdkCommonUtil.sanitizeAiVoiceSdkMessage("SpeechRecognizerWrapper: ") + " from JSONException!";
        } else if (FileNotFoundException.class.isAssignableFrom(th.getClass()) || JarException.class.isAssignableFrom(th.getClass()) || MissingResourceException.class.isAssignableFrom(th.getClass()) || NotOwnerException.class.isAssignableFrom(th.getClass()) || ConcurrentModificationException.class.isAssignableFrom(th.getClass()) || BindException.class.isAssignableFrom(th.getClass()) || OutOfMemoryError.class.isAssignableFrom(th.getClass()) || StackOverflowError.class.isAssignableFrom(th.getClass())) {
            sanitizeAiVoiceSdkMessage = SdkCommonUtil.sanitizeAiVoiceSdkMessage("SpeechRecognizerWrapper: ") + String.valueOf(th.getClass());
        } else {
            Log.e("AI_VOICE_SDK", SdkCommonUtil.sanitizeAiVoiceSdkMessage("SpeechRecognizerWrapper: "), th);
            return;
        }
        Log.e("AI_VOICE_SDK", sanitizeAiVoiceSdkMessage);
    }

    public static void logAiLsmError(String message) {
        // The "nc1: " prefix is fixed; callers pass only the message.
        Log.e("AI_LSM_SDK", SdkCommonUtil.sanitizeAiLsmMessage("nc1: " + message));
    }

    public static void logAiVoiceError(String tag, String message) {
        Log.e("AI_VOICE_SDK", SdkCommonUtil.sanitizeAiVoiceMessage(tag + ": " + message));
    }

    public static void logVoiceAddError(String tag, String message) {
        Log.e("VOICE_ADD_SDK ", SdkCommonUtil.sanitizeVoiceAddMessage(tag + ": " + message));
    }

    public static void logAiVoiceSdkError(String tag, String message) {
        Log.e("AI_VOICE_SDK", SdkCommonUtil.sanitizeAiVoiceSdkMessage(tag + ": " + message));
    }

    public static void logPersonalTtsError(String tag, String message) {
        Log.e("PERSONAL_TTS_SDK ", SdkCommonUtil.sanitizePersonalTtsMessage(tag + ": " + message));
    }

    public static void logPersonalTtsAltError(String tag, String message) {
        Log.e("PERSONAL_TTS_SDK ", SdkCommonUtil.sanitizePersonalTtsAltMessage(tag + ": " + message));
    }

    public static void logIdsError(String tag, String message) {
        Log.e("IDS_SDK", SdkCommonUtil.sanitizeIdsMessage(tag + ": " + message));
    }

    public static void logIdsInfo(String tag, String message) {
        Log.i("IDS_SDK", SdkCommonUtil.sanitizeIdsMessage(tag + ": " + message));
    }

    public static void logAiVoiceInfo(String tag, String message) {
        Log.i("AI_VOICE_SDK", SdkCommonUtil.sanitizeAiVoiceMessage(tag + ": " + message));
    }

    public static void logVoiceAddInfo(String tag, String message) {
        Log.i("VOICE_ADD_SDK ", SdkCommonUtil.sanitizeVoiceAddMessage(tag + ": " + message));
    }

    public static void logAiVoiceInfoTagged(String tag, String message) {
        Log.i("AI_VOICE_SDK", SdkCommonUtil.sanitizeAiVoiceSdkMessage(tag + ": " + message));
    }

    public static void logPersonalTtsInfo(String tag, String message) {
        Log.i("PERSONAL_TTS_SDK ", SdkCommonUtil.sanitizePersonalTtsMessage(tag + ": " + message));
    }

    public static void logPersonalTtsAltInfo(String tag, String message) {
        Log.i("PERSONAL_TTS_SDK ", SdkCommonUtil.sanitizePersonalTtsAltMessage(tag + ": " + message));
    }

    public static void logAiLsmInfo(String message) {
        Log.i("AI_LSM_SDK", SdkCommonUtil.sanitizeAiLsmMessage("nc1: " + message));
    }

    /**
     * Base64-encodes 16 random bytes (128 bits); if SecureRandomUtil throws, the message is logged
     * at info level and a null array is handed to the encoder.
     */
    public static String createAesRandomKey() {
        String logTag = "HianalyticsSDK";
        byte[] bytes = null;
        try {
            bytes = SecureRandomUtil.randomBytes(16);
        } catch (Exception e) {
            Logger2.i(logTag, TextUtils2.newBuilder("HexUtil initAESRandomKey Exception:").append(e.getMessage()).toString());
        }
        return Base64Encoder.encode(bytes);
    }

    /**
     * Same steps as createAesRandomKey with 128 random bytes instead of 16.
     */
    public static String createAssemblyKey() {
        byte[] bytes = null;
        try {
            bytes = SecureRandomUtil.randomBytes(128);
        } catch (Exception e) {
            Logger2.i("HianalyticsSDK", TextUtils2.newBuilder("HexUtil initAssembly Exception:").append(e.getMessage()).toString());
        }
        return Base64Encoder.encode(bytes);
    }

    /**
     * Returns the item's postalCode field, which buildCommonIdAttrs parses as the
     * global-properties JSON; "" when the item is missing.
     */
    public static String getCommonProp(String tag, String type) {
        SearchResultItem findConfig = SdkCommonUtil.findConfig(tag, type);
        if (findConfig != null) {
            return findConfig.postalCode;
        }
        Logger2.e("InstanceDataAccess", MessageUtils2.concatAll("getCommonProp tag=", tag, ",type=", type, " not exist"));
        return "";
    }

    /**
     * Looks up by numeric type; a known tag with no matching item returns whatever getItemByType
     * gives, without a log here.
     */
    public static SearchResultItem getConfig(String tag, int type) {
        TagInfo byKey = TagRegistry.INSTANCE.getByKey(tag);
        if (byKey != null) {
            return byKey.getItemByType(type);
        }
        Logger2.e("InstanceDataAccess", "getConfig tag=" + tag + ",type=" + type + " not exist");
        return null;
    }

    /**
     * String-keyed counterpart of getConfig; its log text also reads "getConfig".
     */
    public static SearchResultItem findConfig(String tag, String type) {
        TagInfo byKey = TagRegistry.INSTANCE.getByKey(tag);
        if (byKey != null) {
            return byKey.getItemByName(type);
        }
        Logger2.e("InstanceDataAccess", MessageUtils2.concatAll("getConfig tag=", tag, ",type=", type, " not exist"));
        return null;
    }

    /**
     * Returns selfDataId for a known tag, else null; the level passed to Logger2.a differs between
     * an empty tag and a non-empty one.
     */
    public static String getSelfDataId(String tag) {
        TagInfo byKey = TagRegistry.INSTANCE.getByKey(tag);
        if (byKey != null) {
            return byKey.selfDataId;
        }
        Logger2.a(TextUtils.isEmpty(tag) ? 3 : 4, "InstanceDataAccess", "getSelfDataId tag=" + tag + " not exist");
        return null;
    }

    /**
     * Reads the telephony device id and caches it in the shared globalConfig.
     */
    public String getDeviceId() {
        GlobalConfig globalConfig = TagRegistry.INSTANCE.globalConfig;
        // The cache test is emptiness, so a failed or empty read stores "" and the lookup runs
        // again on the next call.
        if (TextUtils.isEmpty(globalConfig.deviceId)) {
            String phon;
            CharSequence failPrefix = "getPhon failE=";
            Context context = AndroidUtils.getContext();
            if (context == null) {
                Logger2.d("OSUtils", "getPhon context null");
                phon = "";
            } else {
                try {
                    // Throwable is caught because the platform can refuse getDeviceId, e.g. with a
                    // SecurityException when the permission is missing; the caller then gets "".
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                    if (telephonyManager == null) {
                        Logger2.d("OSUtils", "getPhon tm null");
                        phon = "";
                    } else {
                        phon = telephonyManager.getDeviceId();
                        Logger2.b("OSUtils", "getPhon deviceId=" + phon);
                    }
                } catch (Throwable th) {
                    Logger2.d("OSUtils", failPrefix + AndroidUtils.formatThrowable(th));
                    phon = "";
                }
            }
            globalConfig.deviceId = phon;
        }
        return globalConfig.deviceId;
    }

    public String getSerialNumber() {
        GlobalConfig globalConfig = TagRegistry.INSTANCE.globalConfig;
        if (TextUtils.isEmpty(globalConfig.serialNumber)) {
            // Build.SERIAL is tried first; only an empty value or "unknown" in any letter case
            // leads to Build.getSerial.
            String serial = Build.SERIAL;
            if (TextUtils.isEmpty(serial) || serial.equalsIgnoreCase("unknown")) {
                if (AndroidUtils.getContext() == null) {
                    Logger2.d("OSUtils", "getSerial context null");
                    serial = "";
                } else {
                    try {
                        // Build.getSerial can throw, for example without the phone-state
                        // permission, so any Throwable becomes "".
                        serial = Build.getSerial();
                        Logger2.b("OSUtils", "getSerial sn=" + serial);
                    } catch (Throwable th) {
                        Logger2.d("OSUtils", "getSerial failE=" + AndroidUtils.formatThrowable(th));
                        serial = "";
                    }
                }
            } else {
                Logger2.b("OSUtils", "getSerialNumber value=" + serial);
            }
            // As in getDeviceId, an empty result is stored and retried on the next call.
            globalConfig.serialNumber = serial;
        }
        return globalConfig.serialNumber;
    }

    // Runs the recovery action at most once per day.
    public boolean shouldRunRecovery(Context context) {
        TypeUtils.checkParameterIsNotNull(context, "context");
        PreferenceStore store = PreferenceStore.INSTANCE;
        // The last-run time is keyed by getActionKey, so each subclass action has its own daily
        // window.
        long lastRun = store.getLong("recovery_action_" + getActionKey());
        // 86400000 ms is 24 hours; because the test is <=, a call exactly 24 hours after the last
        // run is still refused.
        if (System.currentTimeMillis() - lastRun <= 86400000L) {
            return false;
        }
        // The time is stored before tryRecover runs, so a recovery that fails or throws still
        // waits a full day before the next attempt.
        store.putLong("recovery_action_" + getActionKey(), System.currentTimeMillis());
        return tryRecover(context);
    }

    public static SdkCommonUtil wrapService(LifecycleProvider lifecycleProvider) {
        // The provider must also implement ConfigProvider; otherwise the cast throws
        // ClassCastException before any wrapper is made.
        return new ServiceWrapper(lifecycleProvider, ((ConfigProvider) lifecycleProvider).getConfig());
    }

    public static void closeQuietly(InputStream inStr) {
        // A null stream is ignored and an IOException is logged rather than thrown, so this can
        // sit in a finally block.
        if (inStr != null) {
            try {
                inStr.close();
            } catch (IOException e) {
                DataUtils.logError("IOUtil", "closeSecure IOException");
            }
        }
    }

    // Evaluates the continued fraction with the modified Lentz algorithm.
    public double evaluateContinuedFraction(double x, double epsilon, int maxIterations) throws FormattedIllegalStateException, IllegalStateFailure {
        // The starting value is a(0, x); a value near zero is replaced by 1e-50 so the later bN /
        // cPrev never divides by zero.
        double cPrev = computeCoefficientA(0, x);
        if (FloatingPointUtil.isApproximatelyZero(cPrev, 1.0E-50d)) {
            cPrev = 1.0E-50d;
        }
        double dPrev = 0.0d;
        int n = 1;
        double hN = cPrev;
        for (; n < maxIterations; n++) {
            double aN = computeCoefficientA(n, x);
            double bN = computeCoefficientB(n, x);
            // dN = a + b*D_prev and cPrev = a + b/C_prev are the Lentz recurrences, and each
            // near-zero result is nudged to 1e-50 for the same reason.
            double dN = dPrev * bN + aN;
            if (FloatingPointUtil.isApproximatelyZero(dN, 1.0E-50d)) {
                dN = 1.0E-50d;
            }
            cPrev = bN / cPrev + aN;
            if (FloatingPointUtil.isApproximatelyZero(cPrev, 1.0E-50d)) {
                cPrev = 1.0E-50d;
            }
            dPrev = 1.0d / dN;
            // deltaN = C*D is the factor by which this step changes the estimate; it tends to 1 as
            // the fraction converges.
            double deltaN = cPrev * dPrev;
            hN *= deltaN;
            // An infinite or NaN estimate means the fraction diverges for this x, reported with x
            // in the exception.
            if (Double.isInfinite(hN)) {
                throw new FormattedIllegalStateException(LocalizedFormat.CONTINUED_FRACTION_INFINITY_DIVERGENCE, Double.valueOf(x));
            }
            if (Double.isNaN(hN)) {
                throw new FormattedIllegalStateException(LocalizedFormat.CONTINUED_FRACTION_NAN_DIVERGENCE, Double.valueOf(x));
            }
            // Stops once |deltaN - 1| < epsilon, which leaves n below maxIterations and skips the
            // throw after the loop.
            if (FastMath.abs(deltaN - 1.0d) < epsilon) {
                break;
            }
        }
        // Running out of iterations throws; with maxIterations of 1 or less the loop never runs
        // and this throws at once.
        if (n >= maxIterations) {
            throw new IllegalStateFailure(LocalizedFormat.NON_CONVERGENT_CONTINUED_FRACTION, Integer.valueOf(maxIterations), Double.valueOf(x));
        }
        return hN;
    }

    public boolean hasParent() {
        // True when the subclass's getParent returns a non-null value.
        return getParent() != null;
    }

    public abstract boolean isSupported();

    public abstract int countEntries(List list);

    public abstract Object onActivityResultData(int requestCode, Intent data);

    public abstract String getProviderName();

    public abstract Pair createTimeRangePair(long j, long j2, long j3, long j4);

    public abstract Pair findMinMaxPair(List list);

    /**
     * Called by shouldRunRecovery at most once per 24 hours per action key, and its result is
     * returned from there.
     */
    public abstract boolean tryRecover(Context context);

    @Deprecated
    public abstract void dumpState(String agentVersion, PrintWriter writer);

    public abstract int getActiveCount();

    public abstract String buildKey(String suffix, String productName, String apiName);

    public abstract List getItems();

    public abstract List queryBeforeTime(long time);

    public abstract RequestBuilder createRequest(RequestParams2 params);

    public abstract ResultBundle buildQuery(List list, boolean skipResolution);

    public abstract void removeBefore(long time);

    public abstract boolean hasEntry(String key, String value);

    public abstract boolean matchIds(String id1, String id2, int[] lengths);

    public abstract void writeBytes(byte[] data, int offset, int len) throws IOException;

    public abstract boolean isAllValid(List items);

    public abstract boolean checkFlag(boolean enabled);

    public abstract int countItems(List list);

    public abstract int getMaxRetry();

    public abstract int countMatching(List items);

    public abstract Pair findPair(List list);

    public abstract ConfigBundle getDefaultConfig();

    public abstract int getVersion();

    public abstract String getStringValue(String key);

    public abstract TypeResolver createSession(SerializerContext context, TypeDescriptor resultType) throws uz0;

    public abstract int getCount();

    public abstract Pair findRangePair(List list);

    public abstract int sumSizes(List items);

    /**
     * The a(n, x) term of evaluateContinuedFraction, also called with n = 0 for the starting
     * value.
     */
    public abstract double computeCoefficientA(int n, double x);

    public abstract AnnotatedElement getAnnotatedElement();

    public abstract Annotation getAnnotation(Class acls);

    /**
     * The b(n, x) term of evaluateContinuedFraction, called for n from 1 upward.
     */
    public abstract double computeCoefficientB(int n, double x);

    public abstract String getName();

    public abstract Class getTargetClass();

    public abstract boolean isClosed();

    /**
     * hasParent tests this for null.
     */
    public abstract SdkCommonUtil getParent();

    public abstract TypeDescriptor getResolver();

    public abstract List filterList(List list, String trimmedMessage) throws SSLPeerUnverifiedException;

    /**
     * Supplies the suffix of the PreferenceStore key used by shouldRunRecovery, giving
     * "recovery_action_" + key.
     */
    public abstract String getActionKey();

    public abstract Collection collectItems(AnnotationContext ctxt, MemberFilter members);

    public abstract int getLevel();

    public abstract Collection collectWithOptions(AnnotationContext ctxt, AnnotatedMemberBase member, TypeDescriptor type);

    public abstract Collection collectAll(AnnotationContext ctxt, MemberFilter members);

    public abstract boolean isAssignableFromAny(Class[] classes);

    public abstract Collection collectFiltered(AnnotationContext ctxt, AnnotatedMemberBase member, TypeDescriptor type);

    public abstract TypeAdapter3 resolveType(xx ctxt, TypeDefaults id, we context) throws uz0;

    public abstract ValueHolder resolveValue(JsonWriter2 jp, TypeDescriptor dc, ValueHolder th) throws uz0;

    public abstract ck2 createTransform(TransformFactory base, TypeDescriptor resultType) throws uz0;

    public abstract List getPendingList();

    public abstract int getCountSince(long time);

    public abstract Object instantiate(Class paramClass) throws Exception;

    public abstract int indexOfKey(String checkUrl);

    public abstract View findViewByIdName(int id);
}
