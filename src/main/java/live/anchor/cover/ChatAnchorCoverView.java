/*
 * Display callbacks driven by ChatAnchorCoverState: no cover, under review, passed and failed
 * states, plus a click-handler hook and a reset.
 */
package live.anchor.cover;

import android.view.View;

import com.cydezo.biz.core.model.ChatAnchorCoverState;

public interface ChatAnchorCoverView {

    void showNoCover();

    void setVerifyConverState(ChatAnchorCoverState chatAnchorCoverState);

    void setVerifySuccessCoverState(ChatAnchorCoverState chatAnchorCoverState);

    void setVerifyFailConverState(ChatAnchorCoverState chatAnchorCoverState);

    void setAnchorClickListener(View.OnClickListener onClickListener);

    void reset();

}
