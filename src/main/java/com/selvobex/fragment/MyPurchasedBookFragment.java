/*
 * Shows the logged-in user's purchased books as a paged list with pull-to-refresh and load-more,
 * and opens a book's screen on tap. initData chooses between the no-data panel (no userId) and
 * loading page 1. onResume calls initData, so the list reloads each time the fragment comes back.
 * getBookList sends a GET with the user, a fixed BOOK type and a page number. Its callback stops
 * every loading indicator, updates listBook, turns load-more on or off against the server's total
 * page count, and rebuilds the adapter.
 */
package com.selvobex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.adapter.MyPurchasedAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.BookMainActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyPurchasedBookFragment extends BaseFragment {

    private RecyclerView bookRec;
    /**
     * Backs the adapter and collects rows across pages. A page 1 reply clears it in the response
     * handler.
     */
    private List<EntityPublic> listBook = new ArrayList<>();
    private LinearLayout progress_ing;
    private MyPurchasedAdapter adapter;
    private SwipeToLoadLayout swipeToLoadLayout;
    private int userId;
    /**
     * The 1-based page number sent to the server. Refresh and reload set it to 1, and onLoadMore
     * increments it before the request.
     */
    private int page = 1;
    private LinearLayout no_data, list_lin;
    private TextView no_data_tv;

    @Override
    protected int initContentView() {
        return R.layout.fra_my_purchase_book;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        progress_ing = (LinearLayout) findViewById(R.id.progress_ing);
        bookRec = (RecyclerView) findViewById(R.id.book_rec);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        no_data = (LinearLayout) findViewById(R.id.no_data);
        list_lin = (LinearLayout) findViewById(R.id.list_lin);
        no_data_tv = (TextView) findViewById(R.id.no_data_tv);

    }

    @Override
    protected void initListener() {
        // Both gestures are handled by this fragment's onRefresh and onLoadMore overrides.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        // Without a stored user, the list is hidden and the no-data panel shown, and no request is
        // made.
        if (userId == -1) {
            list_lin.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        } else {
            list_lin.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
            progress_ing.setVisibility(View.VISIBLE);
            // Starts again from page 1, so a resume after load-more replaces the shown rows.
            page = 1;
            getBookList(userId, page);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here makes changes made on another screen appear when the user returns.
        initData();
    }

    @Override
    protected void onDataReload() {
        page = 1;
        getBookList(userId, page);
    }

    /**
     * The callback uses this final page parameter, the page this request asked for, even if the
     * field has changed before the reply arrives.
     */
    public void getBookList(int userId, final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("type", "BOOK");
        params.put("page.currentPage", String.valueOf(page));
        // Paired with cancelLoading in both callbacks, so each request ends its loading state
        // whether it fails or succeeds.
        showLoading();
        OkHttpUtils.get().params(params).url(Address.MY_PURCHASED_LIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure, the loading dialog, progress panel, refresh and load-more spinners
                // are all stopped, and the list is left as it was.
                cancelLoading();
                progress_ing.setVisibility(View.GONE);
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                progress_ing.setVisibility(View.GONE);
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                if (TextUtils.isEmpty(response.toString())) {
                    return;
                }
                String msg = response.getMessage();
                EntityPublic entity = response.getEntity();
                if (response.isSuccess()) {
                    // The first page replaces the shown rows; a later page is appended.
                    if (page == 1 && listBook.size() != 0) {
                        listBook.clear();
                    }
                    // Worked example: with a total of 3 pages, a reply for page 2 keeps load-more
                    // on and page 3 turns it off. A total of 0 turns it off even for page 1.
                    int totalPageNum = response.getEntity().getPage().getTotalPageSize();
                    if (page >= totalPageNum) {
                        swipeToLoadLayout.setLoadMoreEnabled(false);
                    } else {
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                    if (entity.getDataList() != null) {
                        List<EntityPublic> data = entity.getDataList();
                        if (data.size() != 0) {
                            listBook.addAll(data);

                            // Each non-empty reply sets a layout manager and a new adapter over
                            // the whole listBook, so appended rows appear by binding the full list
                            // again.
                            bookRec.setLayoutManager(new LinearLayoutManager(getActivity()));
                            bookRec.setNestedScrollingEnabled(false);
                            adapter = new MyPurchasedAdapter(R.layout.item_my_purchased, getActivity(), listBook);
                            bookRec.setAdapter(adapter);
                            // The position indexes listBook, which matches the adapter's rows
                            // because the adapter was built on that same list.
                            adapter.setOnItemClickListener((adapter1, view, position) -> {
                                Bundle bundle = new Bundle();
                                bundle.putInt("ebookId", listBook.get(position).getId());
                                openActivity(BookMainActivity.class, bundle);
                            });
                        } else {
                            // An empty data list hides the list panel and shows the no-data text
                            // instead.
                            list_lin.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                            no_data_tv.setText(R.string.nodata);
                        }
                    } else {
                        list_lin.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                        no_data_tv.setText(R.string.nodata);
                    }
                } else {
                    // An unsuccessful reply shows the server's message as a warning toast.
                    ToastUtil.showWarning(getActivity(), msg);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh goes back to page 1 so the reply replaces the list instead of adding to it.
        page = 1;
        getBookList(userId, page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Requests the next page, whose rows the response handler appends.
        page++;
        getBookList(userId, page);
    }
}
