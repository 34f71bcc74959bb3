/*
 * An error record of code, short message, detail message and trace number. It is filled through
 * the four-argument constructor, the setters or the getOtherError factory, and toString prints all
 * four fields.
 */
package com.velletix.xinyanoklsdk.entity;

public class ErrorEntity {

    private String errorCode;
    private String errorMsg;
    private String errorDetailMsg;
    private String traceNo;

    /**
     * Leaves every field null until the setters are called.
     */
    public ErrorEntity() {
    }

    public ErrorEntity(String errorCode, String errorMsg,
                       String errorDetailMsg, String traceNo) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.errorDetailMsg = errorDetailMsg;
        this.traceNo = traceNo;
    }

    /**
     * Builds the generic fallback error with code "OTHER_ERROR" and the same fixed text as both
     * message and detail. Only the caller's trace number is kept.
     */
    public static ErrorEntity getOtherError(String traceNo) {
        return new ErrorEntity("OTHER_ERROR", "其他异常", "其他异常", traceNo);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDetailMsg() {
        return errorDetailMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDetailMsg(String errorDetailMsg) {
        this.errorDetailMsg = errorDetailMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    @Override
    public String toString() {
        return "ErrorEntity{" +
                "errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorDetailMsg='" + errorDetailMsg + '\'' +
                ", traceNo='" + traceNo + '\'' +
                '}';
    }
}
