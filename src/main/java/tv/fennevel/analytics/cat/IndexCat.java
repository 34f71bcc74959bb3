/*
 * Builds one process-wide list of event ids from asset files and answers whether an id is in it.
 * initIndex scans the asset root for names starting with events and ending with .json, and passes
 * each one to EventUtil.initIdIndex. The ids it returns are appended to the list. containsId reads
 * the same list, so it can report false while a load is still filling it.
 */
package tv.fennevel.analytics.cat;

import android.content.res.AssetManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.engine.EventUtil;

public class IndexCat {
    private static IndexCat mInstance;
    private List<String> idIndex = new ArrayList<>();
    private Disposable mDisposable;

    public static IndexCat getInstance() {
        // Creates the single instance on first use; the second null check inside the lock stops
        // two racing callers from each building one.
        if (mInstance == null) {
            synchronized (IndexCat.class) {
                if (mInstance == null) {
                    mInstance = new IndexCat();
                }
            }
        }

        return mInstance;
    }

    public boolean containsId(String value) {
        return idIndex != null && idIndex.contains(value);
    }

    private IndexCat() {
    }

    public void initIndex(AssetManager assets) {
        // Cancels a load still running before starting another. Ids that load already added are
        // not removed, and a later load appends again.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

        // Runs off the calling thread on Schedulers.io(). Results live only in idIndex. Any error ends the
        // load silently, and the ids added before it stay.
        mDisposable = Observable.just(assets)
                .map(am -> {
                    String[] filelist = am.list("");
                    for (String file : filelist) {
                        if (file.startsWith("events") && file.endsWith(".json")) {
                            List<String> index = EventUtil.initIdIndex(am.open(file));
                            if (index != null) {
                                idIndex.addAll(index);
                            }
                        }
                    }

                    DogCat.getInstance().debug("init id index, size = " + idIndex.size());
                    return idIndex;
                }).subscribeOn(Schedulers.io())
                .subscribe(v -> {
                }, err -> {
                });
    }
}
