/*
 * Lazily builds one shared database connection for search history on the application context. It
 * keeps the master and a current session. Callers normally reach the DAO through
 * getInstance().getDaoSession().
 */
package com.cydezo.module.search.dao;

import android.database.sqlite.SQLiteOpenHelper;

import com.cydezo.biz.core.base.BaseApplication;

/**
 * 搜索历史数据库的单例管理
 */
public class SearchDatabaseManager {

    private static final String DB_NAME = "fennevel_db";

    private static SearchDatabaseManager instance;

    private SearchDaoSession daoSession;
    private SearchDaoMaster daoMaster;

    public SearchDatabaseManager() {
        // Uses the schema-upgrade helper instead of the plain dev helper, so a version change goes
        // through migration rather than the drop-and-recreate path.
        SQLiteOpenHelper helper = new SearchSchemaUpgradeHelper(BaseApplication.getContext(), DB_NAME, null);
        daoMaster = new SearchDaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public static SearchDatabaseManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from building two managers.
        if (instance == null) {
            synchronized (SearchDatabaseManager.class) {
                if (instance == null) {
                    instance = new SearchDatabaseManager();
                }
            }
        }
        return instance;
    }

    public SearchDaoMaster getDaoMaster() {
        return daoMaster;
    }

    /**
     * Replaces the stored session, so later getDaoSession calls return this new one and the old
     * identity cache is no longer used.
     */
    public SearchDaoSession newDaoSession() {
        daoSession = daoMaster.newSession();
        return daoSession;
    }

    public SearchDaoSession getDaoSession() {
        return daoSession;
    }
}
