/*
 * Hosts the two gift-card views of a live room. On init it finds the content layout and a
 * ViewStub, then inflates the stub lazily on the first gift config or notify, registers both cards
 * with the presenter, and forwards each gift event to it. Orientation changes and the voice-stream
 * loading state, observed from a shared ViewModel, decide which card layout is applied. A card
 * click logs an analytics event and opens a user card dialog. Subclasses fill in the full-screen
 * layout methods and the onCardsInflated hook.
 */
package com.cydezo.module.live_room.controller.gift_card.base;

import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuListener;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module_live_room.R;

import live.gift.card.view.GiftCardView;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.GiftNotify;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * Pairs this controller with BaseGiftCardPresenter as its presenter type.
 */
@Presenter(BaseGiftCardPresenter.class)
public class BaseGiftCardController<P extends GiftCardContract.Presenter2>
        extends BaseController<P>
        implements GiftCardContract.View2<P> {

    private static final String TAG = "RecreationGiftCardController";
    protected ConstraintLayout liveContentLayout;
    /**
     * Reused for each layout change, but re-cloned from liveContentLayout before every edit, so it
     * carries no state between calls.
     */
    protected ConstraintSet cardConstraints = new ConstraintSet();
    /**
     * Non-null until inflateCards runs once; nulling it afterwards is what limits inflation to a
     * single time.
     */
    protected ViewStub giftCardStub;
    protected FrameLayout giftCardContainer;
    protected GiftCardView cardUp;
    protected GiftCardView cardDown;
    protected RoomViewModel roomViewModel;
    protected boolean fullScreen;
    /**
     * Latest value of VoiceStreamViewModel's loading state; onOrientationChanged reads it to pick
     * the non-full-screen layout.
     */
    protected boolean voiceStreaming;
    /**
     * Set from RoomViewModel.getRoomId and passed to the user card dialog as its room id.
     */
    protected int roomType;
    private BottomMenuContract.BottomMenuListener bottomMenuListener;
    private GiftCardContract.View2 giftView;

    public BaseGiftCardController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        // Must run before inflateCards, since that method returns at once while the stub is still
        // null.
        liveContentLayout = (ConstraintLayout) findView(R.id.live_content);
        giftCardStub = (ViewStub) findView(R.id.vs_gift_card);
    }

    protected void cancelCardAnimations() {
        if (cardUp != null) {
            cardUp.cancelAnimation();
        }

        if (cardDown != null) {
            cardDown.cancelAnimation();
        }
    }

    @Override
    protected void initialize() {
        super.initialize();
        roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
        roomType = roomViewModel.getRoomId();
        VoiceStreamViewModel streamViewModel = ViewModelProviders.of(getActivity2()).get(VoiceStreamViewModel.class);
        // Observed with the activity as lifecycle owner, so updates stop once the activity is
        // destroyed.
        streamViewModel.getLoadingState().observe(getActivity2(), b -> {
            voiceStreaming = b;
        });
    }

    @Override
    public void onOrientationChanged(boolean visible) {
        super.onOrientationChanged(visible);
        // Stored so that cards inflated later start in the same mode.
        fullScreen = visible;
        if (cardDown != null) {
            cardDown.setFullScreen(visible);
        }
        if (cardUp != null) {
            cardUp.setFullScreen(visible);
        }
        // Full screen wins. Otherwise an active voice stream gets the fixed constraints below, and
        // only the plain case calls exitFullScreenLayout.
        if (visible) {
            enterFullScreenLayout();
        } else if (voiceStreaming) {
            applyLiveContentConstraints();
        } else {
            exitFullScreenLayout();
        }
    }

    @Override
    public void enterFullScreenLayout() {

    }

    @Override
    public void exitFullScreenLayout() {

    }

    private void applyLiveContentConstraints() {
        // Cloning first keeps every other child's constraints. Only fl_gift_card is cleared and
        // rebuilt, as a 248dp-tall box pinned to the left and bottom of live_content and lifted by
        // a 320dp bottom margin.
        cardConstraints.clone(liveContentLayout);
        cardConstraints.clear(R.id.fl_gift_card);
        cardConstraints.constrainHeight(R.id.fl_gift_card, DensityUtils2.dpToPx(248.0F));
        cardConstraints.connect(R.id.fl_gift_card, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        cardConstraints.connect(R.id.fl_gift_card, ConstraintSet.BOTTOM, R.id.live_content, ConstraintSet.BOTTOM, 0);
        cardConstraints.setMargin(R.id.fl_gift_card, ConstraintSet.BOTTOM, DensityUtils2.dpToPx(320.0F));
        cardConstraints.applyTo(liveContentLayout);
    }

    @Override
    public void bindGiftView(Class<?> viewClass) {
        Object myView = getController(viewClass);
        if (myView != null) {
            if (myView instanceof GiftCardContract.View2) {
                giftView = (GiftCardContract.View2) myView;
            }
        }
    }

    @Override
    public void inflateCards() {
        if (giftCardStub == null) {
            return;
        }

        // ViewStub.inflate replaces the stub, so the card views can only be looked up after it.
        giftCardStub.inflate();
        giftCardContainer = (FrameLayout) findView(R.id.fl_gift_card);
        cardUp = (GiftCardView) findView(R.id.vGiftCardItemUp);
        cardDown = (GiftCardView) findView(R.id.vGiftCardItemDown);

        // Registers the up card first and the down card second; the presenter's showGift fallback
        // reads its cards by index 0 and 1.
        presenter.addCard(cardUp);
        presenter.addCard(cardDown);

        cardUp.setFullScreen(fullScreen);
        // The click callback's showedCount is what goes to showUserCard, and both counts become
        // the tracked event's two fields.
        cardUp.setOnGiftCardClickListener((view, showedCount, maxCount) -> {
            DogCat.getInstance().trackById(3918, new CardUpClickTrackEvent(showedCount, maxCount));
            showUserCard(showedCount);
        });
        cardDown.setFullScreen(fullScreen);
        cardDown.setOnGiftCardClickListener((view, showedCount, maxCount) -> {
            DogCat.getInstance().trackById(3918, new CardDownClickTrackEvent(showedCount, maxCount));
            showUserCard(showedCount);
        });
        // Added only if bindBottomMenuListener found a BottomMenuListener beforehand; after that,
        // the chat list hiding and showing also hides and shows the cards.
        if (bottomMenuListener != null) {
            // 聊天列表开关也得需要
            bottomMenuListener.addDanmuListener(new NeedHideCallback());
        }
        // Re-runs the orientation logic so that the freshly inflated container gets the current
        // layout.
        onOrientationChanged(fullScreen);

        // 防止被inflate多次
        giftCardStub = null;
        onCardsInflated();
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    @Override
    public void showUserCard(int userId) {
        // Only the id is filled in; the dialog also gets the pending count as flags and fullScreen
        // as its vertical mode.
        User user = new User(userId, "");
        new UserCardDialog.Builder(getActivity(), user).setRoomId(roomType).setFlags(roomViewModel.getPendingCount()).setVertical(fullScreen).build().show();

    }

    /**
     * Registered only after both cards exist, so the callbacks use cardUp and cardDown without
     * null checks.
     */
    class NeedHideCallback implements DanmuListener {
        @Override
        public void onHide() {
            cardUp.setNeedHide(true);
            cardDown.setNeedHide(true);
        }

        @Override
        public void onShow() {
            cardUp.setNeedHide(false);
            cardDown.setNeedHide(false);
        }

        @Override
        public void onHideStart() {

        }

        @Override
        public void onShowEnd() {

        }
    }

    @Override
    public void bindBottomMenuListener(Class<?> viewClass) {
        Object myView = getController(viewClass);
        if (myView != null) {
            if (myView instanceof BottomMenuContract.BottomMenuListener) {
                bottomMenuListener = (BottomMenuContract.BottomMenuListener) myView;
            }
        }
    }

    @Override
    public void onGiftConfig(GiftConfig config, int giftCount, int combo, int newCount, int newCombo, int showTimeMs) {
        // Inflation is lazy: the first gift event inflates the cards and later calls return early,
        // so the presenter always gets the event after the cards are registered.
        inflateCards();
        presenter.onGiftConfig(config, giftCount, combo, newCount, newCombo, showTimeMs);
    }

    @Override
    public void onGiftNotify(GiftNotify p) {
        inflateCards();
        presenter.onGiftNotify(p);
    }

    /**
     * Hook for subclasses; the base returns true for every notify.
     */
    protected boolean shouldShowGift(GiftNotify p) {
        return true;
    }

    /**
     * Hook called once, right after the first and only inflation.
     */
    protected void onCardsInflated() {
    }
}
