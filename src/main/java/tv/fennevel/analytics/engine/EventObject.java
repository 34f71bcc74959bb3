/*
 * Holds one queued event: either a prebuilt LogEventModel, or a name (idOname) with a type, an
 * optional desc and an autoTrack flag. It also carries an optional TrackEvent hook that can
 * rebuild the model before sending. The chained constructors fill unspecified fields with null or
 * false, and EventConsumer reads the fields directly within the package.
 */
package tv.fennevel.analytics.engine;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public class EventObject {
    /**
     * When non-null, EventConsumer uses this model as is and skips the config lookup; new_flag ==
     * 1 on it routes the event past the queue.
     */
    LogEventModel eventModel;
    String idOname;
    String type;
    String desc;
    boolean autoTrack;
    DogCat.TrackEvent trackEvent;

    public EventObject(LogEventModel eventModel, DogCat.TrackEvent trackEvent) {
        this(eventModel, null, trackEvent);
    }

    public EventObject(LogEventModel eventModel, String type, DogCat.TrackEvent trackEvent) {
        this.eventModel = eventModel;
        this.type = type;
        this.trackEvent= trackEvent;
    }

    public EventObject(String idOname, DogCat.TrackEvent trackEvent) {
        this(idOname, null, trackEvent);
    }

    public EventObject(String idOname, String type, DogCat.TrackEvent trackEvent) {
        this(idOname, type, false, trackEvent);
    }

    public EventObject(String idOname, String type, boolean autoTrack, DogCat.TrackEvent trackEvent) {
        this(idOname, type, null, autoTrack, trackEvent);
    }

    public EventObject(String idOname, String type, String desc, boolean autoTrack, DogCat.TrackEvent trackEvent) {
        this.idOname = idOname;
        this.type = type;
        this.desc= desc;
        this.autoTrack = autoTrack;
        this.trackEvent= trackEvent;
    }
}
