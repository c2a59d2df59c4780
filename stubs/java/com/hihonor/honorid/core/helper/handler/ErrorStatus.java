// Stand-in for the Honor ID SDK's error status (com.hihonor.honorid ... ErrorStatus), which no
// registry serves: an error code and its message; c() reads the code.
package com.hihonor.honorid.core.helper.handler;

public class ErrorStatus {
    private final int errorCode;
    private final String errorReason;

    public ErrorStatus(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    public int c() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ErrorStatus{code=" + errorCode + ", reason=" + errorReason + "}";
    }
}
