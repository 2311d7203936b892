/*
 * Shows a book category screen: a horizontal row of subcategory tabs above a grid of books, with
 * pull-to-refresh and load-more. initData reads the intent extras and the saved user id, then
 * getData fetches the tabs. If classType equals the fixed string tested throughout, the first
 * tab's books load through getDataList; otherwise getMoRenData loads them by the parent type name.
 * Both book loaders share dataList, the page counter and the SwipeToLoadLayout flags. Tapping a
 * tab sets isClick, so later refreshes and load-mores go through getDataList; page is advanced by
 * onLoadMore and reset to 1 by refresh, reload and tab taps.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.version2.adapter.BookAllClassAdapter;
import com.selvobex.adapter.BookAllClassListAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.BookMainActivity;
import com.selvobex.widget.NoScrollGridView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BookAllHearActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView title;
    private LinearLayout back;
    /**
     * Tabs from the last successful getData response; tab click positions index into this list to
     * pick the subject id.
     */
    private List<EntityPublic> subjectTabs = new ArrayList<>();
    /**
     * Books backing the grid, across every page loaded so far; the grid click handler indexes it
     * by position, so it must match what the adapter was built on.
     */
    private List<EntityPublic> dataList = new ArrayList<>();
    private String classType;
    private String isopen;
    private int isPosition;
    private BookAllClassAdapter adapter;
    /**
     * Starts as the "subjectId" extra, sent as parentId in getData, then overwritten with the
     * first tab's subject id and later with the tapped tab's id, which getDataList sends as
     * ebookType.
     */
    private int subjectId;
    private NoScrollGridView gridView;
    private BookAllClassListAdapter bookAdapter;
    /**
     * Read from preferences with -1 as the default passed to getParam, and sent as a string in
     * every request.
     */
    private int userId;
    /**
     * 1-based page counter shared by both book loaders; each loader receives it as a parameter, so
     * the value used in a response is the one captured when the request was sent.
     */
    private int page = 1;
    private SwipeToLoadLayout swipeToLoadLayout;
    private LinearLayout all_lin;
    /**
     * Set to true by the first tab tap and not set back to false anywhere in this class, so from
     * then on refresh and load-more use getDataList even for the non-fixed class type.
     */
    private boolean isClick;
    private TextView no_data;
    private String subjectName;


    /**
     * Must run before getData, which reads classType and subjectId; the int extras default to 0
     * when absent.
     */
    public void getMessageIntent() {
        classType = getIntent().getStringExtra("classType");
        subjectId = getIntent().getIntExtra("subjectId", 0);
        isPosition = getIntent().getIntExtra("position", 0);

    }

    @Override
    protected int initContentView() {
        return R.layout.act_book_all_class;
    }

    @Override
    protected void initData() {
        getMessageIntent();
        userId = (int) SharedPreferencesUtils.getParam(BookAllHearActivity.this, "userId", -1);
        recyclerView = findViewById(R.id.class_rel);
        title = findViewById(R.id.public_head_title);
        title.setText(classType);
        back = findViewById(R.id.public_head_back);
        no_data = findViewById(R.id.no_data);
        gridView = findViewById(R.id.grid);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        all_lin = findViewById(R.id.all_lin);
        // The loading state stays on until a response switches it; a successful tab response with
        // tabs does not call showStateContent itself, so the book response ends the loading state.
        showStateLoading(all_lin);
        getData(userId, classType, subjectId);


    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // position indexes dataList, which holds every page appended so far, in the same order the
        // adapter received it.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle=new Bundle();
            bundle.putInt("ebookId",dataList.get(position).getId());
            openActivity(BookMainActivity.class,bundle);
        });
    }

    /**
     * Refetches the tabs rather than the books; getData then requests page 1 of the books again,
     * picking the first tab's subject id.
     */
    @Override
    protected void onDataReload() {
        page = 1;
        getData(userId, classType, subjectId);
    }




    /**
     * 按上级分类名称加载图书列表
     */
    public void getMoRenData(int userId, String parentTypeName, int page) {
        // Keys are the server's query names; "page.currentPage" carries the page number, and
        // parentTypeName filters by the category name instead of by id.
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("page.currentPage", String.valueOf(page));
        map.put("parentTypeName", parentTypeName);
        OkHttpUtils.get().params(map).url(Address.BOOKPAGE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                showStateContent();
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                // Every branch below sits in the try, so a null entity, page or list in the
                // response is swallowed by the empty catch, and the view keeps the state set
                // before the failure.
                if (!TextUtils.isEmpty(entity.toString())) {
                    try {

                        String message = entity.getMessage();
                        if (entity.isSuccess()) {
                            int totalResultSize = entity.getEntity().getPage().getTotalResultSize();
                            // Once refresh is disabled here, nothing in this class enables it
                            // again.
                            if (totalResultSize == 0) {
                                swipeToLoadLayout.setRefreshEnabled(false);
                            }
                            // Here page is the parameter, not the field. With totalPageSize 3,
                            // page 2 keeps load-more enabled and page 3 disables it; a total of 0
                            // pages also disables it from page 1.
                            if (page >= entity.getEntity().getPage().getTotalPageSize()) {
                                swipeToLoadLayout.setLoadMoreEnabled(false);
                            } else {
                                swipeToLoadLayout.setLoadMoreEnabled(true);
                            }
                            if (dataList != null && page == 1) {
                                // On the first page the list is emptied before the size check, so
                                // an empty response leaves the grid's list empty too.
                                dataList.clear();
                            }
                            if (entity.getEntity().getDataList() != null) {
                                if (entity.getEntity().getDataList().size() != 0) {
                                    if (dataList != null && page == 1) {
                                        dataList.clear();
                                    }
                                    dataList.addAll(entity.getEntity().getDataList());
                                    // The grid gets a new adapter on each response, built on the
                                    // items of every page loaded so far.
                                    bookAdapter = new BookAllClassListAdapter(BookAllHearActivity.this, dataList, false);
                                    gridView.setAdapter(bookAdapter);
                                } else {
                                    showStateEmpty();
                                }
                            } else {
                                showStateEmpty();
                            }

                        } else {
                            showStateError();
                            ToastUtil.showWarning(BookAllHearActivity.this, message);

                        }
                    } catch (Exception e) {

                    }
                }
            }
        });


    }

    /**
     * 分类列表展示
     */
    public void getData(int userId, String classType, int parentId) {
        // The fixed class type filters tabs by the numeric parentId taken from the intent; any
        // other type filters by its name.
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        if (classType.equals("本社图书")) {
            map.put("parentId", String.valueOf(parentId));
        } else {
            map.put("parentTypeName", classType);
        }
        OkHttpUtils.get().params(map).url(Address.BOOKTYPE).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                if (!TextUtils.isEmpty(entity.toString())) {
                    try {
                        String message = entity.getMessage();
                        if (entity.isSuccess()) {
                            //清空数据
                            if (subjectTabs != null) {
                                subjectTabs.clear();
                            }
                            // A null subjectList throws on size() and lands in the empty catch,
                            // leaving the loading state on.
                            List<EntityPublic> subjectList = entity.getEntity().getSubjectList();
                            if (subjectList.size() != 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                no_data.setVisibility(View.GONE);
                                subjectTabs.addAll(subjectList);
                                LinearLayoutManager manager = new LinearLayoutManager(BookAllHearActivity.this);
                                recyclerView.setLayoutManager(manager);
                                // The first tab is the default selection, so the initial book
                                // request uses its subject id.
                                subjectId = subjectTabs.get(0).getSubjectId();
                                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                // The request is asynchronous, so starting it before setAdapter
                                // does not race with the tab adapter; the two branches differ only
                                // in the adapter's boolean flag and in which loader they call.
                                if (classType.equals("本社图书")) {
                                    adapter = new BookAllClassAdapter(R.layout.item_all_class, BookAllHearActivity.this, subjectTabs, false);
                                    getDataList(userId, page, subjectId);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    adapter = new BookAllClassAdapter(R.layout.item_all_class, BookAllHearActivity.this, subjectTabs, true);
                                    recyclerView.setAdapter(adapter);
                                    getMoRenData(userId, classType, page);
                                }
                                // Registered after either adapter is built, so tab taps behave the
                                // same for both class types and always go through getDataList.
                                adapter.setOnItemClickListener((adapter1, view, position) -> {
                                    isClick = true;
                                    adapter.getSelect(position);
                                    adapter.notifyDataSetChanged();
                                    subjectId = subjectTabs.get(position).getSubjectId();
                                    // The page field is reset here, so a tap always requests the
                                    // first page of the new subcategory.
                                    page = 1;
                                    getDataList(userId, page, subjectId);
                                });

                            } else {
                                // With no tabs, no book request is made; the tab row is hidden and
                                // the no_data text is shown instead.
                                showStateContent();
                                recyclerView.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                            }

                        } else {
                            showStateError();
                            ToastUtil.showWarning(BookAllHearActivity.this, message);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * 按电子书分类加载图书列表
     */

    public void getDataList(int userId, int page, int ebookType) {
        // ebookType receives the subject id of the default or tapped tab.
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("ebookType", String.valueOf(ebookType));
        map.put("page.currentPage", String.valueOf(page));


        OkHttpUtils.get().params(map).url(Address.GETEBOOKPAGE).build().execute(new PublicEntityCallback() {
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
                    try {
                        String message = entity.getMessage();
                        if (entity.isSuccess()) {
                            int totalResultSize = entity.getEntity().getPage().getTotalResultSize();
                            if (totalResultSize == 0) {
                                swipeToLoadLayout.setRefreshEnabled(false);
                            }
                            // Compares the page parameter captured at request time with the
                            // server's total page count, as in getMoRenData.
                            if (page >= entity.getEntity().getPage().getTotalPageSize()) {
                                swipeToLoadLayout.setLoadMoreEnabled(false);
                            } else {
                                swipeToLoadLayout.setLoadMoreEnabled(true);
                            }
                            // Unlike getMoRenData, dataList is cleared only when new items arrive,
                            // and only on the first page; later pages are appended. An empty or
                            // null result keeps the previous books in the list behind the empty
                            // state.
                            if (entity.getEntity().getDataList() != null) {
                                if (entity.getEntity().getDataList().size() != 0) {
                                    if (dataList != null && page == 1) {
                                        dataList.clear();
                                    }
                                    dataList.addAll(entity.getEntity().getDataList());
                                    bookAdapter = new BookAllClassListAdapter(BookAllHearActivity.this, dataList, false);
                                    gridView.setAdapter(bookAdapter);
                                } else {
                                    showStateEmpty();
                                }
                            } else {
                                showStateEmpty();
                            }

                        } else {
                            showStateError();
                            ToastUtil.showWarning(BookAllHearActivity.this, message);

                        }
                    } catch (Exception e) {

                    }
                }
            }
        });


    }

    /**
     * Clears the shown books and restarts at page 1 without refetching the tabs; the loader is
     * picked the same way as in onLoadMore.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        dataList.clear();
        page = 1;
        // Example: for a class type other than the fixed one with no tab tapped yet, the refresh
        // reloads by parent name through getMoRenData; after any tap it reloads the tapped subject
        // through getDataList.
        if (classType.equals("本社图书")) {
            getDataList(userId, page, subjectId);
        } else {
            if (isClick) {
                getDataList(userId, page, subjectId);
            } else {
                getMoRenData(userId, classType, page);
            }

        }
    }


    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page is advanced before the request and is not rolled back if the request fails. The
        // response appends the page to the books already loaded.
        page += 1;
        // Uses the same routing as onRefresh, so the next page comes from whichever source filled
        // the list.
        if (classType.equals("本社图书")) {
            getDataList(userId, page, subjectId);
        } else {
            if (isClick) {
                getDataList(userId, page, subjectId);
            } else {
                getMoRenData(userId, classType, page);
            }
        }
    }
}
