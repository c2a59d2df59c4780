/*
 * Mutable triple of strings, eventId, eventKey and sceneId, each with a getter and setter. Each
 * setter calls KotlinIntrinsics.checkParameterIsNotNull on its argument before storing it.
 */
package com.hihonor.sceneservice.core.infrastructure.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;

@Keep
public final class EventSceneRelationPo {

   /**
    * Empty strings rather than null are the starting values, so a fresh object returns an empty
    * string from every getter.
    */
   private String eventId = "";
   private String eventKey = "";
   private String sceneId = "";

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

   public final String getSceneId() {
      return this.sceneId;
   }

   public final void setSceneId(String sceneId) {
      KotlinIntrinsics.checkParameterIsNotNull(sceneId, "<set-?>");
      this.sceneId = sceneId;
   }
}
