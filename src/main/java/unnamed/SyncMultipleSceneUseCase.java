/*
 * Handles a request to sync several scenes by id. It validates the Bundle, fetches the scenes,
 * saves them to the repository and launches a background sync-state job. Each failure path returns
 * a SceneResponseEnum Bundle (BadRequest, NotAcceptable, ServerInternalError) instead of throwing.
 * When waitPermission is true, checkPermission collects the permissions that matching scenes need,
 * requests them and blocks for the answer, which is returned as JSON in the OK Bundle. Otherwise
 * the permission work runs in a background job and the reply carries an empty array. Koin supplies
 * the repository and query service through lazy values.
 */
package unnamed;

import kotlin.text.StringsKt;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.os.Bundle;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;
import com.hihonor.sceneservice.core.domain.entity.Scene;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class SyncMultipleSceneUseCase implements ThrowingFunction, KoinComponent {
  /**
   * The repository is resolved on first use through SceneManagerInitializer; SYNCHRONIZED mode
   * means concurrent first reads resolve it only once.
   */
  public final Lazy sceneManagerLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SceneManagerInitializer(this));

  @Override
  public final Object apply(Object param) {
    String permissionJson;
    // A non-Bundle argument fails here with ClassCastException; a null argument is handled just
    // below.
    Bundle requestParams = (Bundle) param;
    SceneLog.logInfo("SyncMultipleSceneUseCase", "execute: start");
    List<Scene> scenes = null;
    // A null request returns BadRequest before any lookup is done.
    if (requestParams == null) {
      SceneLog.logWarn("SyncMultipleSceneUseCase", "execute: param is null.");
      Bundle badResponse = SceneResponseEnum.build(SceneResponseEnum.BadRequest);
      Intrinsics.checkNotNullExpressionValue(badResponse, "build(SceneResponseEnum.BadRequest)");
      return badResponse;
    }
    String[] sceneIds = requestParams.getStringArray("sceneGroupIdList");
    // A missing key and an empty array are both rejected as NotAcceptable.
    if (sceneIds == null || sceneIds.length == 0) {
      SceneLog.logWarn("SyncMultipleSceneUseCase", "execute: sceneGroupIdList is null or empty");
      Bundle badResponse = SceneResponseEnum.build(SceneResponseEnum.NotAcceptable);
      Intrinsics.checkNotNullExpressionValue(badResponse, "build(SceneResponseEnum.NotAcceptable)");
      return badResponse;
    }
    // Defaults to false when the key is absent, which selects the non-blocking branch.
    boolean waitPermission = requestParams.getBoolean("waitPermission", false);
    MiscUtils.logDebug("waitPermission = ", waitPermission, "SyncMultipleSceneUseCase");
    // A new lazy is built on every call and read once on the next statement.
    Lazy sceneQueryLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new CleanCallbackProvider(this));
    // Any throwable from the query is logged, the key_sync_scene_state flag is stored as false,
    // and scenes stays null, so the check below returns ServerInternalError.
    try {
      scenes = ((SceneQueryService) sceneQueryLazy.getValue()).getScenesByIds(ArraysKt.toList(sceneIds));
    } catch (Throwable e) {
      CryptoProviderUtil.logError("execute: throw ", e, "SyncMultipleSceneUseCase");
      PreferenceStore.INSTANCE.putBoolean("key_sync_scene_state", false);
    }
    // This check covers both a failed query and a query that found no scenes.
    if (scenes == null || scenes.isEmpty()) {
      SceneLog.logWarn("SyncMultipleSceneUseCase", "execute: scene is null or empty");
      Bundle badResponse = SceneResponseEnum.build(SceneResponseEnum.ServerInternalError);
      Intrinsics.checkNotNullExpressionValue(badResponse, "build(SceneResponseEnum.ServerInternalError)");
      return badResponse;
    }
    ((SceneRepository3) this.sceneManagerLazy.getValue()).saveAll(scenes);
    // The scenes are saved first, then the sync-state job is launched; apply does not wait for
    // that job.
    CoroutinesExtendKt.launchIO(new SyncStateLaunchBlock(scenes, null));
    // Blocking branch: the reply waits for checkPermission, which can block for up to 30 seconds
    // on the latch.
    if (waitPermission) {
      String[] permissions = checkPermission(scenes, waitPermission);
      // A null result, meaning either no permissions were needed or the callback never filled the
      // holder, becomes an empty array, so the response always carries an array.
      if (permissions == null) {
        permissions = new String[0];
      }
      String[] permissions2 = permissions;
      String permissionJson2 = JsonExtensions.toJsonString(permissions2);
      SceneLog.logInfo("SyncMultipleSceneUseCase", permissionJson2 == null ? "null" : permissionJson2);
      Bundle successResponse = SceneResponseEnum.build(SceneResponseEnum.OK, "", JsonExtensions.toJsonString(permissions2));
      Intrinsics.checkNotNullExpressionValue(successResponse, "build(SceneResponseEnum.\u2026rmissions.toJsonString())");
      return successResponse;
    }
    // Non-blocking branch: permissions are handled in a background job and the reply is sent at
    // once with an empty array.
    CoroutinesExtendKt.launchIO(new PermissionSyncBlock(this, scenes, null));
    String[] emptyPermissions = new String[0];
    permissionJson = JsonExtensions.toJsonString(emptyPermissions);
    SceneLog.logInfo("SyncMultipleSceneUseCase", permissionJson == null ? "null" : permissionJson);
    Bundle successResponse = SceneResponseEnum.build(SceneResponseEnum.OK, "", JsonExtensions.toJsonString(emptyPermissions));
    Intrinsics.checkNotNullExpressionValue(successResponse, "build(SceneResponseEnum.\u2026rmissions.toJsonString())");
    return successResponse;
  }

  /**
   * Gathers the union of permissions needed by scenes that either have no executor id or whose
   * executor id equals this device's udid, then requests them. With waitPermission, it passes a
   * binder callback, waits up to 30 seconds and returns whatever the callback stored. Without it,
   * it sends the request with a null bundle and returns the holder's value, which nothing in this
   * method sets. It returns null when no permission is needed, and rethrows any throwable
   * unchecked.
   */
  public final String[] checkPermission(List<Scene> scenes, boolean waitPermission) {
    try {
      CountDownLatch latch;
      MiscUtils.logDebug("checkPermission start waitPermission ", waitPermission, "SyncMultipleSceneUseCase");
      // Lazily reads and caches the device id
      String macDeviceId = AttestationHelper.INSTANCE.getUdid();
      List<Set<String>> collectedPermissions = new ArrayList<>();
      for (Scene scene : scenes) {
        Set<String> permissions;
        // A null or blank executor id lets a scene run on any device; otherwise the id must equal
        // the udid. For example, executor "abc" with udid "xyz" is skipped.
        if ((scene.getExecutorId() != null && !StringsKt.isBlank(scene.getExecutorId())) && !Intrinsics.areEqual(macDeviceId, scene.getExecutorId())) {
          SceneLog.logInfo("SyncMultipleSceneUseCase", "checkPermission device not match");
          permissions = null;
        } else {
          permissions = ActiveSyncSingleSceneUseCase.permissionCollector.collectPermissions(scene);
        }
        // A collector that returns null also contributes nothing.
        if (permissions != null) {
          collectedPermissions.add(permissions);
        }
      }
      // LinkedHashSet drops duplicates across scenes while keeping first-seen order; for example,
      // {A,B} and {B,C} give [A,B,C].
      Set<String> permissionSet = new LinkedHashSet();
      for (Set<String> permissions : collectedPermissions) {
        permissionSet.addAll(permissions);
      }
      // With nothing to ask for, no request is made and the caller receives null.
      if (permissionSet.isEmpty()) {
        return null;
      }
      ValueHolder3<String[]> holder = new ValueHolder3<String[]>();
      if (waitPermission) {
        // The count is one, so the single callback ends the wait.
        latch = new CountDownLatch(1);
        Bundle permBundle = new Bundle();
        // The callback travels as a binder under waitPermissionBundle, so the other side can send
        // a permissions array back.
        permBundle.putBinder("waitPermissionBundle", new PermissionRequestCallback(holder, latch));
        boolean requestResult = PermissionRequestHandler.requestPermissions(CollectionsKt.toList(permissionSet), permBundle);
        // If the request is not accepted, no wait happens and holder.value stays as constructed.
        if (requestResult) {
          // Waits up to 30 seconds for the callback to deliver the result
          boolean result = latch.await(30L, TimeUnit.SECONDS);
          // The await result is false on timeout, and the method then returns whatever the holder
          // holds at that point.
          MiscUtils.logDebug("request Permission await = ", result, "SyncMultipleSceneUseCase");
        }
      } else {
        PermissionRequestHandler.requestPermissions(CollectionsKt.toList(permissionSet), null);
      }
      String[] result = holder.value;
      return result;
    } catch (Throwable e) {
      // Checked exceptions, such as InterruptedException from await, escape undeclared.
      throw sneakyThrow(e);
    }
  }

  @Override
  public final Koin getKoin() {
    // Uses the global Koin context, which must be started before either lazy value here is read.
    Koin value = GlobalContext.INSTANCE.get();
    return value;
  }

  // Rethrows any throwable, checked ones included, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable propagates unchanged; the
    // RuntimeException return type only lets callers write throw.
    throw (T) thrown;
  }
}
