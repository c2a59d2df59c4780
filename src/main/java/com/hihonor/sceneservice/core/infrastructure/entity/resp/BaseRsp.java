/*
 * Common response envelope with an error code, description and detail. Success means the error
 * code equals the value of ErrorCode.SUCCESS, and failure is simply the negation of that.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import unnamed.KotlinIntrinsics;
import unnamed.ErrorCode;
import unnamed.TextUtils2;

import kotlin.jvm.internal.Intrinsics;

public class BaseRsp {
    private String detail;
    private String errorCode = "";
    private String errorDesc;

    @Override
    public String toString() {
        StringBuilder newBuilder = TextUtils2.newBuilder("BaseRsp(errorCode='");
        newBuilder.append(this.errorCode);
        newBuilder.append("', errorDesc='");
        newBuilder.append(this.errorDesc);
        newBuilder.append("')");
        return newBuilder.toString();
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final void setErrorCode(String errorCode) {
        // Kotlin's check throws NullPointerException on null, which keeps errorCode non-null so
        // isSucceed can compare it directly.
        Intrinsics.checkNotNullParameter(errorCode, "<set-?>");
        this.errorCode = errorCode;
    }

    public final String getErrorDesc() {
        return this.errorDesc;
    }

    public final void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isSucceed() {
        return KotlinIntrinsics.areEqual(this.errorCode, ErrorCode.SUCCESS.getValue());
    }

    /**
     * Calls the overridable isSucceed, so a subclass that redefines success also changes this
     * result.
     */
    public boolean isFailed() {
        return !isSucceed();
    }
}
