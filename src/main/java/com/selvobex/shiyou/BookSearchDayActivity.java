/*
 * Shows one result list from the shared search as a 3-column grid with load-more paging: own
 * books, QQ or ZY, chosen by the "type" extra. initData reads the keyword and type from the
 * starting Intent, sets up the grid and the footer listener, then requests page 1; each load-more
 * raises the page field and requests the next page. The getSYList callback appends results to both
 * dataList and the adapter so click positions line up. It clears both when the page field is 1 and
 * turns load-more off on the last page. A new keyword typed here resets the page to 1 and keeps
 * the same type.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.adapter.BookSeachDayAdapter;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.SeachEntity;
import com.selvobex.login.LoginActivity;
import com.selvobex.readtencent.BookTencentDetailsActivity;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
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
 * 搜索
 */

public class BookSearchDayActivity extends BaseActivity{

    /**
     * The bound view fields are package-private so BookSearchDayActivity_ViewBinding can assign
     * them.
     */
    @BindView(R.id.book_course_back)
    LinearLayout book_course_back;
    @BindView(R.id.mSearch)
    EditText mSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;

    private BookSeachDayAdapter adapter;
    private String name;
    private int type;
    /**
     * Mirrors the adapter's items. Item clicks read from this list by position, so every change
     * made to the adapter is repeated here.
     */
    private List<SeachEntity.Entity.DataList> dataList;

    /**
     * Page last requested. It starts at 1, grows by one per load-more, and is stepped back by
     * onError when a later page fails.
     */
    private int page = 1;


    @Override
    protected void initData() {
        // The starting Intent must carry extras, since getExtras() returns null otherwise. A
        // missing "type" gives 0, which behaves like 1 and shows own books.
        type = this.getIntent().getExtras().getInt("type", 0);
        name = this.getIntent().getExtras().getString("content");
        mSearch.setText(name);
        dataList = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        lv_content.setLayoutManager(layoutManager);
        adapter = new BookSeachDayAdapter(this);
        lv_content.setAdapter(adapter);
        // Pull-to-refresh is off, so after the first load only the footer's load-more triggers
        // requests.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent; onError rolls it back if that
                // page fails.
                page = page + 1;
                getSYList(page,name);
            }
        });
        // The loading state stays until the callback switches to content, empty or error.
        showStateLoading(refreshLayout);
        getSYList(page,name);
    }

    @Override
    protected void addListener() {
        mSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                //搜索
                String content = textView.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showWarning(this, "请输入搜索内容");
                } else {
                    // Resetting to 1 makes the callback clear old results before adding new ones,
                    // and name is updated so later load-more calls repeat this keyword.
                    page = 1;
                    name = content;
                    getSYList(page, content);
                    KeyboardUtils.hideSoftInput(textView);
                }
                return true;
            }
            return false;
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Login is checked on every click; without a stored user, the login screen opens
                // instead of the book.
                int userId = (int) SharedPreferencesUtils.getParam(BookSearchDayActivity.this, "userId", -1);
                if (userId == -1){
                    openActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                // Type 2 opens the QQ detail screen, type 3 goes through ZYReaderSdkHelper, and
                // any other type opens the app's own book screen.
                if(2 == type){//腾讯
                    bundle.putInt("ebookId",dataList.get(position).getId());
                    openActivity(BookTencentDetailsActivity.class,bundle);
                }else if(3 == type){//掌阅
                    ZYReaderSdkHelper.enterBookDetail(BookSearchDayActivity.this,Integer.valueOf(dataList.get(position).getEbookCode()),dataList.get(position).getId());
                }else {
                    bundle.putInt("ebookId",dataList.get(position).getId());
                    openActivity(com.selvobex.version2.activity.BookMainActivity.class,bundle);
                }
            }
        });
    }

    @OnClick({R.id.book_course_back})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.book_course_back:
                finish();
                break;
        }
    }

    /**
     * Requests one page of nine items, which is three full rows of the 3-column grid. The
     * parameter page shadows the field, and onError compares the two.
     */
    public void getSYList(int page, String content) {
        Map<String,String> params = new HashMap<>();
        params.put("page.currentPage", String.valueOf(page));
        params.put("ebookNameOrAuthor", content);
        params.put("pageSize", "9");
        OkHttpUtils.get().params(params).url(Address.COURSE_SEACH).build().execute(new PublicCallBack<SeachEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls back only a failed load-more. For example, the field moved from 2 to 3 and
                // page 3 fails, so the field returns to 2 and the next load-more asks for 3 again.
                // Page 1 is never rolled back, and a field already changed by a new search is left
                // alone.
                if (page > 1 && BookSearchDayActivity.this.page == page) {
                    BookSearchDayActivity.this.page = page - 1;
                }
                refreshLayout.finishLoadMore();
                showStateError();
                ToastUtil.showWarning(BookSearchDayActivity.this, "无搜索结果");
            }

            @Override
            public void onResponse(SeachEntity response, int id) {
                if (!TextUtils.isEmpty(response.toString())) {
                    String message = response.getMessage();//返回的提示语
                    SeachEntity.Entity entity = response.getEntity();
                    if (response.isSuccess()) {
                        List<SeachEntity.Entity.DataList> results ;
                        if(2 == type){//腾讯
                            results = entity.getQqList();
                        }else if(3 == type){//掌阅
                            results = entity.getZyList();
                        }else {
                            results = entity.getDataList();
                        }
                        if (results == null) {
                            showStateEmpty();
                        } else {
                            // An empty first page shows the empty state; an empty later page goes
                            // to the content branch and adds nothing.
                            if (results.size() == 0 && BookSearchDayActivity.this.page == 1) {
                                showStateEmpty();
                            } else {
                                showStateContent();
                                // The field, not the request's page, decides whether to start
                                // over. replaceData with the just-cleared list empties the grid
                                // before the new items are added.
                                if (BookSearchDayActivity.this.page == 1){
                                    dataList.clear();
                                    adapter.replaceData(dataList);
                                }
                                dataList.addAll(results);
                                adapter.addData(results);
                                SeachEntity.Entity.Page mPage = response.getEntity().getPage();
                                if (mPage != null){
                                    // Load-more stays on until the current page equals the
                                    // server's total page count; for example, a total of 4 with
                                    // page 4 turns it off. Without a page object, the previous
                                    // setting is kept.
                                    if (mPage.getTotalPageSize() == BookSearchDayActivity.this.page){
                                        refreshLayout.setEnableLoadMore(false);
                                    }else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                            }
                        }
                        // Both finish calls stop the footer and header animations after every
                        // successful reply, whether or not it had results.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    } else {
                        showStateError();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        ToastUtil.showWarning(BookSearchDayActivity.this, message);
                    }
                } else {
                    // An empty reply text shows the error state without stopping the footer
                    // animation.
                    showStateError();
                }
            }
        });
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_search_book;
    }

    @Override
    protected void onDataReload() {

    }

}
