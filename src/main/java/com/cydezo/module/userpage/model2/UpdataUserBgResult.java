package com.cydezo.module.userpage.model2;

/**
 * Result of saving the user page backgrounds: verify 0 means saved as is, 1 saved for review.
 */
public class UpdataUserBgResult {

    private int verify;

    public int getVerify() {
        return verify;
    }
}
