/*
 * Opens the search-history database with SearchDaoMaster's dev helper. It replaces that helper's
 * upgrade behaviour with a migration of the history table.
 */
package com.cydezo.module.search.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SearchSchemaUpgradeHelper extends SearchDaoMaster.DevOpenHelper {

    public SearchSchemaUpgradeHelper(Context context, String name) {
        super(context, name);
    }


    public SearchSchemaUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Overriding the SQLiteDatabase form replaces the upgrade call that would otherwise reach
     * DevOpenHelper's drop-all-tables path.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, SearchHistoryEntityDao.class);
    }
}
