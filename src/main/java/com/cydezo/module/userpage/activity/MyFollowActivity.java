package com.cydezo.module.userpage.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 我的关注: the signed-in user's follows. OtherFollowActivity shows them when it gets no uid
 * ("MyFollowActivity:uid" may still name one).
 */
@Route(path = "/userpage/my/follow")
public class MyFollowActivity extends OtherFollowActivity {
}
