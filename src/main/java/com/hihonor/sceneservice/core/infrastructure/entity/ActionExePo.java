/*
 * Mutable holder for a sceneId string, an actionId string and an int nextIndex, each with a getter
 * and setter. The strings start empty and are passed to KotlinIntrinsics.checkParameterIsNotNull
 * when set; nextIndex starts at 0.
 */
package com.hihonor.sceneservice.core.infrastructure.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;

@Keep
public final class ActionExePo {

   private String sceneId= "";

   private String actionId= "";

   private int nextIndex;

   public final String getSceneId() {
      return this.sceneId;
   }

   public final void setSceneId(String sceneId) {
      KotlinIntrinsics.checkParameterIsNotNull(sceneId, "<set-?>");
      this.sceneId = sceneId;
   }

   public final String getActionId() {
      return this.actionId;
   }

   public final void setActionId(String actionId) {
      KotlinIntrinsics.checkParameterIsNotNull(actionId, "<set-?>");
      this.actionId = actionId;
   }

   public final int getNextIndex() {
      return this.nextIndex;
   }

   /**
    * No range check: any int, including a negative one, is stored.
    */
   public final void setNextIndex(int nextIndex) {
      this.nextIndex = nextIndex;
   }
}
