/*
 * Ties a GiftPkView to the anchor's socket messages. setAnchor registers this object with
 * SocketManager under the anchor's uid. A LinkGiftPkApply with a positive time sets the length of
 * later PKs, a LinkGiftPkAccept starts a PK against its recipient unless one is already running,
 * and a LinkGiftPkEnd turns the winner and loser into anchor and opponent scores for the result.
 * Ending the link, turning the PK off or calling release() clears the running flag and hides the
 * view, and release() also unregisters from SocketManager. Several public methods only forward to
 * another one.
 */
package com.cydezo.biz.giftpk;

import com.cydezo.lib.util.Logger;

import la.shanggou.live.proto.gateway.GiftPkUserInfo;
import la.shanggou.live.proto.gateway.LinkGiftPkAccept;
import la.shanggou.live.proto.gateway.LinkGiftPkApply;
import la.shanggou.live.proto.gateway.LinkGiftPkEnd;
import la.shanggou.live.proto.gateway.User;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

/**
 * Runs the gift PK of a link: the anchor's room messages start it (an accepted PK apply) and end
 * it (the winner and loser scores) on the GiftPkView. The linked user is the other anchor.
 */
public class PkLinkController {
    private static final String TAG = "PkLinkController";
    /** Length of a PK when the apply names none, in seconds. */
    private static final int DEFAULT_PK_SECONDS = 300;

    /**
     * May be null; every call on the view is guarded.
     */
    private final GiftPkView pkView;
    private User anchor;
    private User linkedUser;
    private boolean linkIn;
    private boolean enabled = true;
    /**
     * True from startPk until an end message, the end of the link, setPkActive(false) or
     * release().
     */
    private boolean pking;
    private int pkSeconds = DEFAULT_PK_SECONDS;

    public PkLinkController(GiftPkView pkView) {
        this.pkView = pkView;
    }

    public void setAnchor(User anchor) {
        this.anchor = anchor;
        if (anchor != null && anchor.uid != null) {
            SocketManager.getInstance().register(this, anchor.uid);
        }
    }

    public void setAnchorUser(User anchor) {
        setAnchor(anchor);
    }

    public void setLinkedUser(User user) {
        linkedUser = user;
    }

    public User getLinkUser() {
        return linkedUser;
    }

    public void setLinkIn(boolean linkIn) {
        this.linkIn = linkIn;
        if (!linkIn) {
            setLinking(false);
        }
    }

    /** Ends the link: any PK with the linked user is over. */
    public void setLinking(boolean linking) {
        // Only false has an effect; true leaves the state unchanged.
        if (!linking) {
            linkedUser = null;
            pking = false;
            if (pkView != null) {
                pkView.hidePk();
            }
        }
    }

    public void setPkEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        setPkEnabled(enabled);
    }

    public void setPkActive(boolean active) {
        if (!active) {
            pking = false;
            if (pkView != null) {
                pkView.hidePk();
            }
        }
    }

    public boolean isInPk() {
        return pking;
    }

    public boolean isPking() {
        return pking;
    }

    public boolean isPkShowing() {
        return pkView != null && pkView.isPkShowing();
    }

    /** Starts a PK with the given anchor when PKs are enabled. */
    public void startPk(User opponent) {
        // A disabled controller, or one without a view, starts nothing and leaves pking false.
        if (!enabled || pkView == null) {
            return;
        }
        linkedUser = opponent;
        pking = true;
        pkView.startPk(anchor, opponent, pkSeconds);
    }

    public void startWith(User opponent) {
        startPk(opponent);
    }

    @CallHandlerMethod
    public void onMessage(LinkGiftPkApply apply) {
        if (apply != null && apply.time != null && apply.time > 0) {
            // The length is kept for every later PK until another apply brings a positive time; a
            // missing, zero or negative time keeps the current one.
            pkSeconds = apply.time;
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkGiftPkAccept accept) {
        Logger.log(TAG, "onMessage LinkGiftPkAccept: " + accept);
        // Ignored while a PK is running, so a repeated accept does not restart the countdown.
        if (accept != null && accept.recipient != null && !pking) {
            startPk(accept.recipient);
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkGiftPkEnd end) {
        Logger.log(TAG, "onMessage LinkGiftPkEnd: " + end);
        if (end == null || pkView == null) {
            return;
        }
        // The end message is handled even when no PK was started here.
        pking = false;
        int anchorScore = 0;
        int opponentScore = 0;
        for (GiftPkUserInfo info : new GiftPkUserInfo[]{end.winner, end.loser}) {
            if (info == null || info.user == null) {
                continue;
            }
            int score = info.score == null ? 0 : info.score;
            // An entry counts as the anchor's only when its uid equals the anchor's; any other
            // entry counts for the opponent. A winning anchor with 120 against 80 gives
            // showResult(120, 80), and with both entries missing the result is a draw at 0 to 0.
            if (anchor != null && info.user.uid != null && info.user.uid.equals(anchor.uid)) {
                anchorScore = score;
            } else {
                opponentScore = score;
            }
        }
        pkView.showResult(anchorScore, opponentScore);
    }

    public void release() {
        SocketManager.getInstance().unregister(this);
        pking = false;
        if (pkView != null) {
            pkView.hidePk();
        }
    }

    public void destroy() {
        release();
    }
}
