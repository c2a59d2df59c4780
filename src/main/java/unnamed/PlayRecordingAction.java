/*
 * Plays a recorded audio file named by the uri in an action event's params, and does the whole job
 * inside canHandle: canHandle returns whether playback started, handle does nothing, and matches
 * only stops current playback. A non-blank value that the cache returns for the event id is played
 * directly. Without one, the uri is saved to the cache in a background coroutine, checked for a
 * persistable read grant and for existence, and then played. Each failing stage reports its own
 * analytics code pair and returns false.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * PlayRecordingAction
 */
@EventPermissions(type = "PlayRecording")
public final class PlayRecordingAction implements Handler2, KoinComponent {
    private static final String TAG = "PlayRecordingAction";
    private static final String FAIL_TO_PLAY = "034000302";
    private static final String INIT_PREPARE = "play_recording_play_failed";
    private static final String FILE_NOT_EXIT = "034000303";
    private static final String FAIL_TO_PLAY_FILE_NOT_EXIT = "play_recording_file_not_exit";
    private static final String NO_PERMISSION = "034000301";
    private static final String FAIL_TO_PLAY_PREMISSION = "play_recording_no_permission";

    @Override
    public String getName2(ActionEvent actionEvent) {
        return null;
    }

    @Override
    public boolean canHandle(ActionEvent actionEvent) {
        // A missing or blank uri counts as no recording selected and throws, rather than returning
        // false.
        final String uri = JsonExtensions.optString(actionEvent.params, "uri", null);
        if (uri == null || StringsKt.isBlank(uri)) {
            SceneLog.logWarn(TAG, "is nullOrBlank");
            throw new RecordNotSelectedException();
        }
        // The lazy defers the Koin lookup, and the same lazy is passed to the save coroutine, so
        // both use one store instance.
        final Lazy<ValueStore2> cacheLazy = (Lazy) LazyKt.lazy(
                LazyThreadSafetyMode.SYNCHRONIZED, new CacheServiceResolver(this));
        // Without an event id there is no cache key, so value stays null and the fresh-uri path
        // runs.
        String value = actionEvent.id != null ?
                cacheLazy.getValue().getValue2(actionEvent.id, uri.toString()) : null;
        // 没有缓存时保存这次操作的URI作为缓存
        if (value == null || StringsKt.isBlank(value)) {
            // Launched through launchIO and not awaited, so this method goes on at once. A uri's
            // first play therefore always goes through the permission and file checks below.
            CoroutinesExtendKt.launchIO(new UriSaveCoroutine(actionEvent, uri, cacheLazy, null));
        }
        final Lazy<Application> appLazy = LazyKt.lazy(
                LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationResolver(this));
        // 有缓存时直接播放缓存的内容
        if (value != null && !StringsKt.isBlank(value)) {
            // The second argument differs between paths: false for a cached value here, true for a
            // freshly checked uri further down.
            boolean result = PlayerHelper.INSTANCE.playSound(value, false);
            if (!result) {
                HiAnalyticsUtils.INSTANCE.submitEvent(FAIL_TO_PLAY, INIT_PREPARE, new CacheErrorDetails(value));
            }
            return result;
        }
        Application app = appLazy.getValue();
        // 检查存储梳理文件权限
        boolean granted = checkUriPermission(app, uri);
        // The first check takes the persistable read grant directly. If that fails,
        // SceneSettingsFacade is asked to grant it, and the grant is then taken again.
        if (!granted) {
            // 尝试主动申请读取文件权限
            SceneLog.logInfo(TAG, "execute: request permission");
            granted = SceneSettingsFacade.instance.tryGrantPersistableUriPermission(
                    CollectionsKt.arrayListOf(uri));
            if (!granted) {
                SceneLog.logWarn(TAG, "execute: grant result fail = " + granted);
            } else {
                // After the facade reports success, the grant is taken here as well, and a
                // SecurityException turns the result back to false.
                try {
                    app.getContentResolver().takePersistableUriPermission(Uri.parse(uri),
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    granted = true;
                } catch (SecurityException e) {
                    SceneLog.logError(TAG, "execute() takePersistableUriPermission exception 2");
                    granted = false;
                }
                if (!granted) {
                    SceneLog.logWarn(TAG, "execute: take result fail = " + granted);
                }
            }
        }
        // Any path that ends without a grant reports NO_PERMISSION and returns before the file is
        // touched.
        if (!granted) {
            HiAnalyticsUtils.INSTANCE.submitEvent(NO_PERMISSION, FAIL_TO_PLAY_PREMISSION, null);
            SceneLog.logWarn(TAG, "execute: !checkUriPermission(context,uri)");
            return false;
        }
        // 判断要播放的Uri对应文件是否存在
        InputStream inputStream = null;
        // Opening the stream only probes that the file exists. The stream is closed right away,
        // and playback reads by uri.
        try {
            ContentResolver cr = app.getContentResolver();
            inputStream = cr.openInputStream(Uri.parse(uri));
        } catch (Exception e) {
            // Only FileNotFoundException aborts. Any other exception is swallowed, and playback is
            // still tried with a null stream.
            if (e instanceof FileNotFoundException) {
                HiAnalyticsUtils.INSTANCE.submitEvent(FILE_NOT_EXIT, FAIL_TO_PLAY_FILE_NOT_EXIT, null);
                return false;
            }
        }
        if (null != inputStream) {
            try {
                inputStream.close();
            } catch (IOException e) {
                // A failure to close the probe stream propagates as the original IOException,
                // though the method declares no checked exceptions.
                throw sneakyThrow(e);
            }
        }
        // 尝试播放录音文件
        boolean result = PlayerHelper.INSTANCE.playSound(uri, true);
        if (!result) {
            HiAnalyticsUtils.INSTANCE.submitEvent(FAIL_TO_PLAY, INIT_PREPARE, null);
        }
        return result;
    }

    @Override
    public void handle(ActionEvent actionEvent) {

    }

    @Override
    public boolean matches(ActionEvent actionEvent) {
        // PlayRecording 一定先停止录音播放
        PlayerHelper.INSTANCE.freeUp();
        // 默认返回true
        return true;
    }

    @Override
    public Koin getKoin() {
        // This class is not a KoinScopeComponent, so CacheServiceResolver resolves through this
        // Koin's root scope.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    // 检查URI权限
    private boolean checkUriPermission(Context context, String uri) {
        // Treats a successful takePersistableUriPermission as holding permission and a
        // SecurityException as not holding it.
        SceneLog.logInfo(TAG, "checkUriPermission: ");
        try {
            context.getContentResolver().takePersistableUriPermission(Uri.parse(uri),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return true;
        } catch (SecurityException e) {
            SceneLog.logError(TAG, "execute() takePersistableUriPermission exception");
            return false;
        }
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave undeclared. The RuntimeException
        // return type lets callers write throw sneakyThrow(e), although the method never returns.
        throw (T) thrown;
    }
}
