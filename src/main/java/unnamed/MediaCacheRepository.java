/*
 * Keeps per-user local copies of the media that scene actions of type PlayRecording and
 * TtsPlayLocalMusic point to, and records each copy as a database row keyed by action id.
 * onSceneChanged reads each such action's uri and passes it to setValue. setValue skips the work
 * when getValue2 already finds a valid copy; otherwise it looks up the signed-in user id, prunes
 * that user's stale rows and files, copies the source into the user's folder through
 * downloadToCache and buildCachePath, and inserts the row. getValue2 both answers lookups and
 * removes rows whose origin changed or whose file vanished. Application and SceneRepository are
 * resolved lazily through Koin inside each method that needs them.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import kotlin.text.StringsKt;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.hihonor.sceneservice.core.domain.entity.ActionInfo;
import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.honorId.AccountRepo;
import com.hihonor.sceneservice.core.infrastructure.repository.SceneNormalDatabase;
import com.hihonor.sceneservice.core.mediacache.MediaCacheInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

public final class MediaCacheRepository implements KoinComponent, ValueStore2 {
    /**
     * Only this method is synchronized, so concurrent calls cannot interleave their check, prune,
     * copy and insert steps; direct calls to the other methods take no lock.
     */
    @Override
    public final synchronized void setValue(String actionId, String originString) {
        String cachePath;
        // Nothing is cached for an empty origin, and nothing is redone when getValue2 returns an
        // existing file; that lookup may itself drop a stale row for this action first.
        if ((originString == null || originString.isEmpty()) ||
                !android.text.TextUtils.isEmpty(getValue2(actionId, originString))) {
            return;
        }

        // Application comes from the holder's own scope when it is a KoinScopeComponent, otherwise from
        // the root scope. Being lazy, it is resolved at most once per call.
        Lazy applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<Object>() {
            @Override
            public final Object invoke() {
                KoinComponent h = MediaCacheRepository.this;
                return (h instanceof KoinScopeComponent ? ((KoinScopeComponent) h).getScope() : h.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
            }
        });

        AccountRepo accountRepo = AccountRepo.accountRepoFactory.getInstance((Application) applicationLazy.getValue());
        AccountRepo.LocalHonorIdInfo localInfo = accountRepo.getLocalInfo(true);
        String uid = localInfo.getUid();
        // Without a user id there is no per-user folder to copy into, so the call ends with no row
        // written.
        if (uid == null || uid.isEmpty()) {
            return;
        }

        // Pruning runs before the copy, so this user's rows and files that no current scene action
        // resolves to are cleared first.
        pruneCache(uid);

        // A null or empty path means the target path was rejected or the copy failed, and no row
        // is written.
        cachePath = downloadToCache(uid, actionId, originString);
        if (cachePath == null || cachePath.isEmpty()) {
            return;
        }

        // The row ties action id, original source string, copied file path and user; getValue2
        // later finds it by action id and compares the origin.
        MediaCacheInfo mediaCacheInfo = new MediaCacheInfo();
        mediaCacheInfo.setActionId(actionId);
        mediaCacheInfo.setOriginString(originString);
        mediaCacheInfo.setCacheString(cachePath);
        mediaCacheInfo.setUserId(uid);
        SceneNormalDatabase.InstanceProvider provider = SceneNormalDatabase.provider;
        provider.getDatabase((Application) applicationLazy.getValue()).getMediaCacheDao().insert(mediaCacheInfo);
    }

    /**
     * The uri sits two levels down: the item's param object holds a "param" string, which is
     * parsed as JSON and read for "uri". A missing uri passes null to setValue, which returns at
     * once.
     */
    @Override
    public final void onSceneChanged(Scene localScene) {
        if (localScene == null) {
            return;
        }

        try {
            ActionInfo actionInfo = localScene.getActionInfo();
            if (actionInfo != null) {
                Iterable<ActionInfo.ActionItem> actionList = actionInfo.getActionList();
                if (actionList != null) {
                    for (ActionInfo.ActionItem item : actionList) {
                        String type = item.getType();
                        if (KotlinIntrinsics.areEqual(type, "PlayRecording") || KotlinIntrinsics.areEqual(type, "TtsPlayLocalMusic")) {
                            JsonObject param = item.getParam();
                            String jsonString = param != null
                                    ? JsonExtensions.optString(param, "param", null)
                                    : null;
                            JsonObject jsonParam = jsonString != null
                                    ? JsonExtensions.stringToJsonObject(jsonString)
                                    : null;
                            String uri = JsonExtensions.optString(jsonParam, "uri", null);
                            String actionId = item.getId();
                            if (actionId != null) {
                                setValue(actionId, uri);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a param string that does not parse, ends the whole loop, so
            // later actions in the same scene are not cached.
            SceneLog.logInfo("MediaCacheRepository", "make cache from scene fail");
        }
    }

    /**
     * Returns the cached path only when the stored origin equals originString and the file still exists. A
     * changed origin deletes the row and its files. A missing file deletes the row only.
     */
    @Override
    public final String getValue2(String actionId, String originString) {
        Lazy applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<Object>() {
            @Override
            public final Object invoke() {
                KoinComponent h = MediaCacheRepository.this;
                return (h instanceof KoinScopeComponent ? ((KoinScopeComponent) h).getScope() : h.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
            }
        });

        // Rows are found by action id alone; the origin check below decides whether the row still
        // applies.
        SceneNormalDatabase.InstanceProvider instanceProvider = SceneNormalDatabase.provider;
        MediaCacheInfo query = instanceProvider.getDatabase((Application) applicationLazy.getValue()).getMediaCacheDao().query(actionId);
        if (query != null) {
            // The comparison is null-safe: a null stored origin matches only a null originString.
            if (!KotlinIntrinsics.areEqual(query.getOriginString(), originString)) {
                deleteCacheFiles((Application) applicationLazy.getValue(), query);
            } else {
                String cacheString = query.getCacheString();
                // A row with a null cache path is left in place and yields null.
                if (cacheString != null) {
                    if (new File(cacheString).exists()) {
                        return cacheString;
                    }
                    instanceProvider.getDatabase((Application) applicationLazy.getValue()).getMediaCacheDao().delete(actionId);
                }
            }
        }
        return null;
    }

    /**
     * Returns the canonical path "<user folder>/<actionId>_<last path segment of originString>",
     * or null on any failure.
     */
    public final String buildCachePath(String userId, String actionId, String originString) {
        Lazy applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<Object>() {
            @Override
            public final Object invoke() {
                KoinComponent h = MediaCacheRepository.this;
                return (h instanceof KoinScopeComponent ? ((KoinScopeComponent) h).getScope() : h.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
            }
        });
        String userCacheDir = getUserCacheDir((Application) applicationLazy.getValue(), userId);
        File cacheFile;
        try {
            Uri uri = Uri.parse(originString);
            cacheFile = new File(userCacheDir,
                    actionId + '_' + uri.getPathSegments().get(uri.getPathSegments().size() - 1));
            // The target must lie strictly inside the user folder; a name whose canonical form
            // leaves it, for instance through "../x" as the action id, gives null.
            String baseDirPath = new File(userCacheDir).getCanonicalPath();
            if (!cacheFile.getCanonicalPath().startsWith(baseDirPath + File.separator)) {
                SceneLog.logInfo("MediaCacheRepository", "get cache path fail");
                return null;
            }
            // For a new file the parent folders are created; an existing file of that name is
            // deleted so the copy starts empty.
            if (!cacheFile.exists()) {
                File parentFile = cacheFile.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
            } else {
                cacheFile.delete();
            }
            return cacheFile.getCanonicalPath();
        } catch (Exception e) {
            SceneLog.logInfo("MediaCacheRepository", "get cache path fail");
            return null;
        }
    }

    /**
     * Returns false as soon as one cached action in any scene resolves, through getValue2 with its
     * current uri, to this row's cache path; an empty scene list gives true. Because it goes
     * through getValue2, the check can delete rows, this one included, whose origin changed or
     * whose file is missing.
     */
    public final boolean isCacheUnused(List<Scene> list, MediaCacheInfo mediaCacheInfo) {
        for (Scene scene : list) {
            ActionInfo actionInfo = scene.getActionInfo();
            if (actionInfo != null) {
                Iterable<ActionInfo.ActionItem> actionList = actionInfo.getActionList();
                if (actionList != null) {
                    for (ActionInfo.ActionItem actionItem : actionList) {
                        String type = actionItem.getType();
                        if (KotlinIntrinsics.areEqual(type, "PlayRecording") || KotlinIntrinsics.areEqual(type, "TtsPlayLocalMusic")) {
                            JsonObject param = actionItem.getParam();
                            String jsonString = param != null ? JsonExtensions.optString(param, "param", null) : null;
                            JsonObject jsonParam = jsonString != null ? JsonExtensions.stringToJsonObject(jsonString) : null;
                            String uri = JsonExtensions.optString(jsonParam, "uri", null);
                            String id = actionItem.getId();
                            if (id != null && KotlinIntrinsics.areEqual(getValue2(id, uri), mediaCacheInfo.getCacheString())) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    public final String downloadToCache(String userId, String actionId, String originString) {
        Lazy applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<Object>() {
            @Override
            public final Object invoke() {
                KoinComponent h = MediaCacheRepository.this;
                return (h instanceof KoinScopeComponent ? ((KoinScopeComponent) h).getScope() : h.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
            }
        });
        // Both streams start null, so the finally block closes only those that were opened; it
        // also runs after the successful return.
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            String buildCachePathName = buildCachePath(userId, actionId, originString);
            if (buildCachePathName == null || buildCachePathName.isEmpty()) {
                return null;
            }
            // The prefix match is case-sensitive because the ignore-case flag is false.
            if (StringsKt.startsWith(originString, "content://", false)) {
                ContentResolver contentResolver = ((Application) applicationLazy.getValue()).getContentResolver();
                Uri parse = Uri.parse(originString);
                inputStream = contentResolver.openInputStream(parse);
                if (inputStream == null) {
                    return null;
                }
            } else {
                inputStream = new FileInputStream(originString);
            }

            File cacheFile = new File(buildCachePathName);
            fileOutputStream = new FileOutputStream(cacheFile);
            // Bytes move in 1024-byte chunks; a 2500-byte source takes reads of 1024, 1024 and 452
            // before the -1.
            byte[] buffer = new byte[1024];

            while (true) {
                // The stream is not null here; a read of -1 marks end of input.
                int read = inputStream != null ? inputStream.read(buffer) : -1;
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            return buildCachePathName;
        } catch (Exception e) {
            SceneLog.logInfo("MediaCacheRepository", "make cache fail");
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                SceneLog.logInfo("MediaCacheRepository", "close fail");
            }
        }
        return null;
    }

    /**
     * For one user, deletes each row and its file that no scene action still resolves to, then
     * deletes files in the user's folder that no row names. Any exception is logged and stops the
     * rest of the pruning.
     */
    public final void pruneCache(String userId) {
        Lazy applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<Object>() {
            @Override
            public final Object invoke() {
                KoinComponent h = MediaCacheRepository.this;
                return (h instanceof KoinScopeComponent ? ((KoinScopeComponent) h).getScope() : h.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
            }
        });
        Lazy sceneRepositoryLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<Object>() {
            @Override
            public final Object invoke() {
                KoinComponent h = MediaCacheRepository.this;
                return (h instanceof KoinScopeComponent 
                ? ((KoinScopeComponent) h).getScope() 
                : h.getKoin().getScopeRegistry().getRootScope())
                        .get(Reflection.getOrCreateKotlinClass(SceneRepository.class), null, null);
            }
        });
        try {
            SceneRepository sceneRepository = (SceneRepository) sceneRepositoryLazy.getValue();
            List<Scene> localScenes = sceneRepository.getScenes();

            // The list is fetched once, so rows removed by the first loop still count in the file
            // sweep below; their files were already deleted by deleteCacheFiles.
            List<MediaCacheInfo> cacheInfos = SceneNormalDatabase.provider
                    .getDatabase((Application) applicationLazy.getValue())
                    .getMediaCacheDao()
                    .getAll();

            if (cacheInfos != null) {
                for (MediaCacheInfo mediaCacheInfo : cacheInfos) {
                    // Rows of other users are left alone in this pass.
                    if (KotlinIntrinsics.areEqual(mediaCacheInfo.getUserId(), userId)
                            && isCacheUnused(localScenes, mediaCacheInfo)) {
                        deleteCacheFiles((Application) applicationLazy.getValue(),
                                mediaCacheInfo);
                    }
                }
            }

            // remove files that no cache entry points to
            File userCacheDir = new File(getUserCacheDir((Application) applicationLazy.getValue(), userId));
            String[] pathArray = userCacheDir.list();
            if (pathArray != null) {
                for (String pathStr : pathArray) {
                    KotlinIntrinsics.checkNotNullValue(pathStr, "path");
                    // With no rows at all, every file in the folder is deleted. Otherwise a file
                    // is kept when some stored cache path names it.
                    boolean isRemove = (cacheInfos == null || cacheInfos.isEmpty());

                    if (!isRemove) {
                        // Rows of every user take part here and only file names are compared.
                        Iterator<MediaCacheInfo> iterator = cacheInfos.iterator();
                        String cacheString;
                        do {
                            if (!iterator.hasNext()) {
                                isRemove = true;
                                break;
                            }
                            cacheString = iterator.next().getCacheString();
                        } while (cacheString == null || !pathStr.equals(new File(cacheString).getName()));
                    }

                    if (isRemove) {
                        File stubFile = new File(userCacheDir, pathStr);
                        if (stubFile.exists()) {
                            stubFile.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("updateCache err "), "MediaCacheRepository");
        }
    }

    /**
     * The row goes first. Then the file in the user folder named by the row's cache path is
     * deleted.
     */
    public final void deleteCacheFiles(Context context, MediaCacheInfo mediaCacheInfo) {
        // The row is deleted by action id.
        SceneNormalDatabase.provider
                .getDatabase(context)
                .getMediaCacheDao()
                .delete(mediaCacheInfo.getActionId());

        // Files are matched by name inside the row's own user folder, so a null cache path removes
        // the row and no file.
        File stubFile = new File(getUserCacheDir(context, mediaCacheInfo.getUserId()));
        String[] pathArray = stubFile.list();
        if (pathArray != null) {
            for (String pathStr : pathArray) {
                KotlinIntrinsics.checkNotNullValue(pathStr, "path");
                if (mediaCacheInfo.getCacheString() != null
                        && pathStr.equals(new File(mediaCacheInfo.getCacheString()).getName())) {
                    File fileStub1 = new File(stubFile, pathStr);
                    if (fileStub1.exists()) {
                        fileStub1.delete();
                    }
                }
            }
        }
    }

    /**
     * User "u1" gives "<files dir>/media_cache/u1"; a null user id becomes the text "null" in the
     * path.
     */
    public final String getUserCacheDir(Context context, String userId) {
        return context.getFilesDir().toString() + File.separator + "media_cache" + File.separator + userId;
    }

    // KoinComponent.getKoin
    @Override
    public final Koin getKoin() {
        // Every lazy in this class reaches Koin through this method and uses the root scope unless
        // this object is a KoinScopeComponent.
        return GlobalContext.INSTANCE.get();
    }
}
