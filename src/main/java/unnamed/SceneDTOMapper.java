/*
 * Converts a scene sync response into a flat list of domain Scene objects, one per sub-scene, so a
 * group with several sub-scenes becomes several scenes that share its groupId. mapSyncSceneInfo
 * walks groups, then sub-scenes, copying group fields onto each Scene and building its trigger
 * (global conditions and events) and its action list. Additional conditions at any of these levels
 * are converted by mapAdditionalCondition. For phone-specific subclasses, the fields parsed from
 * the param string are merged into the object's own JSON, and the event id, when present, replaces
 * the type. The Application used for numbered names comes from Koin.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;

import android.app.Application;

import com.google.gson.JsonObject;
import com.hihonor.sceneservice.R;
import com.hihonor.sceneservice.core.domain.entity.ActionCategory;
import com.hihonor.sceneservice.core.domain.entity.ActionInfo;
import com.hihonor.sceneservice.core.domain.entity.ConditionInfo;
import com.hihonor.sceneservice.core.domain.entity.ExecuteCategory;
import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.AbstractAction;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.AbstractAdditionalCondition;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.AbstractCondition;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.PhoneAdditionalConditionBO;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.PhoneCondition;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.PhoneSceneAction;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.SceneDTO;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.SubScene;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.SyncSceneInfoRsp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds no state; INSTANCE is also what the mapping loops use to call mapAdditionalCondition.
 */
public final class SceneDTOMapper implements KoinComponent {
    public static final SceneDTOMapper INSTANCE = new SceneDTOMapper();

    /**
     * Returns null when the error code is not the SUCCESS value or data is null; otherwise a list
     * in data order, then sub-scene order. A null response fails on the first getter call.
     */
    public final List<Scene> mapSyncSceneInfo(SyncSceneInfoRsp syncSceneInfoRsp) throws NullPointerException {
        // Any other code stops the mapping and is only logged, so callers cannot tell a failed
        // response from a missing data list.
        if (!KotlinIntrinsics.areEqual(syncSceneInfoRsp.getErrorCode(), ErrorCode.SUCCESS.getValue())) {
            SceneLog.logWarn("SceneDTOMapper", TextUtils2.newBuilder("mapping: is not success, ").append(syncSceneInfoRsp.getErrorCode()).toString());
            return null;
        }
        Iterable data = syncSceneInfoRsp.getData();
        if (data == null) {
            return null;
        }
        ArrayList<Scene> scenes = new ArrayList<>();
        for (SceneDTO sceneDTO : (Iterable<SceneDTO>) data) {
            Collection subSceneList = sceneDTO.getSubSceneList();
            Iterable groupScenes;
            // A group with a null or empty sub-scene list adds no Scene at all, so a group is
            // never mapped on its own.
            if (subSceneList == null || subSceneList.isEmpty()) {
                groupScenes = CollectionsKt.emptyList();
            } else {
                Iterable subSceneList2 = sceneDTO.getSubSceneList();
                // collectionSizeOrDefault presizes to the list's size, or to 10 if it is not a
                // Collection.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(subSceneList2, 10));
                int index = 0;
                for (Object obj : subSceneList2) {
                    // nextIndex is the 1-based position used in the name: the third sub-scene of a
                    // group is numbered 3.
                    int nextIndex = index + 1;
                    // index overflow guard
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    SubScene subScene = (SubScene) obj;
                    Scene scene = new Scene();
                    // The lookup is created for each sub-scene but resolved only when the group
                    // has more than one, so single-scene groups never query Koin.
                    Lazy application = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> KoinJavaComponent.get(Application.class));
                    // a group with several sub-scenes gets a numbered name per sub-scene
                    scene.setName(sceneDTO.getSubSceneList().size() == 1 ? sceneDTO.getName() : sceneDTO.getName() + " ，" + ((Application) application.getValue()).getString(R.string.scene_group_item) + nextIndex);
                    // Each Scene takes the sub-scene id as its own id and the group's scene id as
                    // groupId; all other fields below come from the group.
                    scene.setSceneId(subScene.getSubSceneId());
                    scene.setGroupId(sceneDTO.getSceneId());
                    // A status other than off or on is only logged and does not stop the mapping.
                    if (!KotlinIntrinsics.areEqual(sceneDTO.getStatus(), "off") && !KotlinIntrinsics.areEqual(sceneDTO.getStatus(), "on")) {
                        SceneLog.logWarn("SceneDTOMapper", TextUtils2.newBuilder("mappingScene: invalid status, ").append(sceneDTO.getStatus()).toString());
                    }
                    // Only the exact value on enables the scene, so off, an unknown value or a
                    // missing status all leave it disabled.
                    scene.setEnable(KotlinIntrinsics.areEqual(sceneDTO.getStatus(), "on"));
                    scene.setHomeId(sceneDTO.getHomeId());
                    scene.setAccountId(sceneDTO.getUserId());
                    scene.setExecutorId(sceneDTO.getExecutorId());
                    scene.setExecStatusSwitch(sceneDTO.getExecStatusSwitch());
                    scene.setSubBusinessType(sceneDTO.getSubBusinessType());
                    scene.setSubBusinessCode(sceneDTO.getSubBusinessCode());
                    TriggerInfo triggerInfo = new TriggerInfo();
                    // Global conditions: null entries are logged and dropped, each remaining one
                    // is mapped, and a null list becomes an empty one, so the trigger never holds
                    // a null list.
                    Iterable additionalConditionList = subScene.getAdditionalConditionList();
                    List globalConditionList;
                    if (additionalConditionList != null) {
                        ArrayList globalConditions = new ArrayList();
                        globalConditionList = globalConditions;
                        for (AbstractAdditionalCondition abstractAdditionalCondition : (Iterable<AbstractAdditionalCondition>) additionalConditionList) {
                            ConditionInfo conditionInfo;
                            if (abstractAdditionalCondition == null) {
                                SceneLog.logWarn("SceneDTOMapper", "mappingTrigger: global condition is null");
                                conditionInfo = null;
                            } else {
                                conditionInfo = INSTANCE.mapAdditionalCondition(abstractAdditionalCondition);
                            }
                            // mapAdditionalCondition never returns null, so this check only skips
                            // the null entries logged above.
                            if (conditionInfo != null) {
                                globalConditions.add(conditionInfo);
                            }
                        }
                    } else {
                        globalConditionList = CollectionsKt.emptyList();
                    }
                    triggerInfo.setGlobalConditionList(globalConditionList);
                    // Events follow the same rule: a null list becomes empty, null entries are
                    // logged and dropped.
                    Iterable eventList = subScene.getConditionList();
                    List events;
                    if (eventList != null) {
                        ArrayList eventInfos = new ArrayList();
                        events = eventInfos;
                        for (AbstractCondition abstractCondition : (Iterable<AbstractCondition>) eventList) {
                            TriggerInfo.EventInfo info = null;
                            if (abstractCondition == null) {
                                SceneLog.logWarn("SceneDTOMapper", "mappingTrigger: event is null");
                            } else {
                                // The key is the condition id, and the event id starts as the
                                // condition type, from which the category is also looked up; a
                                // phone event may replace the event id below.
                                info = new TriggerInfo.EventInfo();
                                info.setKey(abstractCondition.getConditionId());
                                info.setEventId(abstractCondition.getType());
                                info.setVersion(abstractCondition.getVersion());
                                info.setCategory(ExecuteCategory.Companion.INSTANCE.findEventCategory(abstractCondition.getType()));
                                Iterable additionalConditionList2 = abstractCondition.getAdditionalConditionList();
                                List conditionList;
                                if (additionalConditionList2 != null) {
                                    // Event-level conditions are mapped without a null check on
                                    // each entry, and only those whose isValid is true are kept.
                                    ArrayList mappedConditions = new ArrayList(CollectionsKt.collectionSizeOrDefault(additionalConditionList2, 10));
                                    for (AbstractAdditionalCondition abstractAdditionalCondition : (Iterable<AbstractAdditionalCondition>) additionalConditionList2) {
                                        mappedConditions.add(INSTANCE.mapAdditionalCondition(abstractAdditionalCondition));
                                    }
                                    ArrayList validConditions = new ArrayList();
                                    conditionList = validConditions;
                                    for (Object conditionInfo : mappedConditions) {
                                        if (((ConditionInfo) conditionInfo).isValid()) {
                                            validConditions.add(conditionInfo);
                                        }
                                    }
                                } else {
                                    conditionList = CollectionsKt.emptyList();
                                }
                                info.setConditionList(conditionList);
                                SceneLog.logInfo("SceneDTOMapper", "mappingEvent: type = " + abstractCondition.getType());
                                // Params start as the JSON of the whole condition object, so every
                                // field of the condition becomes a param key.
                                JsonObject objectToJsonObject = JsonExtensions.objectToJsonObject(abstractCondition);
                                // For a PhoneCondition, the event id takes the place of the type
                                // when it is present, and the keys parsed from its param string
                                // are added to the JSON.
                                if (abstractCondition instanceof PhoneCondition) {
                                    StringBuilder newBuilder = TextUtils2.newBuilder("mappingCondition: is phone event, ");
                                    PhoneCondition phoneCondition = (PhoneCondition) abstractCondition;
                                    SceneLog.logVerbose("SceneDTOMapper", newBuilder.append(phoneCondition.getEventId()).append("， param=").append(phoneCondition.getParam()).toString());
                                    String eventId = phoneCondition.getEventId();
                                    // With no phone event id, the type set above is kept.
                                    if (eventId == null) {
                                        eventId = info.getEventId();
                                    }
                                    info.setEventId(eventId);
                                    JsonObject stringToJsonObject = JsonExtensions.stringToJsonObject(phoneCondition.getParam());
                                    // If the object did not convert to JSON, nothing is merged and
                                    // params stay null.
                                    if (objectToJsonObject != null) {
                                        JsonExtensions.addAll(objectToJsonObject, stringToJsonObject);
                                    }
                                }
                                info.setParams(objectToJsonObject);
                            }
                            // Only the null-condition branch leaves info null, so each non-null
                            // condition yields one event.
                            if (info != null) {
                                eventInfos.add(info);
                            }
                        }
                    } else {
                        events = CollectionsKt.emptyList();
                    }
                    triggerInfo.setEventList(events);
                    scene.setTriggerInfo(triggerInfo);
                    ActionInfo actionInfo = new ActionInfo();
                    // Actions: a null list becomes empty, and null entries are logged and dropped.
                    Iterable actionList = subScene.getActionList();
                    List actionItems;
                    if (actionList != null) {
                        ArrayList actionItemList = new ArrayList();
                        actionItems = actionItemList;
                        for (AbstractAction next : (Iterable<AbstractAction>) actionList) {
                            ActionInfo.ActionItem actionItem;
                            if (next == null) {
                                SceneLog.logWarn("SceneDTOMapper", "mappingScene: action is null.");
                                actionItem = null;
                            } else {
                                actionItem = new ActionInfo.ActionItem();
                                actionItem.setId(next.getActionId());
                                actionItem.setVersion(next.getVersion());
                                // Defaults for missing fields: type and format become empty
                                // strings, delay becomes 0, selected false means disabled, and a
                                // missing order keeps the ActionItem's own default.
                                String type = next.getType();
                                if (type == null) {
                                    type = "";
                                }
                                actionItem.setType(type);
                                Long delayMills = next.getDelayMills();
                                actionItem.setDelayMills(delayMills != null ? delayMills.longValue() : 0L);
                                Integer order = next.getOrder();
                                actionItem.setOrder(order != null ? order.intValue() : actionItem.getOrder());
                                Boolean selected = next.getSelected();
                                actionItem.setEnable(selected != null ? selected.booleanValue() : false);
                                String actionFormat = next.getActionFormat();
                                if (actionFormat == null) {
                                    actionFormat = "";
                                }
                                actionItem.setFormat(actionFormat);
                                actionItem.setExecutor(next.getExecutor());
                                // The category uses the raw type, which may be null, and the
                                // executor, not the defaulted type set above; an action with no
                                // type is looked up with null rather than an empty string.
                                actionItem.setCategory(ActionCategory.Companion.findValue(next.getType(), next.getExecutor()));
                                Iterable additionalConditionList2 = next.getAdditionalConditionList();
                                ArrayList<ConditionInfo> conditionInfos;
                                // Action conditions are neither null-checked nor filtered by
                                // isValid, and a missing list stays null instead of becoming
                                // empty, unlike the trigger lists.
                                if (additionalConditionList2 != null) {
                                    conditionInfos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(additionalConditionList2, 10));
                                    for (AbstractAdditionalCondition abstractAdditionalCondition : (Iterable<AbstractAdditionalCondition>) additionalConditionList2) {
                                        conditionInfos.add(INSTANCE.mapAdditionalCondition(abstractAdditionalCondition));
                                    }
                                } else {
                                    conditionInfos = null;
                                }
                                actionItem.setConditionInfo(conditionInfos);
                                SceneLog.logInfo("SceneDTOMapper", "mappingCondition: type = " + next.getType());
                                // As with events, params start as the JSON of the whole action
                                // object.
                                JsonObject objectToJsonObject = JsonExtensions.objectToJsonObject(next);
                                if (next instanceof PhoneSceneAction) {
                                    // The merge happens before the type is replaced, and only when
                                    // the object converted to JSON.
                                    if (objectToJsonObject != null) {
                                        JsonExtensions.addAll(objectToJsonObject, JsonExtensions.stringToJsonObject(((PhoneSceneAction) next).getParam()));
                                    }
                                    PhoneSceneAction phoneSceneAction = (PhoneSceneAction) next;
                                    String eventId = phoneSceneAction.getEventId();
                                    // With no phone event id, the type keeps its value from above,
                                    // which is an empty string if the action had none.
                                    if (eventId == null) {
                                        eventId = actionItem.getType();
                                    }
                                    actionItem.setType(eventId);
                                    // The type and the raw param are passed as separate messages.
                                    SceneLog.INSTANCE.logPrivacy("SceneDTOMapper", TextUtils2.newBuilder("mappingAction: is phone action, ").append(actionItem.getType()).toString(), TextUtils2.newBuilder("param=").append(phoneSceneAction.getParam()).toString());
                                }
                                // Params are set for every action, phone or not, and may be null
                                // when conversion failed.
                                actionItem.setParam(objectToJsonObject);
                            }
                            if (actionItem != null) {
                                actionItemList.add(actionItem);
                            }
                        }
                    } else {
                        actionItems = CollectionsKt.emptyList();
                    }
                    actionInfo.setActionList(actionItems);
                    scene.setActionInfo(actionInfo);
                    arrayList.add(scene);
                    // index moves forward only after the scene is added, so the next sub-scene
                    // gets the next number.
                    index = nextIndex;
                }
                groupScenes = arrayList;
            }
            // Each group's scenes are added to the result in order, after those of earlier groups.
            CollectionsKt.addAll(scenes, groupScenes);
        }
        return scenes;
    }

    /**
     * Builds a ConditionInfo from id, type (null becomes an empty string), version and the JSON of
     * the whole condition object; it never returns null, and condition must not be null because
     * the first getter call runs on it.
     */
    public final ConditionInfo mapAdditionalCondition(AbstractAdditionalCondition condition) {
        ConditionInfo conditionInfo = new ConditionInfo();
        conditionInfo.setId(condition.getAdditionalConditionId());
        String type = condition.getType();
        if (type == null) {
            type = "";
        }
        conditionInfo.setType(type);
        conditionInfo.setVersion(condition.getVersion());
        JsonObject objectToJsonObject = JsonExtensions.objectToJsonObject(condition);
        SceneLog.logInfo("SceneDTOMapper", TextUtils2.newBuilder("mappingCondition: type = ").append(condition.getType()).toString());
        // A phone condition adds the keys parsed from its param string to the JSON and uses its
        // event id as the type when present; one with no type and no event id ends with type "".
        if (condition instanceof PhoneAdditionalConditionBO) {
            StringBuilder newBuilder = TextUtils2.newBuilder("mappingCondition: is phone condition, ");
            PhoneAdditionalConditionBO phoneAdditionalConditionBO = (PhoneAdditionalConditionBO) condition;
            SceneLog.logVerbose("SceneDTOMapper", newBuilder.append(phoneAdditionalConditionBO.getEventId()).append("， param=").append(phoneAdditionalConditionBO.getParam()).toString());
            // A failed conversion leaves the JSON null, so the param keys are not merged and param
            // is set to null.
            if (objectToJsonObject != null) {
                JsonExtensions.addAll(objectToJsonObject, JsonExtensions.stringToJsonObject(phoneAdditionalConditionBO.getParam()));
            }
            String eventId = phoneAdditionalConditionBO.getEventId();
            conditionInfo.setType(eventId == null ? conditionInfo.getType() : eventId);
        }
        conditionInfo.setParam(objectToJsonObject);
        return conditionInfo;
    }

    /**
     * Resolves to the global Koin context.
     */
    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
