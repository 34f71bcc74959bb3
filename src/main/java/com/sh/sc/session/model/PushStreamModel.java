/*
 * Holds the broadcaster's live settings: category, title, push address, video size, frame rate and
 * bit rate, camera, flash, mirror and beauty options. Several setters copy values from server
 * objects such as the category list, live info and stream data inside try blocks that ignore any
 * exception, so a bad input leaves the earlier values in place. verityMes rejects a blank title or
 * a missing category with a toast. The whole object round-trips as JSON through an encrypted named
 * preference store using saveToLocalSP and getLocalSP.
 */
package com.sh.sc.session.model;

import android.content.Context;
import android.text.TextUtils;

import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.LiveCategory;
import la.shanggou.live.models.LiveCategoryList;
import la.shanggou.live.models.LiveInfo;
import la.shanggou.live.models.data.LiveStreamData;

/**
 * @Description:   直播设置数据
 */
public class PushStreamModel implements Serializable {

    /**
     * Values for errorType, which starts at 0.
     */
    public static final int ERROR_TYPE_PUSH_STREAM_PATH = 1;//推流地址错误
    public static final int ERROR_TYPE_START_LIVE = 2;//开播接口错误
    public static final int ERROR_TYPE_UPDATE_ROOM = 3;//修改信息数据错误

    /**
     * Prefix for the per-key values of saveChirtyToLocalSp, while SP_TAG is the single key for the
     * whole JSON snapshot.
     */
    private static final String SP_CHIRTY_TAG = "pushstreamchirty";
    private static final String SP_TAG = "pushstreamjson";

    public int id = 0;
    public String name = "";
    public int no;
    public List<LiveCategory> categoryList = new ArrayList<>();
    public List<PushRateBean> mLeftList = new ArrayList<>();
    public String title = "";
    public String streamPath = "";
    public String zegoRoomId; //即构房间ID
    public String zegoStreamId; //即构流ID
    /**
     * Default capture size is 1280x720, with a frame rate of 12 and a bit rate of 1200, all kept
     * as strings.
     */
    public String mwidth = "1280";
    public String mheight = "720";
    public String mRate = "12";//帧率
    public String mBitRate = "1200";//码率
    public String mRoomId = "";
    public boolean isAllowToNext = false;
    public int errorType = 0;//默认为0
    public Throwable throwable;
    /**
     * Starts as "0", and persistData replaces it with the caller's value.
     */
    public String isHor = "0";
    public boolean isCameraFont = true;
    public boolean isFlash = false;
    public boolean multiTextures;//是软解还是硬解
    public int beautifyFaceType = 2;//美颜类型

    public void isAllowed(boolean isAllowed) {
        try {
            this.isAllowToNext = isAllowed;
        } catch (Exception e) {
        }
    }

    /**
     * Only stores the isHor string in memory and writes nothing to storage.
     */
    public void persistData(String isHor) {
        this.isHor = isHor;
    }

    public void setCameraFont(boolean cameraFont) {
        this.isCameraFont = cameraFont;
    }

    public void isFlash(boolean isFlash) {
        this.isFlash = isFlash;
    }

    /**
     * Encrypts the value into the secure preferences under the prefix plus the key, so the key
     * "abc" becomes "pushstreamchirtyabc".
     */
    public void saveChirtyToLocalSp(String key, String value) {
        PreferenceUtils.getSecure().putEncrypted(SP_CHIRTY_TAG + key, value);
    }

    /**
     * Reads back what saveChirtyToLocalSp stored for the same key, and returns "0" when nothing
     * was stored.
     */
    public String takeChirtyMes(String key) {
        return PreferenceUtils.getSecure().getEncrypted(SP_CHIRTY_TAG + key, "0");
    }

    /**
     * Copies the id and name from the picked category, and a null category throws because nothing
     * guards against it.
     */
    public void putSelectCategoryIntoModel(LiveCategory category) {
        this.id = category.getId();
        this.name = category.getName();
    }

    /**
     * A null inner list keeps the current list, and a null argument throws inside the try, is
     * ignored, and keeps it too.
     */
    public void setCategoryList(LiveCategoryList lists) {
        try {
            if (lists.getLists() != null)
                this.categoryList = lists.getLists();
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the list even with null, so later readers of mLeftList must handle null.
     */
    public void setPushRateList(List<PushRateBean> mLeftList) {
        try {
            this.mLeftList = mLeftList;
        } catch (Exception e) {
        }
    }

    /**
     * A blank title keeps the current one. When the info carries category id 0, lastId and
     * lastName take its place, so id 0 with lastId 5 gives id 5. Any exception, such as one from a
     * null info, stops the copy part way and is ignored, and fields already set stay changed.
     */
    public void setLiveInfo(LiveInfo info, int lastId, String lastName) {
        try {
            if (!TextUtils.isEmpty(info.getTitle()))
                this.title = info.getTitle();

            this.no = info.getNo();
            this.id = info.getCategoryId();
            this.name = info.getCategoryName();
            if (this.id == 0) {
                this.id = lastId;
                this.name = lastName;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Takes the publish address from the stream data, and a null argument leaves streamPath
     * unchanged.
     */
    public void setPushStreamUrl(LiveStreamData pushStreamModel) {
        try {
            this.streamPath = pushStreamModel.publish;
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only for a non-empty title, an id other than 0 and a non-empty name, and
     * otherwise shows a toast and returns false. The title check comes first so that a blank title
     * gets its own message.
     */
    public boolean verityMes(Context context) {
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showNormal(context, "请输入直播标题");
            return false;
        } else if (id == 0 || TextUtils.isEmpty(name) || TextUtils.isEmpty(title)) {
            ToastUtils.showNormal(context, "数据获取有误，请重新尝试");
            return false;
        }
        return true;
    }

    public void setMirror(boolean mirror) {
        isMirror = mirror;
    }

    /**
     * Mirroring is on by default.
     */
    private boolean isMirror = true;

    public boolean isMirror() {
        return isMirror;
    }

    /**
     * Reads the encrypted JSON, which is an empty string when nothing has been saved, so the
     * result then depends on how JsonUtil2 handles empty input.
     */
    public static PushStreamModel getLocalSP() {
        String jsonData = PreferenceUtils.getNamed(PushStreamModel.class.getSimpleName()).getEncrypted(SP_TAG, "");
        return JsonUtil2.fromJson(jsonData, PushStreamModel.class);
    }

    /**
     * Serializes through toString and writes only a non-empty result, so a failed serialization
     * leaves the earlier snapshot in place.
     */
    public void saveToLocalSP() {
        String saveData = toString();
        if (!TextUtils.isEmpty(saveData)) {
            PreferenceUtils.getNamed(PushStreamModel.class.getSimpleName()).putEncrypted(SP_TAG, saveData);
        }
    }

    /**
     * Returns the JSON form of this object, or an empty string if serialization throws, and
     * saveToLocalSP relies on that empty result to skip writing.
     */
    @Override
    public String toString() {
        String result = "";
        try {
            result = JsonUtil2.toJson(this);
        } catch (Exception e) {
        }
        return result;
    }

    public void setBeautifyFaceType(int beautifyFaceType) {
        this.beautifyFaceType = beautifyFaceType;
    }
}
