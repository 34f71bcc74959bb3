/*
 * Plain data holder for a session: an id, a status object carrying an int code, a token, a count
 * and a nested user profile of string fields. Each field is set and read through plain accessors
 * with no validation, conversion or copying. Unset references stay null and count stays 0, so
 * callers must handle a missing status or profile themselves.
 */
package com.sh.sc.session.model2;

public class SessionInfo {

    private String sessionId;

    /**
     * Null until setStatus is called, so getStatus().getCode() fails on a fresh instance.
     */
    private SessionStatus status;

    private String token;

    /**
     * Defaults to 0 when never set.
     */
    private int count;

    /**
     * Profile data kept separately from the session fields; null until setDetails is called.
     */
    private UserProfile details;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionStatus getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public int getCount() {
        return count;
    }

    public void setStatus(SessionStatus status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserProfile getDetails() {
        return details;
    }

    public void setDetails(UserProfile details) {
        this.details = details;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Wraps a single int code that defaults to 0, so a status object whose code was never set
     * reads the same as an explicit 0.
     */
    public static class SessionStatus {

        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    /**
     * Every profile attribute, including level and birthday, is kept as a String, so no parsing or
     * format check happens here and callers interpret the values.
     */
    public static class UserProfile {

        private String nickname;

        private String avatarUrl;

        private String mobile;

        private String sex;

        private String birthday;

        private String region;

        private String signature;

        private String level;

        public String getNickname() {
            return nickname;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getLevel() {
            return level;
        }

        public String getSex() {
            return sex;
        }

        public String getRegion() {
            return region;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSignature() {
            return signature;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
