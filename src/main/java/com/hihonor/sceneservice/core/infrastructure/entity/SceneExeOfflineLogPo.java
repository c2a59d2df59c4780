/*
 * Mutable record with two times, timestamp and planTime, and the strings sceneId, sceneGroupId,
 * triggerType, pageType, eventId, eventKey and offlineLogType, plus a nullable Integer id. String
 * fields start empty, and their setters call KotlinIntrinsics.checkParameterIsNotNull before
 * storing; the id and both longs are stored as given. Unlike updateTime in ActionExeOfflineLogPo,
 * timestamp here is not read from the clock at construction and starts at 0.
 */
package com.hihonor.sceneservice.core.infrastructure.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;

@Keep
public final class SceneExeOfflineLogPo {

   /**
    * Null until set; setId stores null as well.
    */
   private Integer id;

   private long timestamp;

   private String sceneId= "";

   private String sceneGroupId= "";

   /**
    * Starts empty; setTriggerType takes any string, not just the constants in TypeEnum or
    * AutoPushTypeEnum.
    */
   private String triggerType= "";

   private String pageType= "";

   /**
    * Kept separate from timestamp; both start at 0, and nothing here orders or compares them, so
    * planTime may be earlier or later than timestamp.
    */
   private long planTime;

   private String eventId= "";

   private String eventKey= "";

   private String offlineLogType= "";

   public final Integer getId() {
      return this.id;
   }

   public final void setId(Integer id) {
      this.id = id;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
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

   public final String getTriggerType() {
      return this.triggerType;
   }

   public final void setTriggerType(String triggerType) {
      KotlinIntrinsics.checkParameterIsNotNull(triggerType, "<set-?>");
      this.triggerType = triggerType;
   }

   public final String getPageType() {
      return this.pageType;
   }

   public final void setPageType(String pageType) {
      KotlinIntrinsics.checkParameterIsNotNull(pageType, "<set-?>");
      this.pageType = pageType;
   }

   public final long getPlanTime() {
      return this.planTime;
   }

   public final void setPlanTime(long planTime) {
      this.planTime = planTime;
   }

   public final String getEventId() {
      return this.eventId;
   }

   public final void setEventId(String eventId) {
      KotlinIntrinsics.checkParameterIsNotNull(eventId, "<set-?>");
      this.eventId = eventId;
   }

   public final String getEventKey() {
      return this.eventKey;
   }

   public final void setEventKey(String eventKey) {
      KotlinIntrinsics.checkParameterIsNotNull(eventKey, "<set-?>");
      this.eventKey = eventKey;
   }

   public final String getOfflineLogType() {
      return this.offlineLogType;
   }

   public final void setOfflineLogType(String offlineLogType) {
      KotlinIntrinsics.checkParameterIsNotNull(offlineLogType, "<set-?>");
      this.offlineLogType = offlineLogType;
   }
}
