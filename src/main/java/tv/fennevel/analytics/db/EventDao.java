/*
 * Room access to the track_events table. Inserts replace rows with the same key, and reads return
 * arrays. loadEventsLimit returns at most one row, the one with the smallest eventId.
 */
package tv.fennevel.analytics.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import tv.fennevel.analytics.model.EventInfo;

@Dao
public interface EventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertEvents(EventInfo... eventInfos);

    @Query("select count(*) from track_events")
    int counts();

    @Query("select * from track_events")
    EventInfo[] loadAll();

    @Query("select * from track_events order by eventId limit 1")
    EventInfo[] loadEventsLimit();

    @Delete
    int deleteEvents(EventInfo... eventInfos);
}
