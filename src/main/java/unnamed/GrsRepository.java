/*
 * Resolves base URLs for named services from a GRS routing config held in grsInfo. The first
 * getUrl call runs init, which loads the config from a cache file or, when that file is absent,
 * from a bundled asset. It then refreshes service URLs through GrsClient: synchronously for a beta
 * build that loaded the asset, otherwise in a background coroutine that rewrites only the cache.
 * getUrl searches the sceneserviceapp application with AppUrlFinder and falls back to string
 * resources for each service key. refreshInfo edits a JSON copy through updateUrl, so grsInfo
 * changes only by assignment.
 */
package unnamed;

import android.content.Context;

import com.hihonor.sceneservice.R;
import com.hihonor.sceneservice.core.grs.model.GrsInfo;
import com.hihonor.sceneservice.core.infrastructure.entity.req.GrsReq;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.stream.Stream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

public final class GrsRepository {

    /**
     * Null until init has loaded it, and stays null when neither the cache nor the asset parses.
     */
    public GrsInfo grsInfo;

    /**
     * Read outside the lock in getUrl for double-checked initialization. init sets it in finally,
     * so a load that throws is never retried and getUrl then falls back to resources only.
     */
    public volatile boolean initialized;

    public static final GrsRepositoryFactory factory = new GrsRepositoryFactory();

    public static final class GrsRepositoryFactory extends AccountRepoCompanion {

        /**
         * The context is only null-checked; each call returns a new, uninitialized repository.
         */
        @Override
        public final Object create(Object obj) {
            Context context = (Context)obj;
            KotlinIntrinsics.checkParameterIsNotNull(context, "param");
            return new GrsRepository();
        }

    }

    /**
     * Returns the URL for serviceKey, or an empty string when neither the config nor the fallback
     * table knows the key. The holder starts as an empty string, so an empty value after the
     * search means the config gave no match.
     */
    public final String getUrl(Context context, String serviceKey) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        // The first caller loads the config under the lock; later callers skip both checks once
        // initialized is set.
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    init(context);
                }
            }
        }
        ValueHolder3 objectRef = new ValueHolder3();
        objectRef.value = "";
        GrsInfo grsInfo = this.grsInfo;
        if (grsInfo != null) {
            Collection applications = grsInfo.getApplications();
            if (applications != null) {
                // Only services under the sceneserviceapp application are searched for serviceKey.
                Stream stream = applications.stream();
                if (stream != null) {
                    AppUrlFinder appUrlFinder = new AppUrlFinder(serviceKey, objectRef);
                    stream.forEach(appUrlFinder::invoke);
                }
            }
        }
        // Logs the key with a masked form of the found value.
        SceneLog.logWarn("GRSRepo", TextUtils2.newBuilder(serviceKey).append(": ").append(KotlinIntrinsics.maskValueOrNullString((String) objectRef.value)).toString());
        // Fallback when the config has no match: for the three server hosts, beta builds take the
        // pre-release resource and other builds the product one. The analytics and ty keys have
        // one resource each. For example, the device cloud key on a non-beta build returns
        // device_cloud_host_product.
        if (((CharSequence) objectRef.value).length() == 0) {
            SceneLog.logWarn("GRSRepo", "result is empty");
            String string;
            switch (serviceKey) {
                case "com.hihonor.sceneservice.server":
                    if (MagicHomeHelper.INSTANCE.isBetaVersion(context)) {
                        string = context.getString(R.string.bussiness_host_pre);
                        KotlinIntrinsics.checkNotNullExpressionValue(string, "{\n            context.ge\u2026iness_host_pre)\n        }");
                    } else {
                        string = context.getString(R.string.bussiness_host_product);
                        KotlinIntrinsics.checkNotNullExpressionValue(string, "{\n            context.ge\u2026s_host_product)\n        }");
                    }
                    break;
                case "com.hihonor.scenservice.cloud.server":
                    if (MagicHomeHelper.INSTANCE.isBetaVersion(context)) {
                        string = context.getString(R.string.cloud_config_pre_host);
                        KotlinIntrinsics.checkNotNullExpressionValue(string, "{\n            context.ge\u2026onfig_pre_host)\n        }");
                    } else {
                        string = context.getString(R.string.cloud_config_product_host);
                        KotlinIntrinsics.checkNotNullExpressionValue(string, "{\n            context.ge\u2026g_product_host)\n        }");
                    }
                    break;
                case "com.hihonor.hianalytics":
                    string = context.getString(R.string.ha_default_url);
                    KotlinIntrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ha_default_url)");
                    break;
                case "com.hihonor.scenservice.device.cloud.server":
                    if (MagicHomeHelper.INSTANCE.isBetaVersion(context)) {
                        string = context.getString(R.string.device_cloud_host_pre);
                        KotlinIntrinsics.checkNotNullExpressionValue(string, "{\n            context.ge\u2026cloud_host_pre)\n        }");
                    } else {
                        string = context.getString(R.string.device_cloud_host_product);
                        KotlinIntrinsics.checkNotNullExpressionValue(string, "{\n            context.ge\u2026d_host_product)\n        }");
                    }
                    break;
                case "com.hihonor.ty.host":
                    string = context.getString(R.string.ty_default_url);
                    KotlinIntrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ty_default_url)");
                    break;
                // Unknown keys keep the empty result.
                default:
                    string = "";
                    break;
            }
            objectRef.value = string;
        }
        return (String) objectRef.value;
    }

    /**
     * Returns a copy of grsInfo with refreshed URLs, or null when the JSON round trip yields
     * nothing. Each URL is written only when it is non-empty, so an empty fetch leaves that
     * service's old entry in place.
     */
    public final GrsInfo refreshInfo(Context context, GrsInfo grsInfo) {
        // The copy is made by serializing and parsing, because updateUrl edits services in place
        // and the caller's object must stay unchanged.
        GrsInfo grsInfoCopy = JsonExtensions.fromJsonString(JsonExtensions.toJsonString(grsInfo), GrsInfo.class);
        if (grsInfoCopy == null) {
            return null;
        }
        String url;
        GrsClient grsClient = new GrsClientImpl();
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        MagicHomeHelper magicHomeHelper = MagicHomeHelper.INSTANCE;
        // The scene server URL comes from GRS, except on a beta build outside the beta
        // environment, which uses the pre-release host resource.
        if (!magicHomeHelper.isBetaVersion(context) || magicHomeHelper.isBetaEnvironment()) {
            GrsReq grsReq = new GrsReq(context.getString(R.string.business_app_name), context.getString(R.string.business_grs_scene_server_name), context.getString(R.string.business_grs_key));
            url = grsClient.fetchUrl(context, grsReq);
        } else {
            url = context.getString(R.string.bussiness_host_pre);
            KotlinIntrinsics.checkNotNullExpressionValue(url, "{\n            context.ge\u2026iness_host_pre)\n        }");
        }
        if (url.length() > 0) {
            SceneLog.logInfo("GRSRepo", "update sceneUrl suc");
            updateUrl(grsInfoCopy, url, "com.hihonor.sceneservice.server");
        }
        GrsClient grsClient2 = new GrsClientImpl();
        // Beta builds skip GRS here: inside the beta environment they take the product host,
        // otherwise the pre-release host. Non-beta builds fetch the URL from GRS.
        if (magicHomeHelper.isBetaVersion(context)) {
            url = context.getString(magicHomeHelper.isBetaEnvironment() ? R.string.cloud_config_product_host : R.string.cloud_config_pre_host);
            KotlinIntrinsics.checkNotNullExpressionValue(url, "{\n            context.ge\u2026onfig_pre_host)\n        }");
        } else {
            GrsReq grsReq = new GrsReq(context.getString(R.string.business_app_name), context.getString(R.string.cloud_server_name), context.getString(R.string.business_grs_key));
            url = grsClient2.fetchUrl(context, grsReq);
        }
        if (url.length() > 0) {
            SceneLog.logInfo("GRSRepo", "update discoverUrl suc");
            updateUrl(grsInfoCopy, url, "com.hihonor.scenservice.cloud.server");
        }
        GrsClient grsClient3 = new GrsClientImpl();
        // Same beta rule as the cloud config host, applied to the device cloud resources.
        if (magicHomeHelper.isBetaVersion(context)) {
            url = context.getString(magicHomeHelper.isBetaEnvironment() ? R.string.device_cloud_host_product : R.string.device_cloud_host_pre);
            KotlinIntrinsics.checkNotNullExpressionValue(url, "{\n            context.ge\u2026cloud_host_pre)\n        }");
        } else {
            GrsReq grsReq = new GrsReq(context.getString(R.string.business_app_name), context.getString(R.string.business_grs_device_server_name), context.getString(R.string.business_grs_key));
            url = grsClient3.fetchUrl(context, grsReq);
        }
        if (url.length() > 0) {
            SceneLog.logInfo("GRSRepo", "update deviceCLoudUrl suc");
            updateUrl(grsInfoCopy, url, "com.hihonor.scenservice.device.cloud.server");
        }
        // The analytics and ty URLs are always fetched from GRS, whatever the build.
        GrsClient grsClient4 = new GrsClientImpl();
        GrsReq grsReq = new GrsReq(context.getString(R.string.business_app_name), context.getString(R.string.business_grs_ha_server_name), context.getString(R.string.business_grs_key));
        String fetchUrl = grsClient4.fetchUrl(context, grsReq);
        if (fetchUrl.length() > 0) {
            SceneLog.logInfo("GRSRepo", "update HaUrl suc");
            updateUrl(grsInfoCopy, fetchUrl, "com.hihonor.hianalytics");
        }
        GrsClient grsClient5 = new GrsClientImpl();
        GrsReq grsReq1 = new GrsReq(context.getString(R.string.business_app_name), context.getString(R.string.business_grs_ting_yun_server_name), context.getString(R.string.business_grs_ting_yun_key));
        String fetchUrl1 = grsClient5.fetchUrl(context, grsReq1);
        if (fetchUrl1.length() > 0) {
            SceneLog.logInfo("GRSRepo", "update tingyun suc");
            updateUrl(grsInfoCopy, fetchUrl1, "com.hihonor.ty.host");
        }
        return grsInfoCopy;
    }

    /**
     * Writes grsInfo as UTF-8 JSON to the cache file, replacing any file already there. The parent
     * directories are created first when the file does not yet exist.
     */
    public final void saveCache(GrsInfo grsInfo, Context context) {
        try {
            File file = new File(getCachePath(context));
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
            } else {
                // The old file is deleted now and recreated below before the write.
                file.delete();
            }
            file.createNewFile();
            String jsonString = JsonExtensions.toJsonString(grsInfo);
            // If serialization returns null, the new file stays empty. loadInfo later reads it as
            // empty, finds no config, deletes the file and falls back to the asset.
            if (jsonString != null) {
                String canonicalPath = file.getCanonicalPath();
                KotlinIntrinsics.checkNotNullExpressionValue(canonicalPath, "file.canonicalPath");
                FileOutputStream stream = null;
                try {
                    stream = new FileOutputStream(canonicalPath);
                    byte[] bytes = jsonString.getBytes(Charsets.UTF_8);
                    stream.write(bytes);
                    stream.flush();
                } catch (Exception e) {
                    SceneLog.logWarn("FileUtils", "writeDataFile error");
                    // Deleting the file on a failed write keeps a partial file from being read
                    // back as cache.
                    file.delete();
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Exception e) {
                            SceneLog.logWarn("FileUtils", "writeDataFile close error");
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // A throwable from file creation or path lookup, checked ones included, is rethrown to
            // the caller.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Sets grsInfo from the cache file if it exists, otherwise from the asset, then starts a
     * refresh. Only the asset path on a beta build refreshes synchronously. That path runs inside
     * init under the lock, so the first getUrl waits for every GRS fetch.
     */
    public final void loadInfo(Context context) {
        File file = new File(getCachePath(context));
        GrsInfo info = null;
        boolean refreshNow = false;
        if (!file.exists()) {
            SceneLog.logInfo("GRSRepo", "get from asset");
            boolean betaVersion = MagicHomeHelper.INSTANCE.isBetaVersion(context);
            String readAssetString = FileUtils2.readAssetString(context, "hihonor/grs_app_global_route_config.json");
            SceneLog.logWarn("GRSRepo", TextUtils2.newBuilder("get from asset ").append(readAssetString.length() > 0).toString());
            if (readAssetString.length() > 0) {
                info = JsonExtensions.fromJsonString(readAssetString, GrsInfo.class);
            }
            // The cache path leaves refreshNow false, so a cached config is always refreshed in
            // the background.
            refreshNow = betaVersion;
        } else {
            SceneLog.logInfo("GRSRepo", "get from cache");
            String cachePath = getCachePath(context);
            String readDataFile;
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(cachePath);
                byte[] bytes = ByteStreamsKt.readBytes(stream);
                readDataFile = new String(bytes, Charsets.UTF_8);
            } catch (Exception e) {
                SceneLog.logWarn("FileUtils", "readDataFile error");
                readDataFile = null;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        SceneLog.logWarn("FileUtils", "readDataFile close error");
                    }
                }
            }
            SceneLog.logWarn("GRSRepo", TextUtils2.newBuilder("get from cache ").append((readDataFile != null && readDataFile.length() > 0)).toString());
            if ((readDataFile != null && readDataFile.length() > 0)) {
                info = JsonExtensions.fromJsonString(readDataFile, GrsInfo.class);
            }
        }
        this.grsInfo = info;
        GrsInfo grsInfo = this.grsInfo;
        if (grsInfo == null) {
            SceneLog.logWarn("GRSRepo", "error get grsInfo");
            // A bad cache file is deleted now and the asset is loaded instead.
            if (file.delete()) {
                // The retry finds no file and takes the asset path. There, delete returns false
                // for the missing file, so the recursion stops after one level.
                loadInfo(context);
                return;
            }
        }
        if (refreshNow) {
            GrsInfo currentGrs = this.grsInfo;
            if (currentGrs != null) {
                GrsInfo refreshInfo = refreshInfo(context, currentGrs);
                // grsInfo becomes the refreshed copy, or null if the copy failed.
                this.grsInfo = refreshInfo;
                if (refreshInfo != null) {
                    saveCache(refreshInfo, context);
                }
            }
        } else {
            // Refreshes the GRS urls in the background and writes them to the cache file only.
            final class CacheLoader extends SuspendLambda implements Function2<Object, Object, Object> {

                CacheLoader(Continuation<? super CacheLoader> continuation) {
                    super(2, (Continuation) continuation);
                }

                @Override
                public final Object invoke(Object obj, Object obj2) {
                    Continuation continuation = (Continuation) obj2;
                    CacheLoader cacheLoader = new CacheLoader(continuation);
                    Unit unit = Unit.INSTANCE;
                    cacheLoader.invokeSuspend(unit);
                    return unit;
                }

                @Override
                public final Object invokeSuspend(Object obj) {
                    ResultKt.throwOnFailure(obj);
                    GrsRepository repository = GrsRepository.this;
                    // Read when the body runs, so the refresh uses whatever config the repository
                    // holds at that moment.
                    GrsInfo grsInfo = repository.grsInfo;
                    if (grsInfo != null) {
                        GrsInfo refreshed = repository.refreshInfo(context, grsInfo);
                        if (refreshed != null) {
                            repository.saveCache(refreshed, context);
                        }
                    }
                    return Unit.INSTANCE;
                }

                @Override
                public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                    return (Continuation<Unit>) (Continuation) new CacheLoader((Continuation) continuation);
                }
            }
            // Built with no continuation and handed to launchIO; loadInfo returns without waiting
            // for it.
            CoroutinesExtendKt.launchIO(new CacheLoader(null));
        }
    }

    /**
     * Does nothing for an empty url. Otherwise runs AppUrlUpdater over every application, and only
     * sceneserviceapp services whose name matches serviceKey are changed.
     */
    public final void updateUrl(GrsInfo grsInfo, String url, String serviceKey) {
        if (url.length() == 0) {
            return;
        }
        Stream stream = grsInfo.getApplications().stream();
        AppUrlUpdater appUrlUpdater = new AppUrlUpdater(serviceKey, url);
        stream.forEach(appUrlUpdater::invoke);
    }

    public final String getCachePath(Context context) {
        try {
            // Canonical cache directory joined with grs_cache; an IOException from
            // getCanonicalPath is rethrown unchecked.
            return context.getCacheDir().getCanonicalPath() + File.separatorChar + "grs_cache";
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Synchronized so that two inits cannot run at once. The inner check stops a caller that
     * waited on the lock from loading a second time.
     */
    public final synchronized void init(Context context) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        try {
            if (!this.initialized) {
                loadInfo(context);
                StringBuilder sb = new StringBuilder();
                sb.append("init grsInfo ");
                // Logs true when loading left grsInfo null.
                sb.append(this.grsInfo == null);
                SceneLog.logWarn("GRSRepo", sb.toString());
            }
        } finally {
            this.initialized = true;
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t) to end a path.
        throw (T) thrown;
    }
}
