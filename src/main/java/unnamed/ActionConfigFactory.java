/*
 * Builds the ActionConfig for one action type. It looks the type up in the ActionExecutor's action
 * table and pairs it with an event name taken from the action's EventPermissions metadata. The
 * type array and event array in that metadata are parallel: the position of the type in the first
 * picks the event in the second. Each failed step logs and falls back to an empty event, which
 * yields a config with an empty event set.
 */
package unnamed;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Lambda;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActionConfigFactory extends Lambda implements Transformer {
    public final String type;

    public ActionConfigFactory(String type) {
        super(1);
        this.type = type;
    }

    @Override
    public final Object apply(Object it) {
        String event;
        // The argument is only null-checked; the lookup below uses the type stored at
        // construction, not this value.
        Intrinsics.checkNotNullParameter((String) it, "");
        ActionExecutor executor = ActionExecutor.INSTANCE;
        String type = this.type;
        Intrinsics.checkNotNullParameter(type, "type");
        ActionEntry entry = executor.getActionTable().find(type);
        if (entry == null) {
            SceneLog.logWarn("ActionManager", EventReporter.appendTwoStrings(new StringBuilder(), "getPermission: action is not support, ", type));
            event = "";
        } else {
            EventPermissions typeMeta = executor.getActionMeta(entry);
            String[] actionTypeArray;
            if (typeMeta == null || (actionTypeArray = typeMeta.type()) == null) {
                actionTypeArray = new String[0];
            }
            if (actionTypeArray.length != 0) {
                EventPermissions eventMeta = executor.getActionMeta(entry);
                String[] actionEventArray;
                if (eventMeta == null || (actionEventArray = eventMeta.eventArray()) == null) {
                    actionEventArray = new String[0];
                }
                if (actionEventArray.length == 0) {
                    SceneLog.logInfo("ActionManager", "getActionEvent: actionEventArray is not config, " + type);
                    event = "";
                } else {
                    // Example: types ["a", "b"] and events ["x"] with type "b" give index 1, which
                    // is past the end of the event array, so the warning branch runs and the event
                    // stays empty.
                    int eventIndex = ArraysKt.indexOf(actionTypeArray, type);
                    if (eventIndex != -1 && eventIndex < actionEventArray.length) {
                        event = actionEventArray[eventIndex];
                    } else {
                        SceneLog.logWarn("ActionManager", "getActionEvent: can not find relation event");
                        event = "";
                    }
                }
            } else {
                SceneLog.logWarn("ActionManager", EventReporter.appendTwoStrings(new StringBuilder(), "getActionEvent: actionTypeArray is null or empty, ", type));
                event = "";
            }
        }
        return new ActionConfig(this.type, event.length() == 0 ? SetsKt.emptySet() : SetsKt.setOf(event));
    }
}
