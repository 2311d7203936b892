/*
 * Shows one expert's profile header and five content pages in a swipeable pager, with follow,
 * unfollow and subscribe actions. initData reads the viewer id from preferences and the expert id
 * and starting tab from the intent extras, builds the five fragments once, selects the tab and
 * requests the profile. The header tabs, the pager swipe listener and the child pages all go
 * through setTab, which keeps the highlight, the pager page and the load-more footer in step. A
 * single footer below the pager forwards load-more to whichever page is showing, and the pages
 * report back through setNoMsg when they run out of data. The profile response sets the shared
 * isFollow and hasPay state that the click handler reads, and hasPay is broadcast over EventBus,
 * which also delivers requests to subscribe or reload.
 */
package com.selvobex.expert;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.adapter.ViewPagerAdapter;
import com.selvobex.base.BaseActivity2;
import com.selvobex.entity.CommEvent;
import com.selvobex.entity.ExpertListBean;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.mine.acconut.RechargeCoinActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.fragment.Expert1Fragment;
import com.selvobex.version2.fragment.Expert2Fragment;
import com.selvobex.version2.fragment.Expert3Fragment;
import com.selvobex.version2.fragment.Expert4Fragment;
import com.selvobex.view.ViewPagerForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnLoadMoreListener so that one footer under the pager can serve all five pages;
 * onLoadMore routes each request by the current page index.
 */
public class ExpertDetailsActivity extends BaseActivity2 implements OnLoadMoreListener {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_follow_num)
    TextView tv_follow_num;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_short_video_num)
    TextView tv_short_video_num;
    @BindView(R.id.tuwen_num)
    TextView tuwen_num;
    @BindView(R.id.tv_video_num)
    TextView tv_video_num;
    @BindView(R.id.tv_radio_num)
    TextView tv_radio_num;
    @BindView(R.id.tv_live_num)
    TextView tv_live_num;
    @BindView(R.id.tv_add_time)
    TextView tv_add_time;
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.tuwen_tv)
    TextView tuwen_tv;
    @BindView(R.id.tv_short_video)
    TextView tv_short_video;
    @BindView(R.id.tv_video)
    TextView tv_video;
    @BindView(R.id.tv_radio)
    TextView tv_radio;
    @BindView(R.id.tv_live)
    TextView tv_live;
    @BindView(R.id.line_short_video)
    View line_short_video;
    @BindView(R.id.tuwen_view)
    View tuwen_view;
    @BindView(R.id.line_video)
    View line_video;
    @BindView(R.id.line_radio)
    View line_radio;
    @BindView(R.id.line_live)
    View line_live;
    @BindView(R.id.tv_subscribe)
    TextView tv_subscribe;// 订阅专家

    @BindView(R.id.ll_live)
    LinearLayout ll_live;
    @BindView(R.id.ll_radio)
    LinearLayout ll_radio;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;
    @BindView(R.id.tuwen_ll)
    LinearLayout tuwen_ll;
    @BindView(R.id.ll_short_video)
    LinearLayout ll_short_video;
    /**
     * Custom pager whose height is re-measured per page through resetHeight and fed page views
     * through setObjectForPosition.
     */
    @BindView(R.id.vp_content)
    ViewPagerForScrollView vp_content;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * The list order is the tab order: index 0..4 here must match the positions used by setTab,
     * onBtnClick and onLoadMore.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ShortVideoFragment videoFragment;
    private Expert1Fragment fragment1;
    private Expert2Fragment fragment2;// 长视频
    private Expert3Fragment fragment3;
    private Expert4Fragment fragment4;// 直播

    private ViewPagerAdapter viewPagerAdapter;

    /**
     * One flag per page index 0..4; true means that page has no more data, so load-more is
     * switched off while it shows. All five flags start false.
     */
    private boolean isLoad[] = new boolean[5];

    /**
     * Viewer id from preferences, or -1 when none is stored; columnId below is the expert being
     * viewed, read from the extra keyed "userId".
     */
    private int userId;
    private int columnId;
    /**
     * Cached from the profile response for goSub; they stay null until the first successful
     * response.
     */
    private String waresName;
    private String waresImg;
    /**
     * Starting tab from the "pos" extra, which is 0 when the extra is absent. It must be 0..4
     * because setTab indexes isLoad with it.
     */
    private int currPos;

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy so that onEvent receives goSubExpert and
        // updateExpert while the screen exists.
        EventBus.getDefault().register(this);

        public_head_title.setText("专家详情");

        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        columnId = getIntent().getExtras().getInt("userId");
        currPos = getIntent().getExtras().getInt("pos");
        // The follow button is hidden when viewers open their own profile, since following oneself
        // has no meaning here.
        if (userId == columnId) {
            tv_follow.setVisibility(View.GONE);
        } else {
            tv_follow.setVisibility(View.VISIBLE);
        }

        fragments = new ArrayList<>();
        // The pages are built and attached only once per activity instance; initFragments needs
        // columnId, so it must run after the extras are read.
        if (viewPagerAdapter == null) {
            initFragments();
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
            vp_content.setAdapter(viewPagerAdapter);
        }
        setTab(currPos);

        expertDetail();

        // Pull-to-refresh is disabled, so only the load-more footer is active, and this activity
        // receives its callbacks.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
    }

    @Override
    protected void addListener() {
        // A limit of 5 covers every page, so switching tabs never destroys and recreates a page's
        // fragment.
        vp_content.setOffscreenPageLimit(5);
        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes take the same path as header taps, so the highlight, load-more flag and
                // pager height follow the swiped-to page.
                setTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDataReload() {
        // Reruns only the profile request; the pages and their load-more flags are left as they
        // are.
        expertDetail();
    }

    /**
     * Lets a child page hand its view to the pager under its own index.
     */
    public void setChildObjectForPosition(View view, int position) {
        vp_content.setObjectForPosition(view, position);
    }

    /**
     * True when the viewer follows this expert; set from the profile response and from follow or
     * unfollow success, and read by the follow button to pick which request to send.
     */
    private boolean isFollow;

    /**
     * Requests the profile with the expert id and the viewer id. On success it fills the header
     * counts, the follow label and the subscribe state, then posts hasPay. On failure it shows the
     * error state.
     */
    public void expertDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("expertId", columnId + "");
        params.put("userId", userId + "");

        OkHttpUtils.get().params(params).tag("专家详情").url(Address.EXPERTDETAIL).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
                showStateError();
            }

            @Override
            public void onResponse(String response, int id) {
                cancelLoading();
                Gson gson = new Gson();
                PublicEntity2<ExpertListBean> publicEntity = gson.fromJson(response, new TypeToken<PublicEntity2<ExpertListBean>>() {
                }.getType());

                String msg = publicEntity.message;
                if (publicEntity.success) {
                    ExpertListBean bean = publicEntity.entity;

                    String head_ico = bean.avatar;
                    // An avatar value containing "http" is used as a full address; otherwise it is
                    // treated as a relative path, so "a/b.png" becomes Address.IMAGE_NET +
                    // "a/b.png".
                    if (head_ico != null && head_ico.contains("http")) {
                        GlideUtil.loadRoundedImage(ExpertDetailsActivity.this, bean.avatar, iv_head, 5);
                    } else {
                        GlideUtil.loadRoundedImage(ExpertDetailsActivity.this, Address.IMAGE_NET + bean.avatar, iv_head, 5);
                    }
                    tv_follow_num.setText(String.valueOf(bean.funNum));
                    tv_name.setText(bean.nickname);
                    tv_short_video_num.setText(String.valueOf(bean.smallVideoNum));
                    tuwen_num.setText(String.valueOf(bean.topicNum));
                    tv_video_num.setText(String.valueOf(bean.videoNum));
                    tv_radio_num.setText(String.valueOf(bean.audioNum));
                    tv_live_num.setText(String.valueOf(bean.liveNum));
                    tv_add_time.setText(bean.signature);

                    // Only the string "1" counts as following; any other value, including null,
                    // shows the follow label and clears isFollow.
                    if ("1".equals(bean.isAttened)) {
                        isFollow = true;
                        tv_follow.setText("已关注");
                    } else {
                        isFollow = false;
                        tv_follow.setText("关注");
                    }

                    waresName = bean.nickname;
                    waresImg = bean.avatar;

                    hasPay = bean.hasPay;
                    // An isFree of 0 means the expert is paid content: the subscribe button shows,
                    // labelled by hasPay. Free experts hide it and force hasPay to 1, so the click
                    // handler never starts a purchase for them.
                    if (bean.isFree == 0) {
                        tv_subscribe.setVisibility(View.VISIBLE);

                        if (hasPay == 0) {
                            tv_subscribe.setText("订阅专家");
                        } else {
                            tv_subscribe.setText("已订阅");
                        }
                    } else {
                        hasPay = 1;
                        tv_subscribe.setVisibility(View.GONE);
                    }

                    // Posted after every successful profile load, including reloads from
                    // updateExpert, so subscribers always get the latest hasPay.
                    EventBus.getDefault().post(new CommEvent("columnSubType", hasPay));

                } else {
                    showStateError();

                    ToastUtil.showWarning(ExpertDetailsActivity.this, msg);
                }
            }
        });
    }

    // 关注
    public void getLike() {
        // Follows the expert. On success it flips the label and isFollow; on failure both are left
        // unchanged and the server message is shown.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("focusUserId", columnId + "");

        showLoading();
        OkHttpUtils.get().params(params).tag("关注").url(Address.ATTENTION)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity publicEntity, int id) {
                cancelLoading();
                if (!TextUtils.isEmpty(publicEntity.toString())) {
                    String msg = publicEntity.getMessage();
                    if (publicEntity.isSuccess()) {
                        tv_follow.setText("已关注");
                        isFollow = true;
                        ToastUtils.showShort("关注成功");
                    } else {
                        ToastUtil.showWarning(ExpertDetailsActivity.this, msg);
                    }
                }
            }
        });
    }

    // 取消关注
    public void getLikeNo() {
        // Reverse of getLike, sent to the unfollow address with the same two parameters; only
        // success clears isFollow.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("focusUserId", columnId + "");

        showLoading();
        OkHttpUtils.get().params(params).tag("取消关注").url(Address.NOATTENTION).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity publicEntity, int id) {
                cancelLoading();
                if (!TextUtils.isEmpty(publicEntity.toString())) {
                    String msg = publicEntity.getMessage();
                    if (publicEntity.isSuccess()) {
                        tv_follow.setText("+关注");
                        isFollow = false;
                        ToastUtils.showShort("取消关注成功");
                    } else {
                        ToastUtil.showWarning(ExpertDetailsActivity.this, msg);
                    }
                }
            }
        });

    }

    @OnClick({R.id.public_head_back, R.id.ll_short_video, R.id.ll_video, R.id.ll_radio, R.id.ll_live, R.id.tv_follow,
            R.id.tuwen_ll, R.id.tv_subscribe})
    void onBtnClick(View view) {
        // Tab taps map to the same indices as the fragments list: short video 0, image-text 1,
        // video 2, audio 3, live 4.
        switch (view.getId()) {
            case R.id.public_head_back:
                finish();
                break;
            case R.id.ll_short_video:
                setTab(0);

                break;
            case R.id.tuwen_ll:
                setTab(1);

                break;
            case R.id.ll_video:
                setTab(2);

                break;
            case R.id.ll_radio:
                setTab(3);

                break;
            case R.id.ll_live:
                setTab(4);
                break;

            case R.id.tv_follow:
                // Which request to send depends on isFollow, which only changes when a request
                // succeeds, so a failed request leaves the next tap sending the same one.
                if (isFollow) {
                    getLikeNo();
                } else {
                    getLike();
                }
                break;
            case R.id.tv_subscribe:
                // 订阅专家
                if (hasPay == 0) {
                    goSub();
                }

                break;
        }
    }

    /**
     * Builds the five pages with the expert id and a source marker. Their add order defines page
     * positions 0..4.
     */
    private void initFragments() {
        videoFragment = new ShortVideoFragment();
        fragment1 = new Expert1Fragment();
        fragment2 = new Expert2Fragment();
        fragment3 = new Expert3Fragment();
        fragment4 = new Expert4Fragment();

        // A single Bundle instance is given to all five fragments.
        Bundle bundle = new Bundle();
        bundle.putString("id", columnId + "");
        bundle.putInt("fromType", 2); //标识从专家详情进入的

        videoFragment.setArguments(bundle);
        fragment1.setArguments(bundle);
        fragment2.setArguments(bundle);
        fragment3.setArguments(bundle);
        fragment4.setArguments(bundle);

        fragments.add(videoFragment);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
    }


    /**
     * First resets all five tabs to color_99 with their underline hidden, then highlights only the
     * chosen one in color_320. A value outside 0..4 highlights nothing but fails in setIsLoad.
     */
    private void setTab(int position) {
        tuwen_num.setTextColor(getResources().getColor(R.color.color_99));
        tuwen_tv.setTextColor(getResources().getColor(R.color.color_99));
        tuwen_view.setVisibility(View.GONE);

        tv_short_video_num.setTextColor(getResources().getColor(R.color.color_99));
        tv_short_video.setTextColor(getResources().getColor(R.color.color_99));
        line_short_video.setVisibility(View.GONE);

        tv_video.setTextColor(getResources().getColor(R.color.color_99));
        tv_video_num.setTextColor(getResources().getColor(R.color.color_99));
        line_video.setVisibility(View.GONE);

        tv_radio.setTextColor(getResources().getColor(R.color.color_99));
        tv_radio_num.setTextColor(getResources().getColor(R.color.color_99));
        line_radio.setVisibility(View.GONE);

        tv_live.setTextColor(getResources().getColor(R.color.color_99));
        tv_live_num.setTextColor(getResources().getColor(R.color.color_99));
        line_live.setVisibility(View.GONE);

        switch (position) {
            case 0:
                tv_short_video_num.setTextColor(getResources().getColor(R.color.color_320));
                tv_short_video.setTextColor(getResources().getColor(R.color.color_320));
                line_short_video.setVisibility(View.VISIBLE);
                break;
            case 1:
                tuwen_num.setTextColor(getResources().getColor(R.color.color_320));
                tuwen_tv.setTextColor(getResources().getColor(R.color.color_320));
                tuwen_view.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_video.setTextColor(getResources().getColor(R.color.color_320));
                tv_video_num.setTextColor(getResources().getColor(R.color.color_320));
                line_video.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_radio.setTextColor(getResources().getColor(R.color.color_320));
                tv_radio_num.setTextColor(getResources().getColor(R.color.color_320));
                line_radio.setVisibility(View.VISIBLE);
                break;
            case 4:
                tv_live.setTextColor(getResources().getColor(R.color.color_320));
                tv_live_num.setTextColor(getResources().getColor(R.color.color_320));
                line_live.setVisibility(View.VISIBLE);
                break;
        }

        // The footer's load-more availability is switched to the new page's flag before the pager
        // moves.
        setIsLoad(position);

        vp_content.setCurrentItem(position);
        // Re-measures the pager for the chosen page, so pages with different content heights fit
        // inside the scroll view.
        vp_content.resetHeight(position);
    }


    /**
     * Child fragments call this when a page request finishes; isLoadAll true disables load-more
     * for tab i, and the footer is refreshed at once for the showing tab.
     */
    public void setNoMsg(int i, boolean isLoadAll) {
        // An index outside 0..4 is ignored for storage, but the footer is still re-evaluated
        // below.
        if (i <= 4 && i >= 0) {
            isLoad[i] = isLoadAll;
        }
        // Uses the showing page rather than i. For example, while page 2 shows, a report of
        // isLoad[0] = true from page 0 leaves the footer enabled according to isLoad[2].
        setIsLoad(vp_content.getCurrentItem());
    }

    /**
     * Callers must pass 0..4, or this array read throws.
     */
    private void setIsLoad(int i) {
        if (isLoad[i]) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Each load-more goes only to the fragment at the showing index, so the other pages never
        // receive it.
        int position = vp_content.getCurrentItem();
        switch (position) {
            case 0:
                videoFragment.onLoadMore(refreshLayout);
                break;
            case 1:
                fragment1.onLoadMore(refreshLayout);
                break;
            case 2:
                fragment2.onLoadMore(refreshLayout);
                break;
            case 3:
                fragment3.onLoadMore(refreshLayout);
                break;
            case 4:
                fragment4.onLoadMore(refreshLayout);
                break;
        }
    }

    @Override
    protected int initContentView() {
        // Layout that must contain every view bound above, or the binding in the base class fails.
        return R.layout.activity_expert_details;
    }

    /**
     * Subscription state: -1 before the profile loads, the server's hasPay afterwards (0 means
     * unpaid), or 1 forced for free experts. It is public so other classes can read it.
     */
    public int hasPay = -1;

    /**
     * Opens the recharge screen with purchase type 4 and the expert's id, name and image. If this
     * runs before the profile response, name and image are null.
     */
    private void goSub() {
        Bundle bundle = new Bundle();
        bundle.putInt("targetType", 4);
        bundle.putString("waresId", String.valueOf(columnId));
        bundle.putString("waresName", waresName);
        bundle.putString("waresImg", waresImg);

        openActivity(RechargeCoinActivity.class, bundle);
    }

    @Subscribe
    public void onEvent(CommEvent msg) {
        // Unlike the subscribe button, goSubExpert opens the purchase screen whatever hasPay
        // holds. updateExpert reloads the profile, which posts a fresh columnSubType event. Other
        // event types are ignored.
        if ("goSubExpert".equals(msg.type)) {
            goSub();
        } else if ("updateExpert".equals(msg.type)) {
            expertDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so this activity stops receiving events after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
