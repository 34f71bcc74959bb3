/*
 * Holds a captcha response: a string field plus a nested token with challenge, gt and success
 * values, each read and written through plain getters and setters.
 */
package com.cydezo.module.login.model;

public class GeeTestCaptchaData {
    private TokenBean token;
    private String geetestcaptcha;

    public String getGeetestcaptcha() {
        return geetestcaptcha;
    }

    public TokenBean getToken() {
        return token;
    }

    public void setGeetestcaptcha(String geetestcaptcha) {
        this.geetestcaptcha = geetestcaptcha;
    }

    public void setToken(TokenBean token) {
        this.token = token;
    }




    /**
     * Nested token. success is a primitive int, so it reads 0 when never set, while the string
     * fields read null.
     */
    public static class TokenBean {
        private String challenge;
        private String gt;
        private int success;

        public String getChallenge() {
            return challenge;
        }

        public String getGt() {
            return gt;
        }

        public int getSuccess() {
            return success;
        }

        public void setChallenge(String challenge) {
            this.challenge = challenge;
        }

        public void setGt(String gt) {
            this.gt = gt;
        }

        public void setSuccess(int success) {
            this.success = success;
        }
    }
}
