package tv.fennevel.arch;

/**
 * A page that handles the back key itself: the {@link BackPressListener} contract under the name
 * the pages use.
 */
public interface BackPressHandler extends BackPressListener {
}
