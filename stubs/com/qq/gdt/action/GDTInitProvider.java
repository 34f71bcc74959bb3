// Stand-in for Tencent GDT user-action SDK (com.qq.gdt.action): its init provider, which has no
// work of its own here.
package com.qq.gdt.action;

public class GDTInitProvider {
    public boolean onCreate() {
        return true;
    }
}
