/*
 * Converts a domain Scene into a SceneNode holding the scene id, one EventNode per trigger event
 * and one ActionNode per action item. A missing trigger or action section, or a null list inside
 * it, becomes an empty list rather than an error. Each action's event set comes from an
 * ActionConfig cached per action type in RegistryHolder, so the ActionConfigFactory lookup runs
 * only when that type is not yet cached.
 */
package unnamed;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import com.hihonor.sceneservice.core.domain.entity.ActionInfo;
import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SceneConverter {
    public static final SceneNode toSceneModel(Scene scene) {
        List<TriggerInfo.EventInfo> eventList;

        Intrinsics.checkNotNullParameter(scene, "scene");
        ActionInfo actionInfo = scene.getActionInfo();
        if (actionInfo != null) {
            List<ActionInfo.ActionItem> actionList = actionInfo.getActionList();
            if (actionList != null) {
                // The collected types are not used afterwards
                List<String> types = new ArrayList<>(actionList.size());
                for (ActionInfo.ActionItem item : actionList) {
                    types.add(item.getType());
                }
            }
        }
        TriggerInfo triggerInfo = scene.getTriggerInfo();
        List events;
        if (triggerInfo != null && (eventList = triggerInfo.getEventList()) != null) {
            List<EventNode> eventNodes = new ArrayList<>(eventList.size());
            events = eventNodes;
            for (TriggerInfo.EventInfo eventInfo : eventList) {
                // Each EventNode takes the event's key and event id, in list order.
                eventNodes.add(new EventNode(eventInfo.getKey(), eventInfo.getEventId()));
            }
        } else {
            events = EmptyList.INSTANCE;
        }
        ActionInfo actionInfo2 = scene.getActionInfo();
        List actions;
        List<ActionInfo.ActionItem> actionList2;
        if (actionInfo2 != null && (actionList2 = actionInfo2.getActionList()) != null) {
            List<ActionNode> actionNodes = new ArrayList<>(actionList2.size());
            actions = actionNodes;
            for (ActionInfo.ActionItem actionItem : actionList2) {
                String id = actionItem.getId();
                if (id == null) {
                    // A null action id is stored as an empty string, so ActionNode always receives
                    // a value.
                    id = "";
                }
                RegistryHolder registryHolder = RegistryHolder.INSTANCE;
                String type = actionItem.getType();
                ActionConfig actionConfig;
                // The config cache is shared, so lookups are serialized on the holder
                synchronized (registryHolder) {
                    // A null type fails here, before the cache is touched.
                    Intrinsics.checkNotNullParameter(type, "type");
                    Map cache = RegistryHolder.cache;
                    ActionConfigFactory factory = new ActionConfigFactory(type);
                    // The key passed to the factory equals type. A config with an empty event set
                    // is stored like any other, so an unsupported type is not looked up again
                    // while its entry stays cached.
                    Object config = cache.computeIfAbsent(type, key -> factory.apply(key));
                    Intrinsics.checkNotNullExpressionValue(config, "type: String): ActionCon\u2026)\n            }\n        }");
                    actionConfig = (ActionConfig) config;
                }
                actionNodes.add(new ActionNode(id, actionItem.getType(), actionConfig.eventSet));
            }
        } else {
            actions = EmptyList.INSTANCE;
        }
        return new SceneNode(scene.getSceneId(), events, actions);
    }
}
