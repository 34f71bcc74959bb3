/*
 * Wraps an optional caller TrackEvent so that measured durations are written into the event's v1
 * to v9 fields before the caller's own buildParams runs.
 */
package tv.fennevel.analytics;

public final class DurationTrackEvent implements DogCat.TrackEvent {
    private final DogCat.TrackEvent trackEvent;
    private final long[] durations;

    public DurationTrackEvent(long[] durations, DogCat.TrackEvent trackEvent) {
        this.durations = durations;
        this.trackEvent = trackEvent;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel params) {
        //按顺序把时长写入v1~v9
        for (int i = 0; i < durations.length; i++) {
            // Only the first nine durations are used; e.g. {750, 120} gives v1 = "750" and v2 =
            // "120", and any values past the ninth are ignored.
            if (i == 0) {
                params.v1 = String.valueOf(durations[i]);
            } else if (i == 1) {
                params.v2 = String.valueOf(durations[i]);
            } else if (i == 2) {
                params.v3 = String.valueOf(durations[i]);
            } else if (i == 3) {
                params.v4 = String.valueOf(durations[i]);
            } else if (i == 4) {
                params.v5 = String.valueOf(durations[i]);
            } else if (i == 5) {
                params.v6 = String.valueOf(durations[i]);
            } else if (i == 6) {
                params.v7 = String.valueOf(durations[i]);
            } else if (i == 7) {
                params.v8 = String.valueOf(durations[i]);
            } else if (i == 8) {
                params.v9 = String.valueOf(durations[i]);
            }
        }
        // The wrapped callback runs last, so it can overwrite any v field set above.
        if (trackEvent != null) {
            trackEvent.buildParams(params);
        }
        return params;
    }
}
