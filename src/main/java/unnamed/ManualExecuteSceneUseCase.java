/*
 * Handles a manual request to run a scene group: apply reads the group id, scene id and flag from
 * a Bundle, loads the group's scenes from a repository resolved through Koin, syncs the group when
 * none are stored, rejects the batch if any scene is invalid, optionally narrows it to one scene
 * id, and runs the rest through batchExecuteSceneTask under runBlocking. Each failure becomes a
 * response Bundle built from SceneResponseEnum, and every returned response except the early one
 * for a running group goes to a background result task and may be broadcast. executeOnCloud and
 * tryExeOffline build a response for a single scene, by a server request or by local execution,
 * and apply hands this instance to the batch task. All Koin lookups go to the global container.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import kotlin.LazyThreadSafetyMode;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import android.accounts.NetworkErrorException;
import android.app.Application;
import android.os.Bundle;

import com.hihonor.sceneservice.R;
import com.hihonor.sceneservice.client.domain.SceneResponseEnum;
import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;
import com.hihonor.sceneservice.core.honorId.AccountRepo;
import com.hihonor.sceneservice.core.infrastructure.entity.req.ManualExecuteSource;
import com.hihonor.sceneservice.core.infrastructure.entity.req.ManualExecuteV2Req;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.SceneTriggerInfoRsp;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.TriggerRspData;
import com.hihonor.sceneservice.core.infrastructure.net.call.ManualExecuteV2Call;
import com.hihonor.sceneservice.util.GuardJobSchedulerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Being a KoinComponent but not a KoinScopeComponent, it makes ApplicationLookup resolve from the
 * root scope of the container that getKoin returns.
 */
public final class ManualExecuteSceneUseCase implements ThrowingFunction, KoinComponent {

    /**
     * obj must be a Bundle or null; anything else fails the cast, and the ClassCastException
     * leaves through sneakyThrow. Sync or batch exceptions leave the same way, skipping the
     * guard-time, result-task and broadcast steps at the end.
     */
    @Override
    public final Object apply(Object obj) {
        try {
            Bundle param = (Bundle) obj;

            // A null Bundle or a missing group id becomes "" only for the running check; the later
            // branches read the raw value again.
            String groupIdStr1;
            if (param != null) {
                groupIdStr1 = param.getString("sceneGroupId");
            } else {
                groupIdStr1 = null;
            }
            if (groupIdStr1 == null) {
                groupIdStr1 = "";
            }

            // A group that is already running short-circuits to an empty Bundle, before any
            // logging, guard time, result task or broadcast.
            if (SceneNotificationManager.INSTANCE.isSceneRunning(groupIdStr1)) {
                return new Bundle();
            }

            Bundle response;

            // A null Bundle gives a BadRequest response built from the status alone. It still goes
            // through the guard-time and result-task steps, but the broadcast is skipped because
            // param is null.
            if (param == null) {
                SceneLog.logWarn("ManualExecuteSceneUseCase", "execute: param is null.");
                response = SceneResponseEnum.build(SceneResponseEnum.BadRequest);
                KotlinIntrinsics.checkNotNullValue(response, "build(SceneResponseEnum.BadRequest)");
            } else {
                String groupId = param.getString("sceneGroupId");
                String sceneId = param.getString("sceneId");
                // getInt yields 0 when the key is absent, so a request without a flag runs with
                // flag 0.
                int flag = param.getInt("flag");
                // The trigger is reported before the group id is checked, so rejected requests are
                // counted too.
                HiAnalyticsUtils.INSTANCE.reportScenesTrigger("hand", sceneId);
                SceneLog.logInfo("ManualExecuteSceneUseCase", "execute: flag = " + flag);
                // Unlike the null-Bundle case, an empty group id gets BadRequest with a JSON body
                // carrying EXECUTE_SCENE_ERROR.
                if (groupId == null || groupId.length() == 0) {
                    SceneLog.logWarn("ManualExecuteSceneUseCase", "execute: groupId is null or empty");
                    EventReporter.fetchInto(MapsKt.hashMapOf(new Pair<>("trigger", "ManualTrigger"), new Pair<>("source", "hand")), 2, HiAnalyticsUtils.INSTANCE, "035000100");
                    SceneResponseEnum badRequest = SceneResponseEnum.BadRequest;
                    SceneTriggerInfoRsp errorRsp = new SceneTriggerInfoRsp();
                    errorRsp.setErrorCode(ErrorCode.EXECUTE_SCENE_ERROR.getValue());
                    response = SceneResponseEnum.build(badRequest, null, JsonExtensions.toJsonString(errorRsp));
                    KotlinIntrinsics.checkNotNullValue(response, "build(\n                S…sonString()\n            )");
                } else {
                    SceneLog.logInfo("ManualExecuteSceneUseCase", TextUtils2.newBuilder("execute: groupId = ").append(KotlinIntrinsics.maskValue(groupId)).append("---sceneId = ").append(KotlinIntrinsics.maskValue(sceneId)).toString());
                    LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
                    // The Application lookup is deferred: appLazy is read only when a batch
                    // actually runs, so error paths never resolve it.
                    Lazy appLazy = LazyKt.lazy(mode, new ApplicationLookup(this));
                    // The repository is resolved through Koin on each call, and its scenes are
                    // copied into a mutable list so that sceneList can later be replaced by the
                    // sync result or by the filtered list.
                    List sceneList = CollectionsKt.toMutableList(((SceneRepository3) LazyKt.lazy(mode, new SceneRepositoryResolver(this)).getValue()).findScenesByType(groupId));
                    if (((ArrayList) sceneList).isEmpty()) {
                        // Nothing is stored locally, so the group is fetched through a sync for
                        // this group id. Its result may be null, which the check below treats
                        // separately from an empty list.
                        SceneLog.logWarn("ManualExecuteSceneUseCase", "getSceneById:sceneList is null or empty,try sync");
                        ActiveSyncSingleSceneUseCase cmd = new ActiveSyncSingleSceneUseCase();
                        try {
                            sceneList = cmd.execute(groupId, false);
                        } catch (Exception syncError) {
                            // A sync failure is reported with its exception and then rethrown, so
                            // apply ends without a response Bundle.
                            HiAnalyticsUtils.INSTANCE.reportEvent("033000408", new MapResultFiller(syncError, 1));
                            throw syncError;
                        }
                    }

                    boolean noScenes;
                    if (sceneList != null && !sceneList.isEmpty()) {
                        noScenes = false;
                    } else {
                        noScenes = true;
                    }

                    SceneResponseEnum serverError;
                    if (noScenes) {
                        SceneLog.logWarn("ManualExecuteSceneUseCase", "execute: sceneList is null or empty");
                        EventReporter.fetchInto(MapsKt.hashMapOf(new Pair<>("trigger", "ManualTrigger"), new Pair<>("source", "hand")), 2, HiAnalyticsUtils.INSTANCE, "035000100");
                        EventReporter.fetchInto(MapsKt.hashMapOf(new Pair<>("trigger", "ManualTrigger"), new Pair<>("eventId", "hand"), new Pair<>("source", "hand")), 2, HiAnalyticsUtils.INSTANCE, "035000105");
                        String errorCode;
                        // A null sync result maps to EXECUTE_SCENE_ERROR and an empty list to
                        // SCENE_QUERY_EMPTY. Both are sent as ServerInternalError, with the code
                        // set at the top level and in data.
                        if (sceneList == null) {
                            errorCode = ErrorCode.EXECUTE_SCENE_ERROR.getValue();
                        } else {
                            errorCode = ErrorCode.SCENE_QUERY_EMPTY.getValue();
                        }
                        TriggerRspData data = new TriggerRspData();
                        data.setCode(errorCode);
                        serverError = SceneResponseEnum.ServerInternalError;
                        SceneTriggerInfoRsp errorRsp = new SceneTriggerInfoRsp();
                        errorRsp.setErrorCode(errorCode);
                        errorRsp.setData(data);
                        response = SceneResponseEnum.build(serverError, null, JsonExtensions.toJsonString(errorRsp));
                        KotlinIntrinsics.checkNotNullValue(response, "build(\n                S…sonString()\n            )");
                    } else {
                        // Stops at the first invalid scene: for a group of three scenes where the
                        // second isNotValid, none of them runs and the whole request fails.
                        Scene notValidScene = null;
                        Iterator sceneIterator = sceneList.iterator();
                        while (sceneIterator.hasNext()) {
                            Object candidate = sceneIterator.next();
                            if (((Scene) candidate).isNotValid()) {
                                notValidScene = (Scene) candidate;
                                break;
                            }
                        }

                        // This error body carries only the top-level code, with no data object.
                        if (notValidScene != null) {
                            SceneLog.logWarn("ManualExecuteSceneUseCase", "execute: notValidScene != null");
                            EventReporter.fetchInto(MapsKt.hashMapOf(new Pair<>("trigger", "ManualTrigger"), new Pair<>("source", "hand")), 2, HiAnalyticsUtils.INSTANCE, "035000100");
                            EventReporter.fetchInto(MapsKt.hashMapOf(new Pair<>("trigger", "ManualTrigger"), new Pair<>("eventId", "hand"), new Pair<>("source", "hand")), 2, HiAnalyticsUtils.INSTANCE, "035000105");
                            serverError = SceneResponseEnum.ServerInternalError;
                            SceneTriggerInfoRsp errorRsp = new SceneTriggerInfoRsp();
                            errorRsp.setErrorCode(ErrorCode.EXECUTE_SCENE_ERROR.getValue());
                            String json = JsonExtensions.toJsonString(errorRsp);
                            response = SceneResponseEnum.build(serverError, null, json);
                            KotlinIntrinsics.checkNotNullValue(response, "build(\n                S…sonString()\n            )");
                        } else {
                            // With a scene id, only scenes whose id equals it are kept. Group [A,
                            // B] with scene id B runs just B; scene id C leaves nothing and takes
                            // the SCENE_QUERY_EMPTY branch below; without a scene id the whole
                            // group runs.
                            if (TextUtils3.isNotEmpty(sceneId)) {
                                ArrayList filtered = new ArrayList();
                                Iterator filterIterator = sceneList.iterator();
                                while (filterIterator.hasNext()) {
                                    Object element = filterIterator.next();
                                    if (KotlinIntrinsics.areEqual(((Scene) element).getSceneId(), sceneId)) {
                                        filtered.add(element);
                                    }
                                }
                                sceneList = filtered;
                            }

                            Application app;
                            if (!sceneList.isEmpty()) {
                                app = (Application) appLazy.getValue();

                                // Effectively final copies for the lambda; runBlocking blocks the
                                // calling thread until batchExecuteSceneTask returns its result
                                // Bundle.
                                final List batchList = sceneList;
                                final Application batchApp = app;
                                final String batchGroupId = groupId;
                                response = (Bundle) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> BatchExecuteSceneTaskKt.batchExecuteSceneTask(scope, batchList, this, batchApp, flag, batchGroupId, (Continuation) cont));
                                KotlinIntrinsics.checkNotNullValue(response, "resultBundle");
                            } else {
                                // Filtering left nothing, so the codes match an empty query, with
                                // the second event sent through reportEvent directly.
                                SceneLog.logWarn("ManualExecuteSceneUseCase", "execute: after filter,sceneList is null or empty");
                                EventReporter.fetchInto(MapsKt.hashMapOf(new Pair<>("trigger", "ManualTrigger"), new Pair<>("source", "hand")), 2, HiAnalyticsUtils.INSTANCE, "035000100");
                                HashMap triggerParams = MapsKt.hashMapOf(new Pair<>("trigger", "ManualTrigger"), new Pair<>("eventId", "hand"), new Pair<>("source", "hand"));
                                HiAnalyticsUtils.INSTANCE.reportEvent("035000105", new MapFillConsumer(triggerParams, 2));
                                TriggerRspData data = new TriggerRspData();
                                ErrorCode queryEmpty = ErrorCode.SCENE_QUERY_EMPTY;
                                data.setCode(queryEmpty.getValue());
                                serverError = SceneResponseEnum.ServerInternalError;
                                SceneTriggerInfoRsp errorRsp = new SceneTriggerInfoRsp();
                                errorRsp.setErrorCode(queryEmpty.getValue());
                                errorRsp.setData(data);
                                response = SceneResponseEnum.build(serverError, null, JsonExtensions.toJsonString(errorRsp));
                                KotlinIntrinsics.checkNotNullValue(response, "build(\n                S…sonString()\n            )");
                            }
                        }
                    }
                }
            }

            // The remaining steps run for every response that reached here, error responses
            // included.
            GuardJobSchedulerUtil.INSTANCE.appendGuardTime();
            // The result task is launched on an IO coroutine and not awaited, so apply returns
            // without waiting for it.
            CoroutinesExtendKt.launchIO(new ExecuteResultTask(response, null));
            // A second lazy lookup, resolved only if a broadcast is actually sent.
            Lazy resultAppLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationLookup(this));
            if (param != null) {
                String groupId = param.getString("sceneGroupId");
                String sceneId = param.getString("sceneId");

                // getBoolean defaults to false, so only a response carrying triggerCloud bypasses
                // the running check, and a null group id never broadcasts. Example: a batch that
                // finished and left the group not running broadcasts whatever its response says.
                if (groupId != null && (!SceneNotificationManager.INSTANCE.isSceneRunning(groupId) || response.getBoolean("triggerCloud"))) {
                    SceneNotificationManager.INSTANCE.sendResultBroadcast((Application) resultAppLazy.getValue(), groupId, sceneId, null, null, response, null);
                }
            }

            return response;
        } catch (Throwable thrown) {
            // The throwable is rethrown unchanged, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Asks the server to run one scene and maps its reply to a response Bundle. The request
     * carries the scene id, the flag translated to a page type, the executor id and a fixed
     * trigger source, and is sent with the account's headers.
     */
    public final Bundle executeOnCloud(String sceneId, int flag, Application app) throws NetworkErrorException {
        String int_cli_type = ManualExecuteSource.Companion.translate(flag);
        ManualExecuteV2Req req = new ManualExecuteV2Req();
        req.setSceneId(sceneId);
        req.setPageType(int_cli_type);
        // The device id is read once and cached in AttestationHelper; an empty id is still sent.
        String executorId = AttestationHelper.INSTANCE.getUdid();
        req.setExecutorId(executorId);
        req.setManualTriggerSource("sceneService");
        Map headers = AccountRepo.accountRepoFactory.getInstance(app).getHeaderInfoMap();
        CharSequence deviceInfo = AttestationHelper.INSTANCE.getDeviceInfo(app);
        // deviceInfo is added to the headers only when it is non-null and non-empty.
        if (deviceInfo != null && deviceInfo.length() != 0) {
            headers.put("deviceInfo", deviceInfo);
        }
        ManualExecuteV2Call manualExecuteV2Call = new ManualExecuteV2Call(app, headers, req);
        SceneTriggerInfoRsp rsp = manualExecuteV2Call.execute();
        String errCode = rsp.getErrorCode();
        // These three error codes are raised as NetworkErrorException instead of becoming a
        // response Bundle.
        if (KotlinIntrinsics.areEqual(ErrorCode.EXECUTE_ERROR.getValue(), errCode) || KotlinIntrinsics.areEqual(ErrorCode.REQ_HEADER_ERROR.getValue(), errCode) || KotlinIntrinsics.areEqual(ErrorCode.REQ_PARRAM_ERROR.getValue(), errCode)) {
            throw new NetworkErrorException();
        }

        SceneResponseEnum resCode;
        // Either way the full reply is serialized as the body; only the status differs, OK on
        // success and ServerInternalError otherwise.
        if (rsp.isSucceed()) {
            SceneLog.logInfo("ManualExecuteSceneUseCase", "execute: success,wait push message");
            resCode = SceneResponseEnum.OK;
        } else {
            SceneLog.logWarn("ManualExecuteSceneUseCase", "execute: fail");
            resCode = SceneResponseEnum.ServerInternalError;
        }
        Bundle response = SceneResponseEnum.build(resCode, null, JsonExtensions.toJsonString(rsp));
        // Marks the response as cloud-triggered, so apply broadcasts it even if the group still
        // counts as running.
        response.putBoolean("triggerCloud", true);
        return response;
    }

    /**
     * Runs one scene locally through its "hand" trigger event and maps the outcome to a response
     * Bundle. local must be non-null; any throwable, including a null dereference, is rethrown
     * unchanged.
     */
    public final Bundle tryExeOffline(Scene local, int flag, boolean needReport) {
        try {
            TriggerInfo triggerInfo = local.getTriggerInfo();
            // No trigger or no events gives SCENE_SELECTED_ACTIONS_NOT_EXIST, the same reply as a
            // missing or invalid "hand" event below.
            if (triggerInfo == null || triggerInfo.getEventList().isEmpty()) {
                SceneLog.logInfo("ManualExecuteSceneUseCase", "tryExeOffline: local scene is null || triggerInfo == null || triggerInfo.eventList.isNullOrEmpty()");
                SceneResponseEnum mCode = SceneResponseEnum.ServerInternalError;
                SceneTriggerInfoRsp mRsp = new SceneTriggerInfoRsp();
                mRsp.setErrorCode(ErrorCode.SCENE_SELECTED_ACTIONS_NOT_EXIST.getValue());
                Bundle response = SceneResponseEnum.build(mCode, null, JsonExtensions.toJsonString(mRsp));
                KotlinIntrinsics.checkNotNullValue(response, "build(\n                S…sonString()\n            )");
                return response;
            } else {
                TriggerInfo.EventInfo smartHomeEventInfo = null;
                // Takes the first event whose id is "hand"; later matches are ignored.
                Iterator<TriggerInfo.EventInfo> eventIterator = triggerInfo.getEventList().iterator();
                while (eventIterator.hasNext()) {
                    TriggerInfo.EventInfo element = eventIterator.next();
                    if (KotlinIntrinsics.areEqual(element.getEventId(), "hand")) {
                        smartHomeEventInfo = element;
                        break;
                    }
                }

                boolean eventUnusable;
                if (smartHomeEventInfo != null && !smartHomeEventInfo.isInvalid()) {
                    eventUnusable = false;
                } else {
                    eventUnusable = true;
                }

                if (eventUnusable) {
                    SceneResponseEnum mCode = SceneResponseEnum.ServerInternalError;
                    SceneTriggerInfoRsp mRsp = new SceneTriggerInfoRsp();
                    mRsp.setErrorCode(ErrorCode.SCENE_SELECTED_ACTIONS_NOT_EXIST.getValue());
                    Bundle response = SceneResponseEnum.build(mCode, null, JsonExtensions.toJsonString(mRsp));
                    KotlinIntrinsics.checkNotNullValue(response, "build(\n                S…sonString()\n            )");
                    return response;
                } else {
                    // Reports only when needReport is set; a null sub-business code is reported as
                    // "".
                    if (needReport) {
                        String subBusinessCode = local.getSubBusinessCode();
                        HashMap reportParams = MapsKt.hashMapOf(new Pair<>("trigger", "ManualTrigger"), new Pair<>("eventId", "hand"), new Pair<>("source", "hand"), new Pair<>("subBusinessCode", subBusinessCode == null ? "" : subBusinessCode));

                        EventReporter.fetchInto(reportParams, 2, HiAnalyticsUtils.INSTANCE, "035000102");
                    }

                    ExecuteSceneUseCase cmd = new ExecuteSceneUseCase();
                    // Blocks until executeSceneOffline returns its ExecuteResult2.
                    ExecuteResult2 finalResult = (ExecuteResult2) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new TryExeOfflineContinuation(cmd, local, smartHomeEventInfo, flag, null));
                    SceneResponseEnum mCode;
                    // The result sets three parts. Succeed gives OK, SUCCESS and data with a
                    // localized success message; PartExecuteSuccess gives PART_OK but
                    // EXECUTE_SCENE_ERROR and no data; any other result gives ServerInternalError
                    // and EXECUTE_SCENE_ERROR.
                    switch (finalResult) {
                        case Succeed:
                            mCode = SceneResponseEnum.OK;
                            break;
                        case PartExecuteSuccess:
                            mCode = SceneResponseEnum.PART_OK;
                            break;
                        default:
                            mCode = SceneResponseEnum.ServerInternalError;
                            break;
                    }

                    TriggerRspData mData;
                    switch (finalResult) {
                        case Succeed: {
                            // The Application is resolved only on success, to read the localized
                            // message.
                            Lazy appLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationLookup(this));
                            mData = new TriggerRspData();
                            mData.setCode(ErrorCode.SUCCESS.getValue());
                            mData.setMessage(((Application) appLazy.getValue()).getString(R.string.succeed));
                            break;
                        }
                        default:
                            mData = null;
                            break;
                    }

                    String errorCode;
                    switch (finalResult) {
                        case Succeed:
                            errorCode = ErrorCode.SUCCESS.getValue();
                            break;
                        default:
                            errorCode = ErrorCode.EXECUTE_SCENE_ERROR.getValue();
                            break;
                    }

                    SceneTriggerInfoRsp mRsp = new SceneTriggerInfoRsp();
                    mRsp.setErrorCode(errorCode);
                    mRsp.setData(mData);
                    Bundle response = SceneResponseEnum.build(mCode, null, JsonExtensions.toJsonString(mRsp));
                    KotlinIntrinsics.checkNotNullValue(response, "build(\n            respo….toJsonString()\n        )");
                    return response;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the global Koin instance, which ApplicationLookup resolves from for this use case.
     */
    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked and the original throwable is thrown. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
