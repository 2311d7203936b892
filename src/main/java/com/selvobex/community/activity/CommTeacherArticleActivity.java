/*
 * Shows a list of articles in one of three modes chosen by the "isFind" extra: "huodong" fetches
 * hot articles, "isFree" fetches free articles for the author id given as "columnId", and any
 * other value fetches paged articles of category 2. initData reads the extras, builds the adapter
 * over listData and sends the first request for the mode. Every response callback stops the
 * refresh and load-more indicators and switches to the content state; on success it appends the
 * returned rows to listData and notifies the adapter. Refresh and reload set page back to 1 and
 * clear listData before fetching again, while load more raises page and fetches the next page.
 */
package com.selvobex.community.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.adapter.CommBoWenAdapter;
import com.selvobex.adapter.CommGDWenAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityLive;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.DebouncedClickPredictor;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CommTeacherArticleActivity extends BaseActivity {

    /**
     * 1-based page number sent as page.currentPage; onLoadMore raises it, and onRefresh and
     * onDataReload put it back to 1.
     */
    private int page = 1;
    /**
     * Mode key read from the intent extras. It is compared with equals, so getMessage must set it
     * before any reload, refresh or load more runs.
     */
    private String isFind;
    private SwipeToLoadLayout swipeToLoadLayout;
    private LinearLayout back;
    private TextView title;
    private RecyclerView recList;
    private CommBoWenAdapter adapter;
    private CommGDWenAdapter gaoduanAdapter;
    /**
     * Read from preferences with -1 as the default and sent as loginUserId in every request.
     */
    private int userId;

    /**
     * Backing list of the adapter; every mode appends into it, and the click listener reads ids
     * from it by position.
     */
    private List<EntityPublic> listData = new ArrayList<>();
    private List<EntityLive> listgaoduan = new ArrayList<>();
    /**
     * Overwritten from the extras, where Bundle.getInt gives 0 when the key is absent. It is used
     * only in the isFree mode, where it is sent as authorId.
     */
    private int columnId = 0;

    @Override
    protected void onDataReload() {
        page = 1;
        listData.clear();
        // Only the exact value "bowen" reaches getDataList here, whereas initData and onRefresh
        // send every value other than huodong and isFree there.
        if (isFind.equals("huodong")) {
            getActivityList(userId);
        } else if (isFind.equals("bowen")) {
            getDataList(userId, page);
        } else if (isFind.equals("isFree")) {
            getArticlefree(userId, columnId);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.act_comm_teacherlist;
    }

    @Override
    protected void initData() {
        // Runs first, because the title and the first request below branch on isFind.
        getMessage();
        // The stored value is cast to int, so the preference must hold an Integer; -1 is passed as
        // the default.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        title = (TextView) findViewById(R.id.public_head_title);
        back = (LinearLayout) findViewById(R.id.public_head_back);
        recList = (RecyclerView) findViewById(R.id.recList);
        // The layout manager and the adapter over listData are set once here, so later responses
        // only need notifyDataSetChanged.
        recList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommBoWenAdapter(R.layout.item_comm_article, this, listData);
        recList.setNestedScrollingEnabled(false);
        recList.setAdapter(adapter);
        // The loading state stays until a response calls showStateContent or onError calls
        // showStateError.
        showStateLoading(swipeToLoadLayout);

        if (isFind.equals("huodong")) {
            title.setText("活动列表");
            getActivityList(userId);
        } else if (isFind.equals("isFree")) {
            title.setText("公告试读列表");
            getArticlefree(userId, columnId);
        } else {
            title.setText("公告列表");
            getDataList(userId, page);
        }

    }

    private void getMessage() {
        // getExtras() must be non-null, so the intent has to carry a bundle; a missing isFind
        // leaves the field null.
        isFind = getIntent().getExtras().getString("isFind");
        columnId = getIntent().getExtras().getInt("columnId");
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // A click goes through only when DebouncedClickPredictor.shouldDoClick allows it for this
        // view; the detail screen gets the row's id and the same isFind mode.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (DebouncedClickPredictor.shouldDoClick(view)) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", listData.get(position).getId());
                bundle.putString("isFind", isFind);
                openActivity(CommArticleDetailActivity.class, bundle);
            }

        });
    }

    /**
     * Asks for the current page, so loading more appends the next page.
     */
    public void getActivityList(int userId) {
        // The tag labels this request in OkHttpUtils, which can cancel requests by tag.
        OkHttpUtils.get()
                .url(Address.ARTICLE_HOTARTICLE)
                .addParams("loginUserId", String.valueOf(userId))
                .addParams("page.currentPage", String.valueOf(page))
                .tag("精彩活动")
                .build()
                .execute(new PublicCallBack<PublicEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        showStateContent();
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        if (!TextUtils.isEmpty(entity.toString())) {
                            if (entity.isSuccess()) {
                                int totalPageSize = entity.getEntity().getPage().getTotalPageSize();
                                // Load more is turned off once the requested page reaches the
                                // server's total. For example, page 2 of 3 leaves it on, and page
                                // 3 of 3 turns it off.
                                if (page >= totalPageSize) {
                                    swipeToLoadLayout.setLoadMoreEnabled(false);
                                } else {
                                    swipeToLoadLayout.setLoadMoreEnabled(true);
                                }
                                EntityPublic data = entity.getEntity();
                                if (data.getDataList() != null) {
                                    List<EntityPublic> articles = data.getDataList();
                                    // An empty page shows the empty state, even if earlier pages
                                    // are already in listData.
                                    if (articles.size() != 0) {
                                        listData.addAll(articles);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        showStateEmpty();
                                    }
                                } else {
                                    showStateEmpty();
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Here page is the parameter, not the field, and the callback compares that parameter with
     * totalPageSize; category is always sent as 2.
     */
    public void getDataList(int userId, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("loginUserId", String.valueOf(userId));
        params.put("page.currentPage", String.valueOf(page));
        params.put("category", String.valueOf(2));
        OkHttpUtils.get()
                .params(params)
                .url(Address.ARTICLEPAGE)
                .build()
                .execute(new PublicCallBack<PublicEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("onError", e.getMessage() + "-------onError");
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        showStateContent();
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        if (!TextUtils.isEmpty(entity.toString())) {
                            // message is read before the success check so that the failure branch
                            // can show it in a warning toast.
                            String message = entity.getMessage();
                            EntityPublic data = entity.getEntity();
                            if (entity.isSuccess()) {
                                int totalPageSize = entity.getEntity().getPage().getTotalPageSize();
                                if (page >= totalPageSize) {
                                    swipeToLoadLayout.setLoadMoreEnabled(false);
                                } else {
                                    swipeToLoadLayout.setLoadMoreEnabled(true);
                                }
                                if (data.getDataList() != null) {
                                    List<EntityPublic> articles = data.getDataList();
                                    if (articles.size() != 0) {
                                        listData.addAll(articles);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        showStateEmpty();
                                    }
                                } else {
                                    showStateEmpty();
                                }

                            } else {
                                ToastUtil.showWarning(CommTeacherArticleActivity.this, message);

                            }
                        }
                    }
                });
    }

    /**
     * Sends columnId as authorId, and the result has no paging, so load more skips this
     * mode.
     */
    public void getArticlefree(int userId, int authorId) {
        Map<String, String> params = new HashMap<>();
        params.put("loginUserId", String.valueOf(userId));
        params.put("authorId", String.valueOf(authorId));
        OkHttpUtils.get()
                .params(params)
                .url(Address.ARTICLEFREE)
                .build()
                .execute(new PublicCallBack<PublicEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("onError", e.getMessage() + "-------onError");
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int id) {
                        showStateContent();
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        if (!TextUtils.isEmpty(entity.toString())) {
                            String message = entity.getMessage();
                            EntityPublic data = entity.getEntity();
                            if (entity.isSuccess()) {
                                // No page check is made here, so the load-more enabled state stays
                                // as the previous response left it.
                                if (data.getDataList() != null) {
                                    List<EntityPublic> articles = data.getDataList();
                                    if (articles.size() != 0) {
                                        listData.addAll(articles);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        showStateEmpty();
                                    }
                                } else {
                                    showStateEmpty();
                                }
                            } else {
                                ToastUtil.showWarning(CommTeacherArticleActivity.this, message);

                            }
                        }
                    }
                });
    }


    @Override
    public void onRefresh() {
        // super.onRefresh runs first; the list is then emptied and the adapter notified before the
        // request, so no old rows stay on screen while it is in flight.
        super.onRefresh();
        page = 1;
        listData.clear();
        adapter.notifyDataSetChanged();
        if (isFind.equals("huodong")) {
            getActivityList(userId);
        } else if (isFind.equals("isFree")) {
            getArticlefree(userId, columnId);
        } else {
            getDataList(userId, page);
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // page is raised before the request: getActivityList reads the field, and getDataList
        // receives it as an argument.
        page++;
        // Only huodong and bowen fetch here; for any other value page is still raised, but no
        // request is sent.
        if (isFind.equals("huodong")) {
            getActivityList(userId);
        } else if (isFind.equals("bowen")) {
            getDataList(userId, page);

        }
    }
}
