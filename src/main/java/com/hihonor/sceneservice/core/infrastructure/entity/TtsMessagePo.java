/*
 * Mutable holder of sceneId, sceneGroupId and an int playMessagePosition, with a getter and setter
 * for each. The strings start empty and are passed to KotlinIntrinsics.checkParameterIsNotNull
 * when set; playMessagePosition starts at 0.
 */
package com.hihonor.sceneservice.core.infrastructure.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;

@Keep
public final class TtsMessagePo {

   private String sceneId= "";

   private int playMessagePosition;

   private String sceneGroupId= "";

   public final String getSceneId() {
      return this.sceneId;
   }

   public final void setSceneId(String sceneId) {
      KotlinIntrinsics.checkParameterIsNotNull(sceneId, "<set-?>");
      this.sceneId = sceneId;
   }

   public final int getPlayMessagePosition() {
      return this.playMessagePosition;
   }

   /**
    * No bounds check: negative or very large positions are stored as given.
    */
   public final void setPlayMessagePosition(int playMessagePosition) {
      this.playMessagePosition = playMessagePosition;
   }

   public final String getSceneGroupId() {
      return this.sceneGroupId;
   }

   public final void setSceneGroupId(String sceneGroupId) {
      KotlinIntrinsics.checkParameterIsNotNull(sceneGroupId, "<set-?>");
      this.sceneGroupId = sceneGroupId;
   }
}
