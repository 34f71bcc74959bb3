/*
 * SQLiteOpenHelper for a one-table database that maps message uuids to gift uuids.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StarMoveMsgDBHelp extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "star_move_message.db";

    public static final String TAB_NAME = "star_move_info";
    public static final String TAB_FIELD_MSGID = "msguuid";
    public static final String TAB_FIELD_GIFID = "giftuuid";
    private static final int VERSION = 1;

    public StarMoveMsgDBHelp(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * Creates star_move_info with an autoincrement _id and two varchar(64) columns, whose length
     * SQLite does not enforce. Any exception is swallowed, so a failed create leaves no table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("create table star_move_info(_id integer primary key autoincrement, msguuid varchar(64), giftuuid varchar(64))");
        } catch (Exception e) {}
    }

    /**
     * Empty, so raising VERSION would keep the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
