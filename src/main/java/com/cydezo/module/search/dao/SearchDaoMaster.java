package com.cydezo.module.search.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class SearchDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it runs onUpgrade on databases created with a lower
     * version.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        SearchHistoryEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        SearchHistoryEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    @NonNull
    public static SearchDaoSession newSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        SearchDaoMaster daoMaster = new SearchDaoMaster(db);
        return daoMaster.newSession();
    }
    
    public SearchDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public SearchDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration builds the DaoConfig that every session clones; a DAO left out here has no
        // entry in daoConfigMap.
        registerDaoClass(SearchHistoryEntityDao.class);
    }
    
    @Override
    @NonNull
    public SearchDaoSession newSession() {
        // Session scope caches entities by key, so loading one id twice within a session returns
        // the same object.
        return new SearchDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    @NonNull
    public SearchDaoSession newSession(IdentityScopeType type) {
        return new SearchDaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link SearchDaoMaster#createAllTables(Database, boolean)} in
     * {@link #a(Database)}
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            // Creates the table without IF NOT EXISTS, so running this on a database that already
            // has it fails.
            createAllTables(db, false);
        }
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * <p/>
     * Creates underlying database table using DAOs if it does not exist, otherwise it drops tables and recreates them.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
		public void onUpgrade(Database db, int oldVersion, int newVersion) {
            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            // IF EXISTS lets the drop succeed when the table is absent; the table is then
            // recreated empty, losing all saved history.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
