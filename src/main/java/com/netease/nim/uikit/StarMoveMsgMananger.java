/*
 * Stores and looks up pairs of message uuid and gift uuid in the star_move_info table through a
 * process-wide singleton. Each call opens the writable database from StarMoveMsgDBHelp, runs one
 * statement and swallows any exception. Failures therefore show up only as no row written, an
 * empty list, or nothing deleted.
 */
package com.netease.nim.uikit;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydezo.biz.core.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 在本地数据库中记录礼物uuid与消息uuid的对应关系
 */
public class StarMoveMsgMananger {

    private final String TAG = StarMoveMsgMananger.class.getSimpleName();

    private static StarMoveMsgMananger starMoveMsgMananger;

    private SQLiteOpenHelper datebaseHelp;

    private StarMoveMsgMananger() {
        datebaseHelp = new StarMoveMsgDBHelp(BaseApplication.getContext());
    }

    /**
     * Double-checked creation under the class lock. The helper is built from
     * BaseApplication.getContext(), so that context must be available before the first call.
     */
    public static StarMoveMsgMananger getInstance() {
        if (null == starMoveMsgMananger) {
            synchronized (StarMoveMsgMananger.class) {
                if (null == starMoveMsgMananger) {
                    starMoveMsgMananger = new StarMoveMsgMananger();
                }
            }
        }
        return starMoveMsgMananger;
    }

    /**
     * There is no uniqueness check, so adding the same pair twice stores two rows; insert returns
     * -1 on failure.
     */
    public void addStarMoveMsg(String uuid, String giftid) {
        if (null != datebaseHelp) {
            try {
                SQLiteDatabase db = datebaseHelp.getWritableDatabase();
                if (null != db) {
                    ContentValues values = new ContentValues();
                    values.put(StarMoveMsgDBHelp.TAB_FIELD_MSGID, uuid);
                    values.put(StarMoveMsgDBHelp.TAB_FIELD_GIFID, giftid);
                    long rowId = db.insert(StarMoveMsgDBHelp.TAB_NAME, null, values);
                    String tag = "新增：" + rowId;
                }
            } catch (Exception e) {}
        }
    }

    /**
     * 查询不同送礼、消息的星球移动情况
     */
    public List<String> queryStarMoveMsg(String giftuuid) {
        // Stays empty when the query fails, so callers cannot tell an error from no matches.
        List<String> values = new ArrayList<>();
        if (null != datebaseHelp) {
            try {
                SQLiteDatabase db = datebaseHelp.getWritableDatabase();
                if (null != db) {
                    /**根据礼物uuid查询消息uuid*/
                    Cursor cursor = db.query(StarMoveMsgDBHelp.TAB_NAME, new String[]{StarMoveMsgDBHelp.TAB_FIELD_MSGID}, (StarMoveMsgDBHelp.TAB_FIELD_GIFID + "=?"), new String[]{giftuuid}, null, null, null);
                    // moveToFirst is false when nothing matches, which leaves the list empty.
                    // Otherwise each row's msguuid is appended in cursor order, duplicates
                    // included.
                    if (cursor.moveToFirst()) {
                        for (int i = 0; i < cursor.getCount(); i++) {
                            cursor.moveToPosition(i);
                            String val = cursor.getString(cursor.getColumnIndex(StarMoveMsgDBHelp.TAB_FIELD_MSGID));
                            values.add(val);
                        }
                    }
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {}
        }
        return values;
    }

    public void removeStarMoveMsg(String msguuid, String giftuuuid) {
        if (null != datebaseHelp) {
            try {
                SQLiteDatabase db = datebaseHelp.getWritableDatabase();
                if (null != db) {
                    // Deletes every row matching both uuids, so duplicates added by addStarMoveMsg
                    // all go at once. rowId holds the number of rows deleted, not a row id.
                    long rowId = db.delete(StarMoveMsgDBHelp.TAB_NAME, (StarMoveMsgDBHelp.TAB_FIELD_MSGID + "=? and " + StarMoveMsgDBHelp.TAB_FIELD_GIFID + "=?"), new String[]{msguuid, giftuuuid});
                    String tag = "删除：" + rowId;
                }
            } catch (Exception e) {}
        }
    }
}
