/*
 * Shows a user's profile details: location, age, signature, and up to three top contributor
 * avatars. Each onResume fetches the profile for uid and converts it into a User stored in the
 * public user field. bindUser then fills the text views, and showContributors loads the avatars.
 * Both use views found in initView, so that method must run first. The contributor panel appears
 * only when authed is above 1, and tapping it opens a ranking web page for this uid.
 */
package com.cydezo.module.userpage.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cydezo.biz.strategy.WebLinks.H5Urls;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

import la.shanggou.live.models.User;
import la.shanggou.live.models.UserConversion;
import la.shanggou.live.models.Users;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 用户资料
 */
public class InfomationFragment extends BaseTabFragment {

    /**
     * Keys under which newInstance stores the title and uid; onCreate reads back only the uid.
     */
    private static final String KEY_TITLE = "information_title";
    private static final String KEY_UID = "information_uid";
    private RelativeLayout contributeLayout;
    private CircleImageView avatar1;
    private CircleImageView avatar2;
    private CircleImageView avatar3;
    private TextView addressText;
    private TextView ageText;
    private TextView signatureText;
    /**
     * The profile owner's id. It is set by the constructor or setUid, and a uid from the arguments
     * replaces it in onCreate.
     */
    private int uid;
    /**
     * Set on each successful load before bindUser runs; bindUser also reads the age from this
     * field.
     */
    public User user;

    public InfomationFragment(int uid) {
        this.uid = uid;
    }

    /**
     * Only the title and uid go into the arguments bundle.
     */
    public static InfomationFragment newInstance(String title, int uid) {
        InfomationFragment fragment = new InfomationFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putInt(KEY_UID, uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fetches the profile for uid and binds it on the main thread. Exceptions from conversion or
     * binding are caught inside the try block and only printed. An exception thrown before that
     * block reaches the error consumer, which shows it through ErrorHandler.
     */
    private void loadUserInfo() {
        new ApiMigrater(this)
                .addDisposable(ApiFactory.create(ApiServiceSY.class)
                        .getUserInfo(uid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<GeneralResponse<Users>>() {
                            @Override
                            public void accept(GeneralResponse<Users> usersGeneralResponse) throws Exception {
                                // Runs outside the try block, so anything thrown here goes to the
                                // error consumer instead of being printed.
                                ApiMigrater.throwIfError(usersGeneralResponse);
                                try {
                                    user = UserConversion.getUserConversion(usersGeneralResponse.data);
                                    String jsonObject = "" + usersGeneralResponse + JsonUtil2.toJson(user);
                                    bindUser(user);
                                    showContributors(user.contribute);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ErrorHandler.showError(throwable);
                            }
                        })
                );
    }

    /**
     * Loads up to the first three contributor avatars, in order, into avatar1 to avatar3, using
     * the default avatar as a placeholder. A null list leaves all three unchanged. For example,
     * five contributors are trimmed to three by subList and fill every slot, while two
     * contributors leave avatar3 as it was.
     */
    private void showContributors(List<User> contribute) {
        if (null != contribute) {
            if (contribute.size() > 3) {
                contribute = contribute.subList(0, 3);
            }
            if (contribute.size() == 1) {
                ImageLoader3.loadImage(getContext()
                        , contribute.get(0).getSmallPortraitUri()
                        , R.drawable.img_default_avatar
                        , avatar1);
            } else if (contribute.size() == 2) {
                ImageLoader3.loadImage(getContext()
                        , contribute.get(0).getSmallPortraitUri()
                        , R.drawable.img_default_avatar
                        , avatar1);

                ImageLoader3.loadImage(getContext()
                        , contribute.get(1).getSmallPortraitUri()
                        , R.drawable.img_default_avatar
                        , avatar2);
            } else if (contribute.size() >= 3) {
                ImageLoader3.loadImage(getContext()
                        , contribute.get(0).getSmallPortraitUri()
                        , R.drawable.img_default_avatar
                        , avatar1);

                ImageLoader3.loadImage(getContext()
                        , contribute.get(1).getSmallPortraitUri()
                        , R.drawable.img_default_avatar
                        , avatar2);

                ImageLoader3.loadImage(getContext()
                        , contribute.get(2).getSmallPortraitUri()
                        , R.drawable.img_default_avatar
                        , avatar3);
            }
        }
    }


    @Override
    public MagicIndicator getIndicator() {


        return super.getIndicator();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    protected void initView() {
        // Tapping the panel opens the common web view at the ranking URL, passing uid as the
        // string anchor_id.
        contributeLayout = (RelativeLayout) findViewById(R.id.btn_contribute);
        contributeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/h5/common/webview")
                        .withString("anchor_id",uid+"")
                        .withString("web", H5Urls.M_RANK_URL).navigation();
            }
        });
        avatar1 = (CircleImageView) findViewById(R.id.profile_c_1);
        avatar2 = (CircleImageView) findViewById(R.id.profile_c_2);
        avatar3 = (CircleImageView) findViewById(R.id.profile_c_3);
        addressText = (TextView) findViewById(R.id.tv_user_address);
        ageText = (TextView) findViewById(R.id.tv_user_age);
        signatureText = (TextView) findViewById(R.id.tv_user_signatureinfo);
    }

    @Override
    public void setPosition(int i) {
        super.setPosition(i);
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // A uid from the arguments replaces any value set earlier through the constructor or
        // setUid.
        if (arguments != null) {
            uid = arguments.getInt(KEY_UID);
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // Fetches again on every resume, so the details follow the latest profile.
        loadUserInfo();
    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public int getPosition() {
        return super.getPosition();
    }

    public InfomationFragment() {
    }

    @Override
    public void setIndicator(MagicIndicator indicator) {
        super.setIndicator(indicator);
    }

    /**
     * Fills the views from user and requires initView to have run. The panel shows only when
     * authed is greater than 1: a value of 2 shows it, while 0 or 1 hides it.
     */
    public void bindUser(User user) {
        if (user.authed > 1) {
            contributeLayout.setVisibility(View.VISIBLE);
        } else {
            contributeLayout.setVisibility(View.GONE);
        }
        addressText.setText("所在地： " + user.getHometownName());
        // An empty age or the string "0" is shown as 保密 instead of a number.
        ageText.setText("年龄： " + (TextUtils.isEmpty(this.user.getAge()) || "0".equals(user.getAge())? "保密": user.getAge()));
        String desc = user.description;
        // A null or empty description falls back to a placeholder signature.
        if (null != desc && desc.length() > 0) {
            signatureText.setText("个性签名： " + user.description);
        } else {
            signatureText.setText("个性签名： " + "这个人太忙了，还没有签名");
        }
    }
}
