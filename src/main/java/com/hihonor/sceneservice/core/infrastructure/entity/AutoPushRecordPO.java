/*
 * Mutable record of a pushId, a timestamp and a nullable Integer id, with value-style equals,
 * hashCode and toString. Equality and hashing use only pushId and timestamp, so a record compares
 * the same whether or not its id has been filled in, while toString also prints the id. Changing
 * pushId or timestamp after the object is put in a hash-based set or map changes its hash, so it
 * may no longer be found there.
 */
package com.hihonor.sceneservice.core.infrastructure.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;
import unnamed.MiscUtils;
import unnamed.TextUtils2;

@Keep
public final class AutoPushRecordPO {

   private Integer id;

   private String pushId= "";

   private long timestamp;

   public final Integer getId() {
      return this.id;
   }

   public final void setId(Integer id) {
      this.id = id;
   }

   public final String getPushId() {
      return this.pushId;
   }

   public final void setPushId(String pushId) {
      KotlinIntrinsics.checkParameterIsNotNull(pushId, "<set-?>");
      this.pushId = pushId;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   /**
    * The id is left out, as in equals; the hash starts at 0 before pushId and timestamp are
    * mixed in.
    */
   @Override
   public int hashCode() {
      int result = 0;
      result = MiscUtils.hashCombine(this.pushId, result, 31);
      // Long.hashCode folds the 64-bit timestamp into an int by XORing its high and low halves;
      // for example, timestamp 5 adds 5, and the sum wraps on int overflow.
      return Long.hashCode(this.timestamp) + result;
   }

   @Override
   public String toString() {
      return TextUtils2.appendAndBuild(TextUtils2.startBuilder("AutoPushRecordPO(id=").append(this.id)
            .append(", pushId='").append(this.pushId).append("', timestamp="), this.timestamp, ')');
   }

   // Equality looks at pushId and timestamp only; the id is left out.
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      // The class is final, so this test admits only AutoPushRecordPO objects themselves, which
      // keeps equals symmetric.
      if (!(other instanceof AutoPushRecordPO)) {
         return false;
      }
      AutoPushRecordPO record = (AutoPushRecordPO) other;
      if (!KotlinIntrinsics.areEqual(this.pushId, record.pushId)) {
         return false;
      }
      return this.timestamp == record.timestamp;
   }
}
