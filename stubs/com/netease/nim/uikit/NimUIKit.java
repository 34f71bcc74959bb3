// Stand-in for NIM UIKit's NimUIKit: hands out the app's user info provider.
package com.netease.nim.uikit;

import com.netease.nim.uikit.im.UserInfoProviderImpl;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class NimUIKit {
    private static final UserInfoProvider USER_INFO_PROVIDER = new UserInfoProviderImpl();

    public static UserInfoProvider getUserInfoProvider() {
        return USER_INFO_PROVIDER;
    }
}
