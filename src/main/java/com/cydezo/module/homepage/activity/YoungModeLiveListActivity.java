/*
 * Lays out a two-column grid of young-mode rooms and fills it from one request made in onCreate.
 * Tapping a room routes to the young-mode live room with its first line's src as play_url, and the
 * bottom button routes to the young-mode hint page. The activity stays on EventBus from the start
 * of onCreate until onDestroy, and in that span a TabIndexEvent with index 3 replaces it with the
 * home route.
 */
package com.cydezo.module.homepage.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.homepage.ApiServiceQM;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.YoungModeLiveAdapter;
import com.cydezo.module.homepage.entity.dto.YoungLiveListDTO;
import com.cydezo.module.homepage.event.TabIndexEvent;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * The only room list while young mode is on (the start goes here instead of the home screen).
 * A room plays its first line; the bottom button leads to turning young mode off.
 */
@Route(path = "/homepage/young/mode/liveList")
public class YoungModeLiveListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the bus from delivering to, or
        // holding on to, a destroyed activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.module_homepage_activity_young_mode_live_list);
        RecyclerView list = findViewById(R.id.rv_young_live);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        YoungModeLiveAdapter adapter = new YoungModeLiveAdapter(this);
        adapter.setLiveClickListener(live -> {
            // A room with no lines is ignored, so get(0) is only reached on a non-empty list.
            if (live != null && live.lines != null && !live.lines.isEmpty()) {
                ARouter.getInstance().build("/liveroom/young/mode/liveRoom")
                        .withString("play_url", live.lines.get(0).src).navigation(this);
            }
        });
        list.setAdapter(adapter);
        findViewById(R.id.btn_young_mode).setOnClickListener(v ->
                ARouter.getInstance().build("/homepage/young/mode/hint").navigation(this));

        // Because of observeOn on the main thread, onSuccess runs there, where the adapter may
        // change its views.
        ApiFactory.create(ApiServiceQM.class).getYouthLiveList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<List<YoungLiveListDTO>>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<List<YoungLiveListDTO>> response) {
                        // Null data leaves the grid as it was; an empty list is still passed on to
                        // the adapter.
                        if (response.data != null) {
                            adapter.modifyData(response.data);
                        }
                    }
                });
    }

    /**
     * Young mode was turned off (the password screen reports 3): the home screen takes over.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabIndexEvent event) {
        // Any index other than 3 is ignored here.
        if (event.getIndex() == 3) {
            ARouter.getInstance().build("/homepage/all").navigation(this);
            // Finishing drops the young list from the back stack, so leaving the home screen does
            // not return to it.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
