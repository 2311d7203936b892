/*
 * Shows an introduction page in a WebView, plus one button whose label and action depend on
 * whether the user already holds access. initData reads userId from preferences, registers with
 * EventBus, and then issues two independent requests. goOut asks GOOUT with userId and type 3,
 * stores the returned token and restyles the button. getVivaInfo fetches the introduction HTML,
 * wraps it in a stylesheet and loads it. A tap opens CloudChartActivity with the token as its URL,
 * or ExchangeActivity when no token is held.
 */
package com.selvobex.aversion3.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.base.BaseFragment;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 云图
 */
public class CloudChartFragment extends BaseFragment {

    @BindView(R.id.wb_desc)
    WebView wb_desc;
    @BindView(R.id.tv_btn)
    TextView tv_btn;

    /**
     * Set to -1 when no userId is stored; that value is still sent to GOOUT as-is.
     */
    private int userId;
    /**
     * URL returned by goOut and handed to CloudChartActivity. A null or empty value means access
     * has not been obtained. It stays null until goOut's response arrives, so an earlier tap goes
     * to ExchangeActivity.
     */
    private String token;

    @Override
    protected void initData() {
        // The cast assumes the preference was stored as an int. The default of -1 is boxed to
        // Integer, so it casts as well.
        userId = (Integer) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        // Registered after the user id is read, as a sticky event runs goOut during register, and
        // before the requests; it is matched by unregister in onDestroy.
        EventBus.getDefault().register(this);
        goOut();
        getVivaInfo();
    }

    @Override
    protected void initComponent(Bundle bundle) {

    }

    @Override
    protected void initListener() {

    }


    @OnClick(R.id.tv_btn)
    void onClick() {
        if (TextUtils.isEmpty(token) || token == null || "".equals(token)) {
            //去兑换
            Bundle bundle = new Bundle();
            // Type 3 matches the type sent to both GOOUT and VIVAINFO.
            bundle.putInt("type", 3);
            openActivity(ExchangeActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", token);
            openActivity(CloudChartActivity.class, bundle);
        }
    }


    @Override
    protected int initContentView() {
        return R.layout.fragment_cloud_chart;
    }

    @Override
    protected void onDataReload() {

    }

    /**
     * 加载专区介绍
     */
    public void getVivaInfo() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        OkHttpUtils.get().tag("详情").url(Address.VIVAINFO).params(map).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showError(getActivity(), e.getMessage());
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                if (response.getEntity() != null) {
                    // The stylesheet stretches images to full width with auto height, adds 8 px
                    // side margins and a 20 px top margin, and forces 16 px SimSun text at 1.5
                    // line height on body and span. The server's info HTML is appended after the
                    // style block.
                    String html = "<html><header><style type=\"text/css\"> img {" +
                            "width:100%!important;" +
                            "height:auto!important;" +
                            "}" +
                            "body {" +
                            "margin-right:8px;" +
                            "margin-left:8px;" +
                            "margin-top:20px;" +
                            "word-wrap:break-word;" +

                            "font-family:宋体!important;" +
                            "font-size:16px!important;";
                    html += "line-height:1.5!important;";
                    html += "}" +
                            "span{" +
                            "font-family:宋体!important;" +
                            "font-size:16px!important;" +
                            "line-height:1.5!important;" +
                            "}" +

                            "@font-face{" +
                            "font-family:'宋体';" +
                            " src:url('file:///android_asset/tpl1/simsun.ttf');" +
                            "}</style></header>" + response.getEntity().getInfo() + "</html>";

                    wb_desc.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                } else {
                    ToastUtil.showError(getActivity(), response.getMessage());
                }
                cancelLoading();
            }
        });
    }


    /**
     * 是否兑换
     */
    public void goOut() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("type", "3");
        OkHttpUtils.get().tag("是否兑换").url(Address.GOOUT).params(map).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showError(getActivity(), e.getMessage());
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                if (response.getEntity() != null) {
                    // The token is stored before the check, so an empty value from the server also
                    // replaces any earlier token.
                    token = response.getEntity().getToken();
                    // A token switches the button to the outlined "enter" style; otherwise it
                    // keeps the filled "exchange" style.
                    if (!TextUtils.isEmpty(token) && token != null && !"".equals(token)) {
                        tv_btn.setText("进入专区");
                        tv_btn.setTextColor(getResources().getColor(R.color.color_320));
                        tv_btn.setBackgroundResource(R.drawable.bg_main_empty_btn);
                    } else {
                        tv_btn.setText("立即兑换");
                        tv_btn.setTextColor(getResources().getColor(R.color.white));
                        tv_btn.setBackgroundResource(R.drawable.bg_main);
                    }
                } else {
                    ToastUtil.showError(getActivity(), response.getMessage());
                }
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Only the "goCloudChart" string starts a new access check; any other String event is
        // ignored. The handler is delivered on the main thread.
        if (event.equals("goCloudChart")) {
            goOut();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that initData registered, so no further events reach this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
