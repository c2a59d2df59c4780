/*
 * Mutable pair of strings, pushId and content, each starting empty and set only after
 * KotlinIntrinsics.checkParameterIsNotNull is called on the new value; no method links the two
 * fields.
 */
package com.hihonor.sceneservice.core.infrastructure.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;

@Keep
public final class AutoPushPo {

   private String pushId = "";
   private String content = "";

   public final String getPushId() {
      return this.pushId;
   }

   public final void setPushId(String pushId) {
      KotlinIntrinsics.checkParameterIsNotNull(pushId, "<set-?>");
      this.pushId = pushId;
   }

   public final String getContent() {
      return this.content;
   }

   public final void setContent(String content) {
      KotlinIntrinsics.checkParameterIsNotNull(content, "<set-?>");
      this.content = content;
   }
}
