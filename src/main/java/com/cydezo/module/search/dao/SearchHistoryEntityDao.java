/*
 * Maps SearchHistoryItem objects to the searchhistorymodel table, which has two columns: an
 * autoincrement _id and a KEYWORD text column. greenDAO calls these overrides to bind entity
 * fields into insert and update statements. It also uses them to rebuild entities from cursor rows
 * and to copy the generated row id back after an insert.
 */
package com.cydezo.module.search.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchHistoryEntityDao extends AbstractDao<SearchHistoryItem, Long> {

    /**
     * This table name must match the quoted name in createTable and dropTable, because the SQL
     * strings do not reference this constant.
     */
    public static final String TABLENAME = "searchhistorymodel";

    /**
     * Properties of entity SearchHistoryItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, which is both its bind index minus one and
         * its cursor offset. The last argument is the SQL column name.
         */
        public final static Property ID = new Property(0, Long.class, "id", true, "_id");
        public final static Property KEYWORD = new Property(1, String.class, "keyword", false, "KEYWORD");
    }


    public SearchHistoryEntityDao(@NonNull DaoConfig config) {
        super(config);
    }

    public SearchHistoryEntityDao(@NonNull DaoConfig config, SearchDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(@NonNull Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true this runs CREATE TABLE IF NOT EXISTS "searchhistorymodel" ..., so
        // creating the table twice does not fail.
        db.execSQL("CREATE TABLE " + constraint + "\"searchhistorymodel\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEYWORD\" TEXT);"); // 1: keyword
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(@NonNull Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"searchhistorymodel\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(@NonNull DatabaseStatement stmt, @NonNull SearchHistoryItem entity) {
        // Clearing first matters because the statement is reused. A field that is null is then
        // skipped and stays bound as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so SQLite's AUTOINCREMENT assigns the next row
            // id.
            stmt.bindLong(1, id);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
    }

    /**
     * This is the same binding as above, for the raw Android statement type.
     */
    @Override
    protected final void bindValues(@NonNull SQLiteStatement stmt, @NonNull SearchHistoryItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
    }

    @Override
    @Nullable
    public Long readKey(@NonNull Cursor cursor, int offset) {
        // The offset lets these columns be read from inside a wider joined row. For example, with
        // offset 3 the id is read from column 3 and the keyword from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }


    @Override
    @Nullable
    public SearchHistoryItem readEntity(@NonNull Cursor cursor, int offset) {
        SearchHistoryItem entity = new SearchHistoryItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // keyword
        );
        return entity;
    }

    @Override
    @Nullable
    public Long getKey(@Nullable SearchHistoryItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public void readEntity(@NonNull Cursor cursor, @NonNull SearchHistoryItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(@NonNull SearchHistoryItem entity, long rowId) {
        // The row id SQLite assigns is written back into the entity, so a later update or delete
        // by key targets that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public boolean hasKey(@NonNull SearchHistoryItem entity) { 
        // A missing id means the entity has never been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
