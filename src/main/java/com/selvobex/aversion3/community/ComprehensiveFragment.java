/*
 * Builds a community home screen with three parts: a header card (title, info, counts, follow
 * toggle), a two-column grid of categories, and a paged list of posts, each filled by a GET
 * request through OkHttpUtils. initData wires the adapters and refresh listeners, then arms isPre
 * and calls lazyLoad. lazyLoad fires the header, category and first-page post requests only while
 * the fragment is visible and armed. Pull-to-refresh re-arms it and reloads all three. Load-more
 * advances page and fetches only the next post page, rolling page back when that fetch fails.
 * Clicks on posts and on the header views first need a stored userId; without one, LoginActivity
 * opens.
 */
package com.selvobex.aversion3.community;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.aversion3.adapter.TagAdapter;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.GroupCompanyActivity;
import com.selvobex.version2.activity.PostMainActivity;
import com.selvobex.version2.adapter.CommentListAdapter;
import com.selvobex.version2.fragment.Contents;
import com.selvobex.version2.fragment.LazyFragment;
import com.selvobex.version2.model.ViewList;
import com.selvobex.version2.view.MyLayoutManager;
import com.selvobex.version2.view.RoundImageView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen body for the community tab; the bound views are filled by the generated
 * ComprehensiveFragment_ViewBinding before initData reads them.
 */
public class ComprehensiveFragment extends LazyFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.iv_head)
    RoundImageView iv_head;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.lv_type)
    RecyclerView lv_type;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;

    private CommentListAdapter adapter;
    private TagAdapter tagAdapter;

    /**
     * One-based post page. It is raised before a load-more request and lowered again when that
     * request fails, so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Holds -1 when no user is stored. Click handlers re-read it from preferences so a login made
     * elsewhere is seen. getTop, getTypeList, follow and unFollow send whatever value was read
     * last.
     */
    private int userId;
    private int pageSize = 10;
    /**
     * Holds the same posts as the post adapter, in the same order, so a click position indexes
     * both. getPostList compares its size with the server total.
     */
    private List<ViewList> list2 = new ArrayList<>();
    /**
     * Replaced as a whole by getTypeList; tag clicks read it by position, so it must match what
     * tagAdapter shows.
     */
    private List<ViewList> tagList = new ArrayList<>();
    /**
     * Follow state of the header card, set by getTop and flipped by a successful follow or
     * unFollow. It decides which of the two requests tv_follow sends.
     */
    private boolean isFav = false;

    @Override
    protected int initContentView() {
        return R.layout.fragment_comprehensive;
    }

    @Override
    protected void initData() {
        super.initData();
        // The -1 default is the "not logged in" value checked by every click handler.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        lv_type.setLayoutManager(manager);
        tagAdapter = new TagAdapter(getActivity());
        lv_type.setAdapter(tagAdapter);

        MyLayoutManager manager1 = new MyLayoutManager(getActivity());
        recycle_view.setLayoutManager(manager1);
        adapter = new CommentListAdapter(getActivity());
        recycle_view.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Read again here because the user may have logged in after initData ran.
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // A deleted post stays in the list but only shows a warning instead of opening.
                if (list2.get(position).getDelFlag() == 1) {
                    //已被删除
                    ToastUtil.showWarning(getActivity(), "该帖子已被删除");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("topicId", list2.get(position).getId());
                // Posts of type 3 also carry isGroup=1 in the bundle; other types send only
                // topicId.
                if (list2.get(position).getType() == 3) {
                    bundle.putInt("isGroup", 1);
                }
                openActivity(PostMainActivity.class, bundle);
            }
        });
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tag tap does not open the category directly; isInBlack asks the server first
                // and opens Contents only on success.
                isInBlack(tagList.get(position));
            }
        });
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets paging and re-arms isPre, because lazyLoad cleared the flag on its last
                // run and would otherwise do nothing.
                page = 1;
                isPre = true;
                lazyLoad();
            }
        });
        // page is advanced before the request, since getPostList sends the field as it stands; its
        // failure paths undo the step.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getPostList();
        });
        // If isVisible is still false, this call does nothing and isPre stays set for a later
        // lazyLoad call.
        isPre = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // isPre is cleared first so repeated visibility changes do not reload. page is reset so
        // the post list restarts from the first page.
        if (isVisible && isPre) {
            isPre = false;
            page = 1;
            getTop();
            getTypeList();
            getPostList();
        }
    }

    /**
     * All three views share the login gate below before any action runs.
     */
    @OnClick({R.id.ll_all, R.id.tv_follow, R.id.tv_more})
    void onBtnClick(View v) {
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        if (userId == -1) {
            openActivity(LoginActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.ll_all:
                openActivity(GroupCompanyActivity.class);
                break;
            case R.id.tv_follow:
                // The header only changes in the success callbacks of follow and unFollow, so
                // isFav stays as it was if the request fails.
                if (isFav) {
                    unFollow("0");
                } else {
                    follow("0");
                }
                break;
            case R.id.tv_more:
                // Sticky post on the default bus, so a subscriber that registers later still
                // receives the event.
                EventBus.getDefault().postSticky("showBa");
                break;
        }
    }

    /**
     * Sends the item's userId and catagoryId with type 2. On success it opens Contents with the
     * item serialized under "data" and type "1". A server failure toasts the returned message; a
     * network error toasts the exception message.
     */
    public void isInBlack(final ViewList viewList) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", viewList.getUserId() + "");
        map.put("type", "2");
        map.put("catagoryId", viewList.getCatagoryId());
        OkHttpUtils.get().params(map).tag("是否禁用").url(Address.ISINBLACK).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtils.showLong(e.getMessage());
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                String message = response.getMessage();
                if (response.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", viewList);
                    bundle.putString("type", "1");
                    openActivity(Contents.class, bundle);
                } else {
                    ToastUtils.showLong(message);
                }
            }
        });
    }

    /**
     * Fills the header card for the cached userId. For example, favNum 12 and topicNum 30 give
     * "关注12     帖子30". It then sets isFav and styles tv_follow to match. Failures leave the header
     * unchanged.
     */
    public void getTop() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId + "");
        OkHttpUtils.get().params(map).tag("主题中心").url(Address.COMMUNITYNEWHOME).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                String message = response.getMessage();
                if (response.isSuccess() && response.getEntity() != null) {
                    EntityPublic entityPublic = response.getEntity();
                    tv_title.setText(entityPublic.getName());
                    tv_sign.setText(entityPublic.getInfo());
                    tv_num.setText("关注" + entityPublic.favNum + "     帖子" + entityPublic.topicNum);
                    isFav = entityPublic.isFav();
                    if (isFav) {
                        tv_follow.setText("已收藏");
                        tv_follow.setTextColor(tv_follow.getResources().getColor(R.color.white));
                        tv_follow.setBackgroundResource(R.drawable.bg_main);
                    } else {
                        tv_follow.setText("收藏");
                        tv_follow.setTextColor(tv_follow.getResources().getColor(R.color.color_320));
                        tv_follow.setBackgroundResource(R.drawable.bg_main_90);
                    }
                }
            }
        });
    }

    /**
     * Requests one page of pageSize posts with type 3 for the current page. Results are appended
     * to both list2 and the adapter.
     */
    public void getPostList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("page.currentPage", page + "");
        map.put("page.pageSize", pageSize + "");
        map.put("type", "3");
        OkHttpUtils.get().params(map).tag("推荐精华帖").url(Address.RECOMMENDPOST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Both are finished because either a refresh or a load-more may be pending.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Rolls back a load-more step so the next attempt asks for the same page; page 1
                // is never lowered.
                if (page != 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                LogUtils.e("getCreamTopic", "++++++++   " + System.currentTimeMillis());
                // The first page clears old posts before appending, so a refresh replaces the list
                // instead of extending it.
                if (page == 1) {
                    list2.clear();
                    adapter.replaceData(list2);
                }
                String message = response.getMessage();
                if (response.isSuccess() && response.getEntity() != null) {
                    EntityPublic entityPublic = response.getEntity();
                    List<ViewList> mList2 = entityPublic.getCreamList();
                    // A null or empty page adds nothing, but the paging check below still runs.
                    if (mList2 != null && mList2.size() > 0) {
                        list2.addAll(mList2);
                        adapter.addData(mList2);
                    }
                    PageEntity pageEntity = entityPublic.getPage();
                    if (pageEntity != null) {
                        // Load-more turns off once the list holds the server total. With a total
                        // of 23: after two pages 20 ≠ 23, so it stays on; after the third page 23
                        // = 23, so it turns off. A missing page entity leaves the setting as it
                        // was.
                        if (pageEntity.getTotalResultSize() == list2.size()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    // A server-reported failure rolls back a load-more step the same way a network
                    // error does.
                    if (page != 1) {
                        page--;
                    }
                    ToastUtil.showWarning(getActivity(), message);
                }
            }
        });
    }

    /**
     * Asks for four categories and hands the same list object to tagList and tagAdapter, so click
     * positions line up. A failure keeps the previous list.
     */
    public void getTypeList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId + "");
        map.put("pageSize", 4 + "");
        OkHttpUtils.get().params(map).tag("相关吧").url(Address.CATAGORYPAGE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                String message = response.getMessage();
                if (response.isSuccess() && response.getEntity() != null) {
                    EntityPublic entityPublic = response.getEntity();
                    tagList = entityPublic.getList();
                    tagAdapter.setNewData(tagList);
                }
            }
        });
    }

    /**
     * The request is sent for any id, but the header only updates when catagoryId is "0", the
     * value onBtnClick passes. Errors are silent.
     */
    public void follow(final String catagoryId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId + "");
        map.put("catagoryId", catagoryId);
        OkHttpUtils.get().params(map).tag("收藏").url(Address.FAVCATA).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                String message = response.getMessage();
                if (response.isSuccess() && "0".equals(catagoryId)) {
                    isFav = true;
                    tv_follow.setText("已收藏");
                    tv_follow.setTextColor(tv_follow.getResources().getColor(R.color.white));
                    tv_follow.setBackgroundResource(R.drawable.bg_main);
                }
            }
        });
    }

    /**
     * Mirrors follow: any id is sent, and only "0" resets the header to the unfollowed style on
     * success.
     */
    public void unFollow(final String catagoryId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId + "");
        map.put("catagoryId", catagoryId);
        OkHttpUtils.get().params(map).tag("取消收藏").url(Address.UNFAVCATA).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                String message = response.getMessage();
                if (response.isSuccess() && "0".equals(catagoryId)) {
                    isFav = false;
                    tv_follow.setText("收藏");
                    tv_follow.setTextColor(tv_follow.getResources().getColor(R.color.color_320));
                    tv_follow.setBackgroundResource(R.drawable.bg_main_90);
                }
            }
        });
    }
}
