/*
 * Mutable link between an event key and an NFC tag uid. Both start as "" and the setters reject
 * null, so neither getter returns null.
 */
package com.hihonor.sceneservice.core.domain.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;

@Keep
public final class NfcUidRelationInfo {
    private String eventKey = "";
    private String nfcUid = "";

    public final String getEventKey() {
        return this.eventKey;
    }

    public final String getNfcUid() {
        return this.nfcUid;
    }

    public final void setEventKey(String eventKey) {
        KotlinIntrinsics.checkParameterIsNotNull(eventKey, "<set-?>");
        this.eventKey = eventKey;
    }

    public final void setNfcUid(String nfcUid) {
        KotlinIntrinsics.checkParameterIsNotNull(nfcUid, "<set-?>");
        this.nfcUid = nfcUid;
    }
}
