/*
 * Screen for entering a skill's price in diamonds. initView preloads the price extra, 0 when
 * absent, with the cursor at the end. Confirm accepts only 2 to 99999, returns the value as the
 * price extra with RESULT_PRICE and finishes. Cancel goes through a confirmation dialog fragment
 * whose accept finishes and whose refuse only dismisses it.
 */
package com.cydezo.module.userpage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.fragment.dialog.UserOperationEditDialogFragment;

import java.math.BigInteger;

import tv.fennevel.arch.BaseCleanActivity;

@Route(path = "/userpage/user/skill/price")
public class UserSkillPirceEditActivity extends BaseCleanActivity implements View.OnClickListener {
    /**
     * Result code for a confirmed price; its value 1 equals Activity.RESULT_FIRST_USER.
     */
    public static final int RESULT_PRICE = 0x1;
    public static final String EXTRA_PRICE = "price";

    private EditText priceInput;
    private UserOperationEditDialogFragment dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.module_userpage_activity_user_skills_price_edit;
    }

    @Override
    protected void initView() {
        dialog = new UserOperationEditDialogFragment();
        priceInput = findViewById(R.id.txt_price);
        findViewById(R.id.txt_cancel).setOnClickListener(this);
        findViewById(R.id.txt_confrim).setOnClickListener(this);

        if (getIntent() != null) {
            // A missing extra falls back to 0, so the field shows "0", and confirming it unchanged
            // is rejected by the range check.
            int price = getIntent().getIntExtra(EXTRA_PRICE, 0);
            priceInput.setText(String.valueOf(price));
            priceInput.setSelection(String.valueOf(price).length()); //将光标移至文字末尾
        }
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
            // setStatusBarColor only takes effect when the window draws system bar backgrounds and
            // the translucent flag is off, hence the flag change before the color.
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
                // A new listener replaces the previous one on every cancel tap: accept dismisses
                // and finishes, refuse dismisses and stays on the screen.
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
            String editPrice = priceInput.getText().toString();
            // Empty text becomes 0, which the range check rejects; non-digit text makes the
            // BigInteger constructor throw NumberFormatException.
            BigInteger price = TextUtils.isEmpty(editPrice) ? new BigInteger("0") : new BigInteger(editPrice);
            // Bounds are inclusive 2..99999: 1 and 100000 are rejected with a toast, while 2 and
            // 99999 are returned.
            if(price.intValue()<=1||price.intValue()>99999){
                ToastUtils.showNormal("服务价格需在2-99999钻石");
            } else {
                Intent intent = new Intent();
                // Sent as an int under EXTRA_PRICE, the same key initView reads, so the caller can
                // pass it straight back in later.
                intent.putExtra(EXTRA_PRICE, price.intValue());
                setResult(RESULT_PRICE, intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar setup runs once per creation, after the base class has set up the
        // activity.
        changeStatus();
    }
}
