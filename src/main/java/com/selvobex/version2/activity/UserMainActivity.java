/*
 * Shows a user's home page. initData reads the viewer's userId from preferences and the page
 * owner's id from the intent, then getHyMsg loads the profile, and on success getModelNum loads
 * the four tab counts; only getModelNum's success replaces the loading state with content. Four
 * fragments share one ViewPager. Two matching sets of tab views (plain and _f) are reset together
 * by setTextViewBackGround before one tab is highlighted. The per-tab isLoad flags, which
 * fragments set through setNoMsg, decide whether the shared SmartRefreshLayout may load more, and
 * onLoadMore forwards the request to the fragment on screen. The owner can replace the cover image
 * through TakePhoto crop, compressed upload and a second request that stores the uploaded path;
 * other viewers can follow, unfollow, message or report.
 */
package com.selvobex.version2.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.adapter.ViewPagerAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.popup.ReportPopup;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.ImageUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.RecentAdapter;
import com.selvobex.version2.fragment.UserHuiTieFragment;
import com.selvobex.version2.fragment.UserPingLunFragment;
import com.selvobex.version2.fragment.UserXiHuanFragment;
import com.selvobex.version2.fragment.UserZhuTieFragment;
import com.selvobex.version2.model.ViewList;
import com.selvobex.version2.view.MyLayoutManager;
import com.selvobex.version2.view.MyScrollView;
import com.selvobex.view.ViewPagerForScrollView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as TakePhoto's result listener and permission InvokeListener, and as the load-more listener
 * of the refresh layout, so these library callbacks arrive here.
 */
public class UserMainActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener, OnLoadMoreListener {

    /**
     * The list index is the pager position, and the same index is used by onLoadMore's switch and
     * the isLoad array, so the add order in initFragments must stay in step with them.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * One flag per page, indexed 0 to 3; true disables load-more while that page is current. It is
     * written only through setNoMsg.
     */
    private boolean[] isLoad = new boolean[4];
    public SmartRefreshLayout mRefreshLayout;
    private RelativeLayout rl_root, layout_height;
    private TextView num_guanzhu, num_fensi, area_tv, name_tv, zhuce_time, message_tv, zhutie_tv, huitie_tv, pinglun_tv, xihuan_tv, tv_report;
    private TextView zhutie_tv_f, huitie_tv_f, pinglun_tv_f, xihuan_tv_f;
    private TextView zhutie_num, huitie_num, pinglun_num, xihuan_num;
    private TextView zhutie_num_f, huitie_num_f, pinglun_num_f, xihuan_num_f;
    private View zhutie_view, huitie_view, pinglun_view, xihuan_view;
    private View zhutie_view_f, huitie_view_f, pinglun_view_f, xihuan_view_f;
    private ViewPagerForScrollView viewPager;
    private View zjzj_ll;
    private LinearLayout public_head_back, zhutie_ll, huitie_ll, pinglun_ll, xihuan_ll, zhutie_ll_f, huitie_ll_f, pinglun_ll_f, xihuan_ll_f, title_conten_f;
    private ViewPagerAdapter viewPagerAdapter;
    private UserZhuTieFragment fragment1;
    private UserHuiTieFragment fragment2;
    private UserPingLunFragment fragment3;
    private UserXiHuanFragment fragment4;

    /**
     * top_pic shows the cover image and, on the owner's own page, opens the picker dialog when
     * tapped.
     */
    private ImageView img, top_pic;
    private TextView attention_tv;
    /**
     * fanNum keeps a local fans count that follow and unfollow change by one without reloading.
     * userId is -1 when no userId preference is saved.
     */
    private int fanNum, userId;
    /**
     * 0 means the viewer does not follow the owner and 1 means they do; it picks the click action
     * and is returned to the caller by exitView.
     */
    private int isAttention;// 关注
    /**
     * Kept as a String and sent as "homeId" in getHyMsg, as "userId" in getModelNum and
     * updateUserBg, and as the target of reports and messages.
     */
    private String id; //被看主页人id

    /**
     * imageUri is the output file for the crop, and cropOptions holds the 3:2 crop settings;
     * showDialog sets both before each pick.
     */
    private Uri imageUri;
    private TakePhoto takePhoto;
    private CropOptions cropOptions;//裁剪
    /**
     * Holds a pending TakePhoto call while permission is being requested, so
     * onRequestPermissionsResult can resume it.
     */
    private InvokeParam invokeParam;
    private RecentAdapter adapter;
    private MyScrollView scroll_view;

    @Override
    protected void initData() {
        // Falls back to -1 when no userId has been saved.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        // The viewed user's id; fragments, requests and the own-page checks all read it.
        id = getIntent().getStringExtra("id");
        //findView
        rl_root = findViewById(R.id.rl_root);
        public_head_back = findViewById(R.id.public_head_back);
        top_pic = findViewById(R.id.top_pic);
        scroll_view = findViewById(R.id.scroll_view);
        title_conten_f = findViewById(R.id.title_conten_f);
        layout_height = findViewById(R.id.layout_height);
        img = findViewById(R.id.img);
        name_tv = findViewById(R.id.name_tv);
        area_tv = findViewById(R.id.area_tv);
        zhuce_time = findViewById(R.id.zhuce_time);
        num_guanzhu = findViewById(R.id.num_guanzhu);
        num_fensi = findViewById(R.id.num_fensi);
        attention_tv = findViewById(R.id.attention_tv);
        message_tv = findViewById(R.id.message_tv);
        zjzj_ll = findViewById(R.id.zjzj_ll);
        RecyclerView zjll_recycle = findViewById(R.id.zjll_recycle);
        viewPager = findViewById(R.id.view_pager);
        zhutie_ll = findViewById(R.id.zhutie_ll);
        huitie_ll = findViewById(R.id.huitie_ll);
        pinglun_ll = findViewById(R.id.pinglun_ll);
        xihuan_ll = findViewById(R.id.xihuan_ll);
        zhutie_tv = findViewById(R.id.zhutie_tv);
        huitie_tv = findViewById(R.id.huitie_tv);
        pinglun_tv = findViewById(R.id.pinglun_tv);
        xihuan_tv = findViewById(R.id.xihuan_tv);
        zhutie_view = findViewById(R.id.zhutie_view);
        huitie_view = findViewById(R.id.huitie_view);
        pinglun_view = findViewById(R.id.pinglun_view);
        xihuan_view = findViewById(R.id.xihuan_view);
        zhutie_num = findViewById(R.id.zhutie_num);
        huitie_num = findViewById(R.id.huitie_num);
        pinglun_num = findViewById(R.id.pinglun_num);
        xihuan_num = findViewById(R.id.xihuan_num);

        zhutie_ll_f = findViewById(R.id.zhutie_ll_f);
        huitie_ll_f = findViewById(R.id.huitie_ll_f);
        pinglun_ll_f = findViewById(R.id.pinglun_ll_f);
        xihuan_ll_f = findViewById(R.id.xihuan_ll_f);
        zhutie_tv_f = findViewById(R.id.zhutie_tv_f);
        huitie_tv_f = findViewById(R.id.huitie_tv_f);
        pinglun_tv_f = findViewById(R.id.pinglun_tv_f);
        xihuan_tv_f = findViewById(R.id.xihuan_tv_f);
        zhutie_view_f = findViewById(R.id.zhutie_view_f);
        huitie_view_f = findViewById(R.id.huitie_view_f);
        pinglun_view_f = findViewById(R.id.pinglun_view_f);
        xihuan_view_f = findViewById(R.id.xihuan_view_f);
        zhutie_num_f = findViewById(R.id.zhutie_num_f);
        huitie_num_f = findViewById(R.id.huitie_num_f);
        pinglun_num_f = findViewById(R.id.pinglun_num_f);
        xihuan_num_f = findViewById(R.id.xihuan_num_f);

        //举报
        tv_report = findViewById(R.id.tv_report);
        //刷新布局
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; only load-more at the bottom is used, and it is routed to the
        // visible fragment.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableHeaderTranslationContent(false);//拉动不要滑动的view
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        // Compares as strings because id is a String; for example userId 42 and id "42" match, so
        // the follow, message and report buttons are hidden on one's own page.
        if ((userId + "").equals("" + id)) {
            attention_tv.setVisibility(View.GONE);
            message_tv.setVisibility(View.GONE);
            tv_report.setVisibility(View.GONE);
        }

        //初始化ViewPager
        fragments = new ArrayList<>();
        // Fragments and the adapter are built only while no adapter exists. fragments is reset
        // just above, so initFragments fills an empty list.
        if (viewPagerAdapter == null) {
            initFragments();
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(viewPagerAdapter);
        }
        // With four pages, a limit of 4 keeps every page's fragment alive, so switching tabs does
        // not recreate them or lose loaded data.
        viewPager.setOffscreenPageLimit(4);

        // 横向
        zjll_recycle.setLayoutManager(new MyLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new RecentAdapter(R.layout.item_expert_type, this);
        zjll_recycle.setAdapter(adapter);

        //初始组件
        initTakePhoto();
        // The loading state stays until getModelNum succeeds, or until either request reports an
        // error.
        showStateLoading(mRefreshLayout);
        getHyMsg();
    }

    /**
     * Lets a page's fragment register its view with viewPager for its position; setIsLoad later
     * calls viewPager.resetHeight for the chosen page.
     */
    public void setChildObjectForPosition(View childObjectForPosition, int position) {
        viewPager.setObjectForPosition(childObjectForPosition, position);
    }

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(this);
        zhutie_ll.setOnClickListener(this);
        huitie_ll.setOnClickListener(this);
        pinglun_ll.setOnClickListener(this);
        xihuan_ll.setOnClickListener(this);
        zhutie_ll_f.setOnClickListener(this);
        huitie_ll_f.setOnClickListener(this);
        pinglun_ll_f.setOnClickListener(this);
        xihuan_ll_f.setOnClickListener(this);
        attention_tv.setOnClickListener(this);
        message_tv.setOnClickListener(this);
        top_pic.setOnClickListener(this);
        tv_report.setOnClickListener(this);
        // Fires on swipes, and also when a tab click's setCurrentItem really changes the page, so
        // both tab sets end up highlighted either way. Calling setCurrentItem again for the page
        // already selected does not select it again.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each branch resets all tabs, applies that page's load-more flag and height, then
                // highlights its label, count and underline in both tab sets.
                if (i == 0) {
                    setTextViewBackGround();
                    setIsLoad(0);
                    viewPager.setCurrentItem(0);
                    zhutie_tv.setTextColor(getResources().getColor(R.color.color_320));
                    zhutie_num.setTextColor(getResources().getColor(R.color.color_320));
                    zhutie_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                    zhutie_tv_f.setTextColor(getResources().getColor(R.color.color_320));
                    zhutie_num_f.setTextColor(getResources().getColor(R.color.color_320));
                    zhutie_view_f.setBackgroundColor(getResources().getColor(R.color.color_320));
                } else if (i == 1) {
                    setTextViewBackGround();
                    setIsLoad(1);
                    viewPager.setCurrentItem(1);
                    huitie_tv.setTextColor(getResources().getColor(R.color.color_320));
                    huitie_num.setTextColor(getResources().getColor(R.color.color_320));
                    huitie_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                    huitie_tv_f.setTextColor(getResources().getColor(R.color.color_320));
                    huitie_num_f.setTextColor(getResources().getColor(R.color.color_320));
                    huitie_view_f.setBackgroundColor(getResources().getColor(R.color.color_320));
                } else if (i == 2) {
                    setTextViewBackGround();
                    setIsLoad(2);
                    viewPager.setCurrentItem(2);
                    pinglun_tv.setTextColor(getResources().getColor(R.color.color_320));
                    pinglun_num.setTextColor(getResources().getColor(R.color.color_320));
                    pinglun_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                    pinglun_tv_f.setTextColor(getResources().getColor(R.color.color_320));
                    pinglun_num_f.setTextColor(getResources().getColor(R.color.color_320));
                    pinglun_view_f.setBackgroundColor(getResources().getColor(R.color.color_320));
                } else if (i == 3) {
                    setTextViewBackGround();
                    setIsLoad(3);
                    viewPager.setCurrentItem(3);
                    xihuan_tv.setTextColor(getResources().getColor(R.color.color_320));
                    xihuan_num.setTextColor(getResources().getColor(R.color.color_320));
                    xihuan_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                    xihuan_tv_f.setTextColor(getResources().getColor(R.color.color_320));
                    xihuan_num_f.setTextColor(getResources().getColor(R.color.color_320));
                    xihuan_view_f.setBackgroundColor(getResources().getColor(R.color.color_320));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Shows the title_conten_f bar once the scroll offset reaches layout_height's height; for
        // example, with a height of 600, Y 600 shows it and Y 599 hides it.
        scroll_view.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int Y) {
                if (Y >= layout_height.getHeight()) {
                    title_conten_f.setVisibility(View.VISIBLE);
                } else {
                    title_conten_f.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Retrying from the error state runs the whole chain again: profile first, then counts.
     */
    @Override
    protected void onDataReload() {
        getHyMsg();
    }

    /**
     * All four fragments get the same Bundle holding the owner id, which they read under the key
     * "id".
     */
    private void initFragments() {
        fragment1 = new UserZhuTieFragment();
        fragment2 = new UserHuiTieFragment();
        fragment3 = new UserPingLunFragment();
        fragment4 = new UserXiHuanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment1.setArguments(bundle);
        fragment2.setArguments(bundle);
        fragment3.setArguments(bundle);
        fragment4.setArguments(bundle);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attention_tv:
                // Chooses the request from the follow state loaded by getHyMsg and flipped after
                // each successful follow or unfollow.
                if (isAttention == 0) {//去关注
                    getLike();
                } else {//取消关注
                    getNoLike();
                }
                break;
            // The tab clicks repeat the page-change steps but highlight only the plain tab set. If
            // the page changes, onPageSelected then highlights the _f set too.
            case R.id.zhutie_ll:
                setTextViewBackGround();
                setIsLoad(0);
                viewPager.setCurrentItem(0);
                zhutie_tv.setTextColor(getResources().getColor(R.color.color_320));
                zhutie_num.setTextColor(getResources().getColor(R.color.color_320));
                zhutie_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.huitie_ll:
                setTextViewBackGround();
                setIsLoad(1);
                viewPager.setCurrentItem(1);
                huitie_tv.setTextColor(getResources().getColor(R.color.color_320));
                huitie_num.setTextColor(getResources().getColor(R.color.color_320));
                huitie_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.pinglun_ll:
                setTextViewBackGround();
                setIsLoad(2);
                viewPager.setCurrentItem(2);
                pinglun_tv.setTextColor(getResources().getColor(R.color.color_320));
                pinglun_num.setTextColor(getResources().getColor(R.color.color_320));
                pinglun_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.xihuan_ll:
                setTextViewBackGround();
                setIsLoad(3);
                viewPager.setCurrentItem(3);
                xihuan_tv.setTextColor(getResources().getColor(R.color.color_320));
                xihuan_num.setTextColor(getResources().getColor(R.color.color_320));
                xihuan_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.zhutie_ll_f:
                setTextViewBackGround();
                setIsLoad(0);
                viewPager.setCurrentItem(0);
                zhutie_tv.setTextColor(getResources().getColor(R.color.color_320));
                zhutie_num.setTextColor(getResources().getColor(R.color.color_320));
                zhutie_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.huitie_ll_f:
                setTextViewBackGround();
                setIsLoad(1);
                viewPager.setCurrentItem(1);
                huitie_tv.setTextColor(getResources().getColor(R.color.color_320));
                huitie_num.setTextColor(getResources().getColor(R.color.color_320));
                huitie_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.pinglun_ll_f:
                setTextViewBackGround();
                setIsLoad(2);
                viewPager.setCurrentItem(2);
                pinglun_tv.setTextColor(getResources().getColor(R.color.color_320));
                pinglun_num.setTextColor(getResources().getColor(R.color.color_320));
                pinglun_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.xihuan_ll_f:
                setTextViewBackGround();
                setIsLoad(3);
                viewPager.setCurrentItem(3);
                xihuan_tv.setTextColor(getResources().getColor(R.color.color_320));
                xihuan_num.setTextColor(getResources().getColor(R.color.color_320));
                xihuan_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.public_head_back:
                exitView();
                break;
            // Opens MineSelfActivity with the owner id under "id".
            case R.id.message_tv:
                //发消息按钮
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                openActivity(MineSelfActivity.class, bundle);
                break;
            case R.id.top_pic:
                // 自己更换个人封面
                if (id.equals(userId + "")) {
                    showDialog();
                }
                break;
            case R.id.tv_report:
                // The popup returns the entered text, which is sent as a report against the viewed
                // user.
                final ReportPopup popup = new ReportPopup(this);
                popup.setOutsideCancel(true);
                popup.show(rl_root);
                popup.setOnRetryClickListener(new ReportPopup.OnRetryClickListener() {
                    @Override
                    public void onReportClick(String content) {
                        popup.dismiss();
                        goReport(id, content);
                    }
                });
                break;
        }
    }

    /**
     * Item 0 picks from the gallery and item 1 uses the camera. Both crop to 3:2 with TakePhoto's
     * own cropper into a new temp file, and the result reaches takeSuccess, takeFail or
     * takeCancel.
     */
    private void showDialog() {
        new MaterialDialog.Builder(this).title("更换背景图片").items("本地相册", "照相机").itemsCallback((dialog, view, which, text) -> {
            switch (which) {
                case 0:
                    imageUri = getImageCropUri();
                    cropOptions = new CropOptions.Builder().setAspectX(3).setAspectY(2).setWithOwnCrop(true).create();
                    takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                    break;
                case 1:
                    imageUri = getImageCropUri();
                    cropOptions = new CropOptions.Builder().setAspectX(3).setAspectY(2).setWithOwnCrop(true).create();
                    takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                    break;
            }
        }).show();
    }

    /**
     * Sends a report with the fixed type "2", parses the raw response with Gson as PublicEntity2,
     * and shows either a success toast or the server message.
     */
    public void goReport(String targetId, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("type", "2");
        params.put("targetId", targetId);
        params.put("content", content);
        OkHttpUtils.get().url(Address.ADDTIPS).params(params).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showWarning(UserMainActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                PublicEntity2<Object> entity = gson.fromJson(response, new TypeToken<PublicEntity2<Object>>() {
                }.getType());
                if (entity.success) {
                    ToastUtil.showWarning(UserMainActivity.this, "举报成功！");
                } else {
                    ToastUtil.showWarning(UserMainActivity.this, entity.message);
                }
            }
        });
    }

    /**
     * Builds a unique name from the current time under temp in external storage. It creates the
     * parent folders only; the file itself is written later by the cropper.
     */
    private Uri getImageCropUri() {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto must see the result of the gallery, camera and crop screens to finish the
        // pick.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lets TakePhoto restore its saved state; the instance is created here, before
        // super.onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's state so a pick in progress can survive the activity being recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public void initTakePhoto() {
        takePhoto = getTakePhoto();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the grant results to a type, then lets TakePhoto resume or drop the call saved in
        // invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(UserMainActivity.this, type, invokeParam, this);
    }

    /**
     * Created lazily through TakePhotoInvocationHandler, so each TakePhoto call passes through
     * invoke for a permission check. Each call sets compression again, with a limit of 200 * 1024
     * = 204800 bytes.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        CompressConfig config = new CompressConfig.Builder().setMaxSize(200 * 1024).create();
        takePhoto.onEnableCompress(config, true);
        return takePhoto;
    }

    /**
     * Sets all 24 tab views, three per tab across two tab sets, to grey text and white underlines;
     * callers then highlight one tab.
     */
    private void setTextViewBackGround() {
        zhutie_tv.setTextColor(getResources().getColor(R.color.color_66));
        zhutie_num.setTextColor(getResources().getColor(R.color.color_66));
        zhutie_view.setBackgroundColor(getResources().getColor(R.color.White));
        huitie_tv.setTextColor(getResources().getColor(R.color.color_66));
        huitie_num.setTextColor(getResources().getColor(R.color.color_66));
        huitie_view.setBackgroundColor(getResources().getColor(R.color.White));
        pinglun_tv.setTextColor(getResources().getColor(R.color.color_66));
        pinglun_num.setTextColor(getResources().getColor(R.color.color_66));
        pinglun_view.setBackgroundColor(getResources().getColor(R.color.White));
        xihuan_tv.setTextColor(getResources().getColor(R.color.color_66));
        xihuan_num.setTextColor(getResources().getColor(R.color.color_66));
        xihuan_view.setBackgroundColor(getResources().getColor(R.color.White));

        zhutie_tv_f.setTextColor(getResources().getColor(R.color.color_66));
        zhutie_num_f.setTextColor(getResources().getColor(R.color.color_66));
        zhutie_view_f.setBackgroundColor(getResources().getColor(R.color.White));
        huitie_tv_f.setTextColor(getResources().getColor(R.color.color_66));
        huitie_num_f.setTextColor(getResources().getColor(R.color.color_66));
        huitie_view_f.setBackgroundColor(getResources().getColor(R.color.White));
        pinglun_tv_f.setTextColor(getResources().getColor(R.color.color_66));
        pinglun_num_f.setTextColor(getResources().getColor(R.color.color_66));
        pinglun_view_f.setBackgroundColor(getResources().getColor(R.color.White));
        xihuan_tv_f.setTextColor(getResources().getColor(R.color.color_66));
        xihuan_num_f.setTextColor(getResources().getColor(R.color.color_66));
        xihuan_view_f.setBackgroundColor(getResources().getColor(R.color.White));
    }

    //获取用户主帖、回帖、评论、喜欢数量
    public void getModelNum() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", id);
        OkHttpUtils.get().params(params).url(Address.MODELNUM).build().execute(new PublicEntityCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                // Ends the loading shown by showStateLoading in initData before the content or
                // error state is applied.
                cancelLoading();
                String message = entity.getMessage();
                if (entity.isSuccess() && entity.getEntity() != null) {
                    EntityPublic entityPublic = entity.getEntity();
                    if (entityPublic != null) {
                        zhutie_num.setText(entityPublic.getTopicCount() + "");
                        huitie_num.setText(entityPublic.getReplyCount() + "");
                        pinglun_num.setText(entityPublic.getCommentCount() + "");
                        xihuan_num.setText(entityPublic.getFavorCount() + "");

                        zhutie_num_f.setText(entityPublic.getTopicCount() + "");
                        huitie_num_f.setText(entityPublic.getReplyCount() + "");
                        pinglun_num_f.setText(entityPublic.getCommentCount() + "");
                        xihuan_num_f.setText(entityPublic.getFavorCount() + "");
                    }
                    showStateContent();
                } else {
                    showStateError();
                    ToastUtil.showWarning(UserMainActivity.this, message);
                }
            }
        });
    }

    //加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        switch (viewPager.getCurrentItem()) {
            case 0:
                fragment1.onLoadMore(refreshlayout);
                break;
            case 1:
                fragment2.onLoadMore(refreshlayout);
                break;
            case 2:
                fragment3.onLoadMore(refreshlayout);
                break;
            case 3:
                fragment4.onLoadMore(refreshlayout);
                break;
        }
    }

    //个人信息
    private void getHyMsg() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId + "");
        params.put("homeId", id);
        OkHttpUtils.get().params(params).url(Address.USERMSG).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                String message = entity.getMessage();
                if (entity.isSuccess() && entity.getEntity() != null) {
                    //获取用户主帖、回帖、评论、喜欢数量
                    getModelNum();
                    ViewList viewList = entity.getEntity().getUserObj();
                    // A null avatar leaves the layout's default image in img.
                    if (viewList.getAvatar() != null) {
                        ImageUtils.setImageLogo(UserMainActivity.this, viewList.getAvatar(), img);
                    }
                    name_tv.setText(viewList.getNickname());

                    // getDate is a day count. From 30 days on it is shown in whole months by
                    // integer division, so 75 becomes 2 months and 29 stays 29 days.
                    if (viewList.getDate() >= 30) {
                        long months = viewList.getDate() / 30;
                        zhuce_time.setText("已入驻" + months + "个月");
                    } else {
                        zhuce_time.setText("已入驻" + viewList.getDate() + "天");
                    }
                    num_guanzhu.setText(viewList.getFocusNum() + "");
                    // The fans count is kept in fanNum so follow and unfollow can update it
                    // locally.
                    fanNum = viewList.getFansNum();
                    num_fensi.setText(fanNum + "");
                    isAttention = viewList.getIsAttention();
                    ImageUtils.setImageUrl(UserMainActivity.this, viewList.getIndexImg(), top_pic);
                    // Only 0 and 1 restyle the button; any other value leaves its layout styling.
                    switch (isAttention) {
                        case 0:
                            attention_tv.setTextColor(getResources().getColor(R.color.color_99));
                            attention_tv.setBackgroundResource(R.drawable.huise_png);
                            attention_tv.setText("+ 关注");
                            break;
                        case 1:
                            attention_tv.setText("取消关注");
                            attention_tv.setTextColor(getResources().getColor(R.color.color_320));
                            attention_tv.setBackgroundResource(R.drawable.bg_main_empty_btn);
                            break;
                    }
                    // Keeps only the first entry of each category name and skips null entries and
                    // null names; for example, categories A, B, A give the two items A and B.
                    List<ViewList> view = viewList.getView();
                    List<ViewList> lists = new ArrayList<>();
                    if (view != null) {
                        if (view.size() != 0) {
                            Map<String, String> maps = new HashMap<>();
                            for (ViewList viewList1 : view) {
                                if (viewList1 == null) continue;
                                String categoryName = viewList1.getCategoryName();
                                if (categoryName != null) {
                                    if (TextUtils.isEmpty(maps.get(categoryName))) {
                                        maps.put(categoryName, categoryName);
                                        lists.add(viewList1);
                                    }
                                }
                            }
                            maps.clear();
                        }
                    }
                    // The section is hidden when no entry has a category name, which also covers a
                    // null or empty view list.
                    if (lists.size() > 0) {
                        zjzj_ll.setVisibility(View.VISIBLE);
                        adapter.replaceData(lists);
                    } else {
                        zjzj_ll.setVisibility(View.GONE);
                    }
                } else {
                    showStateError();
                    ToastUtil.showWarning(UserMainActivity.this, message);
                }
            }
        });
    }

    /**
     * An index outside 0 to 3 is ignored, but the current page's load-more state is still applied
     * again.
     */
    public void setNoMsg(int p, boolean isNo) {
        if (p <= 3 && p >= 0) {
            isLoad[p] = isNo;
        }
        setIsLoad(viewPager.getCurrentItem());
    }

    /**
     * p must be 0 to 3, since it indexes isLoad directly. resetHeight is called on each tab switch
     * so the pager can size itself to that page.
     */
    private void setIsLoad(int p) {
        if (isLoad[p]) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        viewPager.resetHeight(p);
    }

    //关注
    public void getLike() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("focusUserId", id);
        // The loading shown here is cancelled in both the error and the response callbacks.
        showLoading();
        OkHttpUtils.get().params(params).tag("关注").url(Address.ATTENTION).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                cancelLoading();
                if (!TextUtils.isEmpty(entity.toString())) {
                    String message = entity.getMessage();
                    if (entity.isSuccess()) {
                        EventBus.getDefault().post("isAttention");
                        attention_tv.setText("取消关注");
                        attention_tv.setBackgroundResource(R.drawable.bg_main_empty_btn);
                        attention_tv.setTextColor(getResources().getColor(R.color.color_320));
                        isAttention = 1;
                        ToastUtils.showShort("关注成功");
                        fanNum = fanNum + 1;
                        num_fensi.setText(fanNum + "");
                    } else {
                        ToastUtil.showWarning(UserMainActivity.this, message);
                    }
                }
            }
        });
    }

    //取消关注
    public void getNoLike() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("focusUserId", id);
        showLoading();
        OkHttpUtils.get().params(params).tag("取消关注").url(Address.NOATTENTION).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                cancelLoading();
                if (!TextUtils.isEmpty(entity.toString())) {
                    String message = entity.getMessage();
                    if (entity.isSuccess()) {
                        EventBus.getDefault().post("isAttention");
                        attention_tv.setText("+ 关注");
                        attention_tv.setBackgroundResource(R.drawable.huise_png);
                        attention_tv.setTextColor(getResources().getColor(R.color.color_99));
                        isAttention = 0;
                        ToastUtils.showShort("取消关注成功");
                        fanNum = fanNum - 1;
                        num_fensi.setText(fanNum + "");
                    } else {
                        ToastUtil.showWarning(UserMainActivity.this, message);
                    }
                }
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uploads the compressed copy made by the compression set in getTakePhoto. The loading
        // shown here is cancelled by an upload error or when updateUserBg's request ends.
        TImage image = result.getImage();
        File file = new File(image.getCompressPath());
        showLoading();
        uploadIcon(file);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failed or cancelled pick is only logged; no loading has been shown at this point, so
        // none needs cancelling.
        Log.i("xiangyao", "takeFail: " + msg);
    }

    @Override
    public void takeCancel() {
        Log.i("xiangyao", "您取消了");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // When the check answers WAIT, permission is being requested; the call is kept so
        // onRequestPermissionsResult can continue it.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Stores the uploaded path as the user's cover image. Only on success is the image loaded from
     * IMAGE_NET joined with fileUrl; loading is cancelled on success, failure and error alike.
     */
    public void updateUserBg(int type, final String fileUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", id);
        params.put("img", fileUrl);
        OkHttpUtils.get().url(Address.USER_MAIN_BG).params(params).tag("修改用户背景").build().execute(new PublicCallBack<PublicEntity>(this) {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                if (entity.isSuccess()) {
                    GlideUtil.loadImage(UserMainActivity.this, Address.IMAGE_NET + fileUrl, top_pic);
                }
                cancelLoading();
            }
        });
    }

    public void uploadIcon(File file) {
        // Saves the chosen file's name under the "fileName" preference before the upload starts.
        SharedPreferencesUtils.setParam(this, "fileName", file.getName());
        OkHttpUtils.postFile().url(Address.UPLOADOSS).file(file)
                .tag("上传文件").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("xiangyao", "Exception" + e.toString());
                cancelLoading();
                ToastUtil.showWarning(UserMainActivity.this, "上传失败，请重新选择");
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                // The entity field of the upload response holds the stored file path, which is
                // passed on to updateUserBg; the callback's request id fills the type argument.
                PublicEntity2<String> entity = gson.fromJson(response, new TypeToken<PublicEntity2<String>>() {
                }.getType());
                updateUserBg(id, entity.entity);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with a repeat count of 0, goes through exitView so the result
        // is set; held-key repeats go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitView() {
        // Reuses the launching intent so the caller gets back its own "position" (-1 if absent)
        // together with the current follow state, under result code 2001.
        Intent i = getIntent();
        Bundle bundle = new Bundle();
        bundle.putInt("position", i.getIntExtra("position", -1));
        bundle.putInt("isAttention", isAttention);
        i.putExtras(bundle);
        setResult(2001, i);
        finish();
    }

    @Override
    protected int initContentView() {
        return R.layout.v2_activity_user_main;
    }
}
