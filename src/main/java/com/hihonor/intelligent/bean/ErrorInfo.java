/*
 * Carries the details of one failed request: an int error type, an HTTP status code and a business
 * error code kept as strings, a message and a request id. The three constructors fill different
 * subsets of these fields and the setters allow later changes, so any string field can be null
 * when read.
 */
package com.hihonor.intelligent.bean;

public class ErrorInfo {
    private int errorType;
    private String httpStatusCode;
    private String businessErrorCode;
    private String errorMessage;
    private String requestId;

    /**
     * Puts requestId first and quotes every string value but not errorType; for new ErrorInfo(1,
     * "timeout") the result is ErrorInfo{requestId='null', errorType=1, httpStatusCode='null',
     * businessErrorCode='null', errorMessage='timeout'}.
     */
    @Override
    public String toString() {
        final StringBuilder sb =
                new StringBuilder("ErrorInfo{")
                        .append("requestId='")
                        .append(requestId)
                        .append('\'')
                        .append(", errorType=")
                        .append(errorType)
                        .append(", httpStatusCode='")
                        .append(httpStatusCode)
                        .append('\'')
                        .append(", businessErrorCode='")
                        .append(businessErrorCode)
                        .append('\'')
                        .append(", errorMessage='")
                        .append(errorMessage)
                        .append('\'')
                        .append('}');
        return sb.toString();
    }

    /**
     * Leaves requestId and both code fields null.
     */
    public ErrorInfo(int type, String msg) {
        this.errorType = type;
        this.errorMessage = msg;
    }

    /**
     * Delegates with an empty requestId, so toString shows requestId='' for objects built here
     * instead of requestId='null'.
     */
    public ErrorInfo(int errorType, String httpStatusCode, String businessErrorCode, String msg) {
        this("", errorType, httpStatusCode, businessErrorCode, msg);
    }

    /**
     * Stores all five values exactly as given, with no checks, so null or empty strings pass
     * straight through to the getters and toString.
     */
    public ErrorInfo(
            String requestId,
            int errorType,
            String httpStatusCode,
            String businessErrorCode,
            String errorMessage) {
        this.requestId = requestId;
        this.errorType = errorType;
        this.httpStatusCode = httpStatusCode;
        this.businessErrorCode = businessErrorCode;
        this.errorMessage = errorMessage;
    }

    public String getBusinessErrorCode() {
        return businessErrorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorType() {
        return errorType;
    }

    public String getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setBusinessErrorCode(String businessErrorCode) {
        this.businessErrorCode = businessErrorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setHttpStatusCode(String httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
