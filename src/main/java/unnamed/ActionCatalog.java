/*
 * Answers which scene actions, conditions and event types exist by reading the static sets kept in
 * SceneRegistry. Only getUnsupportedActions builds a new set: it copies the registry's actions and
 * strips the fixed names in sSupportedActions. The other getters hand back the registry sets
 * themselves, so anything a caller adds or removes changes the shared registry.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 动作提供者
 *
 */
public final class ActionCatalog implements ActionProvider {
    /**
     * Fixed list of fourteen open/close action names that getUnsupportedActions subtracts from the
     * registry's actions; adding a name here removes it from that result.
     */
    public final ArrayList<String> sSupportedActions = ListFactory.toArrayList(new String[]{"OpenPersonalHotspot",
            "ClosePersonalHotspot", "OpenWLAN", "CloseWLAN", "OpenEyesProtectionMode", "CloseEyesProtectionMode",
            "OpenAirplaneAction", "CloseAirplaneAction", "OpenEbookMode", "CloseEbookMode", "OpenAutomaticRotation",
            "CloseAutomaticRotation", "OpenPowerSavingMode", "ClosePowerSavingMode"});

    /**
     * 获取不可执行的动作
     *
     * @return 不可执行的动作集和
     */
    @Override
    public final Set<String> getUnsupportedActions() {
        final HashSet sActionSet = SceneRegistry.sActionSet;
        Intrinsics.checkNotNullExpressionValue(sActionSet, "sActionSet");
        // The copy into a LinkedHashSet keeps the removal below from altering the shared registry
        // set; a registry holding OpenWLAN and one other action yields just the other action.
        final Set mutableSet = new LinkedHashSet<>(sActionSet);
        mutableSet.removeAll(CollectionsKt.toSet(sSupportedActions));
        return mutableSet;
    }

    /**
     * 获取动作集合
     *
     * @return 动作集合
     */
    @Override
    public final Set<String> getActions() {
        final HashSet sActionSet = SceneRegistry.sActionSet;
        Intrinsics.checkNotNullExpressionValue(sActionSet, "sActionSet");
        return sActionSet;
    }

    /**
     * 获取条件集合
     *
     * @return 条件集合
     */
    @Override
    public final Set<String> getConditions() {
        final HashSet sConditionSet = SceneRegistry.sConditionSet;
        Intrinsics.checkNotNullExpressionValue(sConditionSet, "sConditionSet");
        return sConditionSet;
    }

    /**
     * 获取事件类型集合
     *
     * @return 事件类型集合
     */
    @Override
    public final Set<String> getEventTypes() {
        final HashSet sEventSet = SceneRegistry.sEventSet;
        Intrinsics.checkNotNullExpressionValue(sEventSet, "sEventSet");
        return sEventSet;
    }

    /**
     * 获取适配到智慧场景的事件类型集合
     *
     * @return 事件类型集合
     */
    @Override
    public final Set<String> getLegacyEventTypes() {
        final HashSet sAwarenessSet = SceneRegistry.sAwarenessSet;
        Intrinsics.checkNotNullExpressionValue(sAwarenessSet, "sAwarenessSet");
        return sAwarenessSet;
    }
}
