/*
 * Shows one community category screen: a header with name, info, counts and a favourite toggle,
 * and a paged list of related items below it that supports pull-to-refresh and load-more. initData
 * wires the list, the click and refresh handlers, then arms the inherited isPre flag and calls
 * lazyLoad, which fetches the header (getTop) and page 1 of the list (getTypeList) only while the
 * fragment is visible. The fields page, list and isFav are shared between the asynchronous
 * callbacks and the click handlers, so each callback updates them before the UI reads them again.
 */
package com.selvobex.aversion3.community;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.aversion3.adapter.TagListAdapter;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.GroupCompanyActivity;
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

public class TagFragment extends LazyFragment {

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
    @BindView(R.id.lv_type)
    RecyclerView lv_type;
    /**
     * Created in initData; list clicks go through it, and getTypeList appends every fetched page
     * to it in step with list.
     */
    private TagListAdapter adapter;
    /**
     * Read from shared preferences, defaulting to -1 when no one is logged in; the requests send
     * that -1 as the userId value unchanged.
     */
    private int userId;
    /**
     * Mirror of the rows shown by adapter; the item click handler indexes into it by adapter
     * position, so getTypeList must add to both or clear both together.
     */
    private List<ViewList> list = new ArrayList<>();
    /**
     * Set from the header response and by follow/unFollow; onBtnClick reads it to choose which of
     * the two requests to send.
     */
    private boolean isFav = false;
    /**
     * One-based page number of the list; load-more increments it before requesting, and failure
     * paths decrement it back so the same page is asked for again.
     */
    private int page = 1;


    @Override
    protected int initContentView() {
        return R.layout.fragment_tag;
    }


    @Override
    protected void initData() {
        super.initData();
        // Read once here so the first requests carry the stored user; onBtnClick reads it again on
        // every click.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        MyLayoutManager manager = new MyLayoutManager(getActivity());
        lv_type.setLayoutManager(manager);
        adapter = new TagListAdapter(getActivity());
        lv_type.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row is not opened directly: isInBlack asks the server first and only
                // opens the detail screen on success.
                isInBlack(list.get(position));
            }
        });
        //Material风格风格的Header
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        //传统风格的Footer
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down restarts from the first page and re-arms isPre, so lazyLoad reloads
                // both the header and the list.
                page = 1;
                isPre = true;
                lazyLoad();
            }
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Increment happens before the request; if getTypeList fails, its callbacks undo it,
            // e.g. page 3 failing returns page to 2 and the next pull asks for 3 again.
            page++;
            getTypeList();
        });
        // Arms the load; if the fragment is not yet visible, lazyLoad does nothing and isPre stays
        // true, so a later lazyLoad call can still perform the first load.
        isPre = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Both inherited flags must hold; clearing isPre right away means repeated calls load only
        // once per arming.
        if (isVisible && isPre) {
            isPre = false;
            page = 1;
            getTop();
            getTypeList();
        }
    }

    @OnClick({R.id.ll_all, R.id.tv_follow})
    void onBtnClick(View view) {
        // Re-read on each click so a login completed after initData is picked up before deciding
        // whether to send the user to the login screen.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        if (userId == -1) {
            openActivity(LoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.ll_all:
                openActivity(GroupCompanyActivity.class);
                break;
            case R.id.tv_follow:
                // The button toggles: with isFav true it unfavourites, otherwise it favourites;
                // isFav only changes when that request succeeds.
                if (isFav) {
                    unFollow("0");
                } else {
                    follow("0");
                }
                break;
        }
    }

    /**
     * Sends the clicked item's userId and catagoryId with type "2"; on success opens Contents with
     * the item serialized under "data" and type "1", otherwise shows the server's message.
     */
    public void isInBlack(ViewList viewList) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", viewList.getUserId() + "");
        map.put("type", "2");
        map.put("catagoryId", viewList.getCatagoryId());
        OkHttpUtils
                .get()
                .params(map)
                .tag("是否禁用")
                .url(Address.ISINBLACK)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int i) {
                        String message = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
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
     * Fills the header from the server; a failed or entity-less response leaves the header and
     * isFav unchanged, and network errors are not shown to the user.
     */
    public void getTop() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        OkHttpUtils
                .get()
                .params(map)
                .tag("主题中心")
                .url(Address.COMMUNITYNEWHOME)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int i) {
                        String message = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            if (publicEntity.getEntity() == null) {
                                return;
                            }
                            EntityPublic entityPublic = publicEntity.getEntity();
                            tv_title.setText(entityPublic.getName());
                            tv_sign.setText(entityPublic.getInfo());
                            // Builds the counts line from the public favNum and topicNum fields of
                            // the response entity.
                            tv_num.setText("收藏 " + entityPublic.favNum + "     帖子 " + entityPublic.topicNum);
                            // Stored so the follow button knows which request to send, then the
                            // button's text, colour and background are set to match.
                            isFav = entityPublic.isFav();
                            if (isFav) {
                                tv_follow.setText("已收藏");
                                tv_follow.setTextColor(getResources().getColor(R.color.white));
                                tv_follow.setBackgroundResource(R.drawable.bg_main);
                            } else {
                                tv_follow.setText("收藏");
                                tv_follow.setTextColor(getResources().getColor(R.color.color_320));
                                tv_follow.setBackgroundResource(R.drawable.bg_main_90);
                            }

                        }
                    }
                });
    }

    /**
     * Requests one page of 10 for the current page value; page 1 replaces the list, later pages
     * append, and load-more is switched off once everything has been loaded.
     */
    public void getTypeList() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("page.currentPage", page + "");
        map.put("pageSize", "10");
        OkHttpUtils
                .get()
                .params(map)
                .tag("相关吧")
                .url(Address.CATAGORYPAGE)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Both spinners are stopped because this method serves pull-to-refresh and
                        // load-more alike, and only one of them is active.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (page != 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int i) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Clearing happens before the success check, so a failed first-page reload
                        // still empties the list.
                        if (page == 1) {
                            list.clear();
                            adapter.replaceData(list);
                        }
                        String message = publicEntity.getMessage();
                        if (publicEntity.isSuccess() && publicEntity.getEntity() != null) {
                            EntityPublic entityPublic = publicEntity.getEntity();
                            List<ViewList> viewList = entityPublic.getList();
                            if (viewList != null && viewList.size() > 0) {
                                list.addAll(viewList);
                                adapter.addData(viewList);
                            }
                            PageEntity pageEntity = entityPublic.getPage();
                            if (pageEntity != null) {
                                // Load-more stays on until the item count reaches the server
                                // total, e.g. total 25: after pages of 10, 10 and 5 the list holds
                                // 25 and load-more turns off.
                                if (pageEntity.getTotalResultSize() == list.size()) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            // Page 1 is never decremented, so page stays at least 1.
                            if (page != 1) {
                                page--;
                            }
                            ToastUtil.showWarning(getActivity(), message);
                        }
                    }
                });
    }

    /**
     * On success marks the category as favourited and switches the button to the filled style; a
     * failure leaves isFav and the button as they were and shows nothing.
     */
    public void follow(String catagoryId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("catagoryId", catagoryId);
        OkHttpUtils
                .get()
                .params(map)
                .tag("收藏")
                .url(Address.FAVCATA)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int i) {
                        String message = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            isFav = true;
                            tv_follow.setText("已收藏");
                            tv_follow.setTextColor(getResources().getColor(R.color.white));
                            tv_follow.setBackgroundResource(R.drawable.bg_main);
                        }

                    }
                });
    }

    /**
     * Inverse of follow: on success clears isFav and restores the outlined button style; failure
     * is silent.
     */
    public void unFollow(String catagoryId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("catagoryId", catagoryId);
        OkHttpUtils
                .get()
                .params(map)
                .tag("取消收藏")
                .url(Address.UNFAVCATA)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int i) {
                        String message = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            isFav = false;
                            tv_follow.setText("收藏");
                            tv_follow.setTextColor(getResources().getColor(R.color.color_320));
                            tv_follow.setBackgroundResource(R.drawable.bg_main_90);
                        }

                    }
                });
    }
}
