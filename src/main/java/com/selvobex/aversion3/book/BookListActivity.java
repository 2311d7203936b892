/*
 * Shows a paged list of e-books, fetched 20 at a time from Address.GETEBOOKPAGE, with a title and
 * filter chosen by the int "type" extra. initData reads that extra and the stored userId, sets up
 * the RecyclerView and adapter, turns off pull-to-refresh and makes the first request. Each
 * load-more gesture increments page and requests again. The response callback appends rows to
 * bookList and to the adapter together, so an adapter position indexes bookList when an item is
 * tapped. A tap sends a signed-out user to login; otherwise it opens the reader SDK detail or
 * BookMainActivity, depending on the book's ebookFrom.
 */
package com.selvobex.aversion3.book;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.BookMainActivity;
import com.selvobex.version2.adapter.BookAllClassListAdapter;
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

public class BookListActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    //列表数据适配器
    private BookAllClassListAdapter bookAdapter;

    //当前页码数
    private int page = 1;
    //用户Id
    private int userId;
    /**
     * Read once from the intent extra "type"; 2 picks the first title and adds the isFree filter
     * to every request, and any other value leaves the filter off.
     */
    private int type;

    /**
     * Holds the same rows as the adapter in the same order, because both receive each dataList.
     * The click handler reads it by adapter position, and its size is compared with the server
     * total to decide whether more pages exist.
     */
    private List<EntityPublic> bookList = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.comm_list;
    }

    @Override
    protected void initData() {
        // Needs the launching intent to carry extras; the value is fixed before the first request,
        // so every later page uses the same filter.
        type = getIntent().getExtras().getInt("type");
        if(2==type){
            public_head_title.setText("付费专区");
        }else{
            public_head_title.setText("新书上架");
        }

        // -1 is the default when nothing is stored; that value is still sent as userId in each
        // request.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        // 显示内容区
        lv_content.setLayoutManager(new LinearLayoutManager(this));
        bookAdapter = new BookAllClassListAdapter(R.layout.item_book_tencentall, this, 0);
        lv_content.setAdapter(bookAdapter);
        //关闭下拉刷新
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before requesting; both failure paths step page back, so a retry asks
                // for the same page again.
                page++;
                getDataListBook();
            }
        });

        // First load with page at 1, so a failure shows the error state instead of rolling back a
        // page.
        getDataListBook();
    }

    @Override
    protected void addListener() {
        bookAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Re-read on every tap instead of using the field, so a login finished after initData
            // is seen here.
            int userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
            if (userId == -1) {
                openActivity(LoginActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("ebookId", bookList.get(position).getId());
                // ebookFrom 3 goes to the reader SDK with the parsed ebookCode and the id; every
                // other value opens BookMainActivity with ebookId in the bundle.
                if(bookList.get(position).getEbookFrom()==3){
                    //掌阅sdk
                    ZYReaderSdkHelper.enterBookDetail(this, Integer.valueOf(bookList.get(position).ebookCode),bookList.get(position).getId());
                }else{
                    if(bookList.get(position).getEbookFrom()==1){
                        openActivity(BookMainActivity.class, bundle);
                    }else{
                        openActivity(BookMainActivity.class, bundle);
                    }
                }
            }
        });
    }

    @Override
    protected void onDataReload() {
        // Resetting to page 1 makes the response clear the list before adding rows, so a reload
        // does not duplicate them.
        page = 1;
        getDataListBook();
    }

    @OnClick({R.id.public_head_back})
    void onBtnClick() {
        finish();
    }

    /**
     * 获取图书列表数据
     */
    public void getDataListBook() {
        // Shown on each request; both callbacks cancel it.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("shopState", "2");
        // The page number uses the page.currentPage key, while the size uses a flat pageSize key.
        // With 20 per page, page 3 covers items 41 to 60.
        map.put("page.currentPage", String.valueOf(page));
        map.put("pageSize", "20");
        if(2==type){
            map.put("isFree", "2");
        }
        OkHttpUtils.get().params(map).url(Address.GETEBOOKPAGE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
                // A failed first page shows the error state. A failed later page only decrements
                // page, so if page 3 fails, page returns to 2 and the next load-more asks for 3
                // again.
                if (page == 1) {
                    showStateError();
                } else {
                    page--;
                }
                // Both are finished because the request may have come from either gesture.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                // The backing list and the adapter are both emptied on page 1 before new rows
                // arrive.
                if (page == 1) {
                    bookList.clear();
                    bookAdapter.replaceData(bookList);
                }
                String message = response.getMessage();
                if (response.isSuccess()) {
                    showStateContent();
                    EntityPublic entity = response.getEntity();
                    List<EntityPublic> dataList = entity.getDataList();
                    // An empty first page shows the empty state; an empty later page adds nothing
                    // and leaves page advanced.
                    if (dataList != null && dataList.size() > 0) {
                        bookList.addAll(dataList);
                        bookAdapter.addData(dataList);
                    } else {
                        if (page == 1) {
                            showStateEmpty();
                        }
                    }
                    PageEntity pageEntity = entity.getPage();
                    if (pageEntity != null) {
                        // Load-more stays on until the loaded count equals totalResultSize. For
                        // example, a total of 45 turns it off after the third page adds 5 rows.
                        // Without page info the previous setting is kept.
                        if (pageEntity.getTotalResultSize() == bookList.size()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    // A failure reported by the server is handled like onError: the error state on
                    // page 1, otherwise step page back and show the server's message as a warning.
                    if (page == 1) {
                        showStateError();
                    } else {
                        page--;
                        ToastUtil.showWarning(BookListActivity.this, message);
                    }
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });

    }

}
