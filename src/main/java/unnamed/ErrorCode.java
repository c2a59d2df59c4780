/*
 * Maps each success or error case to a fixed string code, which getValue returns. Codes are
 * strings, not numbers, and they are neither ordered nor contiguous: negative codes, 0 for SUCCESS
 * and several six-digit families appear side by side, and 100018, 100020 and 100021 do not appear.
 */
package unnamed;

public enum ErrorCode {
    UNKNOWN("-101"),
    EXECUTE_ERROR("-100"),
    UNKNOWN_HOST("-102"),
    REQ_HEADER_ERROR("-2"),
    REQ_PARRAM_ERROR("-1"),
    SUCCESS("0"),
    HTTP_FAIL("1000"),
    BODY_NULL("1001"),
    PARAM_INVALID("100000"),
    AT_VALID_FAILED("100001"),
    ILLEGAL_OPERATION("100002"),
    SYSTEM_ERROR("100003"),
    PERMISSION_DENNY("100004"),
    INTERNAL_ERROR("100005"),
    UNAUTHORIZED_REQUEST("100006"),
    BAD_REQUEST("100007"),
    HEADER_NOT_EXIST("100008"),
    EXTERNAL_SYSTEM_ERROR("100009"),
    BUSINESS_PARAM_ERROR("100010"),
    AT_VALID_INVALID_TOKEN("100011"),
    AT_VALID_TOKEN_EXPIRE("100012"),
    GRAPH_NOT_FOUND("100013"),
    CHILD_SCENE_NOT_FOUND("100014"),
    LOOP_WARN("100015"),
    ENCRYPT_FAIL("100016"),
    DECRYPT_FAIL("100017"),
    HEADER_NO_PUBKEY("100019"),
    SCENE_EXECUTE_CHAIN_CONFLICT("510003"),
    SCENE_NAME_EXITS("500005"),
    SCENE_NAME_LIMITS("500024"),
    SCENE_NOT_EXISTS("500004"),
    SCENE_QUERY_EMPTY("500015"),
    DEVICE_CLOUD_AT_EXPIRE("100022"),
    SCENE_SELECTED_ACTIONS_NOT_EXIST("500104"),
    SCENE_AUTO_SCENE("500105"),
    SCENE_CANT_EXECUTE("500106"),
    EXECUTE_SCENE_ERROR("500107"),
    SCENE_WAIT_RESULT_MESSAGE("500108"),
    NO_PERMISSION_TRIGGER("500109"),
    USER_SESSION_NOT_FOUND("170007"),
    USER_SESSION_INFO_ILLEGAL("170008"),
    USER_SESSION_TOKEN_INVALID("170009"),
    RT_EXPIRE_FAILED("100023"),
    ERR_CODE_RT_TOKEN_INVALID("31204"),
    USER_SESSION_TOKEN_EXPIRED("170014"),
    GET_USER_INFO_FAILED("170207"),
    GET_ACCESS_TOKEN_FAILED("170404"),

    REFRESH_ACCESS_TOKEN_FAILED("170405"),
    /**
     * The last constant ends with a semicolon, so any new constant must go before it or take over
     * the semicolon.
     */
    ERR_CODE_TOKEN_INVALID_DISCOVER("6");

    /**
     * Each code string is distinct across the constants, so a reverse lookup by code matches at
     * most one constant. That lookup has to scan values(), because this enum keeps no reverse map.
     */
    private final String value;

    ErrorCode(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
