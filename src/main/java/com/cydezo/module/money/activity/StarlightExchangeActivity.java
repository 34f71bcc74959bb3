/*
 * Lists the server's exchange steps under the current starlight balance, and a tapped step trades
 * its starlight for diamonds. initData fetches the balance and the step list. The anonymous
 * adapter reads the shared configs list and draws each step as a padded TextView whose click
 * starts the exchange. A successful exchange sets RESULT_OK and fetches the balance again, and
 * ErrorHandler shows any failed request.
 */
package com.cydezo.module.money.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.money.ApiServiceSY;
import com.cydezo.module.money.R;
import com.cydezo.module.money.model.ExchangeConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 星光兑换: the starlight balance and the exchange steps the server offers; a tapped step trades
 * its starlight for diamonds. Opened from the starlight wallets, which reload their balance on
 * RESULT_OK.
 */
@Route(path = "/money/exchange")
public class StarlightExchangeActivity extends ToolbarActivity {

    private TextView starlightText;
    private final List<ExchangeConfig> configs = new ArrayList<>();
    /**
     * The adapter is created with the activity and bound to configs. It shows nothing until the
     * config request fills the list and calls notifyDataSetChanged.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView item = new TextView(parent.getContext());
            // setPadding takes pixels, not dp, so the row's spacing changes with screen density.
            item.setPadding(32, 32, 32, 32);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ExchangeConfig config = configs.get(position);
            TextView item = (TextView) holder.itemView;
            // Example: starlight "100", diamond 10 and desc null give "100星光 → 10钻石". A non-null
            // desc is appended after two spaces.
            item.setText(config.starlight + "星光 → " + config.diamond + "钻石" + (config.desc == null ? "" : "  " + config.desc));
            // The click handler captures this row's config, so it trades exactly the step shown.
            // Nothing blocks a second tap while a request is still running.
            item.setOnClickListener(v -> exchange(config));
        }

        @Override
        public int getItemCount() {
            return configs.size();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.module_money_activity_exchange;
    }

    @Override
    protected void initContent(@Nullable Bundle savedInstanceState) {
        starlightText = $(R.id.my_startlight);
        RecyclerView list = $(R.id.exchange_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        loadStarlight();
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class).getStarlightExchangeConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ApiMigrater.throwIfError(response);
                    configs.clear();
                    // The list is replaced rather than appended, so loading again does not
                    // duplicate steps.
                    configs.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                }, ErrorHandler::showError));
    }

    private void loadStarlight() {
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class).getRichInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ApiMigrater.throwIfError(response);
                    starlightText.setText(String.valueOf(response.data.starlight));
                }, ErrorHandler::showError));
    }

    private void exchange(ExchangeConfig config) {
        // config.starlight is text; it is parsed into the int the request takes, so "100" becomes
        // 100.
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class).exchangeStarlight(Integer.parseInt(config.starlight))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ApiMigrater.throwIfError(response);
                    ToastUtils.showNormal("兑换成功");
                    // RESULT_OK is set on each success and stays until the page closes, so the
                    // wallet reloads after one or several exchanges.
                    setResult(Activity.RESULT_OK);
                    // Only the balance is fetched again; the step list stays as loaded.
                    loadStarlight();
                }, ErrorHandler::showError));
    }
}
