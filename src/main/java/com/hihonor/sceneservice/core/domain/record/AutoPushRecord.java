/*
 * @Keep data holder that pairs a push id with a millisecond timestamp. A new record starts with an
 * empty id and the current wall-clock time, and the setters replace either field.
 */
package com.hihonor.sceneservice.core.domain.record;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Keep;


@Keep
public final class AutoPushRecord {

  private String pushId;

  private long timestamp;

  public AutoPushRecord() {
    this.pushId = "";
    this.timestamp = System.currentTimeMillis();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("AutoPushRecord");
    sb.append("(");
    // The push id is printed under the label "sceneId", so log lines show it by that name.
    sb.append("sceneId=");
    sb.append("\'");
    sb.append(this.pushId);
    sb.append("\'");
    sb.append(", ");
    sb.append("timestamp=");
    sb.append(this.timestamp);
    sb.append(')');
    return sb.toString();
  }

  public final String getPushId() {
    return this.pushId;
  }

  public final long getTimestamp() {
    return this.timestamp;
  }

  public final void setPushId(String pushId) {
    // The Kotlin null check throws on null, so pushId is never null.
    Intrinsics.checkNotNullParameter(pushId, "<set-?>");
    this.pushId = pushId;
  }

  public final void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }
}
