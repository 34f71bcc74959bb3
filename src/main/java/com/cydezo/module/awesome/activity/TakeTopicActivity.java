/*
 * Lets the user pick a topic name and returns it to the caller through setResult. The name comes
 * either from tapping a topic that getTopics loaded into TopicAdapter, or from typing it and
 * pressing the keyboard Done action. Both paths put the name under "TakeTopicActivity:RESULT_KEY"
 * with RESULT_OK and finish. The cancel view returns RESULT_CANCELED with no data. onCreate must
 * find the RecyclerView before init uses it, and init must create the adapter before the
 * loadTopics callback fills it.
 */
package com.cydezo.module.awesome.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.module.login.widget.DividerItemDecoration;
import com.cydezo.lib.widget.recyclerview.PaddingDecoration;
import com.cydezo.module.awesome.ApiServiceSY;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.adapter.TopicAdapter;

import la.shanggou.live.models.Topic;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/awesome/take/topic")
public class TakeTopicActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TopicAdapter adapter;

    private void loadTopics() {
        ApiFactory.create(ApiServiceSY.class)
                .getTopics()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ListData<Topic>>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<Topic>> response) {
                        // Hands the returned list to the adapter. With no onFail override, a
                        // failed request gets only the base ApiCallback handling and the list
                        // stays empty.
                        adapter.setData(response.data.list);
                    }
                });
    }

    private void init() {
        adapter = new TopicAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new PaddingDecoration(this, 0, 12));
        // A tapped topic returns its name, the same result a typed name produces.
        adapter.setOnTopicClickListener((position, topic) -> {
            Intent intent = new Intent();
            intent.putExtra("TakeTopicActivity:RESULT_KEY", topic.name);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.module_awesome_divider_topic);
        // The divider is added after the padding decoration, so both decorations apply to every
        // row.
        recyclerView.addItemDecoration(new DividerItemDecoration(divider));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_awesome_activity_take_topic);
        StatusBarUtil.setStatusBar(this);
        findViewById(R.id.cancel).setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
        EditText editText = (EditText) findViewById(R.id.edittext);

        editText.setOnEditorActionListener((view, actionId, event) -> {
                boolean handled = false;
                // Only the Done action with non-empty text returns a result. Other actions or
                // empty text return false and leave the key to the default handling. Text of only
                // spaces counts as non-empty.
                if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(editText.getText())) {
                    Intent intent = new Intent();
                    intent.putExtra("TakeTopicActivity:RESULT_KEY", editText.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    handled = true;
                }
                return handled;
        });

        // The RecyclerView must be assigned here, because init calls methods on it.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // init runs before loadTopics so the adapter exists when the response arrives.
        init();
        loadTopics();

    }
}
