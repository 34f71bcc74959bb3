/*
 * Display callbacks a screen implements so a manager can show no cover, each review state of an
 * AnchorCoverState, hook the click handler and reset.
 */
package live.anchor.cover;

import android.view.View;

import com.cydezo.biz.core.model.AnchorCoverState;

public interface AnchorCoverView {

    void showNoCover();

    void setVerifyConverState(AnchorCoverState anchorCoverState);

    void setVerifySuccessCoverState(AnchorCoverState anchorCoverState);

    void setVerifyFailConverState(AnchorCoverState anchorCoverState);

    void setAnchorClickListener(View.OnClickListener onClickListener);

    void reset();

}
