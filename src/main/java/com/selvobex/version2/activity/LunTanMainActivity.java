/*
 * Hosts a forum screen for one category, built from the launching intent's type, title and
 * categoryId extras, with three swipeable fragment tabs and a top-right button whose role depends
 * on isFavor. initData builds the views and pages, addListener wires the clicks, and onClick and
 * onPageSelected keep the highlighted tab in step with the pager. The top-right icon either opens
 * moderator settings or toggles the favourite through getLike and getNoLike. Each of these flips
 * isFavor on success, so the next tap sends the opposite request. isAdminUser sets the starting
 * state: moderator mode, or a server lookup through isLike.
 */
package com.selvobex.version2.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.selvobex.adapter.ViewPagerAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.fragment.NewFaTieFragment;
import com.selvobex.version2.fragment.NewHuiFuFragment;
import com.selvobex.widget.NoScrollViewPager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class LunTanMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    /**
     * Intent extra. "0" makes the title and arrow clickable and hides the top image at start, and
     * "1" hides the arrow. It also picks the type code sent with the favourite requests.
     */
    private String type;
    private String titleStr;
    private String categoryId;
    private ImageView top_jiantou;
    private TextView title;
    private LinearLayout public_head_back;
    private ImageView public_top_img;
    private NoScrollViewPager viewPager;
    private LinearLayout book_lin;//图书
    private LinearLayout yigou_lin;//已购
    private LinearLayout shoucang_lin;//收藏
    private TextView book_tv;
    private TextView yigou_tv;
    private TextView shoucang_tv;
    private View yigou_view;
    private View book_view;
    private View shoucang_view;

    private NewHuiFuFragment fragment1;
    private NewFaTieFragment fragment2;
    private NewFaTieFragment fragment3;


    /**
     * Replaced in initData before the adapter is built. The list's order is the tab order: 0 for
     * book_lin, 1 for yigou_lin and 2 for shoucang_lin.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    private TextView fatie;
    /**
     * Starts at "-1" until isLike or isAdminUser sets it. Any value other than "0", "1" or "2"
     * makes a favourite tap show the "收藏状态异常" error toast.
     */
    private String isFavor = "-1";//0：收藏  1：取消收藏  2：版主设置
    /**
     * Read from preferences with a default of -1. It is sent as a string in every favourite
     * request.
     */
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.v2_activity_lun_tan_main;
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void initData() {


        //类型
        type = getIntent().getStringExtra("type");
        titleStr = getIntent().getStringExtra("title");
        categoryId = getIntent().getStringExtra("categoryId");
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);

        public_head_back = this.findViewById(R.id.public_head_back);
        top_jiantou = this.findViewById(R.id.top_jiantou);
        title = this.findViewById(R.id.public_head_title);
        title.setText(titleStr + "论坛");
        public_top_img = this.findViewById(R.id.public_top_img);
        viewPager = this.findViewById(R.id.view_pager);
        book_lin = this.findViewById(R.id.book_lin);
        yigou_lin = this.findViewById(R.id.yigou_lin);
        shoucang_lin = this.findViewById(R.id.shoucang_lin);
        book_tv = this.findViewById(R.id.book_tv);
        yigou_tv = this.findViewById(R.id.yigou_tv);
        shoucang_tv = this.findViewById(R.id.shoucang_tv);
        yigou_view = this.findViewById(R.id.yigou_view);
        book_view = this.findViewById(R.id.book_view);
        shoucang_view = this.findViewById(R.id.shoucang_view);
        fatie = this.findViewById(R.id.fatie);

        // The adapter receives this list while it is still empty, and initFragments fills it
        // afterwards. That is why notifyDataSetChanged is called once the fragments are added.
        fragments = new ArrayList<>();


        // The null check means the adapter and fragments are created only once per activity
        // instance.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(viewPagerAdapter);

            initFragments();

            viewPagerAdapter.notifyDataSetChanged();
        }

        // Type values other than "0" and "1" leave the arrow and top image as the layout defines
        // them.
        switch (this.type) {
            case "0":
                top_jiantou.setVisibility(View.VISIBLE);
                title.setOnClickListener(this);
                top_jiantou.setOnClickListener(this);
                // The top image stays hidden here until isAdminUser sets moderator mode or an
                // isLike response makes it visible.
                public_top_img.setVisibility(View.GONE);
                break;
            case "1":
                top_jiantou.setVisibility(View.GONE);
                break;
        }


    }


    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(this);
        public_top_img.setOnClickListener(this);
        book_lin.setOnClickListener(this);
        yigou_lin.setOnClickListener(this);
        shoucang_lin.setOnClickListener(this);

        // Swipes go through onPageSelected, so a swiped tab gets the same highlight as a tapped
        // one.
        viewPager.setOnPageChangeListener(this);

        //发帖
        fatie.setOnClickListener(this);

    }

    /**
     * All three fragments get the same type, title and categoryId. The two NewFaTieFragment
     * instances differ only by their "count" argument, "1" for the second tab and "2" for the
     * third.
     */
    private void initFragments() {

        fragment1 = new NewHuiFuFragment();
        fragment2 = new NewFaTieFragment();
        fragment3 = new NewFaTieFragment();

        //类型
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", type);
        bundle1.putString("title", titleStr);
        bundle1.putString("categoryId", categoryId);
        fragment1.setArguments(bundle1);

        //类型
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", type);
        bundle2.putString("title", titleStr);
        bundle2.putString("categoryId", categoryId);
        bundle2.putString("count", "1");
        fragment2.setArguments(bundle2);

        //类型
        Bundle bundle3 = new Bundle();
        bundle3.putString("type", type);
        bundle3.putString("title", titleStr);
        bundle3.putString("categoryId", categoryId);
        bundle3.putString("count", "2");
        fragment3.setArguments(bundle3);


        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_head_back: //返回
                finish();
                break;
            // The activity finishes after opening AreaListActivity, so pressing back from the area
            // list does not return to this forum.
            case R.id.top_jiantou:
            case R.id.public_head_title:
                openActivity(AreaListActivity.class);
                finish();
                break;
            case R.id.public_top_img:
                // "2" means moderator mode, which only isAdminUser(1) sets; the icon then opens
                // the settings screen. Otherwise the tap toggles the favourite with a type code:
                // type "0" sends "2" and type "1" sends "1". Any other type does nothing.
                if (isFavor.equals("2")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("categoryId", categoryId);
                    openActivity(AoderatorSetActivity.class, bundle);
                } else {
                    switch (this.type) {
                        case "0":
                            setLikeOrNoLike("2");
                            break;
                        case "1":
                            setLikeOrNoLike("1");
                            break;
                    }
                }
                break;
            // Each tab click first resets all three tabs and then colours only the chosen tab's
            // text and underline with color_320.
            case R.id.book_lin:
                setTextViewBackGround();
                viewPager.setCurrentItem(0);
                book_tv.setTextColor(getResources().getColor(R.color.color_320));
                book_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.yigou_lin:
                setTextViewBackGround();
                viewPager.setCurrentItem(1);
                yigou_tv.setTextColor(getResources().getColor(R.color.color_320));
                yigou_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.shoucang_lin:
                setTextViewBackGround();
                viewPager.setCurrentItem(2);
                shoucang_tv.setTextColor(getResources().getColor(R.color.color_320));
                shoucang_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            // The type and categoryId are passed on, so the new post goes to this forum's
            // category.
            case R.id.fatie: //发帖
                Bundle bundle = new Bundle();
                bundle.putString("type", this.type);
                bundle.putString("categoryId", categoryId);
                openActivity(WritePostActivity.class, bundle);
                break;
        }
    }

    /**
     * 文字颜色和下划线颜色变回原色
     */
    private void setTextViewBackGround() {
        // Returns all three tabs to color_99 text with a White underline, so only one tab stays
        // highlighted after a switch.
        book_tv.setTextColor(getResources().getColor(R.color.color_99));
        book_view.setBackgroundColor(getResources().getColor(R.color.White));
        yigou_tv.setTextColor(getResources().getColor(R.color.color_99));
        yigou_view.setBackgroundColor(getResources().getColor(R.color.White));
        shoucang_tv.setTextColor(getResources().getColor(R.color.color_99));
        shoucang_view.setBackgroundColor(getResources().getColor(R.color.White));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example: swiping from page 0 to page 1 resets all three tabs, then colours yigou_tv and
        // yigou_view. Positions outside 0 to 2 change nothing.
        if (position == 0) {
            setTextViewBackGround();
            viewPager.setCurrentItem(0);
            book_tv.setTextColor(getResources().getColor(R.color.color_320));
            book_view.setBackgroundColor(getResources().getColor(R.color.color_320));
        } else if (position == 1) {
            setTextViewBackGround();
            viewPager.setCurrentItem(1);
            yigou_tv.setTextColor(getResources().getColor(R.color.color_320));
            yigou_view.setBackgroundColor(getResources().getColor(R.color.color_320));
        } else if (position == 2) {
            setTextViewBackGround();
            viewPager.setCurrentItem(2);
            shoucang_tv.setTextColor(getResources().getColor(R.color.color_320));
            shoucang_view.setBackgroundColor(getResources().getColor(R.color.color_320));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 请求加入收藏或取消收藏
     */
    private void setLikeOrNoLike(String typeStr) {
        // Dispatches on the current state. For example, with isFavor "0" a tap calls getLike; its
        // success sets isFavor to "1" and shows scasa_png, so the next tap calls getNoLike.
        if (isFavor.equals("0")) {
            getLike(typeStr);
        } else if (isFavor.equals("1")) {
            getNoLike(typeStr);
        } else if (isFavor.equals("2")) {
            ToastUtil.showError(LunTanMainActivity.this, "版主设置");
        } else {
            ToastUtil.showError(LunTanMainActivity.this, "收藏状态异常");
        }
    }

    /**
     * 是否收藏--论坛
     */

    public void isLike(String typeStr) {
        // The query sends the user id, the category id under the key "catagoryId", and the type
        // code to ISLIKEBK. No loading dialog is shown, and onError takes no action.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("catagoryId", categoryId);
        params.put("type", typeStr);
        OkHttpUtils
                .get()
                .params(params)
                .tag("是否收藏")
                .url(Address.ISLIKEBK)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // The response is processed only when its string form is non-empty. A
                        // failed response shows the server's message as a warning.
                        if (!TextUtils.isEmpty(response.toString())) {
                            String message = response.getMessage();
                            if (response.isSuccess()) {
                                EntityPublic entity = response.getEntity();

                                // Moderator mode wins here. If isFavor is already "2", the
                                // server's favourite state is not applied and the settings icon
                                // stays. Otherwise the button is shown, and values other than "0"
                                // or "1" leave its current image.
                                if (!isFavor.equals("2")) {//不是版主
                                    isFavor = entity.getIsFavor();
                                    public_top_img.setVisibility(View.VISIBLE);
                                    switch (isFavor) {
                                        case "0":
                                            public_top_img.setImageResource(R.drawable.shoucang_png);
                                            break;
                                        case "1":
                                            public_top_img.setImageResource(R.drawable.scasa_png);
                                            break;
                                    }
                                }

                            } else {
                                ToastUtil.showWarning(LunTanMainActivity.this, message);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                });
    }

    /**
     * 收藏
     */

    public void getLike(String typeStr) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("catagoryId", categoryId);
        params.put("type", typeStr);
        // The loading dialog opened here is closed in both onResponse and onError, so it does not
        // stay up on failure.
        showLoading();
        OkHttpUtils
                .get()
                .params(params)
                .tag("收藏")
                .url(Address.LIKEBK)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        cancelLoading();
                        if (!TextUtils.isEmpty(response.toString())) {
                            String message = response.getMessage();
                            if (response.isSuccess()) {
                                // On success the icon and state switch to favourited ("1"). The
                                // next tap therefore goes to getNoLike.
                                public_top_img.setImageResource(R.drawable.scasa_png);
                                isFavor = "1";
                                ToastUtils.showShort("收藏成功");
                            } else {
                                ToastUtil.showWarning(LunTanMainActivity.this, message);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                    }

                });
    }

    /**
     * 取消收藏
     */

    public void getNoLike(String typeStr) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("catagoryId", categoryId);
        params.put("type", typeStr);
        showLoading();
        OkHttpUtils
                .get()
                .params(params)
                .tag("取消收藏")
                .url(Address.NOLIKEBK)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        cancelLoading();
                        if (!TextUtils.isEmpty(response.toString())) {
                            String message = response.getMessage();
                            if (response.isSuccess()) {
                                // On success the state returns to "0" and the icon to
                                // shoucang_png. The next tap therefore goes to getLike again.
                                public_top_img.setImageResource(R.drawable.shoucang_png);
                                isFavor = "0";
                                ToastUtils.showShort("取消收藏成功");
                            } else {
                                ToastUtil.showWarning(LunTanMainActivity.this, message);
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                    }

                });

    }


    /**
     * 加载顶部信息
     *
     * @param userType 用户身份，1：版主，显示设置按钮；2：查询收藏状态
     */
    public void isAdminUser(int userType) {
        // 1 switches to moderator mode and shows the settings icon without asking the server. 2
        // queries the favourite state. Other values change nothing.
        switch (userType) {
            case 1:
                //显示设置
                isFavor = "2";
                public_top_img.setImageResource(R.drawable.shezhi_png);
                public_top_img.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Type "0" queries with "2" and type "1" with "1", matching the favourite toggle.
                if (type.equals("0")) {
                    isLike("2");
                } else if (type.equals("1")) {
                    isLike("1");
                }
                break;
        }


    }
}
