/*
 * Contract for an event carrying an id, a key and an optional trigger parameter. DefaultImpls
 * supplies static fallbacks: an empty key and a null parameter.
 */
package com.hihonor.sceneservice.core.domain.entity;

import unnamed.TriggerParam;

public interface EventData {
    String getEventId();

    String getKey();

    TriggerParam getTriggerParam();

    public static final class DefaultImpls {
        public static String getKey(EventData data) {
            return "";
        }

        public static TriggerParam getTriggerParam(EventData data) {
            return null;
        }
    }
}
