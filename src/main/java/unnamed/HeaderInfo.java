/*
 * Holds a header's uid, authorization, server auth code, success flag and error status. Equality,
 * hashing and toString all cover these five fields, so any field added later must be added to all
 * three.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderInfo {
    public int errorStatus = 0;
    public boolean isSuc = true;
    public String uid = "";
    public String authorization = "";
    public String serverAuthCode = "";

    public final int hashCode() {
        // Fields are folded in the order uid, authorization, serverAuthCode, isSuc, errorStatus,
        // with a multiply by 31 at each step; changing the order changes the hash.
        int uidHash = this.uid.hashCode() * 31;
        int authorizationHash = MiscUtils.hashCombine(this.authorization, uidHash, 31);
        int serverAuthCodeHash = MiscUtils.hashCombine(this.serverAuthCode, authorizationHash, 31);
        int suc = this.isSuc ? 1 : 0;
        // Adds 1 when isSuc is true and 0 otherwise.
        int combined = (serverAuthCodeHash + (suc != 0 ? 1 : suc)) * 31;
        return Integer.hashCode(this.errorStatus) + combined;
    }

    public final String toString() {
        return TextUtils2.newBuilder("HeaderInfo(uid=").append(this.uid).append(", authorization=").append(this.authorization)
                .append(", serverAuthCode=").append(this.serverAuthCode).append(", isSuc=").append(this.isSuc)
                .append(", errorStatus=").append(this.errorStatus).append(')').toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeaderInfo)) {
            return false;
        }
        HeaderInfo headerInfo = (HeaderInfo) obj;
        // Strings are compared with Intrinsics.areEqual, which also treats two nulls as equal.
        if (!Intrinsics.areEqual(this.uid, headerInfo.uid) || !Intrinsics.areEqual(this.authorization, headerInfo.authorization) || !Intrinsics.areEqual(this.serverAuthCode, headerInfo.serverAuthCode) || this.isSuc != headerInfo.isSuc || this.errorStatus != headerInfo.errorStatus) {
            return false;
        }
        return true;
    }
}
