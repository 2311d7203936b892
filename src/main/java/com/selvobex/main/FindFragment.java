/*
 * Fills the discover page from three independent requests started together by load(): the banners,
 * up to SHELF_BOOKS books from the user's shelf, and the first reading topic. Each reply rebuilds
 * only its own section and shows an empty view or hides the section when nothing comes back. A
 * failed request therefore leaves the other sections intact. Pull-to-refresh and reload run load()
 * again, and only the banner reply ends the refresh animation.
 */
package com.selvobex.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.ChannelData;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.entity.PublicListEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.shiyou.TencentReadNewActivity;
import com.selvobex.shiyou.book.ReadTopicListActivity;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.JumpUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.BookMainActivity;
import com.selvobex.version2.activity.BookRectActivity;
import com.selvobex.view.CircleImageView;
import com.selvobex.view.convenientbanner.ConvenientBanner;
import com.selvobex.view.convenientbanner.holder.NetImageLoadHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The discover page: banners (a tap follows the banner's link), the first books of the user's
 * shelf (more: the shelf), the newest reading topic (more: all topics) and the partner reading
 * entry.
 */
public class FindFragment extends BaseFragment {
    /**
     * Used both as the requested page size and as the cap on shelf items drawn.
     */
    private static final int SHELF_BOOKS = 3;

    LinearLayout mRoot;
    SmartRefreshLayout refreshLayout;
    CircleImageView iv_logo;
    TextView tv_book_more;
    LinearLayout ll_my_book;
    TextView tv_more_read;
    RelativeLayout rl_read;
    TextView tv_read_empty;
    TextView tv_title;
    ImageView iv_head;
    TextView tv_name;
    LinearLayout ll_read;
    ImageView iv_bg;
    LinearLayout ll_book_empty;
    TextView tv_book_empty;
    TextView tv_book_tip;
    ConvenientBanner<EntityPublic> ll_banner;
    LinearLayout find_changdu_lin;

    /**
     * Replaced on each non-empty banner reply; the click handler indexes it, so its order matches
     * the banner pages.
     */
    private List<EntityPublic> banners = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.fra_main_find;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        iv_logo.setImageResource(R.drawable.app_logo);
    }

    @Override
    protected void initData() {
        // Only pull-to-refresh is used; this page has no paging.
        refreshLayout.setEnableLoadMore(false);
        load();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(layout -> load());
        // Reads banners at click time, so the list from the latest refresh is used.
        ll_banner.setOnItemClickListener(position -> JumpUtils.bannerJump(getActivity(), banners.get(position)));
        find_changdu_lin.setOnClickListener(v -> openActivity(TencentReadNewActivity.class));
        rl_read.setOnClickListener(v -> openActivity(ReadTopicListActivity.class));
    }

    /**
     * Routes the two "more" links by view id; any other id does nothing.
     */
    void onBtnClick(View v) {
        if (v.getId() == R.id.tv_book_more) {
            openActivity(BookRectActivity.class);
        } else if (v.getId() == R.id.tv_more_read) {
            openActivity(ReadTopicListActivity.class);
        }
    }

    @Override
    protected void onDataReload() {
        load();
    }

    /**
     * The three requests run asynchronously and their replies may arrive in any order; none waits
     * for another.
     */
    private void load() {
        getBanners();
        getShelf();
        getTopic();
    }

    private void getBanners() {
        OkHttpUtils.get().addParams("keyWord", "AppFindBanner").url(Address.BANNER_LIST).build()
                .execute(new PublicListEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // The refresh also stops on a banner error, so the spinner does not wait
                        // on the shelf or topic replies.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(PublicListEntity response, int id) {
                        refreshLayout.finishRefresh();
                        // A failed, null or empty reply hides the banner instead of showing an
                        // empty one, and the old banners list is kept.
                        if (response.isSuccess() && response.getEntity() != null && response.getEntity().size() > 0) {
                            banners = response.getEntity();
                            ll_banner.setVisibility(View.VISIBLE);
                            ll_banner.setPages(NetImageLoadHolder::new, banners);
                        } else {
                            ll_banner.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void getShelf() {
        // A user with no stored userId sends -1, and the reply then decides whether the shelf
        // shows empty.
        OkHttpUtils.get()
                .addParams("userId", String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "userId", -1)))
                .addParams("page.currentPage", "1").addParams("pageSize", String.valueOf(SHELF_BOOKS))
                .url(Address.MYBOOKLIST).build().execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // An error shows the empty shelf rather than keeping the old books.
                        showShelf(new ArrayList<>());
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // A missing entity and a missing data list both become an empty list, so
                        // showShelf always gets a non-null list.
                        List<EntityPublic> books = response.getEntity() == null ? null : response.getEntity().getDataList();
                        showShelf(books == null ? new ArrayList<>() : books);
                    }
                });
    }

    private void showShelf(List<EntityPublic> books) {
        // Old items are removed first, so a refresh does not add a second copy of the shelf.
        ll_my_book.removeAllViews();
        ll_book_empty.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        ll_my_book.setVisibility(books.isEmpty() ? View.GONE : View.VISIBLE);
        // Stops at SHELF_BOOKS even when the server returns more, so 5 books draw 3.
        for (int i = 0; i < books.size() && i < SHELF_BOOKS; i++) {
            EntityPublic book = books.get(i);
            View item = getLayoutInflater().inflate(R.layout.item_book_grid, ll_my_book, false);
            ((TextView) item.findViewById(R.id.tv_name)).setText(book.getEbookName());
            // The icon shows only when getEbookFrom() is 2.
            item.findViewById(R.id.qq_icon).setVisibility(book.getEbookFrom() == 2 ? View.VISIBLE : View.GONE);
            GlideUtil.loadRoundedImage(getActivity(), url(book.getEbookImg()), item.findViewById(R.id.iv_img), 5);
            item.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // The book opens by its id under the int extra ebookId.
                bundle.putInt("ebookId", book.getId());
                openActivity(BookMainActivity.class, bundle);
            });
            ll_my_book.addView(item);
        }
    }

    private void getTopic() {
        // Asks for a page of size 1, so at most one topic comes back.
        OkHttpUtils.get().addParams("currentPage", "1").addParams("pageSize", "1").url(Address.READLIST).build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // An error shows the empty topic view.
                        showTopic(null);
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        List<ChannelData> topics = response.getEntity() == null ? null : response.getEntity().channelList;
                        // A null entity, a null list and an empty list all end in the empty view.
                        showTopic(topics == null || topics.isEmpty() ? null : topics.get(0));
                    }
                });
    }

    private void showTopic(ChannelData topic) {
        ll_read.setVisibility(topic == null ? View.GONE : View.VISIBLE);
        tv_read_empty.setVisibility(topic == null ? View.VISIBLE : View.GONE);
        // With no topic there is nothing to fill, and the text and images keep their previous
        // values.
        if (topic == null) {
            return;
        }
        tv_title.setText(topic.title);
        tv_name.setText(topic.ownerName);
        GlideUtil.loadCircleHeadImage(getActivity(), url(topic.ownerImg), iv_head);
        GlideUtil.loadImage(getActivity(), url(topic.channelImg), iv_bg);
    }

    private static String url(String path) {
        // Null and paths containing "http" pass through; a relative path gets Address.IMAGE_NET in
        // front.
        return path == null || path.contains("http") ? path : Address.IMAGE_NET + path;
    }
}
