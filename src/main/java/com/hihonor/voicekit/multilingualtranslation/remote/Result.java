package com.hihonor.voicekit.multilingualtranslation.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The type Result.
 */
public class Result implements Parcelable {
    private int db;

    private String asrResult;

    private String astResult;

    private boolean isAsrEnd;

    private boolean isAstEnd;

    private int errorCode;

    private int duration;

    private int offset;

    private String msg;

    private String lid;

    private int audioLinkId;

    private String businessId;

    /**
     * A no-arg instance keeps every string null, every int zero and both end flags false.
     */
    public Result() {
    }

    /**
     * Fields are read in wire order, not declaration order: db, asrResult, astResult, errorCode,
     * msg, the two end flags, audioLinkId, offset, duration, businessId, lid. Any change here must
     * be mirrored in writeToParcel.
     */
    public Result(Parcel in) {
        this.db = in.readInt();
        this.asrResult = in.readString();
        this.astResult = in.readString();
        this.errorCode = in.readInt();
        this.msg = in.readString();
        // readBoolean and writeBoolean need API level 29 or later.
        this.isAsrEnd = in.readBoolean();
        this.isAstEnd = in.readBoolean();
        this.audioLinkId = in.readInt();
        this.offset = in.readInt();
        this.duration = in.readInt();
        this.businessId = in.readString();
        this.lid = in.readString();
    }

    /**
     * Gets asr result.
     *
     * @return the asr result
     */
    public final String getAsrResult() {
        return asrResult;
    }

    /**
     * Gets ast result.
     *
     * @return the ast result
     */
    public final String getAstResult() {
        return astResult;
    }

    /**
     * Gets duration.
     *
     * @return the duration
     */
    public final int getDuration() {
        return duration;
    }

    /**
     * Gets error code.
     *
     * @return the error code
     */
    public final int getErrorCode() {
        return errorCode;
    }

    /**
     * Describe contents int.
     *
     * @return the int
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Is asr end boolean.
     *
     * @return the boolean
     */
    public final boolean isAsrEnd() {
        return isAsrEnd;
    }

    /**
     * Is ast end boolean.
     *
     * @return the boolean
     */
    public final boolean isAstEnd() {
        return isAstEnd;
    }

    /**
     * Gets lid.
     *
     * @return the Lid
     */
    public final String getLid() {
        return lid;
    }

    /**
     * Gets msg.
     *
     * @return the msg
     */
    public final String getMsg() {
        return msg;
    }

    /**
     * Gets offset.
     *
     * @return the offset
     */
    public final int getOffset() {
        return offset;
    }

    /**
     * Must write exactly the sequence the Parcel constructor reads. An inserted or reordered field
     * makes every later read return the wrong value; for example, swapping offset and duration
     * silently exchanges them.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.db);
        dest.writeString(this.asrResult);
        dest.writeString(this.astResult);
        dest.writeInt(this.errorCode);
        dest.writeString(this.msg);
        dest.writeBoolean(this.isAsrEnd);
        dest.writeBoolean(this.isAstEnd);
        dest.writeInt(this.audioLinkId);
        dest.writeInt(this.offset);
        dest.writeInt(this.duration);
        dest.writeString(this.businessId);
        dest.writeString(this.lid);
    }

    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };
}
