/*
 * Plays a local music file named by an event's "uri" parameter. canHandle first asks a
 * Koin-provided ValueStore2 for a value under the event id. A non-blank value is played directly.
 * Otherwise CacheMusicCoroutine is launched on IO to store the URI under that id. The URI is then
 * played after trying to take persistable read permission and checking that the file exists.
 * Missing permission, a missing file and playback failure are reported to analytics. A failed play
 * from secondary emulated storage throws a permission exception when the needed read permission is
 * absent.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

@EventPermissions(type = "TtsPlayLocalMusic", permissions = {
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.READ_MEDIA_AUDIO",
        "android.permission.READ_MEDIA_VIDEO"
})
public final class PlayLocalMusicAction extends ApplicationActionHandler {
    private static final String TAG = "PlayLocalMusicAction";
    private static final String PLAY_AUDIO_TAG = "PlayAudioAction";

    private static final String PARAM_URI = "uri";
    private static final String URI_PREFIX = "file:///storage/emulated/";
    private static final String URI_MAIN_PREFIX = "file:///storage/emulated/0/";

    @Override
    public boolean matches(ActionEvent actionEvent) {
        // The player is freed as a side effect, and every event is accepted.
        PlayerHelper.INSTANCE.freeUp();
        return true;
    }

    @Override
    public boolean canHandle(ActionEvent actionEvent) {
        try {
            String uri = JsonExtensions.optString(actionEvent.params, PARAM_URI, null);

            SceneLog.logVerbose(TAG, "receive uri: " + uri);

            // SYNCHRONIZED mode lets the coroutine and this method share one store instance even
            // when they force the Lazy on different threads.
            final Lazy musicCache$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new MusicPlayerLazyInit(this));

            String key = actionEvent.id;
            String value = key != null ? ((ValueStore2) musicCache$delegate.getValue()).getValue2(key, String.valueOf(uri)) : null;
            boolean cachePathEmpty = true;
            // cachePathEmpty stays true when the event has no id, no value is found, or the value
            // is blank; a value of "  " counts as empty.
            final boolean noCachedValue = value == null;
            if (!noCachedValue) {
                cachePathEmpty = StringsKt.isBlank(value);
            }

            if (cachePathEmpty) {
                // The caching coroutine is launched before playback starts, so it runs alongside
                // the rest of this method.
                CoroutinesExtendKt.launchIO(new CacheMusicCoroutine(actionEvent, uri, musicCache$delegate, null));
            }

            boolean play;
            if (cachePathEmpty) {
                if (uri != null) {
                    Context context = getApplication();
                    SceneLog.logInfo(PLAY_AUDIO_TAG, "checkUriPermission: ");
                    boolean hasUriPermission;
                    try {
                        // This throws SecurityException when no grant is held for the URI. The
                        // outcome is only logged and reported, and playback is attempted either
                        // way.
                        context.getContentResolver().takePersistableUriPermission(Uri.parse(uri),
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        hasUriPermission = true;
                    } catch (SecurityException e) {
                        SceneLog.logError(PLAY_AUDIO_TAG, "execute() takePersistableUriPermission exception");
                        hasUriPermission = false;
                    }
                    if (!hasUriPermission) {
                        SceneLog.logInfo(PLAY_AUDIO_TAG, "execute: request permission");
                        // After the settings facade grants access, the take is retried once; its
                        // failure is also only logged.
                        hasUriPermission = SceneSettingsFacade.instance.tryGrantPersistableUriPermission(CollectionsKt.arrayListOf(new String[]{uri}));
                        if (!hasUriPermission) {
                            SceneLog.logWarn(PLAY_AUDIO_TAG, "execute: grant result fail = " + hasUriPermission);
                            hasUriPermission = false;
                        } else {
                            try {
                                context.getContentResolver().takePersistableUriPermission(Uri.parse(uri),
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                hasUriPermission = true;
                            } catch (SecurityException e) {
                                SceneLog.logError(PLAY_AUDIO_TAG, "execute() takePersistableUriPermission exception 2");
                                hasUriPermission = false;
                            }
                            if (!hasUriPermission) {
                                SceneLog.logWarn(PLAY_AUDIO_TAG, "execute: take result fail = " + hasUriPermission);
                                hasUriPermission = false;
                            }
                        }
                    }
                    if (!hasUriPermission) {
                        HiAnalyticsUtils.INSTANCE.submitEvent("034000600", "play_local_music_no_perm", null);
                    }
                    SceneLog.logInfo(TAG, "execute: has uri permission: " + hasUriPermission);
                    if (StringsKt.startsWith(uri, "content://", false)) {
                        InputStream inputStream = null;
                        try {
                            inputStream = getApplication().getContentResolver().openInputStream(Uri.parse(uri));
                        } catch (Exception e) {
                            if (e instanceof FileNotFoundException) {
                                SceneLog.logWarn(TAG, "Play local music file not exist.");
                                HiAnalyticsUtils.INSTANCE.submitEvent("034000602", "play_local_music_file_not_exist", null);
                            }
                        }
                        if (inputStream != null) {
                            // A checked IOException from close reaches the catch below and is
                            // rethrown unchanged.
                            inputStream.close();
                        }
                    } else {
                        File tempFile1 = new File(StringsKt.startsWith(uri, "file://", false) ? String.valueOf(Uri.parse(uri).getPath()) : uri);
                        try {
                            if (!tempFile1.exists()) {
                                SceneLog.logWarn(TAG, "Play local music file not exist.");
                                HiAnalyticsUtils.INSTANCE.submitEvent("034000602", "play_local_music_file_not_exist", null);
                            }
                        } catch (Exception exception) {
                            if (exception instanceof FileNotFoundException) {
                                SceneLog.logWarn(TAG, "Play local music file not exist.");
                                HiAnalyticsUtils.INSTANCE.submitEvent("034000602", "play_local_music_file_not_exist", null);
                            }
                        }
                    }
                    // Playback is attempted even when the file was reported missing or permission
                    // was not obtained.
                    play = PlayerHelper.INSTANCE.playSound(uri, true);
                    if (!play) {
                        HiAnalyticsUtils.INSTANCE.submitEvent("034000601", "play_error", null);
                    }
                } else {
                    SceneLog.logWarn(TAG, "Play local music failed: uri is empty.");
                    play = false;
                }

                if (!play) {
                    // Files outside the primary storage need read permission; report the missing one
                    SceneLog.logInfo(TAG, "execute: play origin file failed");
                    if ((uri != null && uri.length() != 0 ? 0 : 1) == 0 && StringsKt.startsWith(uri, URI_PREFIX, false)
                            && !StringsKt.startsWith(uri, URI_MAIN_PREFIX, false)) {
                        // On API 33 and above, the video permission is checked before audio, so a
                        // missing video permission is reported even when audio is also missing.
                        // When every permission is held, the method just returns false.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (ContextCompat.checkSelfPermission(getApplication(), "android.permission.READ_MEDIA_VIDEO") != PackageManager.PERMISSION_GRANTED) {
                                throw new NoMediaVideoPermissionException();
                            }
                            if (ContextCompat.checkSelfPermission(getApplication(), "android.permission.READ_MEDIA_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                                throw new NoMediaAudioPermissionException();
                            }
                        } else if (ContextCompat.checkSelfPermission(getApplication(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            throw new NoStoragePermissionException();
                        }
                    }
                }
            } else {
                // A cached value is played without the permission or existence checks used for a
                // fresh URI. On failure, the value is sent with the analytics event.
                play = PlayerHelper.INSTANCE.playSound(value, true);
                if (!play) {
                    HiAnalyticsUtils.INSTANCE.submitEvent("034000603", "play_cache_error", new CacheErrorDetails(value));
                }
            }
            return play;
        } catch (Throwable throwable) {
            // Every throwable, including the permission exceptions above, leaves the method
            // unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (e.g. from closing the stream) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is. The RuntimeException
        // return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
