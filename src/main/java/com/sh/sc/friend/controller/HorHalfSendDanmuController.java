/*
 * Runs a half-screen text input bar in landscape, switching between the soft keyboard and an emoji
 * picker panel. The constructor finds five views inside the given layout and embeds a picker
 * fragment in the container. Emoji picks edit the text field directly. Every send path (send
 * button, picker send, IME send or Enter) passes the trimmed text and the field to the listener
 * set through setOnEventListener. That listener is null-checked everywhere, so its callbacks are
 * simply dropped until one is set.
 */
package com.sh.sc.friend.controller;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cydezo.biz.sendpanel.emoji.EmojiCommentsPageFragment;
import com.cydezo.biz.sendpanel.emoji.EmojiListener;
import com.cydezo.lib.util.KeyboardUtil;
import com.sh.sc.friend.R;
import com.sh.sc.friend.controller.iview.IHorVodControllerInterface;

import app.user.cache.UserInfoCache;
import com.alibaba.android.arouter.launcher.ARouter;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class HorHalfSendDanmuController implements EmojiListener, View.OnClickListener, TextView.OnEditorActionListener {
    private RelativeLayout mHorHalfSendDanmuView;
    //横屏页面
    private FragmentActivity mHorVodActivity;
    private FragmentManager childFragmentManager;
    //横屏点赞输入框表情
    private ImageView mIvEmoji;
    //输入框
    private EmojiconEditText mEtEmoji;
    //发送
    private ImageView mIvSend;
    //表情控件
    private FrameLayout mFlEmojiContainer;
    private RelativeLayout mRlBottom;
    /**
     * Kept in step with mIvEmoji's selected state by showEmojiLayout and hideEmojiLayout; onClick
     * decides the toggle from isSelected(), not from this flag.
     */
    private boolean emojiLayoutIsShow=false;
    private IHorVodControllerInterface mHorVodControllerInterface;
    /**
     * The layout must contain all five ids looked up here: findViewById returns null for an absent
     * id, and the setOnClickListener calls below would then throw.
     */
    public HorHalfSendDanmuController(RelativeLayout mHorHalfSendDanmuView, FragmentActivity mHorVodActivity, FragmentManager childFragmentManager) {
        this.mHorHalfSendDanmuView = mHorHalfSendDanmuView;
        this.mHorVodActivity = mHorVodActivity;
        this.childFragmentManager = childFragmentManager;
        mIvEmoji=this.mHorHalfSendDanmuView.findViewById(R.id.iv_emoji);
        mEtEmoji=this.mHorHalfSendDanmuView.findViewById(R.id.et_content);
        mIvSend=this.mHorHalfSendDanmuView.findViewById(R.id.iv_send);
        mFlEmojiContainer=this.mHorHalfSendDanmuView.findViewById(R.id.fl_emoji_container);
        mRlBottom=this.mHorHalfSendDanmuView.findViewById(R.id.rl_bottom);
        mIvEmoji.setOnClickListener(this);
        mIvSend.setOnClickListener(this);
        mEtEmoji.setOnClickListener(this);
        //选择表情view
        EmojiCommentsPageFragment emojiCommentsPageFragment = new EmojiCommentsPageFragment();
        Bundle bundle2 = new Bundle();
        // Passes false under the key intent_data as the picker fragment's only argument.
        bundle2.putBoolean("intent_data", false);
        emojiCommentsPageFragment.setArguments(bundle2);
        emojiCommentsPageFragment.setEmojiListener(this);
        // replace rather than add, so building a second controller on the same container swaps out
        // the earlier picker instead of stacking one on top; commit runs asynchronously, so the
        // picker appears after the transaction executes.
        this.childFragmentManager.beginTransaction().replace(R.id.fl_emoji_container, emojiCommentsPageFragment).commit();
        mEtEmoji.setOnEditorActionListener(this);
        // Focus arriving in the field notifies the host through onClickComment, separately from
        // the et_content click branch in onClick.
        mEtEmoji.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus&&mHorVodControllerInterface!=null){
                     mHorVodControllerInterface.onClickComment();
                }
            }
        });
    }
    @Override
    public void emojiSelect(String emoji) {
        if ("/DEL".equals(emoji)) {
            KeyEvent delKeyEvent = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0,
                    0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            mEtEmoji.dispatchKeyEvent(delKeyEvent);
        } else {
            mEtEmoji.append(emoji);
        }
    }

    @Override
    public void emojiSend() {
        if(mHorVodControllerInterface!=null){
            mHorVodControllerInterface.sendDanmu(mEtEmoji.getText().toString().trim(),mEtEmoji);
        }
    }

    public boolean isEmojiLayoutIsShow() {
        return emojiLayoutIsShow;
    }
    /**
     * removeRule comes before addRule so ABOVE and ALIGN_PARENT_BOTTOM are never set together;
     * switching back to ADJUST_RESIZE lets the keyboard resize the window again once the panel is
     * gone.
     */
    public void hideEmojiLayout(){
        emojiLayoutIsShow=false;
        mIvEmoji.setSelected(false);
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) mRlBottom.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ABOVE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRlBottom.setLayoutParams(layoutParams);
        WindowManager.LayoutParams params = mHorVodActivity.getWindow().getAttributes();
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        mHorVodActivity.getWindow().setAttributes(params);
        mFlEmojiContainer.setVisibility(View.GONE);
    }
    /**
     * Closes the panel first, then the keyboard, leaving neither on screen.
     */
    public void hideKeyboard(){
        hideEmojiLayout();
        if(mEtEmoji!=null){
            KeyboardUtil.hideSoftInput(mEtEmoji);
        }
    }
    /**
     * ADJUST_NOTHING keeps the window from resizing while the panel takes the keyboard's place,
     * and the bar is anchored above the container so it sits on top of the panel.
     */
    public void showEmojiLayout(){
        emojiLayoutIsShow=true;
        mIvEmoji.setSelected(true);
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) mRlBottom.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ABOVE,R.id.fl_emoji_container);
        mRlBottom.setLayoutParams(layoutParams);
        WindowManager.LayoutParams params = mHorVodActivity.getWindow().getAttributes();
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        mHorVodActivity.getWindow().setAttributes(params);
        mFlEmojiContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // For iv_emoji the selected state picks the branch: unselected shows the panel and then
        // hides the keyboard, selected shows the keyboard and then hides the panel. Either way one
        // of the two stays on screen, so the host always gets keyBoardOrEmojiViewShow(true). A
        // user who is not logged in is sent to the ARouter login route and nothing is toggled.
        int i = v.getId();
        if (i==R.id.iv_emoji){
           if(UserInfoCache.isLoggedIn()){
               if(!mIvEmoji.isSelected()){
                   showEmojiLayout();
                   KeyboardUtil.hideSoftInput(mEtEmoji);
               }else{
                   KeyboardUtil.showSoftInput(mEtEmoji);
                   hideEmojiLayout();
               }
               if(mHorVodControllerInterface!=null){
                   mHorVodControllerInterface.keyBoardOrEmojiViewShow(true);
               }
           }else{
               ARouter.getInstance().build("/login/phone/on").navigation();
           }
        }else if (i==R.id.iv_send){
            if(mHorVodControllerInterface!=null){
                mHorVodControllerInterface.sendDanmu(mEtEmoji.getText().toString().trim(),mEtEmoji);
            }
        }else if(i==R.id.et_content){
            hideEmojiLayout();
            if(mHorVodControllerInterface!=null){
                mHorVodControllerInterface.keyBoardOrEmojiViewShow(true);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isSend = false;

        if (actionId == EditorInfo.IME_ACTION_SEND) {
            isSend = true;
        }
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            isSend = true;
        }
        if (isSend) {
            if(mHorVodControllerInterface!=null){
                mHorVodControllerInterface.sendDanmu(mEtEmoji.getText().toString().trim(),mEtEmoji);
            }
            return true;
        } else {
            return false;
        }
    }
    /**
     * Holds a single listener: a later call replaces the earlier one, and passing null turns all
     * callbacks off.
     */
    public void setOnEventListener(IHorVodControllerInterface hol) {
        mHorVodControllerInterface=hol;
    }
}
