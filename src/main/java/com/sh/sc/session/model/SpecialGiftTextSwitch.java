package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * 特殊礼物文案开关: open 为开关, title1314 / title3344 为对应礼物的文案.
 */
public class SpecialGiftTextSwitch implements Serializable {
    public boolean open;
    public String title1314;
    public String title3344;
}
