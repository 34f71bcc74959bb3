/*
 * Singleton queue that turns produced events into LogEventModel records and hands them to a
 * registered consumer callback one at a time. produceEvent enqueues under a lock and calls
 * notifyConsume. Unless a run is already active, that builds an RxJava chain which peeks at the
 * head, builds or looks up its model, drops app_start and passes the rest to
 * OnEventRequestConsumer. The head is removed only when a run completes; a retryable error leaves
 * it queued behind a growing delay. Each run handles only the head, and the next run starts on a
 * later produceEvent call.
 */
package tv.fennevel.analytics.engine;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.model.EventInfo;

public class EventConsumer {
    @SuppressLint("StaticFieldLeak")
    private static EventConsumer mInstance;
    /**
     * FIFO of pending events; the head is peeked during a run and removed in onComplete.
     */
    private LinkedBlockingDeque<EventObject> eventObjects = new LinkedBlockingDeque<>();
    /**
     * Set to the timestamp of the last model a consumer accepted.
     */
    private String lastTimestamp = "0";

    /**
     * Retryable failures allowed per head before delay and counter reset. Delay is RETRY_DELAY
     * times the attempt: 10 000 ms, then 20 000 ms.
     */
    private static final int RETRY_COUNT = 2;
    private static final long RETRY_DELAY = 1000 * 10;
    private static final int MAX_CACHE_COUNT = 999;
    private int retryCount;

    private ReentrantLock lock = new ReentrantLock();
    /**
     * Set true in onSubscribe and false in every terminal callback; this is what lets only one
     * chain run at a time.
     */
    private AtomicBoolean processing = new AtomicBoolean();
    /**
     * Wait applied before the next chain starts processing.
     */
    private AtomicLong delay = new AtomicLong();

    private OnEventRequestConsumer onEventRequestConsumer;
    private OnNewEventRequestConsumer onNewEventRequestConsumer;
    private OnEventsRequestConsumer onEventsRequestConsumer;
    private AssetManager assetManager;

    private EventConsumer() {
    }

    private void debug(String log) {
        DogCat.getInstance().debug(log);
    }

    public void init(AssetManager assets) {
        this.assetManager = assets;
    }

    public void produceEvent(String eventName, DogCat.TrackEvent trackEvent) {
        produceEvent(eventName, null, trackEvent);
    }

    public void setOnEventRequestConsumer(OnEventRequestConsumer onEventRequestConsumer) {
        this.onEventRequestConsumer = onEventRequestConsumer;
    }

    public void setOnEventsRequestConsumer(OnEventsRequestConsumer onEventsRequestConsumer) {
        this.onEventsRequestConsumer = onEventsRequestConsumer;
    }

    public void setOnNewEventRequestConsumer(OnNewEventRequestConsumer onNewEventRequestConsumer) {
        this.onNewEventRequestConsumer = onNewEventRequestConsumer;
    }

    public void produceEvent(String eventName, String extra, DogCat.TrackEvent trackEvent) {
        produceEvent(new EventObject(eventName, extra, trackEvent));
    }

    public void produceEvent(String view, String eventName, boolean autoTrack, DogCat.TrackEvent trackEvent) {
        produceEvent(new EventObject(view, eventName, autoTrack, trackEvent));
    }

    public void produceEvent(LogEventModel eventModel, DogCat.TrackEvent trackEvent) {
        produceEvent(new EventObject(eventModel, trackEvent));
    }

    /**
     * A model with new_flag == 1 goes straight to onNewEvent with null params. It skips the
     * isEnable check and the queue, and it is dropped if no listener is set.
     */
    public void produceEvent(EventObject eventObject) {
        if (eventObject != null
                && eventObject.eventModel != null
                && eventObject.eventModel.new_flag == 1
        ) {
            if (onNewEventRequestConsumer != null) {
                onNewEventRequestConsumer.onNewEvent(eventObject.eventModel, null);
            }
            return;
        }
        boolean enable = DogCat.getInstance().isEnable();
        // While tracking is disabled, events are discarded rather than queued.
        if (!enable) return;
        // Holding the lock across offer and notify serializes concurrent producers.
        lock.lock();
        eventObjects.offer(eventObject);
        notifyConsume();
        lock.unlock();
    }

    private synchronized void notifyConsume() {
        // onSubscribe fires synchronously inside subscribe(), so processing is already true when
        // this synchronized method returns and a second call cannot start a parallel chain.
        if (eventObjects.size() <= 0 || processing.get()) {
            return;
        }

        // The head is peeked, not polled, so after a failed run it is still first in line.
        Observable.just(eventObjects)
                .delay(delay.get(), TimeUnit.MILLISECONDS)
                .flatMap(objects -> Opt.empty(objects.peek()))
                .flatMap(eventObject -> { // 构建事件模型

                    LogEventModel eventModel = eventObject.eventModel;

                    // A model is resolved in this order: the given model, then an events*.json
                    // asset lookup by idOname, then a bare app_start model, then an
                    // automatic_track model for autoTrack events.
                    if (eventModel == null) { // 从本地配置文件找检查当前事件是否有配置，没有则废弃事件
                        eventModel = findByConfigFiles(eventObject);
                    }
                    String tag = "app_start";
                    if (eventModel == null && tag.equals(eventObject.idOname)) {
                        eventModel = new LogEventModel(tag);
                    }
                    if (eventModel == null && eventObject.autoTrack) {
                        eventModel = new LogEventModel(eventObject.type);
                        eventModel.v1 = "automatic_track";
                        eventModel.v2 = eventObject.idOname;
                    }
                    // buildParams may replace the model; if it throws, the error is logged and the
                    // earlier model is kept.
                    if (eventModel != null && eventObject.trackEvent != null) {
                        try {
                            eventModel = eventObject.trackEvent.buildParams(eventModel);
                        } catch (Exception e) {
                            DogCat.getInstance().error(e);
                        }
                    }
                    if (eventModel != null) {
                        // An empty action name is filled from the event type when one was given.
                        if (TextUtils.isEmpty(eventModel.a) && !TextUtils.isEmpty(eventObject.type)) {
                            eventModel.a = eventObject.type;
                        }
                        DogCat.getInstance().wrapEvent(eventModel);
                    }

                    return Opt.empty(eventModel);
                })
                .flatMap(eventModel -> { // 处理 app_start 事件
                    // app_start models are built and wrapped but never passed to the consumer; the
                    // chain completes empty, so the head is still removed.
                    if (TextUtils.equals(eventModel.a, "app_start")) {
                        return Observable.empty();
                    }
                    return Observable.just(eventModel);
                }).flatMap(eventModel -> {
            debug("onEvent: " + eventModel.toString());
            // doGet(LogEventModel) always returns an empty source, so onNext never fires here.
            // Acceptance and refusal by the consumer both end in onComplete.
            return doGet(eventModel);
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<EventInfo[]>() {

                    @Override
                    public void onComplete() {
                        // The size check avoids remove() throwing on an empty deque.
                        if (eventObjects.size() > 0) {
                            eventObjects.remove();
                        }
                        processing.set(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DogCat.getInstance().error(e);
                        // Example: two retryable errors set delay to 10 000 ms and then 20 000 ms,
                        // and the head stays queued. A third resets delay and count to 0. In every
                        // error case the head is left in place.
                        if (shouldRetry(e)) {
                            retryCount++;
                            if (retryCount <= RETRY_COUNT) {
                                debug("retry " + retryCount + "次");
                                delay.set(RETRY_DELAY * retryCount);
                                processing.set(false);
                                return;
                            } else {
                                delay.set(0L);
                                retryCount = 0;
                            }
                        }
                        processing.set(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        processing.set(true);
                    }

                    @Override
                    public void onNext(EventInfo[] infos) {
                        delay.set(0L);
                        retryCount = 0;
                    }
                });
    }

    /**
     * Refused connections, unknown hosts and TLS handshake failures are not retried. Any other
     * throwable from the chain is.
     */
    private boolean shouldRetry(Throwable e) {
        return !(e instanceof ConnectException
                || e instanceof UnknownHostException
                || e instanceof SSLHandshakeException);
    }

    /**
     * Sends every non-null model at once as a JSON array of transformed params. When the batch
     * consumer accepts, it records last's timestamp and re-emits the input; otherwise, or for null
     * input, it completes empty.
     */
    private ObservableSource<EventInfo[]> doPost(EventInfo[] eventInfos, LogEventModel last) {
        if (eventInfos != null) {
            JSONArray jsonArray = new JSONArray();
            List<LogEventModel> logEventModels = new ArrayList<>();
            for (EventInfo eventInfo : eventInfos){
                if (eventInfo == null) continue;
                logEventModels.add(eventInfo.eventModel);
                Map<String, String> params = EventUtil.transforEvent(eventInfo.eventModel);
                jsonArray.put(new JSONObject(params));
            }
            boolean resolved = false;
            if (onEventsRequestConsumer != null) {
                resolved = onEventsRequestConsumer.onEvents(logEventModels.toArray(new LogEventModel[0]), jsonArray);
            }
            if (resolved) {
                lastTimestamp = last.timestamp;
                return Observable.just(eventInfos);
            }
        }
        return Observable.empty();
    }


    /**
     * Offers each non-null event to the single-event consumer and emits only the accepted ones, or
     * completes empty if none were accepted.
     */
    private ObservableSource<EventInfo[]> doGet(EventInfo[] eventInfos, LogEventModel last) {
        List<EventInfo> uploadedEvents = new ArrayList<>();
        for(EventInfo eventInfo : eventInfos) {
            if (eventInfo == null) continue;
            Map<String, String> params = EventUtil.transforEvent(eventInfo.eventModel);
            boolean resolved = false;
            if (onEventRequestConsumer != null) {
                resolved = onEventRequestConsumer.onEvent(eventInfo.eventModel, params);
            }
            if (resolved) {
                lastTimestamp = last.timestamp;
                uploadedEvents.add(eventInfo);
            }
        }
        if (uploadedEvents.size() > 0) {
            return Observable.just(uploadedEvents.toArray(new EventInfo[0]));
        } else {
            return Observable.empty();
        }
    }

    /**
     * Records the timestamp only when the consumer accepts.
     */
    private ObservableSource<EventInfo[]> doGet(LogEventModel last) {
        if (last != null) {

            Map<String, String> params = EventUtil.transforEvent(last);
            boolean resolved = false;
            if (onEventRequestConsumer != null) {
                resolved = onEventRequestConsumer.onEvent(last, params);
            }
            if (resolved) {
                lastTimestamp = last.timestamp;
            }
        }
        return Observable.empty();
    }

    /**
     * Scans the asset root for files named events*.json in listed order and parses each for
     * idOname; the first match wins. init must have supplied the AssetManager. Any exception ends
     * the scan, and the method returns what was found so far, which is null.
     */
    @Nullable
    private LogEventModel findByConfigFiles(EventObject object) throws IOException {
        LogEventModel eventModel= null;
        try {

            String[] list = assetManager.list("");
            if (list == null) return eventModel;
            for (String str: list){
                if(str!=null && str.startsWith("events") && str.endsWith(".json")){
                    eventModel= EventUtil.parse(assetManager.open(str), object.idOname);
                    if(eventModel!=null){
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventModel;
    }

    /**
     * Returning true marks the event as accepted, which updates lastTimestamp.
     */
    public interface OnEventRequestConsumer{
        boolean onEvent(LogEventModel eventModel, Map<String, String> params);
    }

    public interface OnNewEventRequestConsumer{
        boolean onNewEvent(LogEventModel eventModel, Map<String, String> params);
    }

    public interface OnEventsRequestConsumer{
        boolean onEvents(LogEventModel[] eventModel, JSONArray jsonArray);
    }

    public static EventConsumer getInstance() {
        if (mInstance == null) {
            synchronized (EventConsumer.class) {
                if (mInstance == null) {
                    mInstance = new EventConsumer();
                }
            }
        }
        return mInstance;
    }
}
