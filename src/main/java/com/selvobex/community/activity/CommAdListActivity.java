/*
 * Shows a paged list of announcements. It reads a column id and a category from the intent, and
 * fetches pages from the server with the stored user id, appending each page to adList, which the
 * adapter displays. Pull-to-refresh clears the list and reloads page 1; load-more advances
 * currentPage and fetches the next page. Each successful response turns load-more off once the
 * requested page reaches the server's total page count. Tapping a child view of an item opens
 * AdDetailsActivity with that item's id. The @BindView fields are filled by
 * CommAdListActivity_ViewBinding.
 */
package com.selvobex.community.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.community.adapter.CommAdListAdapter;
import com.selvobex.entity.AdEntity;
import com.selvobex.entity.AdWropper;
import com.selvobex.entity.CommEntity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CommAdListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.public_head_back)
    LinearLayout publicHeadBack;
    @BindView(R.id.public_head_title)
    TextView publicHeadTitle;
    @BindView(R.id.visitor_list_view)
    RecyclerView visitorListView;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    @BindView(R.id.visitor_refresh)
    SwipeToLoadLayout visitorRefresh;
    private CommAdListAdapter commAdListAdapter;
    /**
     * Read from the "columnId" extra (-1 if absent) and sent to the server under the "authorld"
     * key.
     */
    private int columId;
    private int category;
    /**
     * The page counter starts at 1. onRefresh and onDataReload reset it, and onLoadMore increments
     * it.
     */
    private int currentPage = 1;
    private int userId = -1;
    /**
     * The adapter shares this list; the response callback appends to it and onRefresh clears it.
     */
    private List<AdEntity> adList = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        columId = extras.getInt("columnId", -1);
        category = extras.getInt("category", -1);
        publicHeadTitle.setText("公告列表");
        // The loading state covers the refresh layout until the first response or error switches
        // the state.
        showStateLoading(visitorRefresh);
        commAdListAdapter = new CommAdListAdapter(R.layout.ad_list_item_layout, adList);
        visitorListView.setLayoutManager(new LinearLayoutManager(this));
        visitorListView.setAdapter(commAdListAdapter);
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        getAdListData(userId, currentPage, columId, category);

    }

    @Override
    protected void addListener() {
        // The activity itself receives refresh and load-more events, which arrive at onRefresh and
        // onLoadMore below.
        visitorRefresh.setOnLoadMoreListener(this);
        visitorRefresh.setOnRefreshListener(this);
        commAdListAdapter.setOnItemChildClickListener(this);
        publicHeadBack.setOnClickListener(this);
    }

    /**
     * Restarts paging at page 1 and fetches again.
     */
    @Override
    protected void onDataReload() {
        currentPage = 1;
        getAdListData(userId, currentPage, columId, category);
    }

    /**
     * The parameters hide the fields with the same names. Inside the callback, currentPage is
     * therefore the page this request asked for, not the field's value when the reply arrives.
     */
    public void getAdListData(int userId, int currentPage, int columId, int category) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("page.currentPage", String.valueOf(currentPage));
        params.put("authorld", String.valueOf(columId));
        params.put("category", String.valueOf(category));

        OkHttpUtils.get().params(params).url(Address.GETCOMMON_ARTICLE_DATA).build().execute(new PublicCallBack<CommEntity<AdWropper>>(null) {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("ceshi", e.getMessage() + "--------message");
                showStateError();
            }

            @Override
            public void onResponse(CommEntity<AdWropper> entity, int id) {
                // Both spinners are stopped on every response, whatever its outcome, so a finished
                // refresh or load-more never stays visually pending.
                showStateContent();
                visitorRefresh.setRefreshing(false);
                visitorRefresh.setLoadingMore(false);
                if (!TextUtils.isEmpty(entity.toString())) {

                    boolean success = entity.isSuccess();
                    if (success) {
                        AdWropper entityAdWropper = entity.getEntity();
                        int totalPageSize = entityAdWropper.getPage().getTotalPageSize();
                        // Example: with totalPageSize 3, the responses for pages 1 and 2 leave
                        // load-more on, and the response for page 3 turns it off.
                        if (currentPage >= totalPageSize) {
                            visitorRefresh.setLoadMoreEnabled(false);
                        } else {
                            visitorRefresh.setLoadMoreEnabled(true);
                        }
                        List<AdEntity> dataList = entityAdWropper.getDataList();
                        // A null or empty page switches to the empty state and appends nothing.
                        if (dataList != null && dataList.size() > 0) {
                            adList.addAll(dataList);
                            commAdListAdapter.notifyDataSetChanged();
                        } else {
                            showStateEmpty();
                        }
                    } else {
                        showStateError();
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The list is cleared before page 1 is requested, so the refreshed results do not follow
        // the old ones.
        adList.clear();
        currentPage = 1;
        getAdListData(userId, currentPage, columId, category);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The counter is advanced before the request, so the value sent is the next page.
        currentPage++;
        getAdListData(userId, currentPage, columId, category);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The item is taken from the adapter's own data at the tapped position, which is the same
        // list as adList.
        List<AdEntity> data = baseQuickAdapter.getData();
        AdEntity adEntity = data.get(i);
        int id = adEntity.getId();
        Bundle bundle = new Bundle();
        bundle.putInt("adId", id);
        openActivity(AdDetailsActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.public_head_back:
                finish();
                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_comm_ad;
    }
}
