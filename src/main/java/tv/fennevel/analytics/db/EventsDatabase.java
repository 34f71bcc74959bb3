/*
 * Room database with the single track_events entity at schema version 4, built once per process
 * and shared. When the version changes and no migration exists, Room drops and recreates the
 * table, so stored events are lost.
 */
package tv.fennevel.analytics.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import tv.fennevel.analytics.model.EventInfo;

@Database(entities = {EventInfo.class}, version = 4, exportSchema = false)
public abstract class EventsDatabase extends RoomDatabase {
    private static EventsDatabase mInstance;

    public abstract EventDao eventDao();

    public static EventsDatabase getInstance(Context context) {
        if (mInstance == null) {
            synchronized (EventsDatabase.class) {
                if (mInstance == null) {
                    // Uses the application context so the shared instance holds no activity.
                    mInstance = Room.databaseBuilder(context.getApplicationContext(), EventsDatabase.class, "events_tracker.db")
                            .fallbackToDestructiveMigration().build();
                }
            }
        }

        return mInstance;
    }
}
