/*
 * Groups a token, an access code and an operator type into one value, with a getter and a setter
 * for each.
 */
package com.velletix.xinyanoklsdk.entity;

public class ResultData {
    private String oclToken, operatorType, accessCode;

    /**
     * The arguments come in the order token, access code, operator type, which differs from the
     * field declaration order, so callers must match it.
     */
    public ResultData(String oclToken, String accessCode, String operatorType) {
        this.oclToken = oclToken;
        this.accessCode = accessCode;
        this.operatorType = operatorType;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public String getOclToken() {
        return oclToken;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setOclToken(String oclToken) {
        this.oclToken = oclToken;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    @Override
    public String toString() {
        // The access code is left out of this text.
        return "ResultData{" +
                "oclToken='" + oclToken + '\'' +
                ", operatorType='" + operatorType + '\'' +
                '}';
    }
}
