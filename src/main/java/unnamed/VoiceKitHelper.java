/*
 * Synthesizes text to an mp3 file in a per-user cache through the voice SDK and returns the file
 * path, or null on any failure. speak checks OS support and the network, initializes the SDK once
 * under a lock, requires a logged-in uid and prepares a cache path. It then starts synthesis with
 * a SpeechListener and blocks on a latch until that listener reports the end or the timeout
 * passes. Analytics events record each outcome. Process-wide static state is held here: the
 * singleton, the lazily resolved Application, and the init flag, code and message written by
 * SdkInitListener.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Ref;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import kotlin.text.StringsKt;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.voicekit.VoiceKit;
import com.hihonor.sceneservice.core.honorId.AccountRepo;
import com.hihonor.sceneservice.core.ttscache.TtsContent;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class VoiceKitHelper implements KoinComponent {
    public static final Lazy applicationLazy;
    /**
     * Volatile so the unlocked fast path in ensureInitialized sees a value written by the SDK
     * callback thread.
     */
    public static volatile boolean initialized;
    public static Integer initCode;
    public static String initMessage;
    public static final Object lock;
    public static final VoiceKitHelper INSTANCE;

    static {
        VoiceKitHelper helper = new VoiceKitHelper();
        INSTANCE = helper;
        // SYNCHRONIZED lets only one thread run ApplicationHolder even when several threads ask
        // for the Application at once.
        applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationHolder(helper));
        lock = new Object();
    }

    public final String getCacheDir(Context context, String userId, String actionId) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getFilesDir().toString());
        String separator = File.separator;
        // Example: files dir /data/x/files, user u1 and an empty action id give
        // /data/x/files/synthesis_cache/u1/no_action. A non-empty action id leaves the path ending
        // at the user folder, because the action id goes into the file name instead.
        StringBuilderUtils.appendAll(builder, separator, "synthesis_cache", separator, userId);
        // Entries without an action id share a common sub folder.
        if (actionId.length() == 0) {
            builder.append(separator);
            builder.append("no_action");
        }
        return builder.toString();
    }

    /** getCacheDir under the name the TTS cache repository calls it. */
    public final String buildCacheDir(Context context, String userId, String actionId) {
        return getCacheDir(context, userId, actionId);
    }

    /** getCacheFileName under the name the TTS cache repository calls it. */
    public final String buildFileName(String actionId, String content, int voiceType) {
        return getCacheFileName(actionId, content, voiceType);
    }

    public final String getCachePath(String userId, String actionId, String content, int voiceType) {
        // A new lazy wrapping ApplicationResolver is built and read at once here; its value is
        // cast to Application to reach the files dir.
        String cacheDir = getCacheDir(
                (Application) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationResolver(this)).getValue(),
                userId, actionId);
        try {
            String fileName = getCacheFileName(actionId, content, voiceType);
            File file = new File(cacheDir, fileName);
            // Missing parent folders are created so the later FileOutputStream can open the file.
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
            } else {
                // An existing file is replaced by the new synthesis.
                file.delete();
            }
            return file.getCanonicalPath();
        } catch (Exception e) {
            SceneLog.logInfo("VoiceKitHelper", "get cache path fail");
            return null;
        }
    }

    /**
     * Builds actionId_HEX_voiceType.mp3, where HEX is the upper-case hex of the SHA256 digest of
     * the UTF-8 content, so equal text, action and voice map to the same file. For example, action
     * a1 and voice 3 give a1_ followed by 64 hex characters, then _3.mp3. If the digest cannot be
     * computed, digestHex stays null and StringBuilder appends the text null in its place.
     */
    public final String getCacheFileName(String actionId, String content, int voiceType) {
        StringBuilder builder = new StringBuilder().append(actionId).append('_');
        String digestHex = null;
        byte[] digest;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
            digest = messageDigest.digest(content.getBytes(kotlin.text.Charsets.UTF_8));
        } catch (Exception e) {
            digest = null;
        }
        if (digest != null && digest.length != 0) {
            StringBuilder hexBuilder = new StringBuilder();
            for (byte value : digest) {
                // Masking with 0xff maps negative bytes into 0..255, and single-digit results get
                // a leading 0, so each byte becomes exactly two characters; byte 0x0A gives 0a
                // before upper-casing.
                String hex = Integer.toHexString(value & 0xff);
                if (hex.length() < 2) {
                    hexBuilder.append(0);
                }
                hexBuilder.append(hex);
            }
            digestHex = hexBuilder.toString().toUpperCase(Locale.ENGLISH);
        }
        return builder.append(digestHex).append('_').append(voiceType).append(".mp3").toString();
    }

    public final void ensureInitialized() throws InterruptedException {
        // Unlocked fast path; the second check inside the lock stops two threads from both calling
        // init.
        if (initialized) {
            return;
        }
        synchronized (lock) {
            if (!initialized) {
                // Waits at most five seconds for the SDK to report its init result.
                CountDownLatch countDownLatch = new CountDownLatch(1);
                VoiceKit.getInstance().init(INSTANCE.getApplication(), null, new SdkInitListener(countDownLatch));
                // The await result is ignored, so callers must check initialized afterwards. A
                // timeout or a non-zero code leaves it false, and the next call tries again.
                countDownLatch.await(5L, TimeUnit.SECONDS);
            }
        }
    }

    public final Application getApplication() {
        return (Application) applicationLazy.getValue();
    }

    /**
     * Closes before deleting so the file is not held open; a failed close is only logged and
     * deletion still runs.
     */
    public static final void closeAndDelete(String path, FileOutputStream fileOutputStream) {
        VoiceKitHelper helper = INSTANCE;
        try {
            fileOutputStream.close();
        } catch (Exception closeEx) {
            SceneLog.logInfo("VoiceKitHelper", "close fail");
        }
        helper.deleteFile(path);
    }

    /**
     * Deletion is best effort: failures are logged, and a failed delete is not reported to
     * callers.
     */
    public final void deleteFile(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            SceneLog.logInfo("VoiceKitHelper", "deleteFile fail");
        }
    }

    @Override
    public final Koin getKoin() {
        // Uses the global Koin context, so Koin must be started before any resolution through this
        // component.
        return GlobalContext.INSTANCE.get();
    }

    public final String speak(TtsContent content, int timeoutSeconds) {
        final String tag = "VoiceKitHelper";
        final String speakEventId = "034000902";
        // Returns null without any analytics event when the OS check fails.
        if (!BuildCompat.isMagicSdkIntAvailable()) {
            SceneLog.logInfo(tag, "OS below 6.0");
            return null;
        }
        SceneLog.logInfo(tag, "EcdhUtil inited");
        final HiAnalyticsUtils hiAnalytics = HiAnalyticsUtils.INSTANCE;
        hiAnalytics.submitEvent("034000901", "voice_kit_start", null);
        // This block only logs; the offline check below is what decides whether to stop.
        if (NetworkUtils.isOffline(getApplication())
                && !PackageChecker.DefaultImpls.matchesPackage(
                        (PackageChecker) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new NetworkResolver(this)).getValue(),
                        getApplication(), null, 2, null)) {
            SceneLog.logWarn(tag, "execute: applyNetWork false");
        }

        if (NetworkUtils.isOffline(getApplication())) {
            SceneLog.logInfo(tag, "no network");
            hiAnalytics.submitEvent(speakEventId, "voice_kit_speak", NoNetworkResultFiller.INSTANCE);
            return null;
        }

        ValueHolder3<FileOutputStream> outputHolder = new ValueHolder3<FileOutputStream>();
        // The output stream is closed on every way out of the synthesis.
        try {
            ensureInitialized();
            if (!initialized) {
                SceneLog.logInfo(tag, "not init");
                hiAnalytics.submitEvent(speakEventId, "voice_kit_speak", NotInitResultFiller.INSTANCE);
                return null;
            }

            String uid = AccountRepo.accountRepoFactory.getInstance(getApplication()).getLocalInfo(true).getUid();
            // A null or blank uid means no signed-in account, and the uid names the cache folder,
            // so synthesis stops here.
            if (uid == null || StringsKt.isBlank(uid)) {
                SceneLog.logInfo(tag, "speak no login");
                hiAnalytics.submitEvent(speakEventId, "voice_kit_speak", NoLoginResultFiller.INSTANCE);
                return null;
            }

            String cachedPath = this.getCachePath(uid, content.getActionId(), content.getMessage(), content.getVoiceType());
            if (cachedPath == null || cachedPath.length() == 0) {
                SceneLog.logInfo(tag, "speak cachedPath empty");
                hiAnalytics.submitEvent(speakEventId, "voice_kit_speak", FailureResultFiller.INSTANCE);
                return null;
            }

            long startTime = System.currentTimeMillis();
            SpeechSynthesizer synthesizer = VoiceKit.getInstance().createSpeechSynthesizer(null);
            SceneLog.logInfo(tag, "speak request");
            SpeechSynthesizerRequest synthesizerRequest = new SpeechSynthesizerRequest();
            synthesizerRequest.setText(content.getMessage());
            Bundle bundle = new Bundle();
            bundle.putBoolean("auto_play", false);
            bundle.putInt("userCloud", 1);
            bundle.putInt("speaker", content.getVoiceType());
            CountDownLatch countDownLatch = new CountDownLatch(1);
            Ref.BooleanRef downloadResult = new Ref.BooleanRef();
            Ref.BooleanRef eventReceived = new Ref.BooleanRef();
            ValueHolder3<String> contentHolder = new ValueHolder3<String>();
            contentHolder.value = "";
            // Opening the stream creates or truncates the cache file; the listener writes into it
            // through outputHolder.
            outputHolder.value = new FileOutputStream(cachedPath);

            SpeechListener listener = new SpeechListener(
                    eventReceived,
                    contentHolder, outputHolder,
                    downloadResult,
                    countDownLatch,
                    cachedPath);

            synthesizer.speak(synthesizerRequest, bundle, listener);
            // Waits for the listener to count down. A false return means the timeout passed, so
            // the partial file is closed and deleted and null is returned.
            if (!countDownLatch.await(timeoutSeconds, TimeUnit.SECONDS)) {
                SceneLog.logInfo(tag, "download time out");
                hiAnalytics.submitEvent(speakEventId, "voice_kit_speak", new TimeoutResultConsumer(content, eventReceived, contentHolder));
                FileOutputStream outputStream = outputHolder.value;
                try {
                    outputStream.close();
                } catch (Exception e) {
                    SceneLog.logInfo(tag, "close fail");
                }
                this.deleteFile(cachedPath);
                return null;
            }

            SceneLog.logInfo(tag, "isSpeaking = " + synthesizer.isSpeaking());
            long endTime = System.currentTimeMillis();
            SceneLog.logInfo(tag, "speak time = " + (endTime - startTime) + ", content size = " + content.getMessage().length());
            // downloadResult is true only after a code 1 event. The file must also exist and be
            // non-empty, so a download that ended without chunks is rejected and removed.
            if (downloadResult.element) {
                File file = new File(cachedPath);
                if (file.exists() && file.length() > 0L) {
                    hiAnalytics.submitEvent(speakEventId, "voice_kit_speak", new TtsReportRecorder(endTime, startTime, content));
                    return cachedPath;
                }

                hiAnalytics.submitEvent(speakEventId, "voice_kit_speak", ResultFallbackConsumer.INSTANCE);
                this.deleteFile(cachedPath);
                return null;
            }

            // Reached when the listener released the latch after an error; contentHolder then
            // holds its message for the report.
            hiAnalytics.submitEvent(speakEventId, "voice_kit_speak", new MapFiller3(downloadResult, contentHolder, 2));
            return null;
        } catch (Exception e) {
            SceneLog.logError(tag, "speak error " + e.getMessage());
            hiAnalytics.submitEvent(speakEventId, "voice_kit_speak", new ResultMapFiller(e, 1));
            return null;
        } finally {
            // The null check covers exits taken before the stream was opened, such as no login or
            // an empty cache path. A stream already closed by the listener is closed again without
            // effect.
            try {
                FileOutputStream outputStream = outputHolder.value;
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                SceneLog.logInfo(tag, "close fail");
            }
        }
    }
}
