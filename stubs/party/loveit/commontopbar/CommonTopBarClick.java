/*
 * Stand-in for CommonTopBar (party.loveit.commontopbar, not served): taps on the bar's sides.
 */
package party.loveit.commontopbar;

public interface CommonTopBarClick {
    void onClickLeft();

    void onClickRight();
}
