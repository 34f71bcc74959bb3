/*
 * Shows a list of country calling codes read from a bundled raw JSON resource, and returns the
 * tapped code and country name to the caller as an activity result. initContent loads and filters
 * the entries, sorts them by name, then builds the RecyclerView whose adapter holds the same list.
 * A resource that fails to load, or has no regions, leaves a single entry with code 86 and the
 * china string. Page view and leave are tracked under id 3323.
 */
package com.cydezo.module.login.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.lib.util.PhoneCodeUtil;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.widget.recyclerview.PaddingDecoration;
import com.cydezo.module.login.R;
import com.cydezo.module.login.model.CountryPhoneCodeRegion;
import com.cydezo.module.login.model.CountryPhoneCodeRegionList;
import com.cydezo.module.login.widget.DividerItemDecoration;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

@Route(path = "/login/country/phonecode")
public class CountryPhoneCodeActivity extends ToolbarActivity {

    private static final String TAG = "CountryPhoneCodeActivity";

    /**
     * Shared by reference with the adapter and filled by initData before the adapter is built.
     */
    private List<CountryCode> codes = new ArrayList<>();
    private RecyclerView recyclerView;
    private CodeAdapter adapter;

    /**
     * Must run after initData: the adapter wraps the already filled list, and nothing calls a
     * notify method afterwards.
     */
    private void initRecyclerView() {
        adapter = new CodeAdapter(codes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new PaddingDecoration(this, 12, 12));
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.module_login_divider_topic);
        recyclerView.addItemDecoration(new DividerItemDecoration(divider));
        recyclerView.setAdapter(adapter);
        setTitle(R.string.activity_country_phone_code);
    }

    static LogEventModel trackView(LogEventModel model) {
        model.category = "page";
        model.eventType = "view";
        return model;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_login_activity_country_phone_code;
    }

    private void initData() {
        CountryPhoneCodeRegionList regionList = null;
        try {
            // Any Throwable here, a read or a parse failure, is logged and leaves regionList null,
            // which selects the fallback entry below.
            InputStream inputStream = getResources().openRawResource(R.raw.module_login_country_phone_code);
            String json = MoneyUtil.readString(inputStream);
            regionList = JsonUtil2.fromJson(json, CountryPhoneCodeRegionList.class);
        } catch (Throwable e) {
            Logger.error(TAG, e);
        }

        //数据为空时默认中国
        if (regionList == null || regionList.regions == null || regionList.regions.length == 0) {
            CountryCode countryCode = new CountryCode();
            countryCode.phoneCode = "86";
            countryCode.countryName = getString(R.string.china);
            this.codes.add(countryCode);
        } else {
            for (CountryPhoneCodeRegion region : regionList.regions) {
                CountryCode countryCode = new CountryCode();
                // Entries with a null code or name are skipped, and so are entries that are blank
                // after trimming. A code of " 44 " is stored as "44".
                if (region.code == null || region.countrycn == null) {
                    continue;
                }
                String phoneCode = region.code.trim();
                String countryCn = region.countrycn.trim();
                if (phoneCode.isEmpty() || countryCn.isEmpty()) {
                    continue;
                }
                countryCode.phoneCode = phoneCode;
                countryCode.countryName = countryCn;
                this.codes.add(countryCode);
            }
        }

        // String.compareTo orders names by UTF-16 code units rather than locale collation, so
        // Chinese names sort by character code.
        Collections.sort(this.codes, (o1, o2) -> o1.countryName.compareTo(o2.countryName));
    }

    @Override
    protected void initContent(@Nullable Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        ARouter.getInstance().inject(this);
        recyclerView = findViewById(R.id.code_recycler_view);
        initData();
        initRecyclerView();
    }

    @Override
    protected void onPause() {
        // Uses the same id 3323 as onResume, with trackLeave marking the leave.
        DogCat.getInstance().trackById(3323, CountryPhoneCodeActivity::trackLeave);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DogCat.getInstance().trackById(3323, CountryPhoneCodeActivity::trackView);
    }

    static LogEventModel trackLeave(LogEventModel model) {
        model.category = "page";
        model.eventType = "leave";
        return model;
    }

    /**
     * Plain holder for a trimmed calling code and country name taken from one region.
     */
    private class CountryCode {
        public String phoneCode;
        public String countryName;
    }

    private class CodeAdapter extends RecyclerView.Adapter<CodeAdapter.CodeViewHolder> {

        private List<CountryCode> items;

        CodeAdapter(List<CountryCode> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(CodeViewHolder holder, int position) {
            CountryCode code = getItem(position);
            holder.codeText.setText(PhoneCodeUtil.formatCountry(code.countryName, code.phoneCode));
            // The position is read at click time with getLayoutPosition rather than taken from the
            // bind call, so a moved row returns its current item. The code and name go back in two
            // extras with RESULT_OK, and the page finishes.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                int pos = holder.getLayoutPosition();
                CountryCode cc = items.get(pos);
                intent.putExtra("CountryPhoneCodeActivity:RESULT_COUNTRY_PHONE_CODE", cc.phoneCode);
                intent.putExtra("CountryPhoneCodeActivity:RESULT_COUNTRY", cc.countryName);
                setResult(RESULT_OK, intent);
                finish();
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return this.items == null ? 0 : this.items.size();
        }

        public CountryCode getItem(int index) {
            return this.items.get(index);
        }

        @Override
        public CodeAdapter.CodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without a parent, so its XML layout params are not applied. Full
            // width and wrap-content height are set here instead.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_login_list_item_country_phone_code, null, false);
            CodeViewHolder holder = new CodeViewHolder(view);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(layoutParams);
            return holder;
        }

        public class CodeViewHolder extends RecyclerView.ViewHolder {
            public TextView codeText;

            public CodeViewHolder(View itemView) {
                super(itemView);
                codeText = itemView.findViewById(R.id.code);
            }
        }
    }
}
