/*
 * Loads the member types of one gift pack and builds a pager with one GiftBookFragment per type,
 * titled by Channel entries kept in a parallel list. initData reads the extras, registers for
 * events and starts the request. The response callback fills both lists, then attaches the adapter
 * and the tab strip. While the screen exists it also listens for the "showNoOk" string to offer
 * code exchange, and it unregisters in onDestroy.
 */
package com.selvobex.aversion3.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.VivaBean;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.ChannelPagerAdapter;
import com.selvobex.version2.model.Channel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼包详情：礼包里每种内容（电子书、有声书）一页 GiftBookFragment。
 * Extras: "id" (long, the pack), "isOk" (int, 1 = already redeemed). Tapping an item of a pack not yet redeemed
 * ("showNoOk") offers the code exchange (ExchangeActivity type 1, which posts "goGift" on success).
 */
public class GiftDetailsActivity extends BaseActivity {

    private TabLayout ll_tab;
    private ViewPager vp_content;
    /**
     * The pack id, sent to the server and handed to every page.
     */
    private long id;
    /**
     * Handed to each page unchanged; 1 means the pack is already redeemed.
     */
    private int isOk;
    /**
     * mFragments and mChannels grow in step: entry n of one is a page and entry n of the other is
     * that page's title.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<Channel> mChannels = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_live_main2;
    }

    @Override
    protected void initData() {
        ll_tab = findViewById(R.id.ll_tab);
        vp_content = findViewById(R.id.vp_content);
        ((TextView) findViewById(R.id.public_head_title)).setText("礼包详情");
        id = getIntent().getExtras().getLong("id");
        isOk = getIntent().getExtras().getInt("isOk");
        // Registered here and unregistered in onDestroy; EventBus delivers to this screen only in
        // between.
        EventBus.getDefault().register(this);
        getMemberTypes();
    }

    @Override
    protected void addListener() {
        findViewById(R.id.public_head_back).setOnClickListener(v -> finish());
    }

    private void getMemberTypes() {
        showLoading();
        OkHttpUtils.get().url(Address.GIFTMEMBERTYPES).addParams("id", String.valueOf(id)).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Only the loading dialog is closed here; the pager stays empty, and onDataReload
                // offers no retry.
                super.onError(call, e, i);
                cancelLoading();
            }

            @Override
            public void onResponse(String response, int i) {
                cancelLoading();
                // The raw body is parsed by hand because the payload is a list of VivaBean wrapped
                // in PublicEntity2; the TypeToken carries that generic type to Gson.
                PublicEntity2<List<VivaBean>> entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<List<VivaBean>>>() {
                }.getType());
                // On failure or a missing list, the server's message is shown and no pager is
                // built.
                if (!entity.success || entity.entity == null) {
                    ToastUtil.showWarning(GiftDetailsActivity.this, entity.message);
                    return;
                }
                for (VivaBean bean : entity.entity) {
                    // Only types 0 and 1 get a page. For example, types [0, 1, 2] give two pages,
                    // 电子书 then 有声书, and type 2 is skipped.
                    if (bean.memberType == 0 || bean.memberType == 1) {
                        mChannels.add(new Channel(bean.memberType == 0 ? "电子书" : "有声书", String.valueOf(bean.memberType)));
                        mFragments.add(new GiftBookFragment(id, isOk, bean));
                    }
                }
                ChannelPagerAdapter adapter = new ChannelPagerAdapter(mFragments, mChannels, getSupportFragmentManager());
                vp_content.setAdapter(adapter);
                // Setting the limit to the page count keeps every page alive, so switching tabs
                // never rebuilds a page.
                vp_content.setOffscreenPageLimit(mChannels.size());
                ll_tab.setupWithViewPager(vp_content);
                // The tab strip is hidden for a single page, and also when no page was built.
                ll_tab.setVisibility(mChannels.size() > 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("showNoOk".equals(event)) {
            // Removes a stored sticky copy of this string, if there is one, so a later
            // registration does not get it again and reopen the dialog.
            EventBus.getDefault().removeStickyEvent(event);
            new AlertDialog.Builder(this).setTitle("系统提示").setMessage("该礼包尚未兑换，是否去兑换？")
                    .setPositiveButton("去兑换", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            openActivity(ExchangeActivity.class, bundle);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, EventBus would keep a reference to the finished screen and keep delivering
        // events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Empty, because this screen never shows a PageState error, so nothing calls it.
     */
    @Override
    protected void onDataReload() {
    }
}
