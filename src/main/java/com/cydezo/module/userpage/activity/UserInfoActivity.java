/*
 * Shows four profile values passed in by the caller: age, relationship status, location and
 * profession, under the title "个人资料". ARouter injects the intent extras into the fields in
 * onCreate, and initToolbar copies each field into its text view.
 */
package com.cydezo.module.userpage.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.module.userpage.R;

@Route(path = "/userpage/user/info")
public class UserInfoActivity extends ToolbarActivity {

    @Autowired(name = "UserInfoActivity:key_userage")
    String age;
    @Autowired(name = "UserInfoActivity:key_useremotion")
    String emotion;
    @Autowired(name = "UserInfoActivity:key_userlocation")
    String location;
    @Autowired(name = "UserInfoActivity:key_userprofession")
    String profession;

    @Override
    protected void initToolbar(@Nullable Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        TextView tvAge = (TextView) $(R.id.tv_anchor_age);
        TextView tvEmotion = (TextView) $(R.id.tv_anchor_love);
        TextView tvAddress = (TextView) $(R.id.tv_anchor_location);
        TextView tvProfession = (TextView) $(R.id.tv_anchor_job);

        // A field that got no extra stays null and leaves its text view empty.
        tvAge.setText(age);
        tvEmotion.setText(emotion);
        tvAddress.setText(location);
        tvProfession.setText(profession);
        setTitle("个人资料");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_userpage_activity_user_info;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injecting before super.onCreate fills the four fields before the base class's creation
        // runs; initToolbar reads them.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }
}
