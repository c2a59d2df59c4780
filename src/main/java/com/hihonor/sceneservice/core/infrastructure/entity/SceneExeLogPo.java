/*
 * Mutable record of sceneId, sceneGroupId and sceneName, a timestamp, two flags, isTriggered and
 * online, an eventId and eventKey, and a nullable Integer id. String fields start empty, and their
 * setters call KotlinIntrinsics.checkParameterIsNotNull before storing; the id, the timestamp and
 * the flags are stored as given. No field is derived from another.
 */
package com.hihonor.sceneservice.core.infrastructure.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;

@Keep
public final class SceneExeLogPo {

   /**
    * Null until setId assigns it; setId has no null check.
    */
   private Integer id;

   private String sceneId= "";

   private String sceneGroupId= "";

   private String sceneName= "";

   private long timestamp;

   /**
    * Both flags start false, the boolean default, so a new record reads as neither triggered nor
    * online until they are set.
    */
   private boolean isTriggered;

   private String eventId= "";

   private String eventKey= "";

   private boolean online;

   public final Integer getId() {
      return this.id;
   }

   public final void setId(Integer id) {
      this.id = id;
   }

   public final String getSceneId() {
      return this.sceneId;
   }

   public final void setSceneId(String sceneId) {
      KotlinIntrinsics.checkParameterIsNotNull(sceneId, "<set-?>");
      this.sceneId = sceneId;
   }

   public final String getSceneGroupId() {
      return this.sceneGroupId;
   }

   public final void setSceneGroupId(String sceneGroupId) {
      KotlinIntrinsics.checkParameterIsNotNull(sceneGroupId, "<set-?>");
      this.sceneGroupId = sceneGroupId;
   }

   public final String getSceneName() {
      return this.sceneName;
   }

   public final void setSceneName(String sceneName) {
      KotlinIntrinsics.checkParameterIsNotNull(sceneName, "<set-?>");
      this.sceneName = sceneName;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   /**
    * Any long is accepted; nothing here ties it to the current time.
    */
   public final void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   public final boolean isTriggered() {
      return this.isTriggered;
   }

   public final void setTriggered(boolean isTriggered) {
      this.isTriggered = isTriggered;
   }

   public final String getEventId() {
      return this.eventId;
   }

   public final void setEventId(String eventId) {
      KotlinIntrinsics.checkParameterIsNotNull(eventId, "<set-?>");
      this.eventId = eventId;
   }

   public final boolean isOnline() {
      return this.online;
   }

   public final void setOnline(boolean online) {
      this.online = online;
   }

   public final String getEventKey() {
      return this.eventKey;
   }

   public final void setEventKey(String eventKey) {
      KotlinIntrinsics.checkParameterIsNotNull(eventKey, "<set-?>");
      this.eventKey = eventKey;
   }
}
