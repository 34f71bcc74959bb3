/*
 * Supplies the contact list from the app's cached followed users and resolves display names
 * through the UIKit user info provider. The friend list and the friend count each read
 * UserInfoCache.getFollowedUsers() separately on every call, so the two can disagree if the cache
 * changes between calls.
 */
package com.netease.nim.uikit.im;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

/**
 * 通讯录列表数据提供者
 */
public class ContactProviderImpl implements ContactProvider {

    @Override
    public List<UserInfo> getUserInfoOfMyFriends() {
        List<User> users = UserInfoCache.getFollowedUsers();
        if (users == null) {
            return null;
        } else {
            // Copies into a new list typed as UserInfo; a null cache result passes through as null
            // rather than becoming an empty list.
            return new ArrayList<>(users);
        }
    }

    @Override
    public int getMyFriendsCount() {
        List<User> users = UserInfoCache.getFollowedUsers();
        return users == null ? 0 : users.size();
    }

    @Override
    public String getUserDisplayName(String account) {
        return NimUIKit.getUserInfoProvider().getUserInfo(account).getName();
    }

}
