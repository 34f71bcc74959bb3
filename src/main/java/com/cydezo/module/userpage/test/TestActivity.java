/*
 * Screen with six buttons and a uid text field. onCreate inflates the layout, finds the views and
 * registers this activity as the one click listener for all six buttons. onClick branches on the
 * view id: five buttons first call checkLogin and stop if it returns false, then either navigate
 * through RoutePaths or show a toast. The user-page button skips the login check and reads the uid
 * field instead.
 */
package com.cydezo.module.userpage.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.userpage.R;

import d.b.a.a.d.a_2;

import app.user.cache.UserInfoCache;

public class TestActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText uidInput;

    /**
     * Returns true when UserInfoCache reports a login. Otherwise it calls a_2.f().a with the login
     * path, passes this activity and 1 on, and returns false so the caller stops.
     */
    private boolean checkLogin() {
        if (!UserInfoCache.isLoggedIn()) {
            a_2.f().a("/login/phone/on").a(this, 1);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_profile_edit) {
            if (!checkLogin()) {
                return;
            }
            RoutePaths.navigate("/userpage/profile/edit");

        } else if (i == R.id.btn_big_avater) {
            if (!checkLogin()) {
                return;
            }
            ToastUtils.showNormal("单模块运行无法查看大头像");

        } else if (i == R.id.btn_contact) {
            if (!checkLogin()) {
                return;
            }
            ToastUtils.showNormal("待money模块OK了!!!");

        } else if (i == R.id.btn_follow) {
            if (!checkLogin()) {
                return;
            }
            RoutePaths.navigate("/userpage/my/follow");

        } else if (i == R.id.btn_fan) {
            if (!checkLogin()) {
                return;
            }
            RoutePaths.navigate("/userpage/my/fans");

        } else if (i == R.id.btn_userpage) {
            // The value is trimmed so that spaces alone count as empty. For example, " 42 "
            // becomes 42 for Integer.parseInt, while "   " shows the toast.
            String uid = uidInput.getText().toString().trim();
            if (uid.length() > 0) {
                a_2.f().a("/userpage/user/page")
                        .a("UserPageActivity:uid", Integer.parseInt(uid))
                        .t();
            } else {
                ToastUtils.showNormal("请输入uid");
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_userpage_activity_test);
        Button profileEdit = (Button) findViewById(R.id.btn_profile_edit);
        Button bigAvater = (Button) findViewById(R.id.btn_big_avater);
        Button contact = (Button) findViewById(R.id.btn_contact);
        Button follow = (Button) findViewById(R.id.btn_follow);
        Button fan = (Button) findViewById(R.id.btn_fan);
        Button userpage = (Button) findViewById(R.id.btn_userpage);

        // Kept in a field because onClick reads it later; the buttons are needed only here to
        // attach the listener.
        uidInput = (EditText) findViewById(R.id.edt_uid);

        profileEdit.setOnClickListener(this);
        bigAvater.setOnClickListener(this);
        contact.setOnClickListener(this);
        follow.setOnClickListener(this);
        fan.setOnClickListener(this);
        userpage.setOnClickListener(this);
    }
}
