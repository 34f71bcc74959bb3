/*
 * Lets the user pick one skill from a three-column grid built from the server filter list and
 * returns it to the caller. loadData flattens every group's entries into one list, pre-selects
 * those named "私信聊天" and replaces the adapter's content. Confirm takes the first selected entry in
 * adapter order and returns its config id, name, price and unit with result code 531. With nothing
 * selected, confirm does nothing. Cancel goes through the same confirmation dialog pattern as the
 * price screen, and onCreate adjusts the status bar by SDK level.
 */
package com.cydezo.module.userpage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.adapter.UserSkillsListApdater;
import com.cydezo.module.userpage.fragment.dialog.UserOperationEditDialogFragment;
import com.sh.sc.friend.api.ApiServiceQM;
import com.sh.sc.friend.model.FilterBean;
import com.sh.sc.friend.model.FilterBeanDTO;
import com.sh.sc.friend.model.FilterBeanUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseCleanActivity;

public class UserSkillsListActivity extends BaseCleanActivity implements View.OnClickListener {
    public static final String EXTRA_NONE = "";
    /**
     * These keys name the extras on the intent handed back by confirm, so the caller must read
     * them with the same strings.
     */
    public static final String EXTRA_SKILL_ID = "params_skill_id";
    public static final String EXTRA_SKILL_NAME = "params_skill_name";
    public static final String EXTRA_SKILL_PRICE = "params_skill_price";
    public static final String EXTRA_SKILL_UNIT = "params_skill_unit";

    private RecyclerView recyclerView;
    private UserSkillsListApdater adapter;
    private UserOperationEditDialogFragment dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.module_userpage_activity_user_skills_list;
    }

    @Override
    protected void initView() {
        dialog = new UserOperationEditDialogFragment();
        recyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.txt_confrim).setOnClickListener(this);
        findViewById(R.id.txt_cancel).setOnClickListener(this);
        adapter = new UserSkillsListApdater(getContext());
        // Three columns per row; items fill left to right, then wrap.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // The fetch starts as soon as the views are wired, and the grid stays empty until the
        // reply arrives.
        loadData();
    }

    private void loadData() {
        ApiFactory.create(ApiServiceQM.class)
                .getFilterLists()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<FilterBeanDTO>>() {
                    @Override
                    public void onFail(Throwable t) {
                        // Failures only get the base callback's handling; the grid keeps whatever
                        // it showed before.
                        super.onFail(t);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<FilterBeanDTO> mResponse) {
                        // A null response is ignored and leaves the current list untouched.
                        if(mResponse == null) {
                            return;
                        }
                        List<FilterBean> data = new ArrayList<>();
                        List<FilterBeanUnit> list = mResponse.data.list;
                        // A null group list yields an empty data list, which still clears the
                        // adapter below.
                        if(list != null){
                            for (FilterBeanUnit item : list){
                                // Groups are concatenated in server order, so grid order follows
                                // group order and then order within each group.
                                data.addAll(item.list);
                            }
                        }
                        // Every entry with this exact name is flagged, and flags already set by
                        // the server stay set, so several entries can be selected at once.
                        for (FilterBean item : data) {
                            if ("私信聊天".equals(item.name)) {
                                item.isSelect = true;
                            }
                        }
                        // Clearing first makes the fetched list replace the old content rather
                        // than being appended to it.
                        adapter.clear();
                        adapter.modifyData(data);
                    }
                });
    }

    /**
     * Scans in adapter order and returns the first entry with isSelect set, or null when none is
     * selected or the list is empty.
     */
    private FilterBean getSelectedFilter() {
        List<FilterBean> lists = adapter.getLists();
        for (FilterBean item : lists) {
            if (item.isSelect) {
                return item;
            }
        }
        return null;
    }

    private void changeStatus() {
        // Android 4.4 至 5.1 使用沉浸式方案
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtil.setLightMode(getWindow(), true);
            StatusBarUtil.setTranslucent(this);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Android 6.0 及以上透明状态栏，改变字体颜色
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(9472);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_cancel) {
            if (dialog != null) {
                // A new listener is set on each cancel tap; accept dismisses and finishes, refuse
                // only dismisses.
                dialog.setOperationListener(new UserOperationEditDialogFragment.OperationListener() {
                    @Override
                    public void onAccept() {
                        dialog.dismissAllowingStateLoss();
                        finish();
                    }

                    @Override
                    public void onRefuse() {
                        dialog.dismissAllowingStateLoss();
                    }
                });
            } else {
                finish();
            }
            dialog.show(getSupportFragmentManager(), "");
        } else if (id == R.id.txt_confrim) {
            FilterBean item = getSelectedFilter();
            // With no selected entry, confirm neither returns nor finishes, so the user stays on
            // the grid.
            if(item != null){
                // The intent names UserDataEntryActivity but only goes to setResult, so it carries
                // the extras back to the caller rather than starting that screen.
                Intent intent = new Intent(this, UserDataEntryActivity.class);
                intent.putExtra(EXTRA_SKILL_ID, item.config_id);
                intent.putExtra(EXTRA_SKILL_NAME, item.name);
                intent.putExtra(EXTRA_SKILL_PRICE, item.price);
                intent.putExtra(EXTRA_SKILL_UNIT, item.unit);
                // Custom result code 531, not RESULT_OK, so the caller must match this number.
                setResult(531, intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is adjusted after super.onCreate, once per creation.
        changeStatus();
    }
}
