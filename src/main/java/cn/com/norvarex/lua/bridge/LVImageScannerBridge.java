/*
 * Lets Lua open an image scanner dialog. Each show call builds a new dialog from the stored
 * context, gives it the Lua function as its crop-image result listener, and displays it.
 */
package cn.com.norvarex.lua.bridge;

import android.content.Context;

import cn.com.norvarex.lua.view.NorvarexLVImageScannerDialog;

import org.luaj.vm2.LuaFunction;

public class LVImageScannerBridge {
    private NorvarexLVImageScannerDialog mImageScannerDialog;
    private Context mContext;

    public LVImageScannerBridge(Context context) {
        mContext = context;
    }

    public void show(LuaFunction luaFunction) {
        mImageScannerDialog = new NorvarexLVImageScannerDialog(mContext);
        mImageScannerDialog.setCropImageResultListener(luaFunction);
        mImageScannerDialog.show();
    }
}
