/*
 * Shows a moderator's paged topic list for one category and lets a topic be marked deleted.
 * getTopicList fetches the page held in page, appends the rows to both the adapter and listAll,
 * advances page, and turns load-more on or off from the server's page total; load-more and
 * onDataReload trigger further calls. listAll mirrors the adapter rows, so click positions and the
 * position passed to updateTopic index the same item. updateTopicDialog asks for confirmation,
 * then updateTopic sends the flag and, on success, marks the row locally instead of reloading.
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
import com.selvobex.version2.adapter.AoderatorAllAdapter;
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
 * 版主帖子管理列表
 */
public class AoderatorAllFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.my_aoderator_list)
    RecyclerView my_aoderator_list;

    private Activity mActivity;
    /**
     * Read from shared preferences; it is -1 when no user id is stored.
     */
    private int userId;
    /**
     * page is the next page to request: it starts at 1, grows by one after each non-empty
     * response, and is reset to 1 by onDataReload.
     */
    private int pageSize = 10, page = 1;
    private List<ViewList> list;
    /**
     * A parallel copy of the adapter rows. Click handling and updateTopic read it by position, so
     * it must change together with the adapter data.
     */
    private List<ViewList> listAll = new ArrayList<>();

    private AoderatorAllAdapter aoderatorAllAdapter;
    private String categoryId;


    @Override
    protected int initContentView() {
        return R.layout.fragment_aoderator_all;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        mActivity = getActivity();
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(mActivity, "userId", -1);
        // The fragment must be created with arguments holding "categoryId", because getArguments()
        // is dereferenced directly.
        categoryId = getArguments().getString("categoryId");
        //初始化刷新控件
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getTopicList();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        aoderatorAllAdapter = new AoderatorAllAdapter(R.layout.item_aoderator_set, mActivity, this);
        my_aoderator_list.setLayoutManager(linearLayoutManager);
        my_aoderator_list.setAdapter(aoderatorAllAdapter);
        //设置条目点击监听
        aoderatorAllAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows already flagged as deleted only show a warning instead of opening the
                // detail screen.
                if (listAll.get(position).getDelFlag() == 1) {
                    ToastUtil.showWarning(mActivity, "该帖子已被删除");
                } else {
                    //帖子详情
                    Bundle bundle = new Bundle();
                    bundle.putString("topicId", listAll.get(position).getId());
                    openActivity(PostMainActivity.class, bundle);
                }
            }
        });
        //刷新第一页
        getTopicList();
        // The request is asynchronous, so this loading state is shown before the response replaces
        // it.
        showStateLoading(refreshLayout);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDataReload() {
        page = 1;
        getTopicList();
    }

    //获取帖子列表接口
    public void getTopicList() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("categoryId", "" + categoryId);
        parmas.put("userId", "" + userId);
        parmas.put("creamStatus", "0");
        parmas.put("currentPage", "" + page);
        parmas.put("pageSize", pageSize + "");
        OkHttpUtils
                .get()
                .params(parmas)
                .url(Address.USER_MODERATOR_TOPIC_LIST)
                .tag("获取帖子管理列表")
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showStateError();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        if (entity.getEntity() != null) {
                            //接收帖子列表
                            list = entity.getEntity().getList();
                            if (list != null && list.size() > 0) {
                                //刷新第一页 删掉第一页
                                if (page == 1) {
                                    listAll.clear();
                                    aoderatorAllAdapter.replaceData(listAll);
                                }
                                //把数据放入适配器
                                listAll.addAll(list);
                                aoderatorAllAdapter.addData(list);
                                PageEntity pageEntity = entity.getEntity().getPage();
                                if (pageEntity != null) {
                                    //判断是否有下一页
                                    if (pageEntity.getTotalPageSize() == page) {
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                                showStateContent();
                                page++;
                            } else {
                                // An empty or missing list shows the empty state, whatever page
                                // was requested.
                                showStateEmpty();
                            }
                        } else {
                            showStateEmpty();
                        }
                        // finishLoadMore runs on both success and error, so the footer always
                        // stops its loading animation.
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Takes the list position so that a successful update can change that row.
     */
    public void updateTopicDialog(String topicId, int isDelete, int position) {
        final UpdateTopicDialog updateTopicDialog = new UpdateTopicDialog(mActivity, R.style.UpdateAppDialog);
        updateTopicDialog.show();
        TextView title = updateTopicDialog.findViewById(butterknife.R.id.title);
        // The dialog title changes only for a deletion; any other value keeps the dialog's default
        // title.
        if (isDelete == 1) {
            title.setText("确定要删除帖子吗");
        }
        updateTopicDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改帖子
                updateTopic(topicId, isDelete, position);
                updateTopicDialog.dismiss();
            }
        });
    }

    public void updateTopic(String topicId, int delFlag, int position) {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("userId", "" + userId);
        parmas.put("id", "" + topicId);
        parmas.put("delFlag", "" + delFlag);
        // The request sends the id and delFlag to Address.USER_MY_TOPIC_LIST, and the result
        // handling below acts on the row only when delFlag is 1.
        OkHttpUtils.get().url(Address.USER_MY_TOPIC_LIST).params(parmas).tag("修改帖子").build().execute(new StringEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are reported only for deletions; a failure with any other flag shows
                // nothing.
                if (delFlag == 1) {
                    ToastUtil.showError(mActivity, "删除帖子失败");
                }
                cancelLoading();
            }

            @Override
            public void onResponse(StringEntity entity, int id) {
                if (entity.isSuccess()) {
                    if (delFlag == 1) {
                        ToastUtil.showSuccess(mActivity, "删除帖子成功");
                        // The row is flagged locally and the adapter is rebuilt from listAll, so
                        // it redraws as deleted and later clicks show the warning. This relies on
                        // position still pointing at the same topic in listAll.
                        listAll.get(position).setDelFlag(1);
                        aoderatorAllAdapter.replaceData(listAll);
                    }
                } else {
                    // When the server reports a failure, its own message is shown.
                    ToastUtil.showError(mActivity, entity.getMessage());
                }
                cancelLoading();
            }
        });
    }
}
