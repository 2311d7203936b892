/*
 * Shows the signed-in user's profile page: avatar, nickname, gender icons, registration text,
 * reading time and book count, plus a row of tag chips. initData reads the user id and a
 * comma-joined tag string from preferences, shows the loading indicator and starts an asynchronous
 * GET for the profile. It then builds the tag chips from the locally stored string while that
 * request is still in flight. The response callback fills the bound views, and the loading
 * indicator is dismissed in both the error and the response paths. The back button only finishes
 * the activity.
 */
package com.selvobex.version2.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.UserInfoEntity;
import com.selvobex.entity.UserInfoEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyPhotoActivity extends BaseActivity {

    @BindView(R.id.my_photo_back)
    ImageView my_photo_back;

    @BindView(R.id.my_photo_icon)
    ImageView my_photo_icon;

    @BindView(R.id.my_photo_name)
    TextView my_photo_name;

    @BindView(R.id.my_photo_sex)
    ImageView my_photo_sex;

    @BindView(R.id.my_photo_day)
    TextView my_photo_day;

    @BindView(R.id.my_photo_minute)
    TextView my_photo_minute;

    @BindView(R.id.my_photo_book)
    TextView my_photo_book;

    @BindView(R.id.my_photo_renwu)
    ImageView my_photo_renwu;

    @BindView(R.id.my_photo_hours)
    TextView my_photo_hours;

    @BindView(R.id.my_photo_hour)
    TextView my_photo_hour;

    @BindView(R.id.fl_book)
    TagFlowLayout fl_book;


    /**
     * Read in initData with -1 passed as the default and sent as a string parameter, so it must be
     * set before getMyUserSelf runs.
     */
    private int                 userId ;
    /**
     * Comma-separated tag names; an empty string when nothing is stored, which yields no chips.
     */
    private String              tabList;


    @Override
    protected int initContentView() {
        return R.layout.activity_my_photo ;
    }


    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(MyPhotoActivity.this,"userId",-1);

        tabList = SharedPreferencesUtil.getInstance().getString("tabStrList", "");

        // Splitting keeps empty pieces between commas, so "a,,b" gives [a, , b], and an empty
        // stored string gives one empty piece; the loop below drops both kinds.
        List<String> list = Arrays.asList(tabList.split(","));

        // The indicator is shown before the request starts, and only the request callbacks dismiss
        // it.
        showLoading();
        getMyUserSelf();

        List<EntityPublic> entity = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                EntityPublic entityPublic = new EntityPublic();
                entityPublic.labelName = list.get(i);
                entity.add(entityPublic);
            }
        }
        // With no non-empty tags no adapter is set, so the flow layout stays as inflated.
        if (entity.size() > 0) {
            TagAdapter<EntityPublic> tagAdapter = new TagAdapter<EntityPublic>(entity) {
                @Override
                public View getView(FlowLayout parent, int position, EntityPublic entity) {
                    // Each chip is inflated against fl_book without attaching it, so it gets the
                    // parent's layout parameters and the flow layout adds it itself.
                    TextView tv = (TextView) LayoutInflater.from(MyPhotoActivity.this)
                            .inflate(R.layout.item_label, fl_book, false);
                    tv.setBackgroundResource(R.drawable.shape_ffc388_bg);
                    tv.setTextColor(getResources().getColor(R.color.color_320));
                    tv.setText(entity.labelName);
                    return tv;
                }
            };
            fl_book.setAdapter(tagAdapter);
        }
    }



    /**
     * Requests the profile for userId and renders it; the callbacks here are the only place that
     * ends the loading state started in initData.
     */
    private void getMyUserSelf() {
        Map<String, String> map = new HashMap<>();
        map.put("userId",userId+"") ;

        OkHttpUtils.get()
                .params(map)
                .url(Address.USER_EBOOK_SELECTDATA)
                .tag("获取用户个人手册")
                .build()
                .execute(new UserInfoEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Keeps the base callback's error handling, then dismisses the loading
                        // indicator so the screen does not stay blocked.
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(UserInfoEntity entity, int id) {
                        UserInfoEntity.EntityBean bean = entity.getEntity();
                        // A missing entity shows an error toast and leaves the views as laid out.
                        if (bean == null) {
                            ToastUtil.showError(MyPhotoActivity.this,"数据获取失败");
                        } else {
                            GlideUtil.loadImageUser(MyPhotoActivity.this,Address.IMAGE_NET + bean.getList().getAvatar(),my_photo_icon);
                            my_photo_name.setText(bean.getList().getNickname() + "");
                            // "M" and a null gender get the same pair of icons and "F" gets the
                            // other pair; any other value leaves both views as laid out, though
                            // they are still made visible below.
                            if (bean.getList().getGender() != null) {
                                if (bean.getList().getGender().equals("M")) {
                                    my_photo_sex.setBackgroundResource(R.drawable.nanxing_png);
                                    my_photo_renwu.setImageResource(R.drawable.renwu_png);
                                } else if (bean.getList().getGender().equals("F")) {
                                    my_photo_sex.setBackgroundResource(R.drawable.nvxingtubiao_png);
                                    my_photo_renwu.setImageResource(R.drawable.nvxing_png);
                                }
                            } else {
                                my_photo_sex.setBackgroundResource(R.drawable.nanxing_png);
                                my_photo_renwu.setImageResource(R.drawable.renwu_png);
                            }

                            // split takes a regular expression, so the dot is escaped; only the
                            // whole-number part before the dot is used.
                            String[] ebookTime = bean.getList().getEbookTime().split("\\.");
                            LogUtils.e(bean.getList().toString());
                             if (ebookTime !=null && ebookTime.length >= 1) {
                                 // The arithmetic treats the number as seconds. For example, 7384
                                 // is at least 3600, so the hour field shows 7384 / 3600 = 2 and
                                 // the minute field shows (7384 % 3600) / 60 = 184 / 60 = 3. Below
                                 // an hour, for example 1500, only minutes are set (1500 / 60 =
                                 // 25), and the hour fields keep their layout text.
                                 if (Integer.parseInt(ebookTime[0]) >= 3600) {
                                     my_photo_hours.setText("小时");
                                     my_photo_hour.setText(Integer.parseInt(ebookTime[0]) / 3600 + "");
                                     my_photo_minute.setText(Integer.parseInt(ebookTime[0]) % 3600 / 60 + "");
                                 } else {
                                     my_photo_minute.setText("" + Integer.parseInt(ebookTime[0]) / 60);
                                 }
                             }

                            // Both icons become visible only once a profile arrives, whichever
                            // gender branch ran.
                            my_photo_sex.setVisibility(View.VISIBLE);
                            my_photo_renwu.setVisibility(View.VISIBLE);
                            my_photo_day.setText(bean.getList().getRegisTime());
                            my_photo_book.setText(bean.getList().getEbookNum());
                        }
                        // Reached on both the empty-entity path and the filled path.
                        cancelLoading();
                    }
                });

    }

    @Override
    protected void addListener() {
        // Back only closes the activity; nothing is saved.
        my_photo_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish() ;
            }
        });
    }

    /**
     * Left empty, so a reload request does nothing on this screen.
     */
    @Override
    protected void onDataReload() {

    }

}
