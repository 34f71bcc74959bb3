/*
 * Persists analytics events in the track_events table and reads them back. The insertion adapter
 * flattens an EventInfo into 65 columns: its eventId plus the 64 fields of its LogEventModel. When
 * load walks a cursor, read rebuilds each event column by column. Inserts and deletes each run
 * their whole batch in one transaction on the shared RoomDatabase. counts and the two load methods
 * each issue a one-off query and release its cursor and statement in finally. Deletion matches
 * rows by eventId alone, so an EventInfo passed for deletion needs only that id.
 */
package tv.fennevel.analytics.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.model.EventInfo;

/**
 * Room implementation of EventDao over the track_events table of EventsDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
    // The database that every adapter, transaction and query here runs against; the constructor
    // builds both adapters on it, so they share its connection and transactions.
    private final RoomDatabase __db;
    // Built once and reused; Room compiles its INSERT from createQuery and calls bind once for
    // each EventInfo being written.
    private final EntityInsertionAdapter<EventInfo> __insertionAdapterOfEventInfo;
    // Used only for deletes; its statement takes the single eventId placeholder bound below.
    private final EntityDeletionOrUpdateAdapter<EventInfo> __deletionAdapterOfEventInfo;

    public EventDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEventInfo = new EntityInsertionAdapter<EventInfo>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that conflicts on a unique key is replaced instead of the
                // insert failing. The 65 placeholders line up with the 65 listed columns, and bind
                // fills them by position. Adding, removing or reordering a column therefore means
                // changing the bind indices, the loop bound for a null model and read together.
                // nullif(?, 0) turns a bound eventId of 0 into NULL, so 0 is stored like an unset
                // id.
                return "INSERT OR REPLACE INTO `track_events`(`eventId`, `p`, `c`, `a`, `prepage`, `url`, `href`, `uid`, `rid`, `no`, `rcat`, `screen`, `net`, `refer`, `sw`, `sh`, `version`, `rec_id`, `ch`, `device`, `deviceandroid`, `viewid`, `timestamp`, `evtvalue`, `evtname`, `listindex`, `env`, `model`, `os`, `mnf`, `lon`, `lat`, `imei`, `videoId`, `imgid`, `url_add`, `mdid`, `imsi`, `mac`, `v1`, `v2`, `v3`, `v4`, `v5`, `v6`, `v7`, `v8`, `v9`, `sCome`, `fuid`, `sType`, `device_id`, `new_flag`, `block`, `preblock`, `zone`, `carrier`, `action`, `extra`, `verify`, `type`, `evid`, `evname`, `rctgid`, `uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventInfo value) {
                // eventId is boxed: null binds NULL, which nullif leaves as NULL; any other value
                // is widened to long for placeholder 1.
                if (value.eventId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.eventId);
                }
                LogEventModel model = value.eventModel;
                // An event without a model still gets a row: every model column, placeholders 2
                // through 65, is bound NULL, and only eventId carries a value.
                if (model == null) {
                    // The upper bound must stay equal to the last placeholder index, 65, so that
                    // every model column receives a value.
                    for (int i = 2; i <= 65; i++) {
                        stmt.bindNull(i);
                    }
                } else {
                    // Each nullable text field follows the same shape: null binds NULL, otherwise
                    // the string is bound. The index is the field's position in the column list of
                    // createQuery, starting at 2 for p.
                    if (model.p == null) {
                        stmt.bindNull(2);
                    } else {
                        stmt.bindString(2, model.p);
                    }
                    if (model.c == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindString(3, model.c);
                    }
                    if (model.a == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, model.a);
                    }
                    if (model.prepage == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, model.prepage);
                    }
                    if (model.url == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindString(6, model.url);
                    }
                    if (model.href == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, model.href);
                    }
                    if (model.uid == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, model.uid);
                    }
                    if (model.rid == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindString(9, model.rid);
                    }
                    if (model.no == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, model.no);
                    }
                    if (model.rcat == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, model.rcat);
                    }
                    if (model.screen == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, model.screen);
                    }
                    if (model.net == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, model.net);
                    }
                    if (model.refer == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, model.refer);
                    }
                    if (model.sw == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, model.sw);
                    }
                    if (model.sh == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, model.sh);
                    }
                    if (model.version == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, model.version);
                    }
                    if (model.rec_id == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, model.rec_id);
                    }
                    if (model.ch == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, model.ch);
                    }
                    if (model.device == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, model.device);
                    }
                    if (model.deviceandroid == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindString(21, model.deviceandroid);
                    }
                    if (model.viewid == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindString(22, model.viewid);
                    }
                    // timestamp is bound as text like the other String fields, so the column holds
                    // whatever string the model carried.
                    if (model.timestamp == null) {
                        stmt.bindNull(23);
                    } else {
                        stmt.bindString(23, model.timestamp);
                    }
                    if (model.evtvalue == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindString(24, model.evtvalue);
                    }
                    if (model.evtname == null) {
                        stmt.bindNull(25);
                    } else {
                        stmt.bindString(25, model.evtname);
                    }
                    if (model.listindex == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindString(26, model.listindex);
                    }
                    if (model.env == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, model.env);
                    }
                    if (model.model == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, model.model);
                    }
                    if (model.os == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, model.os);
                    }
                    if (model.mnf == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindString(30, model.mnf);
                    }
                    if (model.lon == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindString(31, model.lon);
                    }
                    if (model.lat == null) {
                        stmt.bindNull(32);
                    } else {
                        stmt.bindString(32, model.lat);
                    }
                    if (model.imei == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindString(33, model.imei);
                    }
                    if (model.videoId == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindString(34, model.videoId);
                    }
                    if (model.imgid == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, model.imgid);
                    }
                    if (model.url_add == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, model.url_add);
                    }
                    if (model.mdid == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindString(37, model.mdid);
                    }
                    if (model.imsi == null) {
                        stmt.bindNull(38);
                    } else {
                        stmt.bindString(38, model.imsi);
                    }
                    if (model.mac == null) {
                        stmt.bindNull(39);
                    } else {
                        stmt.bindString(39, model.mac);
                    }
                    // v1 through v9 fill the nine consecutive placeholders 40 to 48.
                    if (model.v1 == null) {
                        stmt.bindNull(40);
                    } else {
                        stmt.bindString(40, model.v1);
                    }
                    if (model.v2 == null) {
                        stmt.bindNull(41);
                    } else {
                        stmt.bindString(41, model.v2);
                    }
                    if (model.v3 == null) {
                        stmt.bindNull(42);
                    } else {
                        stmt.bindString(42, model.v3);
                    }
                    if (model.v4 == null) {
                        stmt.bindNull(43);
                    } else {
                        stmt.bindString(43, model.v4);
                    }
                    if (model.v5 == null) {
                        stmt.bindNull(44);
                    } else {
                        stmt.bindString(44, model.v5);
                    }
                    if (model.v6 == null) {
                        stmt.bindNull(45);
                    } else {
                        stmt.bindString(45, model.v6);
                    }
                    if (model.v7 == null) {
                        stmt.bindNull(46);
                    } else {
                        stmt.bindString(46, model.v7);
                    }
                    if (model.v8 == null) {
                        stmt.bindNull(47);
                    } else {
                        stmt.bindString(47, model.v8);
                    }
                    if (model.v9 == null) {
                        stmt.bindNull(48);
                    } else {
                        stmt.bindString(48, model.v9);
                    }
                    if (model.sCome == null) {
                        stmt.bindNull(49);
                    } else {
                        stmt.bindString(49, model.sCome);
                    }
                    if (model.fuid == null) {
                        stmt.bindNull(50);
                    } else {
                        stmt.bindString(50, model.fuid);
                    }
                    if (model.sType == null) {
                        stmt.bindNull(51);
                    } else {
                        stmt.bindString(51, model.sType);
                    }
                    if (model.device_id == null) {
                        stmt.bindNull(52);
                    } else {
                        stmt.bindString(52, model.device_id);
                    }
                    // new_flag is bound as a number with no null branch; its column is NULL only
                    // when the whole model is null.
                    stmt.bindLong(53, model.new_flag);
                    if (model.block == null) {
                        stmt.bindNull(54);
                    } else {
                        stmt.bindString(54, model.block);
                    }
                    if (model.preblock == null) {
                        stmt.bindNull(55);
                    } else {
                        stmt.bindString(55, model.preblock);
                    }
                    if (model.zone == null) {
                        stmt.bindNull(56);
                    } else {
                        stmt.bindString(56, model.zone);
                    }
                    if (model.carrier == null) {
                        stmt.bindNull(57);
                    } else {
                        stmt.bindString(57, model.carrier);
                    }
                    if (model.action == null) {
                        stmt.bindNull(58);
                    } else {
                        stmt.bindString(58, model.action);
                    }
                    if (model.extra == null) {
                        stmt.bindNull(59);
                    } else {
                        stmt.bindString(59, model.extra);
                    }
                    if (model.verify == null) {
                        stmt.bindNull(60);
                    } else {
                        stmt.bindString(60, model.verify);
                    }
                    if (model.type == null) {
                        stmt.bindNull(61);
                    } else {
                        stmt.bindString(61, model.type);
                    }
                    // evid, like new_flag and rctgid, is bound as a number without a null branch.
                    stmt.bindLong(62, model.evid);
                    if (model.evname == null) {
                        stmt.bindNull(63);
                    } else {
                        stmt.bindString(63, model.evname);
                    }
                    // rctgid fills placeholder 64, just before uuid closes the list at 65.
                    stmt.bindLong(64, model.rctgid);
                    if (model.uuid == null) {
                        stmt.bindNull(65);
                    } else {
                        stmt.bindString(65, model.uuid);
                    }
                }
            }
        };
        // The delete statement keys on eventId alone, so the other fields of an EventInfo passed
        // to deleteEvents play no part.
        this.__deletionAdapterOfEventInfo = new EntityDeletionOrUpdateAdapter<EventInfo>(__db) {
            @Override
            public String createQuery() {
                // In SQL, eventId = NULL is never true, so an EventInfo whose eventId is null
                // deletes nothing and adds 0 to the total that deleteEvents returns.
                return "DELETE FROM `track_events` WHERE `eventId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventInfo value) {
                // Same null handling as the insert but without nullif, so an eventId of 0 here is
                // matched literally against the stored ids.
                if (value.eventId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.eventId);
                }
            }
        };
    }

    // Runs every insert in one transaction. setTransactionSuccessful is reached only if
    // insertAndReturnIdsArray finished without throwing. endTransaction in finally then commits
    // the whole batch, or rolls it all back after an exception, so a batch is never stored in
    // part. The result holds one row id per argument, in argument order; passing no arguments
    // gives an empty array.
    @Override
    public long[] insertEvents(EventInfo... eventInfos) {
        __db.beginTransaction();
        try {
            long[] result = __insertionAdapterOfEventInfo.insertAndReturnIdsArray(eventInfos);
            __db.setTransactionSuccessful();
            return result;
        } finally {
            __db.endTransaction();
        }
    }

    // Same transaction pattern as insertEvents. handleMultiple runs the delete once per EventInfo
    // and sums the rows each one removed; for example, ids 3 and 7 present and 9 absent give 2.
    @Override
    public int deleteEvents(EventInfo... eventInfos) {
        __db.beginTransaction();
        try {
            int total = __deletionAdapterOfEventInfo.handleMultiple(eventInfos);
            __db.setTransactionSuccessful();
            return total;
        } finally {
            __db.endTransaction();
        }
    }

    // count(*) yields exactly one row, so the fallback 0 after a failed moveToFirst only covers a
    // cursor that unexpectedly has no rows.
    @Override
    public int counts() {
        // The 0 is the number of bound arguments. The acquired query comes from Room's shared pool
        // and must be released, which finally does after closing the cursor.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select count(*) from track_events", 0);
        Cursor cursor = __db.query(statement);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    // Returns every stored event. With no ORDER BY, the order is whatever SQLite yields, and an
    // empty table gives a zero-length array.
    @Override
    public EventInfo[] loadAll() {
        return load("select * from track_events");
    }

    // Returns at most one event, the one with the smallest eventId; SQLite sorts NULL before any
    // number, so a row with a NULL id would come first. An empty table gives a zero-length array.
    @Override
    public EventInfo[] loadEventsLimit() {
        return load("select * from track_events order by eventId limit 1");
    }

    // Shared by both load methods. The SQL must select every column that read expects, because
    // read looks each one up by name and throws when one is missing.
    private EventInfo[] load(String sql) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        Cursor cursor = __db.query(statement);
        try {
            // The array is sized from the row count before iterating, so each row fills exactly
            // one slot and no slot is left null.
            EventInfo[] result = new EventInfo[cursor.getCount()];
            int index = 0;
            // A fresh cursor sits before the first row, so moveToNext visits row one first and
            // returns false after the last row.
            while (cursor.moveToNext()) {
                result[index++] = read(cursor);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    // Rebuilds one EventInfo from the cursor's current row, mirroring the insertion adapter's
    // bind. Column indices are looked up by name on every call. read therefore works with any
    // column order, but throws IllegalArgumentException if a column is absent.
    private static EventInfo read(Cursor cursor) {
        EventInfo info = new EventInfo();
        int idColumn = cursor.getColumnIndexOrThrow("eventId");
        // isNull is checked first so that a NULL id comes back as null rather than a number,
        // matching how a null eventId was stored.
        info.eventId = cursor.isNull(idColumn) ? null : cursor.getInt(idColumn);
        // A model is always attached, even for a row inserted with a null model, so an event read
        // back never has a null eventModel.
        LogEventModel model = new LogEventModel();
            model.p = cursor.getString(cursor.getColumnIndexOrThrow("p"));
            model.c = cursor.getString(cursor.getColumnIndexOrThrow("c"));
            model.a = cursor.getString(cursor.getColumnIndexOrThrow("a"));
            model.prepage = cursor.getString(cursor.getColumnIndexOrThrow("prepage"));
            model.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
            model.href = cursor.getString(cursor.getColumnIndexOrThrow("href"));
            model.uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
            model.rid = cursor.getString(cursor.getColumnIndexOrThrow("rid"));
            model.no = cursor.getString(cursor.getColumnIndexOrThrow("no"));
            model.rcat = cursor.getString(cursor.getColumnIndexOrThrow("rcat"));
            model.screen = cursor.getString(cursor.getColumnIndexOrThrow("screen"));
            model.net = cursor.getString(cursor.getColumnIndexOrThrow("net"));
            model.refer = cursor.getString(cursor.getColumnIndexOrThrow("refer"));
            model.sw = cursor.getString(cursor.getColumnIndexOrThrow("sw"));
            model.sh = cursor.getString(cursor.getColumnIndexOrThrow("sh"));
            model.version = cursor.getString(cursor.getColumnIndexOrThrow("version"));
            model.rec_id = cursor.getString(cursor.getColumnIndexOrThrow("rec_id"));
            model.ch = cursor.getString(cursor.getColumnIndexOrThrow("ch"));
            model.device = cursor.getString(cursor.getColumnIndexOrThrow("device"));
            model.deviceandroid = cursor.getString(cursor.getColumnIndexOrThrow("deviceandroid"));
            model.viewid = cursor.getString(cursor.getColumnIndexOrThrow("viewid"));
            model.timestamp = cursor.getString(cursor.getColumnIndexOrThrow("timestamp"));
            model.evtvalue = cursor.getString(cursor.getColumnIndexOrThrow("evtvalue"));
            model.evtname = cursor.getString(cursor.getColumnIndexOrThrow("evtname"));
            model.listindex = cursor.getString(cursor.getColumnIndexOrThrow("listindex"));
            model.env = cursor.getString(cursor.getColumnIndexOrThrow("env"));
            model.model = cursor.getString(cursor.getColumnIndexOrThrow("model"));
            model.os = cursor.getString(cursor.getColumnIndexOrThrow("os"));
            model.mnf = cursor.getString(cursor.getColumnIndexOrThrow("mnf"));
            model.lon = cursor.getString(cursor.getColumnIndexOrThrow("lon"));
            model.lat = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
            model.imei = cursor.getString(cursor.getColumnIndexOrThrow("imei"));
            model.videoId = cursor.getString(cursor.getColumnIndexOrThrow("videoId"));
            model.imgid = cursor.getString(cursor.getColumnIndexOrThrow("imgid"));
            model.url_add = cursor.getString(cursor.getColumnIndexOrThrow("url_add"));
            model.mdid = cursor.getString(cursor.getColumnIndexOrThrow("mdid"));
            model.imsi = cursor.getString(cursor.getColumnIndexOrThrow("imsi"));
            model.mac = cursor.getString(cursor.getColumnIndexOrThrow("mac"));
            model.v1 = cursor.getString(cursor.getColumnIndexOrThrow("v1"));
            model.v2 = cursor.getString(cursor.getColumnIndexOrThrow("v2"));
            model.v3 = cursor.getString(cursor.getColumnIndexOrThrow("v3"));
            model.v4 = cursor.getString(cursor.getColumnIndexOrThrow("v4"));
            model.v5 = cursor.getString(cursor.getColumnIndexOrThrow("v5"));
            model.v6 = cursor.getString(cursor.getColumnIndexOrThrow("v6"));
            model.v7 = cursor.getString(cursor.getColumnIndexOrThrow("v7"));
            model.v8 = cursor.getString(cursor.getColumnIndexOrThrow("v8"));
            model.v9 = cursor.getString(cursor.getColumnIndexOrThrow("v9"));
            model.sCome = cursor.getString(cursor.getColumnIndexOrThrow("sCome"));
            model.fuid = cursor.getString(cursor.getColumnIndexOrThrow("fuid"));
            model.sType = cursor.getString(cursor.getColumnIndexOrThrow("sType"));
            model.device_id = cursor.getString(cursor.getColumnIndexOrThrow("device_id"));
            // The three numeric columns, new_flag here and evid and rctgid below, are read with
            // getInt against the bindLong used on insert.
            model.new_flag = cursor.getInt(cursor.getColumnIndexOrThrow("new_flag"));
            model.block = cursor.getString(cursor.getColumnIndexOrThrow("block"));
            model.preblock = cursor.getString(cursor.getColumnIndexOrThrow("preblock"));
            model.zone = cursor.getString(cursor.getColumnIndexOrThrow("zone"));
            model.carrier = cursor.getString(cursor.getColumnIndexOrThrow("carrier"));
            model.action = cursor.getString(cursor.getColumnIndexOrThrow("action"));
            model.extra = cursor.getString(cursor.getColumnIndexOrThrow("extra"));
            model.verify = cursor.getString(cursor.getColumnIndexOrThrow("verify"));
            model.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
            model.evid = cursor.getInt(cursor.getColumnIndexOrThrow("evid"));
            model.evname = cursor.getString(cursor.getColumnIndexOrThrow("evname"));
            model.rctgid = cursor.getInt(cursor.getColumnIndexOrThrow("rctgid"));
            model.uuid = cursor.getString(cursor.getColumnIndexOrThrow("uuid"));
        info.eventModel = model;
        return info;
    }
}
