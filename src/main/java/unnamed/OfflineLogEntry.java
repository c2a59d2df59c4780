/*
 * Mutable holder of one cached scene-run record. The identifier strings sceneId, sceneGroupId,
 * eventId and eventKey start empty, while pageType, actionId, offlineLogType and triggerType start
 * null. The action list starts as an empty ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The log of one scene run (scene, triggering event, time) with its action logs, cached until it
 * is uploaded.
 */
public final class OfflineLogEntry {
    public String sceneId = "";
    public String sceneGroupId = "";
    /**
     * timestamp, planTime, pageType and offlineLogType have getters but no setters, so they can
     * only be written through the public fields.
     */
    public long timestamp;
    public String eventId = "";
    public String eventKey = "";
    public String pageType;
    /**
     * actionId has neither getter nor setter here.
     */
    public String actionId;
    public String offlineLogType;
    public String triggerType;
    public long planTime;
    /**
     * The three flags default to false and have no accessors.
     */
    public boolean triggered;
    public boolean online;
    public boolean isLocal;
    /**
     * The list is public and mutable, so any holder of the entry can add action logs to it
     * directly.
     */
    public List<ActionLogEntry> actions = new ArrayList<>();

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneGroupId() {
        return sceneGroupId;
    }

    public void setSceneGroupId(String sceneGroupId) {
        this.sceneGroupId = sceneGroupId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getPageType() {
        return pageType;
    }

    public String getOfflineLogType() {
        return offlineLogType;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public long getPlanTime() {
        return planTime;
    }
}
