/*
 * Exercises EventDao on an in-memory Room database that is built before each test and closed after
 * it. Two events are inserted, and loadEventsLimit must return only the oldest, with its action,
 * page and evid intact. Deleting that batch must remove one row and leave the other.
 */
package tv.fennevel.analytics.db;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.model.EventInfo;

@RunWith(RobolectricTestRunner.class)
public class EventDaoTest {
    private EventsDatabase db;
    private EventDao dao;

    @Before
    public void setUp() {
        // allowMainThreadQueries lets the DAO run on the test thread, which Robolectric treats as
        // the main thread; without it, Room rejects these calls.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), EventsDatabase.class)
                .allowMainThreadQueries().build();
        dao = db.eventDao();
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static EventInfo event(String action, int evid) {
        LogEventModel model = new LogEventModel(action);
        model.c = "page";
        model.evid = evid;
        return new EventInfo(model);
    }

    @Test
    public void queuedEventsComeBackOldestFirstAndAreDeletedAfterUpload() {
        dao.insertEvents(event("view", 1), event("click", 2));
        assertEquals(2, dao.counts());

        EventInfo[] head = dao.loadEventsLimit();
        assertEquals(1, head.length);
        assertEquals("view", head[0].eventModel.a);
        assertEquals("page", head[0].eventModel.c);
        assertEquals(1, head[0].eventModel.evid);

        assertEquals(1, dao.deleteEvents(head));
        EventInfo[] rest = dao.loadAll();
        assertEquals(1, rest.length);
        assertEquals("click", rest[0].eventModel.a);
    }
}
