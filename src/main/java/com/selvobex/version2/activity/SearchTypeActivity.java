/*
 * Runs a paged keyword search inside one category, taken from the launching Intent, and shows the
 * results in a single list with load-more paging. The Intent's "ebookFrom" value picks one of
 * three request methods and one of two adapters: "1" and "2" load ebook rows into searchAdapter,
 * and "3" loads course rows into searchVideoAdapter. The search button and the keyboard search
 * action both reset paging and start a request. The load-more footer then calls the same method
 * again for the next page. All three response handlers share the page counter, and each keeps its
 * backing list in step with its adapter so that item clicks can index the list by adapter
 * position.
 */
package com.selvobex.version2.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.readtencent.BookTencentDetailsActivity;
import com.selvobex.shiyou.BookDetailsActivity;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.SearchTypeAdapter;
import com.selvobex.version2.adapter.SearchTypeVideoAdapter;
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
 * Screen that searches one category and lists the results page by page; which request, adapter and
 * click routing it uses depends on the Intent's "ebookFrom" value.
 */
public class SearchTypeActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.type_recycler)
    RecyclerView type_recycler;
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.seatch_et)
    EditText seatch_et;
    @BindView(R.id.tv_search)
    TextView tv_search;
    private int userId;
    /**
     * Next page number to request, starting at 1; it is incremented only after a response brings
     * at least one row, so an empty or failed page is requested again on the next load.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Holds the same rows, in the same order, as searchAdapter, because the item click handler
     * reads listAll.get(position) using the adapter's position.
     */
    private List<EntityPublic> listAll = new ArrayList<>();
    private SearchTypeAdapter searchAdapter;
    /**
     * Category id from the Intent; it is sent as ebookType, secondCategoryId or subjectId
     * depending on which request method runs.
     */
    private String ebookType;
    /**
     * Request mode from the Intent, compared as the strings "1", "2" and "3"; any other value
     * starts no request and sets no adapter.
     */
    private String ebookFrom;
    /**
     * Trimmed keyword from the search box; it is only set when the user searches, so it is null
     * for a request made before any search.
     */
    private String ebookName;
    /**
     * Holds the same rows as searchVideoAdapter, which the course click handler indexes by
     * position.
     */
    private List<EntityCourse> listAllVideo = new ArrayList<>();
    private SearchTypeVideoAdapter searchVideoAdapter;
    /**
     * Requests the current page of ebooks for keyword and category, appends the returned ebookList
     * to listAll and the adapter, and updates load-more from the returned page info.
     */
    public  void getSearchType() {
        Map<String, String> map = new HashMap<>();
        map.put("ebookName", ebookName);
        map.put("ebookType", ebookType);
        map.put("currentPage", page + "");
        map.put("pageSize", pageSize + "");
        OkHttpUtils.get()
                .params(map)
                .tag("搜索分类")
                .url(Address.USER_EBOOK_SEARCHTYPE)
                .build()
                .execute(new PublicEntityCallback() {

                    // A transport or parse failure shows the error state and stops the footer
                    // animation; page is left unchanged, so the next load-more asks for the same
                    // page.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showStateError();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int id) {
                        showStateContent();
                        // Rows are only handled when the parsed entity's toString() is non-empty;
                        // otherwise only finishLoadMore below runs.
                        if (!TextUtils.isEmpty(publicEntity.toString())) {
                            String message = publicEntity.getMessage();
                            if (publicEntity.isSuccess()) {
                                if (publicEntity.getEntity() != null) {
                                    List<EntityPublic> lists = publicEntity.getEntity().getEbookList();
                                    if (lists != null && lists.size() != 0) {
                                        // The first page replaces whatever was shown, so a new
                                        // search or a reload does not append to old results.
                                        if (page == 1) {
                                            listAll.clear();
                                            searchAdapter.replaceData(listAll);
                                        }
                                        listAll.addAll(lists);
                                        searchAdapter.addData(lists);

                                        PageEntity page1 = publicEntity.getEntity().getPage();
                                        // Load-more is turned off once the page just received is
                                        // the last one: with getTotalPageSize() 3, the response
                                        // for page 3 disables it, and page then becomes 4.
                                        if (page1 != null) {
                                            //加载更多判断逻辑
                                            if (page1.getTotalPageSize() == page) {
                                                refreshLayout.setEnableLoadMore(false);  //没有更多数据
                                            } else {
                                                refreshLayout.setEnableLoadMore(true);  //还有数据
                                            }
                                        }
                                        // Moves on only after non-empty data, so the next
                                        // load-more fetches the following page.
                                        ++page;
                                    } else {
                                        // An empty list or a missing entity shows the empty state
                                        // without touching the rows already listed.
                                        showStateEmpty();
                                    }
                                } else {
                                    showStateEmpty();
                                }
                            } else {
                                // If the server reports failure, the error state is shown and its
                                // message appears as a warning toast.
                                showStateError();
                                ToastUtil.showWarning(SearchTypeActivity.this, message);
                            }
                        }
                        // Always called at the end so the footer stops its loading animation,
                        // whatever branch ran.
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Same paging and list handling as getSearchType, but the category is sent as secondCategoryId
     * to the USER_EBOOK_SEARCHTYPEQQ endpoint.
     */
    public  void getSearchTypeQQ() {
        Map<String, String> map = new HashMap<>();
        map.put("ebookName", ebookName);
        map.put("secondCategoryId", ebookType);
        map.put("currentPage", page + "");
        map.put("pageSize", pageSize + "");
        OkHttpUtils.get()
                .params(map)
                .tag("搜索分类腾讯")
                .url(Address.USER_EBOOK_SEARCHTYPEQQ)
                .build()
                .execute(new PublicEntityCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showStateError();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int id) {
                        showStateContent();
                        if (!TextUtils.isEmpty(publicEntity.toString())) {
                            String message = publicEntity.getMessage();
                            if (publicEntity.isSuccess()) {
                                if (publicEntity.getEntity() != null) {
                                    List<EntityPublic> lists = publicEntity.getEntity().getEbookList();
                                    if (lists != null && lists.size() != 0) {
                                        if (page == 1) {
                                            listAll.clear();
                                            searchAdapter.replaceData(listAll);
                                        }
                                        listAll.addAll(lists);
                                        searchAdapter.addData(lists);

                                        PageEntity page1 = publicEntity.getEntity().getPage();
                                        if (page1 != null) {
                                            //加载更多判断逻辑
                                            if (page1.getTotalPageSize() == page) {
                                                refreshLayout.setEnableLoadMore(false);  //没有更多数据
                                            } else {
                                                refreshLayout.setEnableLoadMore(true);  //还有数据
                                            }
                                        }
                                        ++page;
                                    } else {
                                        showStateEmpty();
                                    }
                                } else {
                                    showStateEmpty();
                                }
                            } else {
                                showStateError();
                                ToastUtil.showWarning(SearchTypeActivity.this, message);
                            }
                        }
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Course search for mode "3": it sends the keyword as searchName and the category as
     * subjectId, then fills listAllVideo and searchVideoAdapter from the response's courseList.
     */
    public void getSearchAudio() {
        Map<String, String> map = new HashMap<>();
        map.put("searchName", ebookName);
        map.put("subjectId", ebookType);
        map.put("currentPage", page + "");
        map.put("pageSize", pageSize + "");
        // Fixed filter sent with every request of this mode, restricting results to sellType
        // AUDIO.
        map.put("sellType", "AUDIO");
        OkHttpUtils.get()
                .params(map)
                .tag("搜索分类有声")
                .url(Address.USER_EBOOK_SEARCHTYPEAUDIO)
                .build()
                .execute(new PublicEntityCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showStateError();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(PublicEntity publicEntity, int id) {
                        showStateContent();
                        if (!TextUtils.isEmpty(publicEntity.toString())) {
                            String message = publicEntity.getMessage();
                            if (publicEntity.isSuccess()) {
                                if (publicEntity.getEntity() != null) {
                                    // This mode reads courseList rather than ebookList from the
                                    // same response entity.
                                    List<EntityCourse> lists = publicEntity.getEntity().getCourseList();
                                    if (lists != null && lists.size() != 0) {
                                        if (page == 1) {
                                            listAllVideo.clear();
                                            searchVideoAdapter.replaceData(listAllVideo);
                                        }
                                        listAllVideo.addAll(lists);
                                        searchVideoAdapter.addData(lists);

                                        PageEntity page1 = publicEntity.getEntity().getPage();
                                        if (page1 != null) {
                                            //加载更多判断逻辑
                                            if (page1.getTotalPageSize() == page) {
                                                refreshLayout.setEnableLoadMore(false);  //没有更多数据
                                            } else {
                                                refreshLayout.setEnableLoadMore(true);  //还有数据
                                            }
                                        }
                                        ++page;
                                    } else {
                                        showStateEmpty();
                                    }
                                } else {
                                    showStateEmpty();
                                }
                            } else {
                                showStateError();
                                ToastUtil.showWarning(SearchTypeActivity.this, message);
                            }
                        }
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_search_type;
    }

    @Override
    protected void onDataReload() {
        // Restarts from page 1 and reissues the request for the current mode; the response's
        // page==1 branch clears the old rows.
        page = 1;
        if (ebookFrom.equals("1")){
            getSearchType();
        }else if (ebookFrom.equals("2")){
            getSearchTypeQQ();
        }else if (ebookFrom.equals("3")){
            getSearchAudio();
        }
    }

    @Override
    protected void initData() {
        // Reads the stored user id, defaulting to -1 when none is saved.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        ebookType = getIntent().getStringExtra("ebookType");
        ebookFrom = getIntent().getStringExtra("ebookFrom");
        // Pull-to-refresh is disabled; the footer's load-more is the only gesture that fetches
        // data.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Each load-more calls the current mode's request with the page value left by the last
        // response.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (ebookFrom.equals("1")){
                    getSearchType();
                }else if (ebookFrom.equals("2")){
                    getSearchTypeQQ();
                }else if (ebookFrom.equals("3")){
                    getSearchAudio();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        type_recycler.setLayoutManager(layoutManager);
        // Only the adapter for the current mode is created, so the other one stays null, which is
        // why the search handlers check searchAdapter for null.
        if (ebookFrom.equals("1") || ebookFrom.equals("2")){
            searchAdapter = new SearchTypeAdapter(R.layout.v2_item_search_shu, this);
            type_recycler.setAdapter(searchAdapter);
            searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // Routes by the row's own ebookFrom value, not by the screen's mode: 1 and any
                    // unlisted value open BookDetailsActivity, 2 opens BookTencentDetailsActivity,
                    // and 3 goes through ZYReaderSdkHelper.
                    bundle.putInt("ebookId", listAll.get(position).getId());
                    if (listAll.get(position).getEbookFrom() == 1) {
                        openActivity(BookDetailsActivity.class, bundle);
                    }else if (listAll.get(position).getEbookFrom() == 2){
                        openActivity(BookTencentDetailsActivity.class,bundle);
                    }else if (listAll.get(position).getEbookFrom() == 3){
                        // ebookCode must be decimal integer text, since Integer.valueOf throws
                        // NumberFormatException otherwise.
                        ZYReaderSdkHelper.enterBookDetail(SearchTypeActivity.this ,Integer.valueOf(listAll.get(position).ebookCode), listAll.get(position).getId());
                    }else{
                        openActivity(BookDetailsActivity.class, bundle);
                    }
                }
            });
        }else if (ebookFrom.equals("3")){
            searchVideoAdapter = new SearchTypeVideoAdapter(R.layout.v2_item_search, this);
            type_recycler.setAdapter(searchVideoAdapter);
            searchVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A course with a non-empty courseCode, which must parse as an integer, opens
                    // through ZYReaderSdkHelper; otherwise BookHearMainActivity opens with the
                    // course id.
                    if(!TextUtils.isEmpty(listAllVideo.get(position).courseCode)){
                        ZYReaderSdkHelper.enterVoiceDetail(SearchTypeActivity.this, Integer.valueOf(listAllVideo.get(position).courseCode));
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putInt("courseId", listAllVideo.get(position).getId());
                        openActivity(BookHearMainActivity.class, bundle);
                    }

                }
            });
        }
    }

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input of only spaces counts as empty and shows the prompt toast
                // instead of searching.
                ebookName = seatch_et.getText().toString().trim();
                if (!TextUtils.isEmpty(ebookName)) {
                    // A new keyword starts again at page 1, and the rows already shown are cleared
                    // together with the backing list.
                    page = 1;
                    listAll.clear();
                    // searchAdapter is null in mode "3", where only the course adapter exists.
                    if (searchAdapter != null) {
                        searchAdapter.replaceData(listAll);
                    }
                    if (ebookFrom.equals("1")) {
                        getSearchType();
                    }else if (ebookFrom.equals("2")){
                        getSearchTypeQQ();
                    }else if (ebookFrom.equals("3")){
                        getSearchAudio();
                    }
                    // The request runs asynchronously, so the loading state set here stays until
                    // the callback calls showStateContent, showStateEmpty or showStateError.
                    showStateContent();
                    showStateLoading(refreshLayout);
                    InputMethodManager imm = (InputMethodManager) seatch_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only after a search actually starts; an empty keyword
                    // leaves it open.
                    if (imm.isActive() == true) {
                        imm.hideSoftInputFromWindow(seatch_et.getApplicationWindowToken(), 0);
                    }
                } else {
                    ToastUtils.showShort("请输入搜索内容");
                }

            }
        });
        seatch_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other editor actions return false
                // so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ebookName = seatch_et.getText().toString().trim();
                    if (!TextUtils.isEmpty(ebookName)) {
                        page = 1;
                        listAll.clear();
                        if (searchAdapter != null) {
                            searchAdapter.replaceData(listAll);
                        }
                        if (ebookFrom.equals("1")) {
                            getSearchType();
                        }else if (ebookFrom.equals("2")){
                            getSearchTypeQQ();
                        }else if (ebookFrom.equals("3")){
                            getSearchAudio();
                        }
                        showStateContent();
                        showStateLoading(refreshLayout);

                    } else {
                        ToastUtils.showShort("请输入搜索内容");
                    }

                    // Unlike the search button, this path hides the keyboard even when the keyword
                    // is empty.
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive() == true) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Returning true consumes the search action, so the default handling does not
                    // run.
                    return true;
                }
                return false;
            }
        });

    }

}
