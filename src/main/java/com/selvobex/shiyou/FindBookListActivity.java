/*
 * Builds a two-page screen: a ViewPager holding two list fragments, a MagicIndicator tab strip
 * bound to it, and a banner image loaded from the server. initData finds the views, creates both
 * fragments, gives each the launching intent's extras, installs the adapter, then sets up the
 * indicator and starts the banner request. The asynchronous response refills bannerList and loads
 * the first entry's image into banner_img through Glide. The two slider helpers fill banner_layout
 * either from bannerList or from one bundled drawable, with the same transition, indicator
 * position and duration.
 */
package com.selvobex.shiyou;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.sliderlibrary.SliderLayout;
import com.example.sliderlibrary.SliderTypes.BaseSliderView;
import com.example.sliderlibrary.SliderTypes.TextSliderView;
import com.selvobex.adapter.ViewPagerAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.entity.PublicListEntityCallback;
import com.selvobex.fragment.FindBookFriendListFragment;
import com.selvobex.fragment.FindBookListFragment;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;

//精品推荐列表
public class FindBookListActivity extends BaseActivity {
    /**
     * Tab titles by page index; their order must match the fragments list (title 0 for
     * recommendFragment, title 1 for friendRecommendFragment), and the array length drives the
     * navigator's count and adjust mode.
     */
    private String[] tabTitle = {"精品推荐","好友推荐"};

    /**
     * Pages in ViewPager order, filled in initData before the adapter is created from it.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private FindBookListFragment recommendFragment;// 全部精品推荐
    private FindBookFriendListFragment friendRecommendFragment;// 我的好友推荐
    private SliderLayout banner_layout;
    /**
     * Written by the banner response and read by initBannerLayout; it is cleared on each
     * successful response so repeated requests do not stack entries.
     */
    private List<EntityPublic> bannerList=new ArrayList<>();
    /**
     * Shows only the first banner's image, not a rotating set.
     */
    private ImageView banner_img;

    @Override
    protected int initContentView() {
        return R.layout.act_find_book_list;
    }

    /**
     * Back button in the shared header; its click listener is attached in addListener.
     */
    private LinearLayout back;

    @Override
    protected void initData() {
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        banner_layout = findViewById(R.id.banner_layout);
        back = findViewById(R.id.public_head_back);
        banner_img = findViewById(R.id.banner_img);
        recommendFragment=new FindBookListFragment();
        friendRecommendFragment=new FindBookFriendListFragment();
        fragments.add(recommendFragment);
        fragments.add(friendRecommendFragment);
        // Both fragments receive the same extras bundle, set before the adapter attaches them, so
        // any key the launcher passed reaches both pages.
        recommendFragment.setArguments(getIntent().getExtras());
        friendRecommendFragment.setArguments(getIntent().getExtras());
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // Runs after viewPager has its adapter, because initMagicIndicator binds the tab strip to
        // this pager.
        initMagicIndicator();
        // Asynchronous; the screen is usable before the banner arrives, and banner_img stays empty
        // until a non-empty list comes back.
        getBannerList();
    }
    public void getBannerList(){
        Map<String,String> map=new HashMap<String,String>();
        // keyWord tells the banner endpoint which banner group to return.
        map.put("keyWord","AppRecommendBanner");
        // The tag labels this request in OkHttpUtils so it can be identified, for example for
        // cancellation by tag.
        OkHttpUtils.get().params(map).tag("精品推荐轮播图").url(Address.BANNER_LIST).build().execute(new PublicListEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                Log.i("xiangyao","onError: "+e.getMessage());
                // A network failure switches the BaseActivity page state to error.
                showStateError();
            }

            @Override
            public void onResponse(PublicListEntity response, int i) {
                // Content state is set before the body is checked, so a failure flag or empty list
                // still leaves the content visible.
                showStateContent();
                if(!TextUtils.isEmpty(response.toString())){
                    try {
                        bannerList.clear();
                        String message = response.getMessage();
                        if(response.isSuccess()){
                            List<EntityPublic> entity = response.getEntity();
                            // An empty entity list leaves bannerList empty and banner_img
                            // unchanged.
                            if(entity.size()!=0){
                                bannerList.addAll(entity);
                                // Only index 0 is loaded: with three banners returned, only the
                                // first one's imagesUrl is appended to IMAGE_NET and shown.
                                if(bannerList.size()>0)
                                    GlideUtil.loadImage(FindBookListActivity.this,
                                            Address.IMAGE_NET+bannerList.get(0).getImagesUrl(),banner_img );
                            }

                        }else{
                            // When the success flag is false, the server's own message is shown as
                            // a warning toast.
                            ToastUtil.showWarning(FindBookListActivity.this, message);
                        }
                    }catch (Exception e){

                    }

                }
            }
        });
    }
    /**
     * Adds one TextSliderView per bannerList entry, each with the full image URL (IMAGE_NET plus
     * imagesUrl), fit scaling and a click listener that does nothing, then sets transition,
     * indicator and duration once for the whole layout.
     */
    private void initBannerLayout(){
        for (int i = 0; i < bannerList.size(); i++) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(Address.IMAGE_NET + bannerList.get(i).getImagesUrl())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(slider -> {
                    });
            banner_layout.addSlider(textSliderView);
        }
        banner_layout
                .setPresetTransformer(SliderLayout.Transformer.ZoomOutSlide);
        banner_layout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // 3000 is passed as the slider duration, the same value as in initBannerMoren.
        banner_layout.setDuration(3000);
    }
    /**
     * Same slider setup as initBannerLayout, but with a single bundled drawable instead of server
     * images.
     */
    private void initBannerMoren(){
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(R.drawable.banner_one)
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(slider -> {
                    });
            banner_layout.addSlider(textSliderView);
        banner_layout
                .setPresetTransformer(SliderLayout.Transformer.ZoomOutSlide);
        banner_layout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        banner_layout.setDuration(3000);
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void addListener() {
        // Back only closes this activity; the fragments need no extra cleanup here.
        back.setOnClickListener(v->finish());
    }

    // 初始化动态导航器
    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Scroll pivot at a quarter of the navigator width, used when titles scroll.
        commonNavigator.setScrollPivotX(0.25f);
        // With the two titles here, adjust mode is on and the titles share the strip's width
        // instead of scrolling.
        if (tabTitle.length <= 6) {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitle.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabTitle[index]);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_33));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_320));
                simplePagerTitleView.setTextSize(13);
                // Tapping a title selects the page with the same index, which keeps tabTitle and
                // fragments aligned by position.
                simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title text rather than the
                // whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // Offset and thickness are given in dp and converted to pixels for the current
                // screen density.
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 2));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setColors(context.getResources().getColor(R.color.color_320));
                // Accelerating start and decelerating end make the underline stretch, then settle,
                // as it moves between tabs.
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));

                return linePagerIndicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow page swipes and selection changes of viewPager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
