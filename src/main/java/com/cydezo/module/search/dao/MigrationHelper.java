/*
 * Rebuilds greenDAO tables while keeping their rows. For each DAO class, reflection reads the
 * static TABLENAME and calls the static createTable(Database, boolean). A class without them fails
 * with IllegalArgumentException.
 */
package com.cydezo.module.search.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Upgrades the tables of the given DAOs and keeps their rows: each table is renamed aside, made
 * again by its DAO's createTable, filled back from the columns the two versions share, and the
 * old copy dropped.
 */
public class MigrationHelper {

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqlite, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqlite);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                String table = (String) daoClass.getField("TABLENAME").get(null);
                String temp = table + "_temp";
                // A _temp table left over from an interrupted run is dropped first; otherwise the
                // rename would fail.
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
                // Passing false for ifNotExists is possible because the rename has just freed the
                // table name.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
                List<String> columns = columns(db, table);
                // Example: an old table (id, name, age) and a new one (id, name, icon) copy only
                // id and name. Columns added in the new version get their defaults.
                columns.retainAll(columns(db, temp));
                // When no column matches, no rows are copied and the old data is dropped with the
                // temp table.
                if (!columns.isEmpty()) {
                    String list = "\"" + TextUtils.join("\",\"", columns) + "\"";
                    db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
                }
                db.execSQL("DROP TABLE \"" + temp + "\"");
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Not a generated DAO: " + daoClass, e);
            }
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        // table_info gives one row per column, with the column's name in "name".
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        }
        return names;
    }
}
