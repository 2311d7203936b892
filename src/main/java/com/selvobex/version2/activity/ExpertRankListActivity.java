/*
 * Shows a paged ranking list of experts with an image banner as the list's header. initData sets
 * up the refresh layout for load-more only, inflates the banner header into the adapter and then
 * starts both the list and the banner requests. getExpertList requests the page held in page,
 * appends the rows to listAll and to the adapter, advances page and switches load-more off when
 * the server's total page count equals the page just loaded. onDataReload resets to page 1 so the
 * next response replaces the old rows. getBannerList fills bannerList and builds one slider per
 * entry, falling back to a single local image on error or an empty list. The banner auto-cycles
 * between onStart and onStop.
 */
package com.selvobex.version2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.sliderlibrary.SliderLayout;
import com.example.sliderlibrary.SliderTypes.BaseSliderView;
import com.example.sliderlibrary.SliderTypes.TextSliderView;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.entity.PublicListEntityCallback;
import com.selvobex.readtencent.BookTencentDetailsActivity;
import com.selvobex.shiyou.BookCourseDetailsActivity;
import com.selvobex.shiyou.BookDetailsActivity;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.ExpertRankAdapter;
import com.selvobex.version2.model.ExpertListEntity;
import com.selvobex.version2.model.ExpertListEntityCallback;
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

public class ExpertRankListActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    Button back;
    @BindView(R.id.public_head_title)
    TextView title;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;

    /**
     * Lives inside the inflated header, not the activity's own layout. It is assigned in initData,
     * and onStart, onStop and both banner builders use it directly.
     */
    private SliderLayout banner_layout;
    /**
     * The rows from the most recent non-empty response only, replaced on each call.
     */
    private List<ExpertListEntity.EntityBean.ListBean> list;
    /**
     * Every row loaded so far, kept in the same order as the adapter's data. The item click
     * handler indexes into it by adapter position.
     */
    private List<ExpertListEntity.EntityBean.ListBean> listAll = new ArrayList<>();
    private ExpertRankAdapter adapter;
    private int userId;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Rows requested per page, sent as the pageSize parameter.
     */
    private int pageSize = 10;
    /**
     * The next page to request, starting at 1. It only advances after a non-empty page arrives, so
     * a failed or empty load retries the same page.
     */
    private int page = 1;
    private List<EntityPublic> bannerList = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_expert_rank;
    }

    @Override
    protected void initData() {
        userId = (int)SharedPreferencesUtils.getParam(this,"userId",-1);
        title.setText("专栏排行");

        // Pull-to-refresh is off, so the only way to fetch more rows is the load-more footer. Its
        // handler calls getExpertList with page already pointing at the next page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getExpertList();
            }
        });


        // Inflated with no parent because the adapter, not a ViewGroup here, hosts it as a header.
        LinearLayout headerView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.expert_rank_banner, null);
        banner_layout = headerView.findViewById(R.id.banner_layout);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycle_view.setLayoutManager(linearLayoutManager);
        adapter = new ExpertRankAdapter(R.layout.item_expert_rank, this);
        recycle_view.setAdapter(adapter);
        // BaseQuickAdapter reports item-click positions with header views subtracted. So position
        // 0 is the first data row, and listAll.get(position) lines up with the tapped row despite
        // the banner header.
        adapter.addHeaderView(headerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The expert's id is passed as a string under the key userId, which
                // ExpertMainActivity reads from the bundle.
                bundle.putString("userId",""+listAll.get(position).getId());
                openActivity(ExpertMainActivity.class,bundle);
            }
        });

        // Both requests are only queued here. Their responses arrive later through the callbacks,
        // which replace the loading state shown just below with content, error or empty.
        getExpertList();
        getBannerList();
        showStateLoading(refreshLayout);

    }


    /**
     * Requests banner entries filtered by keyWord. On a network error the single default image is
     * shown instead.
     */
    public void getBannerList() {
        Map<String, String> params = new HashMap<>();//请求参数
        params.put("keyWord", "AppColumnBanner");
        OkHttpUtils
                .get()
                .params(params)
                .tag("专栏轮播图")
                .url(Address.BANNER_LIST)
                .build()
                .execute(new PublicListEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        initBannerMoren();
                    }

                    @Override
                    public void onResponse(PublicListEntity response, int id) {
                        // The content state is shown as soon as any banner response arrives,
                        // whatever the list request has done by then.
                        showStateContent();
                        if (!TextUtils.isEmpty(response.toString())) {
                            try {
                                // Old entries are cleared before the success check. A failed
                                // response therefore leaves bannerList empty and adds no slider,
                                // only a warning toast with the server message.
                                bannerList.clear();
                                String msg = response.getMessage();
                                if (response.isSuccess()) {//正确获取后台数据
                                    if (response.getEntity().size() != 0) {
                                        bannerList.addAll(response.getEntity());
                                        LogUtils.e("aaaaa", bannerList.get(0).getImagesUrl() + "   ");
                                        initBannerLayout();
                                    } else {
                                        initBannerMoren();
                                    }
                                } else {
                                    ToastUtil.showWarning(ExpertRankListActivity.this, msg);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });
    }

    /**
     * Sends currentPage and pageSize as strings. Each outcome ends with finishLoadMore so the
     * footer stops its loading animation.
     */
    private void getExpertList(){
        Map<String, String> params = new HashMap<>();//请求参数
        params.put("currentPage",""+page);
        params.put("pageSize",""+pageSize);
        OkHttpUtils.get()
                .params(params)
                .url(Address.USER_OWNER_HOT_LISR)
                .tag("专家排行")
                .build()
                .execute(new ExpertListEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows the error state but leaves page unchanged, so
                        // the next attempt repeats the same page.
                        showStateError();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(ExpertListEntity response, int id) {
                        if(response.getEntity() != null){
                            list = response.getEntity().getList();
                            if(list != null && list.size() > 0) {
                                // On page 1, from the first load or after onDataReload, old rows
                                // are dropped from both listAll and the adapter. replaceData with
                                // the now-empty listAll empties the adapter's data before the new
                                // rows are appended.
                                if(page == 1){
                                    listAll.clear();
                                    adapter.replaceData(listAll);
                                }
                                // The same rows go into listAll and the adapter separately. Both
                                // must grow together or click positions would point at the wrong
                                // expert.
                                listAll.addAll(list);
                                adapter.addData(list);
                                ExpertListEntity.EntityBean.PageBean pageBean = response.getEntity().getPage();
                                if(pageBean != null){
                                    // Example: with totalPageSize 3, loading page 1 or 2 keeps
                                    // load-more on, and loading page 3 turns it off. page then
                                    // becomes 4. Only an exact match turns load-more off.
                                    if(pageBean.getTotalPageSize() == page){
                                        refreshLayout.setEnableLoadMore(false);
                                    }else{
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                                showStateContent();
                                page++;
                            }else{
                                // An empty first page shows the empty state; later empty pages
                                // keep the rows already on screen.
                                if(page == 1){
                                    showStateEmpty();
                                }
                            }
                        }else{
                            // A response with no entity shows the empty state on any page, unlike
                            // an empty row list, which does so only on page 1.
                            showStateEmpty();
                        }
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(v -> finish());
    }

    /**
     * Resets paging so the next response clears the rows on screen. The banner is not requested
     * again.
     */
    @Override
    protected void onDataReload() {
        page = 1;
        getExpertList();
    }

    /**
     * Adds one slider per banner entry, with the image path appended to Address.IMAGE_NET. The
     * settings at the end apply to the whole banner.
     */
    private void initBannerLayout() {
        for (int i = 0; i < bannerList.size(); i++) {
            TextSliderView textSliderView = new TextSliderView(this);

            textSliderView
                    .image(Address.IMAGE_NET + bannerList.get(i).getImagesUrl())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(slider -> {
                        String orderid;
                        // The entry is taken from the banner's current position at click time, not
                        // from the loop index. The link id is cleaned by removing every character
                        // that is neither a digit nor a word character; a null link id becomes
                        // "0".
                        if (bannerList.get(banner_layout.getCurrentPosition()).getLingId()!=null) {
                            orderid = bannerList.get(banner_layout.getCurrentPosition()).getLingId().replaceAll("[^\\d\\w]*","");
                        } else {
                            orderid = "0";
                        }
                        int ebookId;
                        // Example: a link id of "45#" becomes "45" and parses to 45. A link id of
                        // "a1" stays "a1", fails to parse and gives 0.
                        try {
                            ebookId = Integer.parseInt(orderid);
                        } catch (Exception e) {
                            ebookId = 0;
                        }
                        // BOOK, QQBOOK, AUDIO and COURSE pass the parsed number, while TOPIC and
                        // COLUMN pass the cleaned string. A null or unmatched link type opens
                        // nothing. For example, COURSE with "45#" opens BookCourseDetailsActivity
                        // with courseId 45.
                        if (bannerList.get(banner_layout.getCurrentPosition()).getLinkType()!=null) {
                            Bundle bundle = new Bundle();
                            Intent intent;
                            if (bannerList.get(banner_layout.getCurrentPosition()).getLinkType().equals("BOOK")) {//书
                                bundle.putInt("ebookId", ebookId);
                                intent = new Intent(ExpertRankListActivity.this, BookDetailsActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (bannerList.get(banner_layout.getCurrentPosition()).getLinkType().equals("QQBOOK")) {//腾讯云书
                                bundle.putInt("ebookId", ebookId);
                                bundle.putBoolean("ebookisList", true);
                                intent = new Intent(ExpertRankListActivity.this, BookTencentDetailsActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (bannerList.get(banner_layout.getCurrentPosition()).getLinkType().equals("AUDIO")) {//音频课程
                                bundle.putInt("courseId", ebookId);
                                intent = new Intent(ExpertRankListActivity.this, BookHearMainActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (bannerList.get(banner_layout.getCurrentPosition()).getLinkType().equals("COURSE")) {//课程
                                bundle.putInt("courseId", ebookId);
                                intent = new Intent(ExpertRankListActivity.this, BookCourseDetailsActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (bannerList.get(banner_layout.getCurrentPosition()).getLinkType().equals("TOPIC")) {//话题
                                bundle.putString("topicId", orderid);
                                intent = new Intent(ExpertRankListActivity.this, PostMainActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (bannerList.get(banner_layout.getCurrentPosition()).getLinkType().equals("COLUMN")) {//专栏
                                bundle.putString("userId", orderid);
                                intent = new Intent(ExpertRankListActivity.this, ExpertMainActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                        // Auto-cycling is started again after every tap, whether or not a screen
                        // was opened.
                        banner_layout.startAutoCycle();
                    });
            banner_layout.addSlider(textSliderView);
        }
        banner_layout.setPresetTransformer(SliderLayout.Transformer.ZoomOutSlide);
        banner_layout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        banner_layout.setDuration(3000);
    }


    /**
     * Shows one local drawable whose click does nothing. It adds to the banner without removing
     * any slider already present.
     */
    private void initBannerMoren() {
        TextSliderView textSliderView = new TextSliderView(this);
        textSliderView
                .image(R.drawable.banner_one)
                .setScaleType(BaseSliderView.ScaleType.Fit)
                .setOnSliderClickListener(slider -> {
                });
        banner_layout.addSlider(textSliderView);
        banner_layout.setPresetTransformer(SliderLayout.Transformer.ZoomOutSlide);
        banner_layout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        banner_layout.setDuration(3000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //开始自动轮播
        banner_layout.startAutoCycle();
    }

    @Override
    protected void onStop() {
        //停止自动轮播
        super.onStop();
        // Stops cycling when the activity is no longer visible, pairing with the start in onStart.
        banner_layout.stopAutoCycle();
    }
}
