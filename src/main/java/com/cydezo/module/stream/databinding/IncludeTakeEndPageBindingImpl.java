/*
 * Connects include_take_end_page to a LiveCloseInfo and a TakeEndPageController. Each setter
 * stores its value, sets a dirty bit and requests a rebind. executeBindings then reads the bits
 * once, writes views, income and liveTime as text, and wires the close button to the controller.
 * The five share buttons use ClickListener objects created once in the constructor. Each carries
 * this binding and a source id, and onItemClick maps that id to a share target, reading
 * mController at click time. Whole-object changes to the controller come back through
 * onFieldChange and set the same bit as setController.
 */
package com.cydezo.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.module.stream.BindingVariables;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.TakeEndPageController;
import com.cydezo.module.stream.clickhandler.ClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class IncludeTakeEndPageBindingImpl extends IncludeTakeEndPageBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 10 to 13 are views the binding never writes. Slots 0 to 9 hold the root, three
        // text views and six buttons, which the constructor takes by position.
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.anchor_avatar, 11);
        sViewsWithIds.put(R.id.end_center_divider, 12);
        sViewsWithIds.put(R.id.end_page_radiogroup, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 1, 2 and 3 receive views, income and liveTime, in that order, from executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private com.cydezo.module.stream.databinding.IncludeTakeEndPageBindingImpl.ControllerClickListener mControllerOnCloseClickedAndroi;
    /**
     * The field suffixes differ from the source ids: mCallback29 carries id 1, 30 carries 2, 33
     * carries 3, 32 carries 4 and 34 carries 5.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;

    public IncludeTakeEndPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private IncludeTakeEndPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local-field count of 1 reserves the single observed slot, id 0, which the controller
        // uses.
        super(bindingComponent, root, 1
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[11]
            , (android.widget.Button) bindings[9]
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.TextView) bindings[10]
            );
        this.closeButton.setTag(null);
        this.qqButton.setTag(null);
        this.qzoneButton.setTag(null);
        this.sinaButton.setTag(null);
        this.weixinButton.setTag(null);
        this.weixinCircleButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback32 = new ClickListener(this, 4);
        // Each listener pairs this handler with a source id matching one case of onItemClick's
        // switch. Because they are created once here, executeBindings only has to attach them.
        mCallback29 = new ClickListener(this, 1);
        mCallback30 = new ClickListener(this, 2);
        mCallback34 = new ClickListener(this, 5);
        mCallback33 = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside every mask executeBindings tests (0x6, 0x5 and 0x4), so an
                // invalidate reruns the texts, the close listener and the share listeners.
                mDirtyFlags = 0x4L;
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
        // Any id other than these two returns false, which tells the caller the variable does not
        // belong to this layout.
        if (BindingVariables.liveCloseInfo == variableId) {
            setLiveCloseInfo((com.sh.sc.session.model.LiveCloseInfo) variable);
        }
        else if (BindingVariables.controller == variableId) {
            setController((TakeEndPageController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLiveCloseInfo(@Nullable com.sh.sc.session.model.LiveCloseInfo LiveCloseInfo) {
        // Unlike setController, this setter registers nothing, so a change inside the info object
        // appears only after the setter runs again.
        this.mLiveCloseInfo = LiveCloseInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.liveCloseInfo);
        // Bit 0x2 is covered only by the 0x6 mask, so this setter refreshes the three texts and
        // leaves the listeners alone.
        super.requestRebind();
    }
    @Override
    public void setController(@Nullable TakeEndPageController Controller) {
        // updateRegistration replaces whatever object was observed in slot 0 with the new
        // controller, so onChangeController hears its whole-object notifications.
        updateRegistration(0, Controller);
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.controller);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeController((TakeEndPageController) object, fieldId);
        }
        return false;
    }
    private boolean onChangeController(TakeEndPageController Controller, int fieldId) {
        // Only BindingVariables.all counts. Other property ids are ignored, since no binding here
        // reads a controller property.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during the pass
        // sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewsLiveCloseInfoGetViewsJavaLangStr = null;
        java.lang.String incomeLiveCloseInfoGetIncomeJavaLangStr = null;
        java.lang.String liveTimeLiveCloseInfoGetLiveTimeJavaLangStr = null;
        int liveCloseInfoIncome = 0;
        com.sh.sc.session.model.LiveCloseInfo liveCloseInfo = mLiveCloseInfo;
        int liveCloseInfoViews = 0;
        TakeEndPageController controller = mController;
        com.cydezo.module.stream.databinding.IncludeTakeEndPageBindingImpl.ControllerClickListener controllerOnCloseClickedAndroi = null;

        // Example: after only setLiveCloseInfo, dirtyFlags is 0x2. 0x2 & 0x6 is non-zero, so the
        // texts refresh, while 0x2 & 0x5 and 0x2 & 0x4 are both zero, so no listener is touched.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null info object, views and income stay 0 and liveTime stays null. The
                // first two texts then show "0" and the third is set to null.
                if (liveCloseInfo != null) {
                    // read liveCloseInfo.views
                    liveCloseInfoViews = liveCloseInfo.views;
                    // read liveCloseInfo.income
                    liveCloseInfoIncome = liveCloseInfo.income;
                    // read liveCloseInfo.liveTime
                    liveTimeLiveCloseInfoGetLiveTimeJavaLangStr = liveCloseInfo.liveTime;
                }


                // read Integer.toString(liveCloseInfo.views)
                viewsLiveCloseInfoGetViewsJavaLangStr = java.lang.Integer.toString(liveCloseInfoViews);
                // read Integer.toString(liveCloseInfo.income)
                incomeLiveCloseInfoGetIncomeJavaLangStr = java.lang.Integer.toString(liveCloseInfoIncome);
        }
        if ((dirtyFlags & 0x5L) != 0) {

                if (controller != null) {
                    // read (controller::onCloseClicked)
                    controllerOnCloseClickedAndroi = (((mControllerOnCloseClickedAndroi == null) ? (mControllerOnCloseClickedAndroi = new com.cydezo.module.stream.databinding.IncludeTakeEndPageBindingImpl.ControllerClickListener()) : mControllerOnCloseClickedAndroi).setValue(controller));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // When the controller is null, the local listener is null and the close button loses
            // its click listener.
            this.closeButton.setOnClickListener(controllerOnCloseClickedAndroi);
        }
        // Only an invalidate sets 0x4, so the share listeners are attached on the first pass and
        // are not set again by later setter calls.
        if ((dirtyFlags & 0x4L) != 0) {

            this.qqButton.setOnClickListener(mCallback29);
            this.qzoneButton.setOnClickListener(mCallback32);
            this.sinaButton.setOnClickListener(mCallback34);
            this.weixinButton.setOnClickListener(mCallback30);
            this.weixinCircleButton.setOnClickListener(mCallback33);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewsLiveCloseInfoGetViewsJavaLangStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, incomeLiveCloseInfoGetIncomeJavaLangStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, liveTimeLiveCloseInfoGetLiveTimeJavaLangStr);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // controller
        TakeEndPageController controller = mController;

        // The controller is read once into a local before the switch, and each case calls share
        // only when that local is non-null, so a click with no controller does nothing. Each
        // source id from 1 to 5 selects one SHARE_MEDIA value.
        switch(sourceId) {
            case 4: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;



                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {


                    controller.share(SHARE_MEDIA.QQ);
                }
                break;
            }
            case 1: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;



                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {


                    controller.share(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
            }
            case 2: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;



                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {


                    controller.share(SHARE_MEDIA.WEIXIN);
                }
                break;
            }
            case 5: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;



                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {


                    controller.share(SHARE_MEDIA.QZONE);
                }
                break;
            }
            case 3: {
                // controller != null
                boolean controllerJavaLangObjectNull = false;



                controllerJavaLangObjectNull = (controller) != (null);
                if (controllerJavaLangObjectNull) {


                    controller.share(SHARE_MEDIA.SINA);
                }
                break;
            }
        }
    }
    /**
     * Holds the controller for the close button. setValue returns null for a null controller, so
     * no listener is installed without a value to call.
     */
    public static class ControllerClickListener implements android.view.View.OnClickListener{
        private TakeEndPageController value;
        public ControllerClickListener setValue(TakeEndPageController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because setValue returned null
            // otherwise and executeBindings then installed null.
            this.value.onCloseClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): controller
        flag 1 (0x2L): liveCloseInfo
        flag 2 (0x4L): null
    flag mapping end*/
}
