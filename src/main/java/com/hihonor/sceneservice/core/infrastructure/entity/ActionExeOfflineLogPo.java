/*
 * Mutable record holding sceneId, traceId, actionKey, status, a failure code and reason and
 * actionFormat, plus updateTime, pageType, actionType and a nullable Integer id. String fields
 * start empty, and their setters call KotlinIntrinsics.checkParameterIsNotNull before storing; id,
 * failedCode and updateTime are stored as given. The fields are independent, so the setters may
 * run in any order.
 */
package com.hihonor.sceneservice.core.infrastructure.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;

@Keep
public final class ActionExeOfflineLogPo {

   /**
    * Null until set; setId stores null as well.
    */
   private Integer id;

   private String sceneId= "";

   private String traceId= "";

   private String actionKey= "";

   private String status= "";

   /**
    * Starts at 0, and setFailedCode takes any int, including negatives.
    */
   private int failedCode;

   private String failedReason= "";

   private String actionFormat= "";

   /**
    * Unlike the other fields, this does not start at zero: it holds System.currentTimeMillis()
    * read at construction, in milliseconds since the epoch, until setUpdateTime replaces it.
    */
   private long updateTime= System.currentTimeMillis();

   private String pageType= "";

   private String actionType= "";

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

   public final long getUpdateTime() {
      return this.updateTime;
   }

   /**
    * Takes any long, including values earlier than the construction time; nothing here stops the
    * time from moving backward.
    */
   public final void setUpdateTime(long updateTime) {
      this.updateTime = updateTime;
   }

   public final String getPageType() {
      return this.pageType;
   }

   public final void setPageType(String pageType) {
      KotlinIntrinsics.checkParameterIsNotNull(pageType, "<set-?>");
      this.pageType = pageType;
   }

   public final String getActionType() {
      return this.actionType;
   }

   public final void setActionType(String actionType) {
      KotlinIntrinsics.checkParameterIsNotNull(actionType, "<set-?>");
      this.actionType = actionType;
   }
}
