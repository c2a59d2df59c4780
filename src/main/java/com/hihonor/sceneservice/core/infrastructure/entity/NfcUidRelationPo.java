/*
 * Mutable pair of strings, eventKey and nfcUid, both starting empty; each setter calls
 * KotlinIntrinsics.checkParameterIsNotNull on its argument before storing it, and the two fields
 * are set independently.
 */
package com.hihonor.sceneservice.core.infrastructure.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;

@Keep
public final class NfcUidRelationPo {

   private String eventKey= "";

   private String nfcUid= "";

   public final String getEventKey() {
      return this.eventKey;
   }

   public final void setEventKey(String eventKey) {
      KotlinIntrinsics.checkParameterIsNotNull(eventKey, "<set-?>");
      this.eventKey = eventKey;
   }

   public final String getNfcUid() {
      return this.nfcUid;
   }

   public final void setNfcUid(String nfcUid) {
      KotlinIntrinsics.checkParameterIsNotNull(nfcUid, "<set-?>");
      this.nfcUid = nfcUid;
   }
}
