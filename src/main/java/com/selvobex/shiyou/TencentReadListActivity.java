/*
 * Shows a paged grid of books for one category whose id comes from the launching intent, fetching
 * nine items per page. initData reads the category, shows the loading state and requests page 1.
 * Pull-to-refresh empties the accumulated list and starts again at page 1, while load-more moves
 * to the next page and appends. Each successful response adds its items to bookList, sets a new
 * grid adapter over the whole list, and turns load-more off once the last page is reached. Tapping
 * a cell opens a details screen for that book.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.adapter.BookAllClassListAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.readtencent.BookTencentDetailsActivity;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.widget.NoScrollGridView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TencentReadListActivity extends BaseActivity {

    private LinearLayout back;
    private TextView title;
    private int userId;
    private int categoryId;
    private NoScrollGridView bookGrid;

    private BookAllClassListAdapter bookAdapter;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Page number starting at 1; onRefresh resets it to 1 and onLoadMore raises it before each
     * request, so it always names the page requested last.
     */
    private int page = 1;
    /**
     * Collects books across all loaded pages in request order; a grid position is used directly as
     * an index here in onItemClick.
     */
    private List<EntityPublic> bookList = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.act_book_tencent_list;
    }

    @Override
    protected void initData() {
        this.userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        this.title = (TextView) findViewById(R.id.public_head_title);
        this.title.setText(R.string.book_readtencent);
        this.back = (LinearLayout) findViewById(R.id.public_head_back);
        this.swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        this.bookGrid = findViewById(R.id.grid);
        // Must run before getDateList, because categoryId is only set from the intent here and
        // would otherwise still be 0.
        getMessage();
        showStateLoading(swipeToLoadLayout);
        getDateList(categoryId, page);
    }

    public void getMessage() {
        // Reads the category id that the caller stored under the key bookId; Bundle.getInt returns
        // 0 when that key is absent.
        Bundle bundle = getIntent().getExtras();
        this.categoryId = bundle.getInt("bookId");
    }

    @Override
    protected void addListener() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        back.setOnClickListener(v -> finish());
        bookGrid.setOnItemClickListener(this);
    }

    @Override
    protected void onDataReload() {
        // Retries the page held in the field without clearing bookList, so pages that already
        // loaded stay on screen.
        getDateList(categoryId, page);
    }

    /**
     * 获取列表
     */
    public void getDateList(int categoryId, int page) {
        Map<String, String> params = new HashMap<>();

        // The server receives the category as secondCategoryId and the page as page.currentPage,
        // with a page size fixed at nine.
        params.put("secondCategoryId", String.valueOf(categoryId));
        params.put("page.currentPage", String.valueOf(page));
        params.put("pageSize", String.valueOf(9));
        OkHttpUtils.get()
                .params(params)
                .url(Address.BOOK_QQEBOOKPAGE)
                .build()
                .execute(new PublicEntityCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // Both swipe indicators are stopped on every response, whether a refresh
                        // or a load-more triggered the request.
                        showStateContent();
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        //判断服务器返回数据是否为空
                        if (!TextUtils.isEmpty(response.toString())) {
                            String msg = response.getMessage();
                            boolean success = response.isSuccess();
                            if (success) {
                                int totalPageSize = response.getEntity().getPage().getTotalPageSize();
                                // Compares the page parameter captured by this call against the
                                // server total: with totalPageSize 3, pages 1 and 2 keep load-more
                                // on and page 3 turns it off.
                                if (page >= totalPageSize) {
                                    swipeToLoadLayout.setLoadMoreEnabled(false);
                                } else {
                                    swipeToLoadLayout.setLoadMoreEnabled(true);
                                }

                                if (response.getEntity().getDataList() != null) {
                                    if (response.getEntity().getDataList().size() != 0) {
                                        List<EntityPublic> dataList = response.getEntity().getDataList();
                                        // Appends the new page, then sets a new adapter over the
                                        // whole bookList, so the grid shows every page loaded so
                                        // far.
                                        bookList.addAll(dataList);
                                        bookAdapter = new BookAllClassListAdapter(TencentReadListActivity.this, bookList, true);
                                        bookGrid.setAdapter(bookAdapter);
                                    } else {
                                        // An empty page shows the empty state even when earlier
                                        // pages are already held in bookList.
                                        showStateEmpty();
                                    }
                                } else {
                                    showStateEmpty();
                                }

                            } else {
                                // On a failure reported by the server, its message is shown as a
                                // warning before the error state.
                                ToastUtil.showWarning(TencentReadListActivity.this, msg);
                                showStateError();
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Bundle bundle = new Bundle();
        // The id is passed on under the key ebookId.
        bundle.putInt("ebookId", bookList.get(position).getId());
        openActivity(BookTencentDetailsActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Clearing before the request makes the new page 1 replace the grid's contents instead of
        // adding to them.
        bookList.clear();
        page = 1;
        getDateList(categoryId, page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page is advanced before the request, so a retry through onDataReload after a failure
        // asks for the same page again.
        page++;
        getDateList(categoryId, page);
    }

}
