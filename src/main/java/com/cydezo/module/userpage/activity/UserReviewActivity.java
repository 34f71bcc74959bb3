package com.cydezo.module.userpage.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.module.userpage.R;

/**
 * The companion application under review: the mine tab opens it while the user's isBeibei is "2",
 * and the application form opens it once the application is sent.
 */
@Route(path = "/userpage/user/review")
public class UserReviewActivity extends ToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.module_userpage_activity_user_review;
    }
}
