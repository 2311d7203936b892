/*
 * Shows a paged list of topics inside a host screen, either ExpertMainActivity or
 * ExpertDetailsActivity depending on the fromType argument. initData reads the arguments, takes
 * the host's hasPay, hands root_view to the host, builds the adapter and then calls lazyLoad.
 * lazyLoad, onDataReload and onLoadMore all route to getList (topics of a column) or getList2
 * (topics of a user). Both fetchers share page, listAll and the adapter: a page 1 response
 * replaces the data, later pages append, and page advances only while the server reports more
 * pages. Tapping an item opens PostMainActivity unless the topic is deleted or hasPay is 0.
 */
package com.selvobex.version2.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.entity.CommEvent;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.ExpertMainActivity;
import com.selvobex.version2.activity.PostMainActivity;
import com.selvobex.version2.adapter.UserZhuTieAdapter;
import com.selvobex.version2.model.ViewList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Expert1Fragment extends LazyFragment {
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    /**
     * Set true by initData and cleared in lazyLoad once a fetch starts, so lazyLoad loads at most
     * once per initData.
     */
    private boolean isPrepared;
    /**
     * Page number sent as currentPage. onDataReload resets it to 1, and a response increments it
     * only when it reports more pages remaining.
     */
    private int page = 1;
    private int pageSize = 10;
    private UserZhuTieAdapter adapter1;
    /**
     * Taken from the "id" argument; getList sends it as columnId and getList2 sends it as userId.
     */
    private String id;
    private TextView bottom_tv;
    /**
     * initData sets only one of these two host references, chosen by fromType, and the other stays
     * null; the null checks in the callbacks rely on that.
     */
    private ExpertMainActivity expertMainActivity;
    private ExpertDetailsActivity detailsActivity;
    private int fromType;
    /**
     * Inflated once in initData and added to the adapter at most once, when the last page arrives.
     */
    private View footer;
    /**
     * Kept in step with the adapter's data: both are cleared on page 1 and appended with the same
     * list. This is why the click handler can use an item's position as an index into it.
     */
    private List<ViewList> listAll = new ArrayList<>();
    @BindView(R.id.root_view)
    LinearLayout root_view;

    /**
     * Subscription state: the host page's when created, then each "columnSubType" event's. Only
     * 0 blocks opening a topic and offers the subscribe dialog instead.
     */
    private int hasPay = -1;

    @Override
    protected int initContentView() {
        return R.layout.fragment_experts;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroyView, so each new view registers again.
        EventBus.getDefault().register(this);
        id = getArguments().getString("id");
        fromType = getArguments().getInt("fromType");//2是专家详情
        // Any fromType other than 2 casts the host to ExpertMainActivity, and the cast throws for
        // another host type. Position 0 here and 1 below match the index each fetcher passes to
        // the host's setNoMsg.
        if (2 != fromType) {
            expertMainActivity = (ExpertMainActivity) getActivity();
            hasPay = expertMainActivity.hasPay;
            expertMainActivity.setChildObjectForPosition(root_view, 0);
        } else {
            detailsActivity = (ExpertDetailsActivity) getActivity();
            hasPay = detailsActivity.hasPay;
            detailsActivity.setChildObjectForPosition(root_view, 1);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(layoutManager);
        adapter1 = new UserZhuTieAdapter(R.layout.v2_item_user_zhutie);
        recycle_view.setAdapter(adapter1);
        // Focus and nested scrolling are turned off. Loading further pages is driven by the host's
        // RefreshLayout through onLoadMore, not by the list itself.
        recycle_view.setFocusable(false);
        recycle_view.setNestedScrollingEnabled(false);
        // Inflated with no parent so it can be added later as the adapter's footer. bottom_tv is
        // looked up once here, and its text is set when the footer is attached.
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.v2_footer, null);
        bottom_tv = footer.findViewById(R.id.bottom_tv);

        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The deletion check runs first, so a deleted topic shows the warning even when
                // hasPay is 0.
                if (listAll.get(position).getDelFlag() == 1) {
                    ToastUtil.showWarning(getActivity(), "该帖子已被删除");
                    return;
                }
                if (hasPay == 0) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否去订阅？")
                            .setPositiveButton("去订阅", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The event type tells the host which subscription flow to
                                    // open: "goSubColumn" for an ExpertMainActivity host and
                                    // "goSubExpert" for a detail host.
                                    if (2 != fromType) {
                                        EventBus.getDefault().post(new CommEvent("goSubColumn"));
                                    } else {
                                        EventBus.getDefault().post(new CommEvent("goSubExpert"));
                                    }
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    Bundle bd = new Bundle();
                    bd.putString("topicId", listAll.get(position).getId());
                    openActivity(PostMainActivity.class, bd);
                }
            }
        });

        isPrepared = true;
        lazyLoad();
    }

    /**
     * Requests the current page of topics for the column id. If refreshLayout is given, it gets
     * finishLoadMore on both success and error so its loading indicator stops.
     */
    private void getList(final RefreshLayout refreshLayout) {
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", "" + page);
        params.put("pageSize", "" + pageSize);
        params.put("columnId", id);
        // Fixed filter values sent with every request for this list.
        params.put("userType", "3");
        params.put("type", "6");
        params.put("delFlag", "0");//0正常，1删除
        OkHttpUtils.get().params(params).tag("图文").url(Address.USER_GET_TOPIC_LIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                if (expertMainActivity != null) {
                    expertMainActivity.setNoMsg(0, true);
                }
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                if (response.getEntity() != null) {
                    List<ViewList> listData = response.getEntity().getList();
                    if (listData != null && listData.size() > 0) {
                        // Page 1 means a first load or a reload, so earlier items are dropped
                        // before the new ones are appended.
                        if (page == 1) {
                            listAll.clear();
                            adapter1.replaceData(listAll);
                        }
                        listAll.addAll(listData);
                        adapter1.addData(listData);
                        PageEntity page1 = response.getEntity().getPage();
                        if (page1 != null) {
                            // Example: with totalPageSize 3, the responses for pages 1 and 2 move
                            // page to 2 and then 3. The page 3 response meets 3 <= 3, so page
                            // stays 3, the host gets setNoMsg(0, true) and the footer is added.
                            if (page1.getTotalPageSize() <= page) {
                                if (expertMainActivity != null) {
                                    expertMainActivity.setNoMsg(0, true);
                                }
                                // Keeps the footer from being added twice if the last page is
                                // loaded again.
                                if (adapter1.getFooterLayoutCount() == 0) {
                                    adapter1.addFooterView(footer);
                                    if (listData.size() > 0) bottom_tv.setText("已加载到底部");
                                    else bottom_tv.setText("暂无数据");
                                }
                            } else {
                                page++;
                                if (expertMainActivity != null) {
                                    expertMainActivity.setNoMsg(0, false);
                                }
                            }
                        }
                        showStateContent();
                    } else {
                        // An empty or missing list shows the empty state without touching listAll
                        // or the adapter, so items already shown stay in place.
                        if (expertMainActivity != null) {
                            expertMainActivity.setNoMsg(0, true);
                        }
                        showStateEmpty();
                    }
                } else {
                    if (expertMainActivity != null) {
                        expertMainActivity.setNoMsg(0, true);
                    }
                    showStateEmpty();
                }
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Same flow as getList, with three differences: it asks TOPICLIST for the topics of user id,
     * reads getSearchList instead of getList, and reports to the detail host with index 1.
     */
    private void getList2(final RefreshLayout refreshLayout) {
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", "" + page);
        params.put("pageSize", "" + pageSize);
        params.put("userId", id);
        OkHttpUtils.get().params(params).tag("图文").url(Address.TOPICLIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                if (detailsActivity != null) {
                    detailsActivity.setNoMsg(1, true);
                }
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                if (response.getEntity() != null) {
                    List<ViewList> listData = response.getEntity().getSearchList();
                    if (listData != null && listData.size() > 0) {
                        if (page == 1) {
                            listAll.clear();
                            adapter1.replaceData(listAll);
                        }
                        listAll.addAll(listData);
                        adapter1.addData(listData);
                        PageEntity page1 = response.getEntity().getPage();
                        if (page1 != null) {
                            if (page1.getTotalPageSize() <= page) {
                                if (detailsActivity != null) {
                                    detailsActivity.setNoMsg(1, true);
                                }
                                if (adapter1.getFooterLayoutCount() == 0) {
                                    adapter1.addFooterView(footer);
                                    if (listData.size() > 0) bottom_tv.setText("已加载到底部");
                                    else bottom_tv.setText("暂无数据");
                                }
                            } else {
                                page++;
                                if (detailsActivity != null) {
                                    detailsActivity.setNoMsg(1, false);
                                }
                            }
                        }
                        showStateContent();
                    } else {
                        if (detailsActivity != null) {
                            detailsActivity.setNoMsg(1, true);
                        }
                        showStateEmpty();
                    }
                } else {
                    if (detailsActivity != null) {
                        detailsActivity.setNoMsg(1, true);
                    }
                    showStateEmpty();
                }
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void onDataReload() {
        // Resetting to page 1 makes the next response replace the list instead of appending to it.
        page = 1;
        // Picks the fetcher by which host reference is set, not by fromType. If neither host is
        // set, it falls back to getList without a refresh layout.
        if (expertMainActivity != null) {
            getList(expertMainActivity.mRefreshLayout);
        } else if (detailsActivity != null) {
            getList2(detailsActivity.refreshLayout);
        } else {
            getList(null);
        }
    }

    @Override
    protected void lazyLoad() {
        // Does nothing until initData has run and the fragment is visible and attached. isPrepared
        // stays true on a skip, so a later call can still load.
        if (!isPrepared || !isVisible || !isAdded()) {
            return;
        }
        showStateLoading(recycle_view);
        if (2 == fromType) {
            getList2(detailsActivity != null ? detailsActivity.refreshLayout : null);
        } else {
            getList(expertMainActivity != null ? expertMainActivity.mRefreshLayout : null);
        }
        // Cleared after the request starts so later calls don't fetch again; further pages come
        // through onLoadMore.
        isPrepared = false;
    }

    /**
     * Fetches the page number currently held in page. The previous response has already advanced
     * it if more pages remained.
     */
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (2 == fromType) {
            getList2(refreshLayout);
        } else {
            getList(refreshLayout);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData, so a destroyed view stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CommEvent message) {
        // Other event types are ignored. The new status applies only to taps made after the event
        // arrives.
        if ("columnSubType".equals(message.type)) {
            hasPay = message.status;
        }
    }
}
