/*
 * Bridges the image scanner dialog's crop result to a Lua function: once the listener is set, a
 * crop result string is handed to that function and then the dialog closes.
 */
package cn.com.norvarex.lua.view;

import android.content.Context;

import androidx.annotation.Nullable;

import cn.com.norvarex.common.image.scanner.ImageScannerDialog;
import cn.com.norvarex.common.interf.IWidgetClickListener;

import com.taobao.luaview.util.LuaUtil;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;

public class NorvarexLVImageScannerDialog extends ImageScannerDialog {
    public NorvarexLVImageScannerDialog(Context context) {
        super(context);
    }

    /**
     * Replaces any crop listener the layout held. A null function is accepted: the result then
     * skips Lua and the dialog still dismisses.
     */
    public void setCropImageResultListener(final LuaFunction luaFunction) {
        mImageScannerDialogLayout.mCropImageResultListener = new IWidgetClickListener<String>() {
            @Override
            public void onClick(@Nullable String result) {
                if (luaFunction != null) {
                    LuaValue formatData = LuaValue.valueOf(result);
                    LuaUtil.callFunction(luaFunction , formatData);
                }
                NorvarexLVImageScannerDialog.this.dismiss();
            }
        };
    }
}
