/*
 * Holds the values of one stream event and copies them onto a LogEventModel when the analytics
 * library asks for its parameters.
 */
package lib.report.event;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * A custom report of a stream event, with the room, stream and device it happened on.
 */
public final class ReportEvent implements DogCat.TrackEvent {

    private final String evtId;
    private final String anchorRid;
    private final String stream;
    private final String androidInfo;
    private final String clientType;
    private final String channel;
    private final String message;

    public ReportEvent(String evtId, String anchorRid, String stream, String androidInfo, String clientType, String channel, String message) {
        this.evtId = evtId;
        this.anchorRid = anchorRid;
        this.stream = stream;
        this.androidInfo = androidInfo;
        this.clientType = clientType;
        this.channel = channel;
        this.message = message;
    }

    @Override
    public LogEventModel buildParams(LogEventModel logEventModel) {
        // Fills the given model in place and returns it: the event id goes to evtvalue, the
        // message to evtname, the room to rid, and stream, device and client type to v1 through
        // v3.
        logEventModel.evtvalue = evtId;
        logEventModel.rid = anchorRid;
        logEventModel.v1 = stream;
        logEventModel.v2 = androidInfo;
        logEventModel.v3 = clientType;
        logEventModel.ch = channel;
        logEventModel.evtname = message;
        return logEventModel;
    }
}
