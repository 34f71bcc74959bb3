/*
 * Picks a room cover URL, in order: portrait, thumb, beautyCover, loveCover, then avatar, skipping
 * null or empty values. The model must be non-null.
 */
package com.cydezo.module.awesome.util;

import android.text.TextUtils;

import com.cydezo.biz.core.model.NewRoomInfoModel;

/**
 * 封面优先级：portrait > thumb > beautyCover > loveCover > avatar
 */
public class RoomCoverUtils {

    public static String pickCoverUrl(NewRoomInfoModel newRoomInfoModel) {
        String coverUrl;
        if (!TextUtils.isEmpty(newRoomInfoModel.portrait)) {
            coverUrl = newRoomInfoModel.portrait;
        } else {
            // thumb is taken even when empty; the checks below then fall through to the beauty
            // covers and avatar.
            coverUrl = newRoomInfoModel.thumb;
        }

        String beautyPortrait = "";
        if (!TextUtils.isEmpty(newRoomInfoModel.beautyCover)) {
            beautyPortrait = newRoomInfoModel.beautyCover;
        } else if (!TextUtils.isEmpty(newRoomInfoModel.loveCover)) {
            beautyPortrait = newRoomInfoModel.loveCover;
        }
        if (TextUtils.isEmpty(coverUrl)) {
            coverUrl = beautyPortrait;
        }
        if (TextUtils.isEmpty(coverUrl)) {
            coverUrl = newRoomInfoModel.avatar;
        }
        return coverUrl;
    }
}
