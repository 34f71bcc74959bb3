// Stand-in for the maker's debug-tools library (dev.debug.tools), which only debug builds carry:
// the splash and home screens start it outside release builds. Here there are no tools to start.
package dev.debug.tools;

public class Debugger {

    public static void init() {
    }
}
