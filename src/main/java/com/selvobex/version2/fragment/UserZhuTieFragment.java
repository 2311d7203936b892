/*
 * Shows a paged list fetched from Address.ZHUTIELIST for the "id" argument (sent as userId),
 * inside UserMainActivity, where the root layout is registered at index 0. The page counter, row
 * list and adapter are shared between the lazy first load, reloads, load-more and the request
 * callbacks, which append each batch to both the list and the adapter. When the row count reaches
 * the server total, the activity is told through setNoMsg and a footer is added. A tapped row
 * opens PostMainActivity for a result, with the row's id and position. A result coded 2002 is
 * written back into that row's comment and review values.
 */
package com.selvobex.version2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.PostMainActivity;
import com.selvobex.version2.activity.UserMainActivity;
import com.selvobex.version2.adapter.UserZhuTieAdapter;
import com.selvobex.version2.model.ViewList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class UserZhuTieFragment extends LazyFragment {

    private RecyclerView recycle_view;
    private UserZhuTieAdapter adapter1;
    /**
     * Kept in step with the adapter's rows; both the click handler and onActivityResult index it
     * by position.
     */
    private List<ViewList> list = new ArrayList<>();
    /**
     * One-based page last requested; load-more raises it first, and a failure lowers it again so
     * the same page is retried.
     */
    private int page = 1;
    private int pageSize = 10;
    private UserMainActivity userMainActivity;
    private String id;
    private int userId;
    private View footer;
    private TextView bottom_tv;
    /**
     * This fragment registers the root layout, not the list view, with the activity.
     */
    private LinearLayout ll_root;

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_user_zhutie;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        isPre = true;
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        id = getArguments().getString("id");
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        userMainActivity = (UserMainActivity) getActivity();
        // Index 0 is also the value every setNoMsg call in this class passes.
        userMainActivity.setChildObjectForPosition(ll_root, 0);
        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
        // The footer is inflated without a parent and added to the adapter only once the end of
        // the data is reached.
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.v2_footer, null);
        bottom_tv = footer.findViewById(R.id.bottom_tv);
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(linearLayoutManager);
        adapter1 = new UserZhuTieAdapter(R.layout.v2_item_user_zhutie);
        recycle_view.setAdapter(adapter1);
        recycle_view.setFocusable(false);
        recycle_view.setNestedScrollingEnabled(false);
        showStateLoading(recycle_view);
        // Runs only after adapter1 is created, since the response handler adds rows to it; the
        // loading state shown above stays until then.
        lazyLoad();
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows with delFlag 1 show a warning and do not open the post.
                if (list.get(position).getDelFlag() == 1) {
                    ToastUtil.showWarning(getActivity(), "该帖子已被删除");
                    return;
                }
                Intent intent = new Intent(getActivity(), PostMainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("topicId", list.get(position).getId());
                // The position goes along with the request so the returned result can be matched
                // to this row.
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                // Request code 1003 is the code onActivityResult checks before it updates a row.
                startActivityForResult(intent, 1003);
            }
        });
    }

    @Override
    protected void onDataReload() {
        // Going back to page 1 makes the next response clear the old rows, so the reload starts
        // over.
        page = 1;
        getZtList(userMainActivity.mRefreshLayout);
    }

    @Override
    protected void lazyLoad() {
        // isPre, set in initComponent, is cleared here, so this automatic first fetch happens
        // once, while the fragment is visible and attached.
        if (isPre && isVisible && isAdded()) {
            isPre = false;
            page = 1;
            getZtList(userMainActivity.mRefreshLayout);
        }
    }

    @Override
    protected void initListener() {

    }


    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances before the request: 20 rows shown means page 3 is asked for, and a failure sets
        // the counter back to 2.
        page++;
        getZtList(refreshLayout);
    }

    private void getZtList(RefreshLayout refreshLayout) {
        // currentPage, pageSize 10 and userId form the query; refreshLayout may be null, so each
        // callback checks it before finishing the load-more animation.
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", "" + page);
        map.put("pageSize", "" + pageSize);
        map.put("userId", id);
        OkHttpUtils.get().params(map).url(Address.ZHUTIELIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                // A first-page error shows the error state; an error on a later page keeps the
                // rows already shown and only undoes the increment.
                if (page != 1) {
                    page--;
                } else {
                    showStateError();
                }
                userMainActivity.setNoMsg(0, true);
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                // A page-1 response is a fresh start, so earlier rows are removed from the list
                // and the adapter before appending.
                if (page == 1) {
                    list.clear();
                    adapter1.replaceData(list);
                }
                String message = response.getMessage();
                if (response.isSuccess() && response.getEntity() != null) {
                    showStateContent();
                    EntityPublic entity = response.getEntity();
                    // This list reads getList rather than getTieziList; a null or empty batch adds
                    // nothing but still goes through the end check.
                    List<ViewList> lists = entity.getList();
                    if (lists != null && lists.size() > 0) {
                        list.addAll(lists);
                        adapter1.addData(lists);
                    }
                    PageEntity page1 = entity.getPage();
                    if (page1 != null) {
                        int totalResultSize = page1.getTotalResultSize();
                        // With totalResultSize 12, page 1 leaves 10 rows and reports false, and
                        // page 2 reaches 12 and reports true; a total of 0 with no rows also
                        // matches and shows the no-data text.
                        if (totalResultSize == list.size()) {
                            userMainActivity.setNoMsg(0, true);
                            // The footer count check adds the footer only once, even if the end is
                            // reached again.
                            if (adapter1.getFooterLayoutCount() == 0) {
                                adapter1.addFooterView(footer);
                                if (list.size() > 0) {
                                    bottom_tv.setText("已加载到底部");
                                } else {
                                    bottom_tv.setText("暂无数据");
                                }
                            }
                        } else {
                            userMainActivity.setNoMsg(0, false);
                        }
                    }
                } else {
                    // An unsuccessful reply, or one with no entity, also ends loading: it reports
                    // true, shows the footer, rolls the counter back or shows the empty state, and
                    // displays the server's message.
                    userMainActivity.setNoMsg(0, true);
                    if (adapter1.getFooterLayoutCount() == 0) {
                        adapter1.addFooterView(footer);
                        if (list.size() > 0) {
                            bottom_tv.setText("已加载到底部");
                        } else {
                            bottom_tv.setText("暂无数据");
                        }
                    }
                    if (page != 1) {
                        page--;
                    } else {
                        showStateEmpty();
                    }
                    ToastUtil.showWarning(getActivity(), message);
                }
                // Runs on both branches so the load-more indicator always stops after a response.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request 1003 that returns code 2002 with an Intent changes a row; any
        // other result leaves the list as it was.
        if (requestCode == 1003 && resultCode == 2002 && data != null) {
            Bundle extras = data.getExtras();
            // The position sent when the row was tapped comes back here to find the same entry in
            // list.
            int position = extras.getInt("position", -1);
            String comment = extras.getString("huifu");
            ViewList viewList = list.get(position);
            int reviewNum = viewList.getReviewNum();
            // The huifu string becomes the row's commentNum, and reviewNum grows by one, e.g. 4
            // becomes 5.
            viewList.setCommentNum(comment);
            viewList.setReviewNum(reviewNum + 1);
            // Passing list back to the adapter pushes the edited row so the list redraws with the
            // new values.
            adapter1.replaceData(list);
        }
    }
}
