/*
 * Classifies a scene action as run locally, run in the cloud or unknown. The classification uses
 * the action type string and, for "push", the executor. The companion has two rules that agree:
 * findValue names the category, and needApplyNetwork is true for exactly the inputs findValue maps
 * to Cloud, so the two must be kept in sync.
 */
package com.hihonor.sceneservice.core.domain.entity;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.KotlinIntrinsics;

public enum ActionCategory {
    Local,
    Cloud,
    Unknown;

    /**
     * Built through the marker constructor at the end of Companion, which just delegates to the
     * private one.
     */
    public static final Companion Companion = new Companion(null);

    private ActionCategory() {
    }

    /**
     * 按照传入的 actionType 找到对应关联的类型
     *
     */
    public static final class Companion {

        private Companion() {
        }

        public final ActionCategory findValue(String actionType, String executor) {
            // A null or blank type, such as "  ", skips the switch and falls through to Unknown.
            if (actionType != null && !StringsKt.isBlank(actionType)) {

                switch (actionType) {
                    case "device":
                    case "switch_scene":
                    case "next_scene": {
                        return Cloud;
                    }

                    case "phone":
                    case "gps":
                    case "terminal_device": {
                        return Local;
                    }

                    // Only the exact executor "terminal" makes a push local; any other executor,
                    // including null, gives Cloud.
                    case "push": {
                        if (KotlinIntrinsics.areEqual(executor, "terminal")) {
                            return Local;
                        }
                        return Cloud;
                    }

                    default: {
                        return Unknown;
                    }
                }

            }

            return Unknown;
        }

        /**
         * Static, so it is called as Companion.needApplyNetwork(item), not on the Companion
         * instance.
         */
        public static boolean needApplyNetwork(ActionInfo.ActionItem actionItem) {
            KotlinIntrinsics.checkParameterIsNotNull(actionItem, "actionItem");
            // getType never returns null here, because the field starts as "" and setType rejects
            // null, so hashCode below cannot fail.
            String type = actionItem.getType();
            boolean needNetwork = true;
            // The hash switch only narrows the choice. The equals check in each case guards
            // against another string with the same hash, which returns false. Any type not listed,
            // such as "phone", also returns false.
            switch (type.hashCode()) {
                case -1335157162: {
                    if (!type.equals("device")) {
                        return false;
                    }
                    return needNetwork;
                }
                case -921844672: {
                    if (!type.equals("next_scene")) {
                        return false;
                    }
                    return needNetwork;
                }
                case 3452698:{
                    if (!type.equals("push")) {
                        return false;
                    } else if (KotlinIntrinsics.areEqual(actionItem.getExecutor(), "terminal")) {
                        return false;
                    }
                    return needNetwork;
                }

                case 1585052609: {
                    if (!type.equals("switch_scene")) {
                        return false;
                    }
                    return needNetwork;
                }

                default: {
                    return false;
                }
            }
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


}
