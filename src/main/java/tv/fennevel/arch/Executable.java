/*
 * Single action with no arguments and no result, run through execute.
 */
package tv.fennevel.arch;

public interface Executable {
    void execute();
}
