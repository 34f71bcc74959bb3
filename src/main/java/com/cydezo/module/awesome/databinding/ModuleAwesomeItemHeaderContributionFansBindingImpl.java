/*
 * Binds a fan ranking header in which the leader, top and current fan each get a nickname, a
 * formatted score, and icon and tag visibility. It also binds a starlight line, and a badge rule
 * decides whether score texts are shown. Each setter stores its value, ORs its own bit into
 * mDirtyFlags (0x1 starlight, 0x2 currentFan, 0x4 hasBadge, 0x8 topFan, 0x10 leaderFan, with 0x20
 * meaning everything) and requests a rebind; setRank and setIsOwner only store and notify.
 * executeBindings takes and clears the bits, recomputes only the values whose inputs are dirty,
 * and writes only the views those values feed. Bits above 0x20 are added to the local copy during
 * the pass to record which branch was taken.
 */
package com.cydezo.module.awesome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.module.awesome.BR;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.util.FansFormatter;
import com.sh.sc.session.model.bean.FansRankBean;

public class ModuleAwesomeItemHeaderContributionFansBindingImpl extends ModuleAwesomeItemHeaderContributionFansBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views located by id fill slots 16 to 21: the three avatar frames and their avatars.
        // Slots 0 to 15 are the tagged bound views.
        sViewsWithIds.put(R.id.r1, 16);
        sViewsWithIds.put(R.id.iv_avatar1, 17);
        sViewsWithIds.put(R.id.r2, 18);
        sViewsWithIds.put(R.id.iv_avatar2, 19);
        sViewsWithIds.put(R.id.r3, 20);
        sViewsWithIds.put(R.id.iv_avatar3, 21);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.FrameLayout mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.FrameLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView9;

    public ModuleAwesomeItemHeaderContributionFansBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots cover indices 0 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ModuleAwesomeItemHeaderContributionFansBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 because nothing here is observed, so onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[17]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[19]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[21]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.FrameLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        // The four public text views came through the superclass constructor and also carry
        // binding tags to clear.
        this.tvStarlight.setTag(null);
        this.tvLeaderFanTag.setTag(null);
        this.tvTopFanTag.setTag(null);
        this.tvCurrentFanTag.setTag(null);
        setRootTag(root);
        // Marks 0x20 so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask built from the variable bits in executeBindings, so a
                // full invalidation reruns each of those blocks.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each branch casts without checking, so a value of the wrong type throws
        // ClassCastException.
        if (BR.starlight == variableId) {
            setStarlight((java.lang.Integer) variable);
        }
        else if (BR.currentFan == variableId) {
            setCurrentFan((com.sh.sc.session.model.bean.FansRankBean) variable);
        }
        else if (BR.hasBadge == variableId) {
            setHasBadge((java.lang.Boolean) variable);
        }
        else if (BR.topFan == variableId) {
            setTopFan((com.sh.sc.session.model.bean.FansRankBean) variable);
        }
        else if (BR.leaderFan == variableId) {
            setLeaderFan((com.sh.sc.session.model.bean.FansRankBean) variable);
        }
        else if (BR.rank == variableId) {
            setRank((java.lang.Integer) variable);
        }
        else if (BR.isOwner == variableId) {
            setIsOwner((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStarlight(@Nullable Integer Starlight) {
        this.starlight = Starlight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.starlight);
        super.requestRebind();
    }
    @Override
    public void setTopFan(@Nullable FansRankBean TopFan) {
        this.topFan = TopFan;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.topFan);
        super.requestRebind();
    }
    @Override
    public void setCurrentFan(@Nullable FansRankBean CurrentFan) {
        this.currentFan = CurrentFan;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.currentFan);
        super.requestRebind();
    }
    @Override
    public void setHasBadge(@Nullable Boolean HasBadge) {
        this.hasBadge = HasBadge;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.hasBadge);
        super.requestRebind();
    }
    @Override
    public void setRank(@Nullable Integer Rank) {
        // No dirty bit and no rebind, because rank feeds no view in executeBindings.
        this.rank = Rank;
        notifyPropertyChanged(BR.rank);
    }
    @Override
    public void setIsOwner(@Nullable Boolean IsOwner) {
        this.isOwner = IsOwner;
        notifyPropertyChanged(BR.isOwner);
    }
    @Override
    public void setLeaderFan(@Nullable FansRankBean LeaderFan) {
        this.leaderFan = LeaderFan;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.leaderFan);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock; setters running during the pass set bits for a later
            // pass.
            mDirtyFlags = 0;
        }
        // visibility values: 0 = View.VISIBLE, 8 = View.GONE
        java.lang.Integer starlight = this.starlight;
        com.sh.sc.session.model.bean.FansRankBean currentFan = this.currentFan;
        java.lang.Boolean hasBadge = this.hasBadge;
        com.sh.sc.session.model.bean.FansRankBean topFan = this.topFan;
        com.sh.sc.session.model.bean.FansRankBean leaderFan = this.leaderFan;
        java.lang.String starlightText = null;

        if ((dirtyFlags & 0x21L) != 0) {
            // Runs on a starlight change or a full invalidation. A value of 120 gives " 120 "
            // followed by the starlight string, and a null value is concatenated as the text null.
            starlightText = " " + starlight + " " + FansFormatter.getString(R.string.starlight);
        }

        long currentFanDirty = dirtyFlags & 0x22L;
        java.lang.String currentFanNickname = null;
        int currentFanUid = 0;
        boolean currentFanUidIsOne = false;
        int currentFanVisibility = 0;
        java.lang.CharSequence currentFanScoreText = null;
        int currentFanIconVisibility = 0;
        if (currentFanDirty != 0) {
            long currentFanScore = 0;
            // A null fan keeps uid 0, score 0 and a null nickname. Its frame is therefore hidden
            // (8), its uid-1 icon is hidden, and its score is formatted from 0.
            if (currentFan != null) {
                currentFanNickname = currentFan.getNickname();
                currentFanUid = currentFan.getUid();
                currentFanScore = currentFan.getScore();
            }
            boolean currentFanNotNull = currentFan != null;
            if (currentFanDirty != 0) {
                dirtyFlags |= currentFanNotNull ? 0x200000L : 0x100000L;
            }
            currentFanUidIsOne = currentFanUid == 1;
            currentFanScoreText = FansFormatter.formatScore(currentFanScore);
            currentFanVisibility = currentFanNotNull ? 0 : 8;
            if ((dirtyFlags & 0x22L) != 0) {
                // 0x400 marks a uid other than 1, which later enables the uid == -2 tag check.
                if (currentFanUidIsOne) {
                    dirtyFlags |= 0x800L | 0x800000L;
                } else {
                    dirtyFlags |= 0x400L | 0x400000L;
                }
            }
            currentFanIconVisibility = currentFanUidIsOne ? 0 : 8;
        }

        int hasBadgeVisibility = 0;
        // Visibility depends only on null: any non-null value, false included, gives 0.
        if ((dirtyFlags & 0x24L) != 0) {
            boolean hasBadgeNotNull = hasBadge != null;
            if ((dirtyFlags & 0x64L) != 0) {
                dirtyFlags |= hasBadgeNotNull ? 0x80000L : 0x40000L;
            }
            hasBadgeVisibility = hasBadgeNotNull ? 0 : 8;
        }

        boolean topFanUidIsOne = false;
        boolean topFanUidIsMinusTwo = false;
        java.lang.CharSequence topFanScoreText = null;
        int topFanVisibility = 0;
        java.lang.String topFanNickname = null;
        int topFanIconVisibility = 0;
        // 0x2c includes hasBadge because the score visibility below needs the top fan's uid even
        // when only hasBadge changed.
        if ((dirtyFlags & 0x2cL) != 0) {
            long topFanValuesDirty = dirtyFlags & 0x28L;
            // Score, nickname and frame visibility are recomputed only when topFan itself or
            // everything is dirty.
            if (topFanValuesDirty != 0) {
                long topFanScore = 0;
                if (topFan != null) {
                    topFanScore = topFan.getScore();
                    topFanNickname = topFan.getNickname();
                }
                boolean topFanNotNull = topFan != null;
                if (topFanValuesDirty != 0) {
                    dirtyFlags |= topFanNotNull ? 0x8000L : 0x4000L;
                }
                topFanScoreText = FansFormatter.formatScore(topFanScore);
                topFanVisibility = topFanNotNull ? 0 : 8;
            }
            // The uid is read whenever 0x2c is dirty, since both the uid-1 check and the -2 check
            // need it.
            int topFanUid = 0;
            if (topFan != null) {
                topFanUid = topFan.getUid();
            }
            long topFanUidDirty = dirtyFlags & 0x28L;
            if (topFanUidDirty != 0) {
                topFanUidIsOne = topFanUid == 1;
                if (topFanUidDirty != 0) {
                    if (topFanUidIsOne) {
                        dirtyFlags |= 0x2000L | 0x20000L;
                    } else {
                        // 0x1000 marks a top fan uid other than 1 and gates
                        // topFanMinusTwoVisibility.
                        dirtyFlags |= 0x1000L | 0x10000L;
                    }
                }
                topFanIconVisibility = topFanUidIsOne ? 0 : 8;
            }
            topFanUidIsMinusTwo = topFanUid == -2;
            if ((dirtyFlags & 0x2cL) != 0) {
                // 0x40 is set when the uid is not -2. It triggers the second hasBadge block below,
                // because in that case the score visibility falls back to hasBadgeVisibility.
                dirtyFlags |= topFanUidIsMinusTwo ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                dirtyFlags |= topFanUidIsMinusTwo ? 0x200L : 0x100L;
            }
        }

        // A null leader gives uid 0: icon hidden, tag shown, nickname null, score formatted from
        // 0. Uid 1 swaps these, showing the icon and hiding the tag.
        long leaderFanDirty = dirtyFlags & 0x30L;
        java.lang.CharSequence leaderFanScoreText = null;
        java.lang.String leaderFanNickname = null;
        int leaderFanIconVisibility = 0;
        int leaderFanTagVisibility = 0;
        if (leaderFanDirty != 0) {
            int leaderFanUid = 0;
            long leaderFanScore = 0;
            if (leaderFan != null) {
                leaderFanUid = leaderFan.getUid();
                leaderFanScore = leaderFan.getScore();
                leaderFanNickname = leaderFan.getNickname();
            }
            boolean leaderFanUidIsOne = leaderFanUid == 1;
            leaderFanScoreText = FansFormatter.formatScore(leaderFanScore);
            if (leaderFanDirty != 0) {
                if (leaderFanUidIsOne) {
                    dirtyFlags |= 0x2000000L | 0x8000000L;
                } else {
                    dirtyFlags |= 0x1000000L | 0x4000000L;
                }
            }
            leaderFanIconVisibility = leaderFanUidIsOne ? 0 : 8;
            leaderFanTagVisibility = leaderFanUidIsOne ? 8 : 0;
        }

        // Gives 8 only when the top fan's uid is not 1 (0x1000 set) and equals -2; otherwise 0.
        int topFanMinusTwoVisibility = (dirtyFlags & 0x1000L) != 0 && topFanUidIsMinusTwo ? 8 : 0;
        // Recomputes hasBadgeVisibility when only topFan changed, because the first block ran only
        // under 0x24. When 0x24 is also dirty it repeats the same result.
        if ((dirtyFlags & 0x40L) != 0) {
            boolean hasBadgeNotNull = hasBadge != null;
            if ((dirtyFlags & 0x64L) != 0) {
                dirtyFlags |= hasBadgeNotNull ? 0x80000L : 0x40000L;
            }
            hasBadgeVisibility = hasBadgeNotNull ? 0 : 8;
        }

        int currentFanTagVisibility = 0;
        long currentFanUidDirty = dirtyFlags & 0x400L;
        // Runs only when the current fan was dirty and its uid is not 1. A uid of -2 hides the
        // tag, and any other uid shows it.
        if (currentFanUidDirty != 0) {
            boolean currentFanUidIsMinusTwo = currentFanUid == -2;
            if (currentFanUidDirty != 0) {
                dirtyFlags |= currentFanUidIsMinusTwo ? 0x20000000L : 0x10000000L;
            }
            currentFanTagVisibility = currentFanUidIsMinusTwo ? 8 : 0;
        }

        long scoreDirty = dirtyFlags & 0x2cL;
        int scoreVisibility = 0;
        if (scoreDirty != 0) {
            // A top fan with uid -2 hides both score texts. Otherwise they follow hasBadge, so
            // with hasBadge null both are hidden.
            scoreVisibility = topFanUidIsMinusTwo ? 8 : hasBadgeVisibility;
        }

        long currentFanBindDirty = dirtyFlags & 0x22L;
        // Uid 1 forces the tag hidden. Combined with the -2 check, the current fan tag shows only
        // for uids other than 1 and -2.
        if (currentFanBindDirty != 0) {
            if (currentFanUidIsOne) {
                currentFanTagVisibility = 8;
            }
        } else {
            currentFanTagVisibility = 0;
        }

        long topFanBindDirty = dirtyFlags & 0x28L;
        // Same rule as the current fan tag: uid 1 or -2 gives 8, and uid 5 gives 0 because 0x1000
        // is set but the -2 test fails.
        int topFanTagVisibility = topFanBindDirty != 0 ? (topFanUidIsOne ? 8 : topFanMinusTwoVisibility) : 0;

        if (topFanBindDirty != 0) {
            // The top fan's score, frame, nickname, uid-1 icon and tag are written together when
            // topFan or everything is dirty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, topFanScoreText);
            this.mboundView6.setVisibility(topFanVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, topFanNickname);
            this.mboundView9.setVisibility(topFanIconVisibility);
            this.tvTopFanTag.setVisibility(topFanTagVisibility);
        }
        if (scoreDirty != 0) {
            // mboundView10 and mboundView15 hold the top and current fan scores, so both share one
            // visibility rule.
            this.mboundView10.setVisibility(scoreVisibility);
            this.mboundView15.setVisibility(scoreVisibility);
        }
        if (currentFanBindDirty != 0) {
            // A null current fan hides the frame, but its nickname, icon, score and tag are still
            // written.
            this.mboundView11.setVisibility(currentFanVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, currentFanNickname);
            this.mboundView14.setVisibility(currentFanIconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, currentFanScoreText);
            this.tvCurrentFanTag.setVisibility(currentFanTagVisibility);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // No null rule applies to the leader; only its icon and tag visibility follow its uid.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, leaderFanNickname);
            this.mboundView4.setVisibility(leaderFanIconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, leaderFanScoreText);
            this.tvLeaderFanTag.setVisibility(leaderFanTagVisibility);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // The leader score follows hasBadge only and is not affected by the top fan's uid.
            this.mboundView5.setVisibility(hasBadgeVisibility);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // Written only under 0x21, matching the block that built starlightText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStarlight, starlightText);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x20 before
     * any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
