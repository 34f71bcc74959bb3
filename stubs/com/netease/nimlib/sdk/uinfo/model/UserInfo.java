// Stand-in for NIM's com.netease.nimlib.sdk.uinfo.model.UserInfo (newer NIM releases), which the
// served basesdk 3.2.0 keeps as UserInfoProvider.UserInfo: the same account, name and avatar.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public interface UserInfo extends UserInfoProvider.UserInfo {
}
