/*
 * Mutable holder of a conditionKey string, an action string and a long timestamp, each with a
 * getter and setter. The strings start empty and are passed to
 * KotlinIntrinsics.checkParameterIsNotNull when set; timestamp starts at 0 and accepts any long.
 */
package com.hihonor.sceneservice.core.infrastructure.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;

@Keep
public final class GeoFenceDirectionPo {

   private String conditionKey= "";

   private String action= "";

   private long timestamp;

   public final String getConditionKey() {
      return this.conditionKey;
   }

   public final void setConditionKey(String conditionKey) {
      KotlinIntrinsics.checkParameterIsNotNull(conditionKey, "<set-?>");
      this.conditionKey = conditionKey;
   }

   public final String getAction() {
      return this.action;
   }

   public final void setAction(String action) {
      KotlinIntrinsics.checkParameterIsNotNull(action, "<set-?>");
      this.action = action;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }
}
