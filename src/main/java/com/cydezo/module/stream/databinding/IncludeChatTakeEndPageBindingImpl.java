/*
 * Implements the end-page binding by finding the views, turning LiveCloseInfo values into text and
 * routing clicks to the TakeEndPageController. Dirty bits record what changed: 0x1 for the
 * controller, 0x2 for the close info and 0x4 for a full invalidation. executeBindings tests masks
 * of these bits and updates only the affected views. The finish button shares one reused
 * ControllerClickListener tied to the current controller, while the five share buttons keep fixed
 * callbacks, built once, that look the controller up at click time.
 */
package com.cydezo.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.module.stream.BindingVariables;
import com.cydezo.module.stream.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class IncludeChatTakeEndPageBindingImpl extends IncludeChatTakeEndPageBinding implements com.cydezo.module.stream.clickhandler.ClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes: slots 10 to 13 come from these ids and slots 0 to 9 are the
        // tagged views, 14 slots in all.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.anchor_avatar, 11);
        sViewsWithIds.put(R.id.end_center_divider, 12);
        sViewsWithIds.put(R.id.end_page_radiogroup, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Text views 1 to 3 show the close info's views count, its income and its live time, in that
     * order.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Share-button callbacks; the number in each name differs from the id it carries, for example
     * mCallback13 carries id 1 and is attached to weixinCircleButton.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    // listeners
    private ControllerClickListener controllerShareAndroidViewViewOnClickListener;

    public IncludeChatTakeEndPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private IncludeChatTakeEndPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 means only the controller is observed. The share buttons come from
        // slots 4 to 8, not in field order: weixinCircle 4, weixin 5, sina 6, qq 7, qzone 8.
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
        this.finishButton.setTag(null);
        this.weixinCircleButton.setTag(null);
        this.qqButton.setTag(null);
        this.qzoneButton.setTag(null);
        this.weixinButton.setTag(null);
        this.sinaButton.setTag(null);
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
        mCallback15 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 5);
        // Each ClickListener holds this handler and an id from 1 to 5 that onItemClick switches
        // on; the one just above carries 5 for the qzone button.
        mCallback19 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 3);
        mCallback13 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 1);
        mCallback17 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 4);
        mCallback11 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 2);
        // Setting only 0x4 still meets every mask in executeBindings (0x6, 0x5 and 0x4), so the
        // first pass attaches all listeners and fills all texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BindingVariables.controller == variableId) {
            setController((com.cydezo.module.stream.controller.TakeEndPageController) variable);
        }
        else if (BindingVariables.closeInfo == variableId) {
            setCloseInfo((com.sh.sc.session.model.LiveCloseInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.cydezo.module.stream.controller.TakeEndPageController Controller) {
        // Registers the controller as observed local field 0, replacing any registration on the
        // previous controller, so its changes reach onChangeController.
        updateRegistration(0, Controller);
        this.controller = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.controller);
        super.requestRebind();
    }
    @Override
    public void setCloseInfo(@Nullable com.sh.sc.session.model.LiveCloseInfo CloseInfo) {
        // The close info is not registered for observation, so changes inside the same object show
        // only after another setCloseInfo or an invalidateAll.
        this.closeInfo = CloseInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.closeInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeController((com.cydezo.module.stream.controller.TakeEndPageController) object, fieldId);
        }
        return false;
    }
    private boolean onChangeController(com.cydezo.module.stream.controller.TakeEndPageController Controller, int fieldId) {
        // Only the all-properties id marks the controller dirty; a single-property change returns
        // false and requests no rebind.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears it under the lock, so a setter that runs during this
            // pass leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cydezo.module.stream.controller.TakeEndPageController controller = this.controller;
        com.sh.sc.session.model.LiveCloseInfo closeInfo = this.closeInfo;
        java.lang.String closeInfoViewsPluginsModuleViewsStringValue = null;
        ControllerClickListener finishButtonClickListener = null;
        java.lang.String closeInfoLiveTime = null;
        java.lang.String closeInfoIncomeConvertingPluginsModuleViewsStringValue = null;
        int closeInfoViews = 0;
        int closeInfoIncome = 0;

        // Runs on a close-info change or a full invalidation. For example, views 120 and income 35
        // become the texts "120" and "35". With a null close info both counts stay 0 and show as
        // "0", while the live time stays null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (closeInfo != null) {
                    // read closeInfo.views
                    closeInfoViews = closeInfo.views;
                    // read closeInfo.income
                    closeInfoIncome = closeInfo.income;
                    // read closeInfo.liveTime
                    closeInfoLiveTime = closeInfo.liveTime;
                }


                // read String.valueOf(closeInfo.views)
                closeInfoViewsPluginsModuleViewsStringValue = java.lang.String.valueOf(closeInfoViews);
                // read String.valueOf(closeInfo.income)
                closeInfoIncomeConvertingPluginsModuleViewsStringValue = java.lang.String.valueOf(closeInfoIncome);
        }
        // A listener is produced only for a non-null controller; otherwise
        // finishButtonClickListener stays null and the finish button loses its listener below.
        if (((dirtyFlags & 0x5L) != 0) && (controller != null)) {
                // reuse one listener instance and point it at the current controller
                ControllerClickListener listener = this.controllerShareAndroidViewViewOnClickListener;
                if (listener == null) {
                    listener = new ControllerClickListener();
                    this.controllerShareAndroidViewViewOnClickListener = listener;
                }
                // setValue points the shared listener at the current controller and returns it, so
                // a controller change does not allocate a new listener.
                finishButtonClickListener = listener.setValue(controller);
        }

        if ((dirtyFlags & 0x5L) != 0) {
            this.finishButton.setOnClickListener(finishButtonClickListener);
        }
        // The share callbacks never change, so they are attached only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            this.weixinCircleButton.setOnClickListener(mCallback13);
            this.qqButton.setOnClickListener(mCallback17);
            this.qzoneButton.setOnClickListener(mCallback15);
            this.weixinButton.setOnClickListener(mCallback11);
            this.sinaButton.setOnClickListener(mCallback19);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, closeInfoViewsPluginsModuleViewsStringValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, closeInfoIncomeConvertingPluginsModuleViewsStringValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, closeInfoLiveTime);
        }
    }
    // Listener Stub Implementations
    public static class ControllerClickListener implements android.view.View.OnClickListener{
        private com.cydezo.module.stream.controller.TakeEndPageController value;
        /**
         * Returns null for a null value, so the caller can clear a view's listener instead of
         * attaching one with no controller to call.
         */
        public ControllerClickListener setValue(com.cydezo.module.stream.controller.TakeEndPageController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls whichever controller was last passed to setValue.
            this.value.onCloseClicked(arg0); 
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int callbackId, android.view.View callbackArg_0) {
        // controller != null
        boolean controllerJavaLangObjectNull = false;
        // The controller is read at click time, so a share click made while no controller is set
        // does nothing.
        com.cydezo.module.stream.controller.TakeEndPageController controller = this.controller;



        // Ids map to targets, so ids 1 to 5 give WEIXIN_CIRCLE, WEIXIN, SINA, QQ and QZONE; for
        // example the qq button's callback carries id 4 and reaches
        // controller.share(SHARE_MEDIA.QQ), and an unknown id does nothing.
        switch(callbackId) {
            case 1: {
                controllerJavaLangObjectNull = (controller) != null;
                if (controllerJavaLangObjectNull) {
                    controller.share(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
            }
            case 2: {
                controllerJavaLangObjectNull = (controller) != null;
                if (controllerJavaLangObjectNull) {
                    controller.share(SHARE_MEDIA.WEIXIN);
                }
                break;
            }
            case 3: {
                controllerJavaLangObjectNull = (controller) != null;
                if (controllerJavaLangObjectNull) {
                    controller.share(SHARE_MEDIA.SINA);
                }
                break;
            }
            case 4: {
                controllerJavaLangObjectNull = (controller) != null;
                if (controllerJavaLangObjectNull) {
                    controller.share(SHARE_MEDIA.QQ);
                }
                break;
            }
            case 5: {
                controllerJavaLangObjectNull = (controller) != null;
                if (controllerJavaLangObjectNull) {
                    controller.share(SHARE_MEDIA.QZONE);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
