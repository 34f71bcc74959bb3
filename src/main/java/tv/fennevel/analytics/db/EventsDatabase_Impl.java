/*
 * Concrete database that creates, checks and opens the track_events schema and hands out the event
 * DAO. createOpenHelper wraps a RoomOpenHelper delegate whose callbacks build the table on first
 * creation, drop it for destructive migration, and record the open database. They also compare the
 * live table with the expected column set. The configured SQLite factory then builds the helper
 * around that callback. The invalidation tracker watches only track_events, and clearAllTables
 * empties it inside a transaction. The DAO is created on first request and reused after that.
 */
package tv.fennevel.analytics.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventsDatabase_Impl extends EventsDatabase {
    // volatile so the unlocked read in eventDao sees a fully built instance published by another
    // thread.
    private volatile EventDao _eventDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 4 given to the delegate matches the @Database version in EventsDatabase. The first
        // string after the delegate is the value createAllTables writes into room_master_table,
        // and RoomOpenHelper compares the stored value with it when opening.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // eventId is AUTOINCREMENT, so SQLite never reuses an id even after rows are
                // deleted, and loadEventsLimit's ordering follows insert order. Changing a column
                // here without changing the expected map in validateMigration makes opening fail.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `track_events` (`eventId` INTEGER PRIMARY KEY AUTOINCREMENT, `p` TEXT, `c` TEXT, `a` TEXT, `prepage` TEXT, `url` TEXT, `href` TEXT, `uid` TEXT, `rid` TEXT, `no` TEXT, `rcat` TEXT, `screen` TEXT, `net` TEXT, `refer` TEXT, `sw` TEXT, `sh` TEXT, `version` TEXT, `rec_id` TEXT, `ch` TEXT, `device` TEXT, `deviceandroid` TEXT, `viewid` TEXT, `timestamp` TEXT, `evtvalue` TEXT, `evtname` TEXT, `listindex` TEXT, `env` TEXT, `model` TEXT, `os` TEXT, `mnf` TEXT, `lon` TEXT, `lat` TEXT, `imei` TEXT, `videoId` TEXT, `imgid` TEXT, `url_add` TEXT, `mdid` TEXT, `imsi` TEXT, `mac` TEXT, `v1` TEXT, `v2` TEXT, `v3` TEXT, `v4` TEXT, `v5` TEXT, `v6` TEXT, `v7` TEXT, `v8` TEXT, `v9` TEXT, `sCome` TEXT, `fuid` TEXT, `sType` TEXT, `device_id` TEXT, `new_flag` INTEGER, `block` TEXT, `preblock` TEXT, `zone` TEXT, `carrier` TEXT, `action` TEXT, `extra` TEXT, `verify` TEXT, `type` TEXT, `evid` INTEGER, `evname` TEXT, `rctgid` INTEGER, `uuid` TEXT)");
                // Room's bookkeeping table, whose single row with id 42 holds the identity_hash
                // checked on later opens.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row even if creation runs again after a
                // destructive reset.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"02de0755749b50d606a464bf93e833ef\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the entity table is dropped; room_master_table stays, and createAllTables
                // overwrites its row afterwards.
                _db.execSQL("DROP TABLE IF EXISTS `track_events`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Callbacks are optional; each registered one is told about creation, in
                // registration order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open handle for the base class before the invalidation tracker is set
                // up on it and before callbacks run, so both see a usable database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // 65 is the number of columns put into the map below.
                final HashMap<String, TableInfo.Column> _columnsTrackEvents = new HashMap<String, TableInfo.Column>(65);
                // Each Column gives name, type, whether NOT NULL is required, and primary-key
                // position. eventId is position 1, every other column is 0, and all are nullable.
                _columnsTrackEvents.put("eventId", new TableInfo.Column("eventId", "INTEGER", false, 1));
                _columnsTrackEvents.put("p", new TableInfo.Column("p", "TEXT", false, 0));
                _columnsTrackEvents.put("c", new TableInfo.Column("c", "TEXT", false, 0));
                _columnsTrackEvents.put("a", new TableInfo.Column("a", "TEXT", false, 0));
                _columnsTrackEvents.put("prepage", new TableInfo.Column("prepage", "TEXT", false, 0));
                _columnsTrackEvents.put("url", new TableInfo.Column("url", "TEXT", false, 0));
                _columnsTrackEvents.put("href", new TableInfo.Column("href", "TEXT", false, 0));
                _columnsTrackEvents.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
                _columnsTrackEvents.put("rid", new TableInfo.Column("rid", "TEXT", false, 0));
                _columnsTrackEvents.put("no", new TableInfo.Column("no", "TEXT", false, 0));
                _columnsTrackEvents.put("rcat", new TableInfo.Column("rcat", "TEXT", false, 0));
                _columnsTrackEvents.put("screen", new TableInfo.Column("screen", "TEXT", false, 0));
                _columnsTrackEvents.put("net", new TableInfo.Column("net", "TEXT", false, 0));
                _columnsTrackEvents.put("refer", new TableInfo.Column("refer", "TEXT", false, 0));
                _columnsTrackEvents.put("sw", new TableInfo.Column("sw", "TEXT", false, 0));
                _columnsTrackEvents.put("sh", new TableInfo.Column("sh", "TEXT", false, 0));
                _columnsTrackEvents.put("version", new TableInfo.Column("version", "TEXT", false, 0));
                _columnsTrackEvents.put("rec_id", new TableInfo.Column("rec_id", "TEXT", false, 0));
                _columnsTrackEvents.put("ch", new TableInfo.Column("ch", "TEXT", false, 0));
                _columnsTrackEvents.put("device", new TableInfo.Column("device", "TEXT", false, 0));
                _columnsTrackEvents.put("deviceandroid", new TableInfo.Column("deviceandroid", "TEXT", false, 0));
                _columnsTrackEvents.put("viewid", new TableInfo.Column("viewid", "TEXT", false, 0));
                _columnsTrackEvents.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0));
                _columnsTrackEvents.put("evtvalue", new TableInfo.Column("evtvalue", "TEXT", false, 0));
                _columnsTrackEvents.put("evtname", new TableInfo.Column("evtname", "TEXT", false, 0));
                _columnsTrackEvents.put("listindex", new TableInfo.Column("listindex", "TEXT", false, 0));
                _columnsTrackEvents.put("env", new TableInfo.Column("env", "TEXT", false, 0));
                _columnsTrackEvents.put("model", new TableInfo.Column("model", "TEXT", false, 0));
                _columnsTrackEvents.put("os", new TableInfo.Column("os", "TEXT", false, 0));
                _columnsTrackEvents.put("mnf", new TableInfo.Column("mnf", "TEXT", false, 0));
                _columnsTrackEvents.put("lon", new TableInfo.Column("lon", "TEXT", false, 0));
                _columnsTrackEvents.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
                _columnsTrackEvents.put("imei", new TableInfo.Column("imei", "TEXT", false, 0));
                _columnsTrackEvents.put("videoId", new TableInfo.Column("videoId", "TEXT", false, 0));
                _columnsTrackEvents.put("imgid", new TableInfo.Column("imgid", "TEXT", false, 0));
                _columnsTrackEvents.put("url_add", new TableInfo.Column("url_add", "TEXT", false, 0));
                _columnsTrackEvents.put("mdid", new TableInfo.Column("mdid", "TEXT", false, 0));
                _columnsTrackEvents.put("imsi", new TableInfo.Column("imsi", "TEXT", false, 0));
                _columnsTrackEvents.put("mac", new TableInfo.Column("mac", "TEXT", false, 0));
                _columnsTrackEvents.put("v1", new TableInfo.Column("v1", "TEXT", false, 0));
                _columnsTrackEvents.put("v2", new TableInfo.Column("v2", "TEXT", false, 0));
                _columnsTrackEvents.put("v3", new TableInfo.Column("v3", "TEXT", false, 0));
                _columnsTrackEvents.put("v4", new TableInfo.Column("v4", "TEXT", false, 0));
                _columnsTrackEvents.put("v5", new TableInfo.Column("v5", "TEXT", false, 0));
                _columnsTrackEvents.put("v6", new TableInfo.Column("v6", "TEXT", false, 0));
                _columnsTrackEvents.put("v7", new TableInfo.Column("v7", "TEXT", false, 0));
                _columnsTrackEvents.put("v8", new TableInfo.Column("v8", "TEXT", false, 0));
                _columnsTrackEvents.put("v9", new TableInfo.Column("v9", "TEXT", false, 0));
                _columnsTrackEvents.put("sCome", new TableInfo.Column("sCome", "TEXT", false, 0));
                _columnsTrackEvents.put("fuid", new TableInfo.Column("fuid", "TEXT", false, 0));
                _columnsTrackEvents.put("sType", new TableInfo.Column("sType", "TEXT", false, 0));
                _columnsTrackEvents.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0));
                // new_flag, evid and rctgid are the only INTEGER columns besides eventId; every
                // other column is TEXT.
                _columnsTrackEvents.put("new_flag", new TableInfo.Column("new_flag", "INTEGER", false, 0));
                _columnsTrackEvents.put("block", new TableInfo.Column("block", "TEXT", false, 0));
                _columnsTrackEvents.put("preblock", new TableInfo.Column("preblock", "TEXT", false, 0));
                _columnsTrackEvents.put("zone", new TableInfo.Column("zone", "TEXT", false, 0));
                _columnsTrackEvents.put("carrier", new TableInfo.Column("carrier", "TEXT", false, 0));
                _columnsTrackEvents.put("action", new TableInfo.Column("action", "TEXT", false, 0));
                _columnsTrackEvents.put("extra", new TableInfo.Column("extra", "TEXT", false, 0));
                _columnsTrackEvents.put("verify", new TableInfo.Column("verify", "TEXT", false, 0));
                _columnsTrackEvents.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                _columnsTrackEvents.put("evid", new TableInfo.Column("evid", "INTEGER", false, 0));
                _columnsTrackEvents.put("evname", new TableInfo.Column("evname", "TEXT", false, 0));
                _columnsTrackEvents.put("rctgid", new TableInfo.Column("rctgid", "INTEGER", false, 0));
                _columnsTrackEvents.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTrackEvents = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTrackEvents = new HashSet<TableInfo.Index>(0);
                // No foreign keys or indices are expected, so an index added to the table on disk
                // would make the comparison below fail.
                final TableInfo _infoTrackEvents = new TableInfo("track_events", _columnsTrackEvents, _foreignKeysTrackEvents, _indicesTrackEvents);
                // Reads the actual columns, keys and indices of the table as it exists in the open
                // database.
                final TableInfo _existingTrackEvents = TableInfo.read(_db, "track_events");
                // A mismatch throws with both descriptions in the message, so the differing column
                // can be found there.
                if (!_infoTrackEvents.equals(_existingTrackEvents)) {
                    throw new IllegalStateException("Migration didn't properly handle track_events(tv.fennevel.analytics.model.EventInfo).\n"
                            + " Expected:\n" + _infoTrackEvents + "\n"
                            + " Found:\n" + _existingTrackEvents);
                }
            }
        }, "02de0755749b50d606a464bf93e833ef", "67adebb47070bc3367dae9ae9ebdf80e");
        // The helper opens the file named in the configuration, events_tracker.db as set in
        // EventsDatabase, and reports to the callback above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only track_events is observed for change notifications.
        return new InvalidationTracker(this, "track_events");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the delete and VACUUM block on disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete commits only if setTransactionSuccessful is reached; the finally block
            // always ends the transaction.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `track_events`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint copies committed pages into the main file before VACUUM
            // reclaims the freed space.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so this step is skipped while an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public EventDao eventDao() {
        // Skips the lock once the DAO exists; the lock and second check make sure only one
        // EventDao_Impl is built when threads race.
        if (_eventDao != null) {
            return _eventDao;
        } else {
            synchronized (this) {
                if (_eventDao == null) {
                    _eventDao = new EventDao_Impl(this);
                }
                return _eventDao;
            }
        }
    }
}
