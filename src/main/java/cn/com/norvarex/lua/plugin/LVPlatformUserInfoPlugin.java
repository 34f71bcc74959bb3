/*
 * Bridges Lua and the host's login handling through an IPlatformLoginInterface supplied by
 * setPlatformLoginInterface(). notifyUserLogined copies known keys of a Lua table into a
 * PlatformUserInfo and hands it to the host. getUserInfo returns the host's logged-in user as a
 * JSON string, and screenChanged forwards a url and ssid pair. Until the interface is set, all
 * three return nil and do nothing.
 */
package cn.com.norvarex.lua.plugin;

import androidx.annotation.NonNull;

import cn.com.norvarex.common.bean.PlatformUserInfo;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.common.utils.NorvarexLog;
import cn.com.norvarex.lua.binder.NorvarexLVLib;

import com.taobao.luaview.util.LuaUtil;

import org.json.JSONException;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

public class LVPlatformUserInfoPlugin extends BasePlugin {

    /**
     * Null until the host sets it, so each Lua function checks it before use.
     */
    private IPlatformLoginInterface mPlatformLoginInterface;


    public LVPlatformUserInfoPlugin(NorvarexLVLib library) {
        super(library);
    }


    @Override
    public void install() {
        set("getUserInfo", new GetUserInfo());
        set("notifyUserLogined", new UserLogined());
        set("screenChanged", new ScreenChanged());
    }

    /**
     * 通知平台用户登录
     */
    private class UserLogined extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs arg) {
            // Checked before parsing, so no table work happens when there is no receiver.
            if (mPlatformLoginInterface == null) {
                return NIL;
            }
            int index = fixIndex(arg);
            if (arg.narg() > index) {
                //userInfo
                LuaTable userInfo = LuaUtil.getTable(arg, index + 1);
                // A nil table ends the call without notifying the host.
                if (userInfo.isnil()) {
                    return NIL;
                }
                PlatformUserInfo platformUserInfo = new PlatformUserInfo();
                // Each key and value is converted with toString, so a numeric uid of 42 arrives as
                // "42". Keys other than the five listed are ignored, and any absent key leaves its
                // field unset.
                LuaValue[] keys = userInfo.keys();
                for (LuaValue key : keys) {

                    String keyStr = key.toString();
                    String value = userInfo.get(key).toString();
                    switch (keyStr) {
                        case "uid":
                            platformUserInfo.setUid(value);
                            break;
                        case "userName":
                            platformUserInfo.setUserName(value);
                            break;
                        case "nickName":
                            platformUserInfo.setNickName(value);
                            break;
                        case "userToken":
                            platformUserInfo.setUserToken(value);
                            break;
                        case "phoneNum":
                            platformUserInfo.setPhoneNum(value);
                            break;
                        default:
                            break;
                    }
                }
                // The host is notified even when no recognized key was present, receiving an
                // otherwise empty PlatformUserInfo.
                mPlatformLoginInterface.userLogined(platformUserInfo);
            }
            return NIL;
        }


    }

    /**
     * 平台获取用户信息
     */
    private class GetUserInfo extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs arg) {
            PlatformUserInfo userInfo = null;
            try {
                // The assignment inside the condition fetches the user once; a null interface or
                // user falls through to nil.
                if (mPlatformLoginInterface != null && ((userInfo = mPlatformLoginInterface.getLoginUser()) != null)) {
                    return LuaValue.valueOf(userInfo.toJsonString());
                }
            } catch (JSONException e) {
                NorvarexLog.e("UserInfo", e);
            }
            return LuaValue.NIL;
        }
    }

    /**
     * 屏幕切换
     */
    private class ScreenChanged extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs args) {
            int index = fixIndex(args);
            // The host is called only when an argument follows the offset and the interface is
            // set. Only one argument is needed to get this far, so ssid may be absent.
            if (args.narg() > index) {
                if (mPlatformLoginInterface != null) {
                    //url
                    String url = LuaUtil.getString(args, index + 1);
                    String ssid = LuaUtil.getString(args, index + 2);
                    IPlatformLoginInterface.ScreenChangedInfo screenChangedInfo = new IPlatformLoginInterface.ScreenChangedInfo();
                    screenChangedInfo.url = url;
                    screenChangedInfo.ssid = ssid;
                    mPlatformLoginInterface.screenChanged(screenChangedInfo);
                }
            }
            return NIL;
        }
    }

    /**
     * Replaces any earlier receiver, and later Lua calls use the newest one.
     */
    public void setPlatformLoginInterface(@NonNull IPlatformLoginInterface platformLoginInterface) {
        mPlatformLoginInterface = platformLoginInterface;
    }


}
