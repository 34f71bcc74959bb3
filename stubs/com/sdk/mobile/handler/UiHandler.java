// Stand-in for the China Unicom one-click login SDK's handle on its auth page (none is shown).
package com.sdk.mobile.handler;

public class UiHandler {
    public void disMiss() {
    }

    public void finish() {
    }

    public String getMobile() {
        return "";
    }
}
