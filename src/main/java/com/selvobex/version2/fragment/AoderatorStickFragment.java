/*
 * Lists a board's featured topics for moderation one page at a time, and lets the moderator
 * approve, reject or delete a featured status. initData reads the user and board ids, sets up the
 * load-more footer and the adapter, and requests page 1. Each further page comes from the footer's
 * load-more callback. getTopicList and the adapter share listAll, the running list of loaded rows,
 * and both item clicks and updateTopic index it by position. updateTopicDialog asks for
 * confirmation before updateTopic sends the new status and patches the matching row in place.
 */
package com.selvobex.version2.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.PostMainActivity;
import com.selvobex.version2.adapter.AoderatorStickAdapter;
import com.selvobex.version2.model.StringEntity;
import com.selvobex.version2.model.StringEntityCallback;
import com.selvobex.version2.model.ViewList;
import com.selvobex.version2.view.UpdateTopicDialog;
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

/**
 * 精华帖页面
 */
public class AoderatorStickFragment extends BaseFragment {

    /**
     * Filled by the matching view-binding class. Pull-to-refresh is switched off in initData, so
     * only its load-more footer is used.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.my_aoderator_list)
    RecyclerView my_aoderator_list;
    /**
     * Captured in initComponent. initData reads preferences through it, so it must be set before
     * initData runs. It is also the context for dialogs, toasts and the adapter.
     */
    private Activity mActivity;
    private AoderatorStickAdapter aoderatorStickAdapter;
    /**
     * Rows requested per call, sent as pageSize.
     */
    private int pageSize = 10;
    /**
     * Next page to request, starting at 1. getTopicList raises it only after a page that returned
     * rows, and onDataReload resets it to 1.
     */
    private int page = 1;
    private String categoryId; // 版块id
    private String type;
    /**
     * Read from preferences, with -1 when no user is stored. It is sent as a string with both
     * requests.
     */
    private int userId;
    /**
     * Every row loaded so far, in display order, so an adapter position indexes the same row here.
     * It is cleared when page 1 comes back with rows.
     */
    private List<ViewList> listAll = new ArrayList<>();
    /**
     * Holds only the rows of the latest response.
     */
    private List<ViewList> list;


    /*****获取精华帖子**********/
    public void getTopicList() {
        // String concatenation turns a null categoryId into the text "null". creamStatus and
        // delFlag are fixed on every call; only currentPage changes between calls.
        Map<String, String> params = new HashMap<>();
        params.put("categoryId", "" + categoryId);
        params.put("userId", "" + userId);
        params.put("creamStatus", "5");
        params.put("delFlag", "0");
        params.put("currentPage", "" + page);
        params.put("pageSize", "" + pageSize);
        OkHttpUtils.get()
                .params(params)
                .url(Address.USER_MODERATOR_TOPIC_LIST)
                .tag("获取精华帖帖子管理列表")
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows the error state and stops the footer spinner. page is left
                        // unchanged, so the next load-more asks for the same page again.
                        super.onError(call, e, id);
                        showStateError();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        // A missing entity or an empty list shows the empty state, and page keeps
                        // its value.
                        if (entity.getEntity() != null) {
                            list = entity.getEntity().getList();
                            if (list != null && list.size() > 0) {
                                // On the first page, old rows are dropped from both listAll and
                                // the adapter before the new ones go in, so a reload does not
                                // append to stale rows.
                                if (page == 1) {
                                    listAll.clear();
                                    aoderatorStickAdapter.replaceData(listAll);
                                }
                                // listAll and the adapter receive the same rows in the same order,
                                // which keeps positions aligned.
                                listAll.addAll(list);
                                aoderatorStickAdapter.addData(list);
                                PageEntity pageEntity = entity.getEntity().getPage();
                                if (pageEntity != null) {
                                    // Load-more turns off once the page just shown equals the
                                    // total page count. For example, with totalPageSize 3, pages 1
                                    // and 2 leave it on and page 3 turns it off. Without a page
                                    // object the setting stays as it was.
                                    if (pageEntity.getTotalPageSize() == page) {
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                                showStateContent();
                                // Raised only after a page with rows, so the next load-more
                                // requests the following page.
                                page = page + 1;
                            } else {
                                showStateEmpty();
                            }
                        } else {
                            showStateEmpty();
                        }
                        // Runs on every response, whatever the outcome, so the footer spinner
                        // always stops.
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_aoderator_all;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        mActivity = getActivity();
    }


    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(mActivity, "userId", -1);
        // The fragment must be created with an arguments Bundle holding categoryId, which filters
        // the list.
        categoryId = getArguments().getString("categoryId");
        type = getArguments().getString("type");
        // Only load-more is enabled. Fresh data from page 1 comes through onDataReload.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getTopicList();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        aoderatorStickAdapter = new AoderatorStickAdapter(R.layout.item_aoderator_set, mActivity, this);
        my_aoderator_list.setLayoutManager(linearLayoutManager);
        my_aoderator_list.setAdapter(aoderatorStickAdapter);
        aoderatorStickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes listAll, which mirrors the adapter's rows, and the topic's
                // id is passed to the post screen.
                bundle.putString("topicId", listAll.get(position).getId());
                openActivity(PostMainActivity.class, bundle);
            }
        });
        getTopicList();
        // The response later replaces this loading state with content, empty or error.
        showStateLoading(refreshLayout);
    }

    @Override
    protected void onDataReload() {
        // Restarts from the first page, so the response clears the old rows before adding new
        // ones.
        page = 1;
        getTopicList();
    }


    /* creamStatus: 2 通过申请, 3 拒绝申请, 4 删除精华帖 */
    public void updateTopicDialog(final String topicId, final int creamStatus, final int position) {
        // Nothing is sent until confirm is pressed. The title is set only for statuses 2, 3 and 4;
        // any other value keeps the layout's text.
        final UpdateTopicDialog updateTopicDialog = new UpdateTopicDialog(mActivity, R.style.UpdateAppDialog);
        updateTopicDialog.show();
        TextView title = (TextView) updateTopicDialog.findViewById(R.id.title);
        if (creamStatus == 2) {
            title.setText("确定要通过申请吗");
        } else if (creamStatus == 3) {
            title.setText("确定要拒绝申请吗");
        } else if (creamStatus == 4) {
            title.setText("确定要删除精华帖吗");
        }
        updateTopicDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the change and then closes the dialog. The outcome arrives later through
                // updateTopic's callbacks.
                updateTopic(topicId, creamStatus, position);
                updateTopicDialog.dismiss();
            }
        });
    }


    /****修改帖子***********/
    public void updateTopic(String topicId, final int creamStatus, final int position) {
        // Sends the topic id and new creamStatus together with the userId read in initData.
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        params.put("id", "" + topicId);
        params.put("creamStatus", "" + creamStatus);
        OkHttpUtils.get()
                .url(Address.USER_MY_TOPIC_LIST)
                .params(params)
                .tag("修改帖子")
                .build()
                .execute(new StringEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure toast appears only for statuses 2, 3 and 4. Any other value
                        // shows nothing but still cancels the loading state.
                        if (creamStatus == 2) {
                            ToastUtil.showError(mActivity, "通过申请失败");
                        } else if (creamStatus == 3) {
                            ToastUtil.showError(mActivity, "拒绝申请失败");
                        } else if (creamStatus == 4) {
                            ToastUtil.showError(mActivity, "删除精华帖失败");
                        }
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(StringEntity entity, int id) {
                        // On success, only the row at position changes in listAll, and the adapter
                        // is reset with the whole list. position must still point at the same
                        // topic; for example, position 2 updates the third loaded row. If the
                        // server reports failure, its message is shown and nothing changes.
                        if (entity.isSuccess()) {
                            if (creamStatus == 2) {
                                ToastUtil.showSuccess(mActivity, "通过申请成功");
                                listAll.get(position).setCreamStatus(2);
                                aoderatorStickAdapter.replaceData(listAll);
                            } else if (creamStatus == 3) {
                                listAll.get(position).setCreamStatus(3);
                                aoderatorStickAdapter.replaceData(listAll);
                                ToastUtil.showSuccess(mActivity, "拒绝申请成功");
                            } else if (creamStatus == 4) {
                                listAll.get(position).setCreamStatus(4);
                                aoderatorStickAdapter.replaceData(listAll);
                                ToastUtil.showSuccess(mActivity, "删除精华帖成功");
                            }
                        } else {
                            ToastUtil.showError(mActivity, entity.getMessage());
                        }
                        cancelLoading();
                    }
                });
    }
}
