/*
 * Contract for work that can report pending state and be reset.
 */
package tv.fennevel.arch;

public interface Resettable {
    boolean hasPendingWork();
    void reset();
}
