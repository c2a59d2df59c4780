/*
 * Mutable record of sceneId, traceId, actionKey, status, a failure code and reason, actionFormat
 * and actionLogId, plus a nullable Integer id. Every string field starts empty, and its setter
 * calls KotlinIntrinsics.checkParameterIsNotNull before storing the value; the id and the int
 * failedCode are stored without any call. No method reads one field to derive another, so the
 * setters may be called in any order.
 */
package com.hihonor.sceneservice.core.infrastructure.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;

@Keep
public final class ActionExeLogPo {

   /**
    * Boxed, so it starts as null while the string fields start as empty strings.
    */
   private Integer id;

   private String sceneId= "";

   private String traceId= "";

   private String actionKey= "";

   private String status= "";

   /**
    * Starts at 0, the int default, so a record that never had setFailedCode called reads 0.
    */
   private int failedCode;

   private String failedReason= "";

   private String actionFormat= "";

   private String actionLogId= "";

   public final Integer getId() {
      return this.id;
   }

   /**
    * No null check here, unlike the string setters, so null can be stored back.
    */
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

   public final String getTraceId() {
      return this.traceId;
   }

   public final void setTraceId(String traceId) {
      KotlinIntrinsics.checkParameterIsNotNull(traceId, "<set-?>");
      this.traceId = traceId;
   }

   public final String getActionKey() {
      return this.actionKey;
   }

   public final void setActionKey(String actionKey) {
      KotlinIntrinsics.checkParameterIsNotNull(actionKey, "<set-?>");
      this.actionKey = actionKey;
   }

   public final String getStatus() {
      return this.status;
   }

   public final void setStatus(String status) {
      KotlinIntrinsics.checkParameterIsNotNull(status, "<set-?>");
      this.status = status;
   }

   public final int getFailedCode() {
      return this.failedCode;
   }

   public final void setFailedCode(int failedCode) {
      this.failedCode = failedCode;
   }

   public final String getFailedReason() {
      return this.failedReason;
   }

   public final void setFailedReason(String failedReason) {
      KotlinIntrinsics.checkParameterIsNotNull(failedReason, "<set-?>");
      this.failedReason = failedReason;
   }

   public final String getActionFormat() {
      return this.actionFormat;
   }

   public final void setActionFormat(String actionFormat) {
      KotlinIntrinsics.checkParameterIsNotNull(actionFormat, "<set-?>");
      this.actionFormat = actionFormat;
   }

   public final String getActionLogId() {
      return this.actionLogId;
   }

   public final void setActionLogId(String actionLogId) {
      KotlinIntrinsics.checkParameterIsNotNull(actionLogId, "<set-?>");
      this.actionLogId = actionLogId;
   }
}
