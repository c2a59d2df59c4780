// Stand-in for the Honor push SDK's ErrorEnum (not served by any registry): the SDK's error codes.
package com.hihonor.push.sdk.common.data;

public enum ErrorEnum {
    SUCCESS(0, "success"),
    ERROR_UNKNOWN(-1, "unknown error"),
    ERROR_MAIN_THREAD(8002001, "operation in MAIN thread prohibited"),
    ERROR_NO_TOKEN(8002002, "no token");

    private final int code;
    private final String message;

    ErrorEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public static ErrorEnum fromCode(int code) {
        for (ErrorEnum e : values()) {
            if (e.code == code) {
                return e;
            }
        }
        return ERROR_UNKNOWN;
    }

    public RuntimeException toApiException() {
        return new IllegalStateException(code + ": " + message);
    }
}
