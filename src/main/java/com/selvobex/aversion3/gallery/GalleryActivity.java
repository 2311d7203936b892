/*
 * Shows picture categories as tabs over a swipeable pager. initData sets the title and calls
 * categoryList, which fetches the category list over HTTP. When that request succeeds, it builds
 * one Channel and one GalleryFragment per category, in the same order, so tab i and page i share
 * an index. The lists and the adapter are filled only inside the response callback, so the pager
 * stays empty until the request returns at least one category. The back button finishes the
 * activity.
 */
package com.selvobex.aversion3.gallery;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity2;
import com.selvobex.entity.CategoryData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.ChannelPagerAdapter;
import com.selvobex.version2.model.Channel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GalleryActivity extends BaseActivity2 {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.ll_tab)
    TabLayout ll_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;

    /**
     * Pages in tab order, kept parallel to mChannels by index; categoryList only appends to both
     * lists and never clears them.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<Channel> mChannels = new ArrayList<>();
    private ChannelPagerAdapter mChannelPagerAdapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        public_head_title.setText("图库专区");
        // Makes the tab indicator span only the tab's content width instead of the whole tab.
        ll_tab.setTabIndicatorFullWidth(false);
        categoryList();
    }

    @Override
    protected void onDataReload() {

    }

    @OnClick({R.id.public_head_back})
    void onBtnClick() {
        finish();
    }


    //图库分类列表
    public void categoryList() {
        // The loading indicator is cancelled in both onError and onResponse, so every outcome of
        // the request clears it.
        showLoading();
        OkHttpUtils
                .get()
                .tag("图库分类")
                .url(Address.PICCATEGORYLIST)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure only hides the loading indicator; no tabs are built
                        // and no message is shown.
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The TypeToken keeps the nested generic type, so Gson fills entity with a
                        // List of CategoryData rather than untyped maps.
                        PublicEntity2<List<CategoryData>> pe = new Gson().fromJson(
                                response,
                                new TypeToken<PublicEntity2<List<CategoryData>>>() {
                                }.getType());
                        String error = pe.message;
                        if (pe.success) {
                            // A successful response with a null or empty list leaves the pager
                            // empty and shows no message.
                            if (pe.entity != null && pe.entity.size() > 0) {
                                for (int i = 0; i < pe.entity.size(); i++) {
                                    CategoryData data = pe.entity.get(i);
                                    // The second Channel argument is the position as text, so
                                    // three categories give "0", "1" and "2".
                                    mChannels.add(new Channel(data.getCategoryName(), String.valueOf(i)));
                                    // Each page is told its category's id, which it later sends as
                                    // categoryId when it loads its pictures.
                                    mFragments.add(new GalleryFragment(data.getId()));
                                }
                                mChannelPagerAdapter = new ChannelPagerAdapter(mFragments, mChannels, getSupportFragmentManager());
                                vp_content.setAdapter(mChannelPagerAdapter);
                                // Setting the limit to the page count keeps every created page
                                // alive. With 5 categories the limit is 5, so switching tabs does
                                // not rebuild a page or repeat its first load.
                                vp_content.setOffscreenPageLimit(mChannels.size());
                                // Links tabs and pager so that selecting one moves the other; tab
                                // titles come from the adapter.
                                ll_tab.setupWithViewPager(vp_content);
                                ll_tab.setTabsFromPagerAdapter(mChannelPagerAdapter);
                            }
                        } else {
                            // When success is false, the server's message from the response is
                            // shown as an error toast.
                            ToastUtil.showError(GalleryActivity.this, error);
                        }
                        cancelLoading();
                    }
                });
    }


}
