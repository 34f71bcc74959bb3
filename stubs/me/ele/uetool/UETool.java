// Stand-in for UETool (me.ele.uetool), a debug-build overlay that inspects the views on screen;
// the settings page turns it on and off in debug builds. This build has no overlay to show.
package me.ele.uetool;

public class UETool {

    public static void showUETMenu() {
    }

    public static void dismissUETMenu() {
    }
}
