/*
 * Singleton that fetches, caches, uploads and deletes the push token; every entry point except
 * clearPushToken and getKoin is synchronized on the one instance. getPushToken and deletePushToken
 * call the push SDK client, refuse to run on the main thread, and keep the in-memory pushToken in
 * step. setFlag and setAppId upload a token to two backends only when it is new or its last upload
 * is 24 hours old, and they record the token and the time in encrypted and plain preferences.
 * removeFromDeviceCloud and clearPushToken reset those records so that the next upload goes
 * through.
 */
package unnamed;

import org.koin.core.component.KoinComponent;

import kotlin.text.StringsKt;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.push.framework.aidl.entity.PushTokenResult;
import com.hihonor.push.sdk.common.data.ErrorEnum;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class PushTokenServiceProxy implements ContextBridge, KoinComponent {
    /**
     * Process-wide cache of the fetched token; while it is empty, getPushToken asks the SDK, and
     * deletePushToken empties it again.
     */
    public static String pushToken = "";
    public static final PushTokenServiceProxy INSTANCE = new PushTokenServiceProxy();

    /**
     * Deletes the token on the push service only when a token is recorded as uploaded. Every
     * failure, including a call on the main thread, is caught and logged, so callers never see an
     * exception and the in-memory token stays as it was.
     */
    @Override
    public final synchronized void deletePushToken(Context context) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        SceneLog.logInfo("PushTokenServiceProxy", "deletePushToken");
        try {
            // The last uploaded token decides whether there is anything to delete; this key is
            // read but not cleared here, because clearPushToken clears it.
            String lastToken = EncryptedSpUtil.INSTANCE.getString("last_push_token", "");
            if (!TextUtils.isEmpty(lastToken)) {
                Context applicationContext = context.getApplicationContext();
                PushApiClient client = PushApiClient.INSTANCE;
                try {
                    // The SDK call blocks on its task, so it is refused on the main thread; the
                    // resulting exception is wrapped and then swallowed by the outer catch.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        throw ErrorEnum.ERROR_MAIN_THREAD.toApiException();
                    }
                    PushRequest request = new DeletePushTokenRequest(applicationContext);
                    request.header = PushSdkUtils.buildHeader(applicationContext);
                    TaskAwaiter.await(client.execute(request));
                    // Clears the SDK-side cached token only after the delete request has
                    // completed.
                    PushTokenCache.saveToken(applicationContext, null);
                } catch (Exception e) {
                    throw PushSdkUtils.wrapException(e);
                }
                pushToken = "";
                SceneLog.INSTANCE.logPrivacy("PushTokenServiceProxy", "deletePushToken: end pushToken=", lastToken);
            } else {
                SceneLog.logInfo("PushTokenServiceProxy", "deletePushToken: is pushToken is Null");
            }
        } catch (Throwable e) {
            SceneLog.logError("PushTokenServiceProxy", "deletePushToken() throwable");
        }
    }

    /**
     * Uploads the token through PushService.uploadPushToken unless it is null, blank or already
     * uploaded within the last day. The token and the time are stored only when the upload reports
     * success, so a failed upload is tried again on the next call.
     */
    @Override
    public final synchronized void setFlag(String token, boolean force) {
        SceneLog.logInfo("PushTokenServiceProxy", "upload: ");
        if (token != null && !StringsKt.isBlank(token)) {
            EncryptedSpUtil spUtil = EncryptedSpUtil.INSTANCE;
            String lastToken = spUtil.getString("last_push_token", "");
            PreferenceStore prefs = PreferenceStore.INSTANCE;
            long lastUploadTime = prefs.getLong("last_push_token_upload_time");
            // 86400000 ms is 24 hours: if the same token was last uploaded at T, a call at T+23h
            // skips and a call at T+24h uploads; force or a different token uploads regardless.
            if (force || !KotlinIntrinsics.areEqual(token, lastToken) || System.currentTimeMillis() - lastUploadTime >= 86400000L) {
                LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
                Lazy application = LazyKt.lazy(mode, new KoinApplicationGetterUpload(this));
                Lazy packageChecker = LazyKt.lazy(mode, new KoinNetworkGetterUpload(this));
                // This only logs when the device is offline and the package check fails; the
                // upload below runs either way.
                if (NetworkUtils.isOffline((Application) application.getValue())
                        && !PackageChecker.DefaultImpls.matchesPackage((PackageChecker) packageChecker.getValue(), (Application) application.getValue(), null, 2, null)) {
                    SceneLog.logWarn("PushTokenServiceProxy", "execute: applyNetWork false");
                }
                SceneLog.INSTANCE.logPrivacy("PushTokenServiceProxy", "upload: pushToken", "pushToken=" + token);
                boolean result = ((PushService) LazyKt.lazy(mode, new KoinDeviceCloudGetterUpload(this)).getValue()).uploadPushToken(token);
                SceneLog.logInfo("PushTokenServiceProxy", "upload: result = " + result);
                if (result) {
                    SceneLog.logInfo("PushTokenServiceProxy", "upload: save");
                    spUtil.putString("last_push_token", token);
                    prefs.putLong("last_push_token_upload_time", System.currentTimeMillis());
                }
            } else {
                SceneLog.INSTANCE.logPrivacy("PushTokenServiceProxy", "upload: not need upload, token is not flushed", "pushToken=" + token);
            }
        } else {
            SceneLog.logWarn("PushTokenServiceProxy", "upload: pushToken is null or blank");
        }
    }

    /**
     * Device-cloud counterpart of setFlag, with its own stored token and time and one more
     * trigger: a difference between the OAID stored under key_last_oaid_to_device_cloud and the
     * one PushService reports now.
     */
    @Override
    public final synchronized void setAppId(String token) {
        SceneLog.logInfo("PushTokenServiceProxy", "uploadToDeviceCloud: ");
        if (token == null || StringsKt.isBlank(token)) {
            SceneLog.logWarn("PushTokenServiceProxy", "uploadToDeviceCloud: pushToken is null or blank");
            return;
        }
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        Lazy pushService = LazyKt.lazy(mode, new KoinDeviceCloudGetterToken(this));
        EncryptedSpUtil spUtil = EncryptedSpUtil.INSTANCE;
        String lastToken = spUtil.getString("last_device_cloud_push_token", "");
        PreferenceStore prefs = PreferenceStore.INSTANCE;
        long lastUploadTime = prefs.getLong("last_push_token_upload_device_cloud_time");
        // Uploads if the OAID differs, the token differs, or 24 hours have passed; after
        // removeFromDeviceCloud has stored an empty token and time 0, any non-blank token passes.
        if (!KotlinIntrinsics.areEqual(spUtil.getString("key_last_oaid_to_device_cloud", ""), ((PushService) pushService.getValue()).getOaid()) || !KotlinIntrinsics.areEqual(token, lastToken) || System.currentTimeMillis() - lastUploadTime >= 86400000L) {
            Lazy application = LazyKt.lazy(mode, new KoinApplicationGetterDeviceCloud(this));
            Lazy packageChecker = LazyKt.lazy(mode, new KoinNetworkGetterDeviceCloud(this));
            if (NetworkUtils.isOffline((Application) application.getValue())
                    && !PackageChecker.DefaultImpls.matchesPackage((PackageChecker) packageChecker.getValue(), (Application) application.getValue(), null, 2, null)) {
                SceneLog.logWarn("PushTokenServiceProxy", "execute: applyNetWork false");
            }
            SceneLog.INSTANCE.logPrivacy("PushTokenServiceProxy", "uploadToDeviceCloud: pushToken", "pushToken=" + token);
            boolean result = ((PushService) pushService.getValue()).uploadPushTokenToDeviceCloud(token);
            SceneLog.logInfo("PushTokenServiceProxy", "uploadToDeviceCloud: result = " + result);
            if (result) {
                SceneLog.logInfo("PushTokenServiceProxy", "uploadToDeviceCloud: save");
                spUtil.putString("last_device_cloud_push_token", token);
                prefs.putLong("last_push_token_upload_device_cloud_time", System.currentTimeMillis());
            }
        } else {
            SceneLog.INSTANCE.logPrivacy("PushTokenServiceProxy", "uploadToDeviceCloud: not need upload, token is not flushed", "pushToken=" + token);
        }
    }

    /**
     * Asks PushService to drop the token from the device cloud; on success it empties the stored
     * device-cloud token and zeroes its time, so the next setAppId uploads again.
     */
    @Override
    public final synchronized void removeFromDeviceCloud() {
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        Lazy application = LazyKt.lazy(mode, new KoinApplicationGetter(this));
        Lazy packageChecker = LazyKt.lazy(mode, new KoinNetworkGetter(this));
        if (NetworkUtils.isOffline((Application) application.getValue())
                && !PackageChecker.DefaultImpls.matchesPackage((PackageChecker) packageChecker.getValue(), (Application) application.getValue(), null, 2, null)) {
            SceneLog.logWarn("PushTokenServiceProxy", "execute: applyNetWork false");
        }
        boolean result = ((PushService) LazyKt.lazy(mode, new KoinDeviceCloudGetter(this)).getValue()).removePushTokenFromDeviceCloud();
        SceneLog.logInfo("PushTokenServiceProxy", "removeFromDeviceCloud: result = " + result);
        if (result) {
            SceneLog.logInfo("PushTokenServiceProxy", "removeFromDeviceCloud: save");
            EncryptedSpUtil.INSTANCE.putString("last_device_cloud_push_token", "");
            PreferenceStore.INSTANCE.putLong("last_push_token_upload_device_cloud_time", 0L);
        }
    }

    /**
     * Returns the cached token and asks the push SDK only while the cache is empty. On any
     * failure, such as a main-thread call or a null token, the error is logged and the current
     * cache value, possibly empty, is returned.
     */
    @Override
    public final synchronized String getPushToken(Context context) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        try {
            if (pushToken.length() == 0) {
                Context applicationContext = context.getApplicationContext();
                PushApiClient client = PushApiClient.INSTANCE;
                String token;
                try {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        throw ErrorEnum.ERROR_MAIN_THREAD.toApiException();
                    }
                    PushRequest request = new GetPushTokenRequest(applicationContext);
                    request.header = PushSdkUtils.buildHeader(applicationContext);
                    // Blocks until the SDK task completes, then takes the token from its
                    // PushTokenResult.
                    token = ((PushTokenResult) TaskAwaiter.await(client.execute(request))).getPushToken();
                } catch (Exception e) {
                    throw PushSdkUtils.wrapException(e);
                }
                // A null token throws here, before it can reach the static cache.
                Intrinsics.checkNotNullExpressionValue(token, "getInstance(context).pushToken");
                pushToken = token;
                SceneLog.INSTANCE.logPrivacy("PushTokenServiceProxy", "getPushToken: now ", pushToken);
            }
        } catch (Throwable e) {
            SceneLog.logError("PushTokenServiceProxy", "getPushToken() throwable=" + e);
        }
        return pushToken;
    }

    /**
     * Optionally deletes the token remotely, then empties both stored upload tokens so the next
     * setFlag or setAppId sees a changed token and uploads; the upload times are left as they are.
     * This method is not synchronized itself; only the deletePushToken call holds the lock.
     */
    @Override
    public final void clearPushToken(Context context, boolean delete) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        if (delete) {
            deletePushToken(context);
        }
        EncryptedSpUtil spUtil = EncryptedSpUtil.INSTANCE;
        spUtil.putString("last_push_token", "");
        spUtil.putString("last_device_cloud_push_token", "");
    }

    /**
     * Uses KoinComponent's default container, which every getter lambda built with this instance
     * queries.
     */
    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
