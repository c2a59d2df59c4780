/*
 * Mutable record of sceneId, eventKey and timestamp plus a nullable Integer id, with value-style
 * equals, hashCode and toString. Two records match when sceneId, eventKey and timestamp all match,
 * whatever their ids, and hashCode reads the same three fields, so it agrees with equals. toString
 * prints the id as well, so equal records can print differently.
 */
package com.hihonor.sceneservice.core.infrastructure.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;
import unnamed.MiscUtils;
import unnamed.TextUtils2;

@Keep
public final class TriggerRecordPO {

   private Integer id;

   private String sceneId= "";

   private String eventKey= "";

   private long timestamp;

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

   public final String getEventKey() {
      return this.eventKey;
   }

   public final void setEventKey(String eventKey) {
      KotlinIntrinsics.checkParameterIsNotNull(eventKey, "<set-?>");
      this.eventKey = eventKey;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   /**
    * Changing timestamp, sceneId or eventKey on a record already in a hash set or map changes its
    * hash, so the record may no longer be found there.
    */
   public final void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   /**
    * The id is left out, as in equals; the hash starts at 0 before sceneId and eventKey are
    * combined in.
    */
   @Override
   public int hashCode() {
      int result = 0;
      result = MiscUtils.hashCombine(this.sceneId, result, 31);
      result = MiscUtils.hashCombine(this.eventKey, result, 31);
      // Long.hashCode(timestamp) XORs the high and low 32-bit halves; for example, timestamp 3
      // adds 3 to the combined string hash, and int overflow wraps.
      return Long.hashCode(this.timestamp) + result;
   }

   @Override
   public String toString() {
      return TextUtils2.appendAndBuild(TextUtils2.startBuilder("TriggerRecordPO(id=").append(this.id)
            .append(", sceneId='").append(this.sceneId).append("', eventKey='")
            .append(this.eventKey).append("', timestamp="), this.timestamp, ')');
   }

   // Equality looks at sceneId, eventKey and timestamp only; the id is left out.
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      // The class is final, so this test admits only TriggerRecordPO objects themselves, which
      // keeps equals symmetric.
      if (!(other instanceof TriggerRecordPO)) {
         return false;
      }
      TriggerRecordPO record = (TriggerRecordPO) other;
      if (!KotlinIntrinsics.areEqual(this.sceneId, record.sceneId)) {
         return false;
      }
      if (!KotlinIntrinsics.areEqual(this.eventKey, record.eventKey)) {
         return false;
      }
      return this.timestamp == record.timestamp;
   }
}
