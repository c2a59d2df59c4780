/*
 * Parcelable result object holding a numeric code, a message and a string payload. A new instance
 * starts with the code and message of SceneResponseEnum.ServerInternalError until setters replace
 * them. writeToParcel writes code, message and data, and the Parcel constructor reads them back in
 * that order.
 */
package com.hihonor.sceneservice.client.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;

public class SceneResponse implements Parcelable {
    public static final Creator<SceneResponse> CREATOR = new Creator<SceneResponse>() {
        @Override
        public SceneResponse createFromParcel(Parcel parcel) {
            return new SceneResponse(parcel);
        }

        @Override
        public SceneResponse[] newArray(int i) {
            return new SceneResponse[i];
        }
    };
    private int code;
    private String data;
    private String message;

    public int describeContents() {
        return 0;
    }

    /**
     * Because the code starts as the error value, a response whose code is never set reports that
     * error instead of a zero code.
     */
    public SceneResponse() {
        SceneResponseEnum sceneResponseEnum = SceneResponseEnum.ServerInternalError;
        this.code = sceneResponseEnum.getCode();
        this.message = sceneResponseEnum.getMessage();
    }

    /**
     * The enum defaults are set first and then replaced by the three parcel values, which are read
     * in writeToParcel's order.
     */
    public SceneResponse(Parcel parcel) {
        SceneResponseEnum sceneResponseEnum = SceneResponseEnum.ServerInternalError;
        this.code = sceneResponseEnum.getCode();
        this.message = sceneResponseEnum.getMessage();
        this.code = parcel.readInt();
        this.message = parcel.readString();
        this.data = parcel.readString();
    }

    public void setCode(int i) {
        this.code = i;
    }

    public void setData(String str) {
        this.data = str;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    public int getCode() {
        return this.code;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.code);
        parcel.writeString(this.message);
        parcel.writeString(this.data);
    }

    /**
     * The text shows only the code and message; data is left out.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SceneResponse{code=");
        sb.append(this.code);
        sb.append(", message='");
        sb.append(this.message);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
