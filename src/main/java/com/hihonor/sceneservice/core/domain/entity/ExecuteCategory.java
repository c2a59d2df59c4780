/*
 * Runtime-retained annotation defining integer execution categories: unknown 0, local 1 and cloud
 * 2. Its companion maps an event type string to one of them.
 */
package com.hihonor.sceneservice.core.domain.entity;

import kotlin.text.StringsKt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;


@Retention(RetentionPolicy.RUNTIME)
public @interface ExecuteCategory {
    int CLOUD = 2;
    int LOCAL = 1;
    int UNKNOWN = 0;

    /**
     * Exposes the singleton companion through the annotation type, since an interface member can
     * only be a constant.
     */
    Companion companion = Companion.INSTANCE;

    public static final class Companion {
        public static final int CLOUD = 2;
        public static final int LOCAL = 1;
        public static final int UNKNOWN = 0;

        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        public final int findEventCategory(String eventType) {
            // A null or blank type skips the switch and yields UNKNOWN.
            if (eventType != null && !StringsKt.isBlank(eventType)) {
                // "device", "schedule" and "hand" give 2 and "gps" and "phone" give 1. Any other
                // type, such as "push", gives 0. This table is for event types and differs from
                // the action-type table in ActionCategory.
                switch (eventType) {
                    case "device":
                    case "schedule":
                    case "hand": {
                        return CLOUD;
                    }
                    case "gps":
                    case "phone": {
                        return LOCAL;
                    }
                    default: {
                        break;
                    }
                }
            }

            return UNKNOWN;

        }
    }
}
