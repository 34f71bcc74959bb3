// Stand-in for Tencent GDT user-action SDK (com.qq.gdt.action): the app's privacy switches.
package com.qq.gdt.action;

public class PrivateController {
    public boolean isCanUsePhoneState() {
        return true;
    }
}
