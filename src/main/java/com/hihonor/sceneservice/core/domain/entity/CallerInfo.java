/*
 * Records which package made a call and when, with value equality over both fields. Either field
 * can be set to anything, and the package name may be null.
 */
package com.hihonor.sceneservice.core.domain.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;

@Keep
public final class CallerInfo {
    private String packageName;
    /**
     * Starts at -1 until setCallTimestamp is called; no range is enforced.
     */
    private long callTimestamp = -1L;

    public final String getPackageName() {
        return this.packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final long getCallTimestamp() {
        return this.callTimestamp;
    }

    public final void setCallTimestamp(long callTimestamp) {
        this.callTimestamp = callTimestamp;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CallerInfo)) {
            return false;
        } else {
            String packageName = this.packageName;
            CallerInfo info = (CallerInfo) other;
            if (!KotlinIntrinsics.areEqual(packageName, info.packageName)) {
                return false;
            } else {
                // Two infos are equal only when both the package name (null-tolerant) and the
                // exact timestamp match.
                return this.callTimestamp == info.callTimestamp;
            }
        }
    }

    @Override
    public int hashCode() {
        String packageName = this.packageName;
        // For a fresh instance, the null package gives 0, and Long.hashCode(-1) folds 0xFFFFFFFF
        // with 0xFFFFFFFF to 0, so the hash is 0.
        return (packageName != null ? packageName.hashCode() : 0) * 31 + Long.hashCode(this.callTimestamp);
    }
}
