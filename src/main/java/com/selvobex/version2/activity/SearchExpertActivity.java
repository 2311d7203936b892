/*
 * Searches expert columns by name, 24 rows per page, and opens a column's teacher screen when a
 * row is tapped. initData builds the list, sets up load-more and reads the user id once. A search
 * from the keyboard resets page to 1, load-more advances it, and both paths go through
 * searchColumns. The isLoad flag is shared between these paths and the reply handler: it
 * suppresses the blocking loading dialog, decides whether the footer is finished, and is cleared
 * after every reply. When a request or the server fails, page steps back, so the next load-more
 * asks for the same page again.
 */
package com.selvobex.version2.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.BookCourseTeacherActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.ExportListAdapter;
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
 * 专家搜索
 */
public class SearchExpertActivity extends BaseActivity {

    private LinearLayout public_head_back;
    private EditText et_search;

    private RecyclerView recycle_view;
    private SmartRefreshLayout refreshLayout;
    private ExportListAdapter adapter;

    /**
     * searchList mirrors the adapter's rows, and the click handler looks rows up in it by
     * position.
     */
    private List<EntityCourse> searchList = new ArrayList<>();
    private int page = 1, pageSize = 24;
    /**
     * Read once when the screen starts; -1 when no id is stored, and that value is sent as it is.
     */
    private int userId;
    private String searchStr;
    /**
     * When true, searchColumns skips the loading dialog and the reply calls finishLoadMore; every
     * reply or error resets it to false.
     */
    private boolean isLoad = false;

    @Override
    protected int initContentView() {
        return R.layout.v2_act_search_haoyou;
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        public_head_back = findViewById(R.id.public_head_back);
        et_search = findViewById(R.id.et_search);
        et_search.setHint("搜索专栏名称");
        recycle_view = findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycle_view.setLayoutManager(layoutManager);
        adapter = new ExportListAdapter(R.layout.item_book_course, this);
        recycle_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the tapped column's id under "id" to the teacher screen.
                bundle.putInt("id", searchList.get(position).getId());
                openActivity(BookCourseTeacherActivity.class, bundle);
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-down refresh is off; only the footer pages results.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoad = true;
                page++;
                searchColumns(searchStr);
            }
        });
        // Setting it here means the first typed search also skips the loading dialog; after that
        // reply it is false, so later searches show the dialog.
        isLoad = true;
    }

    @Override
    protected void addListener() {
        // The click goes to this activity's onClick, which finishes the screen.
        public_head_back.setOnClickListener(this);
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchStr = et_search.getText().toString();
                if (!TextUtils.isEmpty(searchStr)) {
                    // The list is not cleared here; the reply clears it because page is 1.
                    page = 1;
                    searchColumns(searchStr);
                } else {
                    ToastUtils.showShort("请输入搜索内容");
                }
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_head_back:
                finish();
                break;
        }
    }

    /**
     * 搜索专家
     */
    public void searchColumns(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("page.currentPage", page + "");
        map.put("page.pageSize", pageSize + "");
        map.put("userId", userId + "");
        // The type is fixed so the query looks up specialist columns, matched on columnName.
        map.put("type", "specialist");
        map.put("columnName", content);
        if (!isLoad) {
            // The blocking dialog appears only for searches the user types; load-more relies on
            // the footer animation instead.
            showLoading();
        }
        OkHttpUtils.get().params(map).url(Address.EXPERTSEARCH).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
                if (isLoad) {
                    refreshLayout.finishLoadMore();
                }
                isLoad = false;
                // Rolls back the load-more step so the same page is retried; for example, a failed
                // request for page 3 leaves page at 2, and page never drops below 1.
                if (page != 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                String msg = response.getMessage();

                // The page-1 clear happens before success is checked, so a failed first-page
                // search also empties the list.
                if (page == 1) {
                    searchList.clear();
                    adapter.replaceData(searchList);
                }
                if (response.isSuccess() && response.getEntity() != null) {
                    EntityPublic entity = response.getEntity();
                    List<EntityCourse> list = entity.getColumnList();
                    if (list != null && list.size() > 0) {
                        searchList.addAll(list);
                        adapter.addData(list);
                    } else {
                        // The no-results toast appears only for a new search; an empty later page
                        // only updates load-more.
                        if (page == 1) {
                            ToastUtils.showShort("搜索无结果");
                        }
                    }
                    PageEntity page2 = entity.getPage();
                    if (page2 != null) {
                        // Load-more stays on until the rows held equal the server's total; for
                        // example, with 50 results, pages 1 and 2 hold 48 rows, and page 3 brings
                        // the total to 50 and turns it off.
                        if (page2.getTotalResultSize() == searchList.size()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    // Same rollback as onError, so the failed page is requested again on the next
                    // load-more.
                    if (page != 1) {
                        page--;
                    }
                    ToastUtil.showWarning(SearchExpertActivity.this, msg);
                }
                if (isLoad) {
                    refreshLayout.finishLoadMore();
                }
                isLoad = false;
            }
        });
    }
}
