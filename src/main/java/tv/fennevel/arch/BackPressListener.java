/*
 * Returns true when the implementer has consumed a back press.
 */
package tv.fennevel.arch;

public interface BackPressListener {
    boolean onBackPressed();
}
