/*
 * Searches books or audio courses by the typed name and pages the results into one list. A search
 * key press resets to page 1 and calls one of three request methods chosen by ebookFrom. Pulling
 * up the footer calls the same method again for the next page. Each request sends the shared page
 * and pageSize, and a successful non-empty answer appends to both the backing list and the
 * adapter, then advances page. Item clicks look entries up in the backing lists by adapter
 * position, so those lists must hold the same items in the same order as the adapters.
 */
package com.selvobex.shiyou.live;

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

public class SearchLiveActivity extends BaseActivity {
    @BindView(R.id.type_recycler)
    RecyclerView type_recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.seatch_et)
    EditText seatch_et;
    /**
     * The next page to request, counted from 1. It is reset to 1 for a new search and advanced
     * only after a non-empty page arrives.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Taken from the box when the search key is pressed. Later pages reuse it, so load more
     * continues the last submitted search even if the box has changed since.
     */
    private String ebookName;
    /**
     * Book results in adapter order, read by item clicks to find the tapped book's id and source.
     */
    private List<EntityPublic> listAll = new ArrayList<>();
    private List<EntityCourse> listAllVideo = new ArrayList<>();
    private String ebookType;
    private int userId;
    /**
     * Chooses both the request and the adapter: "1" and "2" use the book searches with
     * searchAdapter, and "3" uses the audio search with searchVideoAdapter. Any other value runs
     * no request.
     */
    private String ebookFrom = "1";
    private SearchTypeAdapter searchAdapter;
    private SearchTypeVideoAdapter searchVideoAdapter;

    /**
     * Retries from the first page with the last search text. listAll is not cleared here, but the
     * page 1 response clears it before adding.
     */
    @Override
    protected void onDataReload() {
        page = 1;
        if (ebookFrom.equals("1")) {
            getSearchType();
        } else if (ebookFrom.equals("2")) {
            getSearchTypeQQ();
        } else if (ebookFrom.equals("3")) {
            getSearchAudio();
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_search_type;
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);

        // Pull-down refresh is off, so more results come only from pulling up the footer. That
        // calls the current source's request with page already pointing past the last loaded page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //上拉加载
                if (ebookFrom.equals("1")) {
                    getSearchType();
                } else if (ebookFrom.equals("2")) {
                    getSearchTypeQQ();
                } else if (ebookFrom.equals("3")) {
                    getSearchAudio();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        type_recycler.setLayoutManager(layoutManager);

        // The adapter built here must match the request method, since responses add to
        // searchAdapter for "1" and "2" and to searchVideoAdapter for "3"; the other adapter stays
        // null.
        if (ebookFrom.equals("1") || ebookFrom.equals("2")) {
            searchAdapter = new SearchTypeAdapter(R.layout.v2_item_search_shu, this);
            type_recycler.setAdapter(searchAdapter);
            searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ebookId", listAll.get(position).getId());
                    // A book with source 1 or 4 opens BookDetailsActivity and one with source 2
                    // opens BookTencentDetailsActivity, both with the book id. A tap on any other
                    // source does nothing.
                    if (listAll.get(position).getEbookFrom() == 1 || listAll.get(position).getEbookFrom() == 4) {
                        openActivity(BookDetailsActivity.class, bundle);
                    } else if (listAll.get(position).getEbookFrom() == 2) {
                        openActivity(BookTencentDetailsActivity.class, bundle);
                    }
                }
            });
        } else if (ebookFrom.equals("3")) {
            searchVideoAdapter = new SearchTypeVideoAdapter(R.layout.v2_item_search, this);
            type_recycler.setAdapter(searchVideoAdapter);
            searchVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // An audio result opens BookHearMainActivity with the course id of the tapped
                    // entry in listAllVideo.
                    bundle.putInt("courseId", listAllVideo.get(position).getId());
                    openActivity(BookHearMainActivity.class, bundle);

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
        seatch_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; other actions return
                // false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ebookName = seatch_et.getText().toString().trim();
                    // Blank text, which trim turns empty, shows a prompt and sends nothing, but
                    // the keyboard is still hidden below.
                    if (!TextUtils.isEmpty(ebookName)) {
                        // The reset comes before the request so its response is treated as page 1
                        // and replaces the previous results.
                        page = 1;
                        listAll.clear();
                        if (ebookFrom.equals("1")) {
                            getSearchType();
                        } else if (ebookFrom.equals("2")) {
                            getSearchTypeQQ();
                        } else if (ebookFrom.equals("3")) {
                            getSearchAudio();
                        }
                        // The request runs asynchronously, so this loading state, set after it is
                        // sent, stays until a callback replaces it with the content, empty or
                        // error state.
                        showStateContent();
                        showStateLoading(refreshLayout);
                    } else {
                        ToastUtils.showShort("请输入搜索内容");
                    }

                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()){
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    //图书
    public void getSearchType() {
        // The book search sends the text with a fixed ebookType of "30" instead of the ebookType
        // field, plus the current page and size; the tag labels the request in OkHttpUtils.
        Map<String, String> params = new HashMap<>();
        params.put("ebookName", ebookName);
        params.put("ebookType", "30");
        params.put("currentPage", "" + page);
        params.put("pageSize", "" + pageSize);
        OkHttpUtils.get().params(params).tag("搜索分类").url(Address.USER_EBOOK_SEARCHTYPE)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                showStateError();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                showStateContent();
                if (!TextUtils.isEmpty(response.toString())) {
                    String message = response.getMessage();
                    if (response.isSuccess()) {
                        if (response.getEntity() != null) {
                            List<EntityPublic> entitys = response.getEntity().getEbookList();
                            if (entitys != null && entitys.size() != 0) {
                                // On the first page, old results are cleared from both the list
                                // and the adapter before adding, so a new search or a reload does
                                // not mix in earlier results; later pages only append.
                                if (page == 1) {
                                    listAll.clear();
                                    searchAdapter.replaceData(listAll);
                                }
                                listAll.addAll(entitys);

                                searchAdapter.addData(entitys);

                                PageEntity page1 = response.getEntity().getPage();
                                if (page1 != null) {
                                    // Load more turns off when the page just loaded is the last
                                    // one. With 3 total pages, pages 1 and 2 leave it on, and page
                                    // 3 turns it off, after which page becomes 4. Without a page
                                    // object the previous setting stays.
                                    if (page1.getTotalPageSize() == page) {
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);

                                    }
                                }
                                page++;
                            } else {
                                // An empty list on any page, not only the first, leads to the
                                // empty state with page unchanged.
                                showStateEmpty();
                            }
                        } else {
                            showStateEmpty();
                        }
                    } else {
                        // A result the server marks as failed shows the error state and its
                        // message as a warning.
                        showStateError();
                        ToastUtil.showWarning(SearchLiveActivity.this, message);
                    }
                }
                // Reached after any parsed response, so the footer's loading animation ends
                // whatever the result.
                refreshLayout.finishLoadMore();
            }
        });
    }

    //图书
    public void getSearchTypeQQ() {
        // Same flow and paging as getSearchType, against the other book endpoint. It sends the
        // ebookType field as secondCategoryId instead of the fixed type, and fills listAll and
        // searchAdapter.
        Map<String, String> params = new HashMap<>();
        params.put("ebookName", ebookName);
        params.put("secondCategoryId", ebookType);
        params.put("currentPage", "" + page);
        params.put("pageSize", "" + pageSize);
        OkHttpUtils.get().params(params).tag("搜索分类腾讯").url(Address.USER_EBOOK_SEARCHTYPEQQ)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                showStateError();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                showStateContent();
                if (!TextUtils.isEmpty(response.toString())) {
                    String message = response.getMessage();
                    if (response.isSuccess()) {
                        if (response.getEntity() != null) {
                            List<EntityPublic> entitys = response.getEntity().getEbookList();
                            if (entitys != null && entitys.size() != 0) {
                                if (page == 1) {
                                    listAll.clear();
                                    searchAdapter.replaceData(listAll);
                                }
                                listAll.addAll(entitys);
                                searchAdapter.addData(entitys);
                                PageEntity page1 = response.getEntity().getPage();
                                if (page1 != null) {
                                    if (page1.getTotalPageSize() == page) {
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);

                                    }
                                }
                                page++;
                            } else {
                                showStateEmpty();
                            }
                        } else {
                            showStateEmpty();
                        }
                    } else {
                        showStateError();
                        ToastUtil.showWarning(SearchLiveActivity.this, message);
                    }
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    //有声书
    public void getSearchAudio() {
        Map<String, String> params = new HashMap<>();
        // The audio search names its fields differently: searchName for the text, subjectId for
        // ebookType, and a sellType of AUDIO.
        params.put("searchName", ebookName);
        params.put("subjectId", ebookType);
        params.put("currentPage", "" + page);
        params.put("pageSize", "" + pageSize);
        params.put("sellType", "AUDIO");
        OkHttpUtils.get().params(params).tag("搜索分类有声").url(Address.USER_EBOOK_SEARCHTYPEAUDIO)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                showStateError();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                showStateContent();
                if (!TextUtils.isEmpty(response.toString())) {
                    String message = response.getMessage();
                    if (response.isSuccess()) {
                        if (response.getEntity() != null) {
                            // Audio answers carry courses rather than books, and these fill
                            // listAllVideo and searchVideoAdapter.
                            List<EntityCourse> entitys = response.getEntity().getCourseList();
                            if (entitys != null && entitys.size() != 0) {
                                // Clears on the first page as the book searches do, so a new audio
                                // search shows only its own results.
                                if (page == 1) {
                                    listAllVideo.clear();
                                    searchVideoAdapter.replaceData(listAllVideo);
                                }
                                listAllVideo.addAll(entitys);
                                searchVideoAdapter.addData(entitys);
                                PageEntity page1 = response.getEntity().getPage();
                                if (page1 != null) {
                                    if (page1.getTotalPageSize() == page) {
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                                // Advanced only here, after a non-empty page is added; an error, a
                                // failed result or an empty list leaves the same page to be asked
                                // for again.
                                page++;
                            } else {
                                showStateEmpty();
                            }
                        } else {
                            showStateEmpty();
                        }
                    } else {
                        showStateError();
                        ToastUtil.showWarning(SearchLiveActivity.this, message);
                    }
                }
                refreshLayout.finishLoadMore();
            }
        });
    }
}
