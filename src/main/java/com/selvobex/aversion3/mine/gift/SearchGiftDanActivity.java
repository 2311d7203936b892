/*
 * Searches the members of one gift list by name and shows them in a paged grid. initData reads the
 * member type (count), the query and the list id from the intent, sets up load-more and requests
 * the first page. addListener picks the layout and adapter from count and routes item clicks to
 * different detail screens. getDataListBook sends the query with the current page and fills the
 * adapter chosen in addListener, so that adapter must exist before a response arrives. page, list
 * and searchStr are shared by the search box, load-more, reload and the response handler.
 */
package com.selvobex.aversion3.mine.gift;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.VivaBean;
import com.selvobex.entity.VivaData;
import com.selvobex.find.viva.adapter.VivaAdapter;
import com.selvobex.find.viva.adapter.VivaVideoAdapter;
import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.login.LoginActivity;
import com.selvobex.readtencent.BookTencentDetailsActivity;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.ScreenUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.BookMainActivity;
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
 * 投赠单搜索
 */

public class SearchGiftDanActivity extends BaseActivity {
    private LinearLayout public_head_back;
    private LinearLayout ll_benshe;
    private RecyclerView benshe_recycler;
    private List<EntityPublic> bensheList = new ArrayList<>();
    /**
     * Results of every page loaded so far, in the same order as the adapter data, so a click
     * position indexes it directly; its size is also compared with the server total to stop
     * paging.
     */
    private List<VivaBean> list = new ArrayList<>();
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page number sent as currentPage; when a request after the first page fails, it is
     * decremented again.
     */
    private int page = 1;
    private int pageSize = 10;
    private VivaAdapter adapter;
    private VivaVideoAdapter videoAdapter;
    private EditText seatch_et;
    private String searchStr;
    /**
     * Member type sent as memberType; 2 selects the two-column video grid, any other value the
     * three-column grid, and click routing further branches on 1 and 0.
     */
    private int count;
    private long id;//投赠单id

    @Override
    protected int initContentView() {
        return R.layout.v2_act_search_dan;
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the intent has no count, which gives the three-column grid and book
        // routing.
        count = getIntent().getIntExtra("count", 0);
        searchStr = getIntent().getStringExtra("content");
        // getExtras() assumes the intent carries extras; this list id is sent with every request.
        id = getIntent().getExtras().getLong("id");
        public_head_back = (LinearLayout) findViewById(R.id.public_head_back);
        seatch_et = (EditText) findViewById(R.id.seatch_et);
        ll_benshe = (LinearLayout) findViewById(R.id.ll_benshe);
        benshe_recycler = (RecyclerView) findViewById(R.id.benshe_recycler);
        // Pull-to-refresh is off, so further pages are fetched only through load-more at the
        // bottom.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request; on failure the callback steps it back, so the
                // next load-more asks for the same page again.
                page++;
                getDataListBook(searchStr);
            }
        });
        seatch_et.setText(searchStr);
        // Fetches page 1 for the query passed in.
        getDataListBook(searchStr);
        showStateLoading(refreshLayout);
    }

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Type 2 items are shown two per row with the video adapter and no top margin.
        if (2 == count) {
            GridLayoutManager manager = new GridLayoutManager(SearchGiftDanActivity.this, 2);
            SmartRefreshLayout.LayoutParams params = new SmartRefreshLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            benshe_recycler.setLayoutParams(params);
            benshe_recycler.setLayoutManager(manager);
            videoAdapter = new VivaVideoAdapter(R.layout.item_video, SearchGiftDanActivity.this);
            benshe_recycler.setAdapter(videoAdapter);

            videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The saved user id defaults to -1, which counts as not logged in; the user is
                    // sent to login and the item does not open.
                    int userId = (int) SharedPreferencesUtils.getParam(SearchGiftDanActivity.this, "userId", -1);
                    if (userId == -1) {
                        openActivity(LoginActivity.class);
                        return;
                    }

                    if (2 == count) {
                        Bundle bundle = new Bundle();
                        int ebookFrom = list.get(position).ebookFrom;
                        long id = list.get(position).memberId;
                        // Items with ebookFrom 3 open in the reader SDK using ebookCode parsed as
                        // an int, so that code must be numeric. All other items open
                        // VideoDetailsActivity with memberId as a string.
                        if (3 == ebookFrom) {
                            ZYReaderSdkHelper.enterVoiceDetail(SearchGiftDanActivity.this, Integer.valueOf(list.get(position).ebookCode));
                        } else {
                            bundle.putString("id", String.valueOf(id));
                            openActivity(VideoDetailsActivity.class, bundle);
                        }

                    }
                }
            });
        } else {
            GridLayoutManager manager = new GridLayoutManager(SearchGiftDanActivity.this, 3);
            SmartRefreshLayout.LayoutParams params = new SmartRefreshLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            // A 10 dp gap above the grid, converted to pixels, used only in this three-column
            // layout.
            params.topMargin = ScreenUtil.getInstance(SearchGiftDanActivity.this).dip2px(10);
            benshe_recycler.setLayoutParams(params);
            benshe_recycler.setLayoutManager(manager);
            adapter = new VivaAdapter(R.layout.item_book_shiyoy2, SearchGiftDanActivity.this, count);
            benshe_recycler.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter, view, position) -> {
                int userId = (int) SharedPreferencesUtils.getParam(SearchGiftDanActivity.this, "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                int from = list.get(position).ebookFrom;
                long id = list.get(position).memberId;
                // Type 1: an item with a courseCode opens in the reader SDK. Otherwise
                // BookHearMainActivity opens with memberId cast to int as courseId.
                if (count == 1) {
                    if (!TextUtils.isEmpty(list.get(position).courseCode)) {
                        ZYReaderSdkHelper.enterVoiceDetail(this, Integer.valueOf(list.get(position).courseCode));
                    } else {
                        bundle.putInt("courseId", (int) id);
                        openActivity(BookHearMainActivity.class, bundle);
                    }
                } else if (count == 0) {
                    int ebookId = (int) id;
                    bundle.putInt("ebookId", ebookId);

                    if (from == 1 || from == 4) {
                        openActivity(BookMainActivity.class, bundle);
                    } else if (from == 2) {
                        openActivity(BookTencentDetailsActivity.class, bundle);
                    } else if (from == 3) {
                        LogUtils.e(Integer.valueOf(list.get(position).ebookCode) + "---");
                        ZYReaderSdkHelper.enterBookDetail(this, Integer.valueOf(list.get(position).ebookCode), ebookId);
                    }
                }
            });
        }
        seatch_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStr = seatch_et.getText().toString();
                    // A non-empty query restarts at page 1, and the old results are removed when
                    // that page's response arrives. An empty query only shows a toast and keeps
                    // the current results.
                    if (!TextUtils.isEmpty(searchStr)) {
                        bensheList.clear();
                        page = 1;
                        showStateLoading(refreshLayout);
                        getDataListBook(searchStr);
                    } else {
                        ToastUtils.showShort("请输入搜索内容");
                    }
                    // The keyboard is hidden whether or not a search was started.
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void onDataReload() {
        // Reload repeats the last query from page 1, so its response replaces the list instead of
        // appending.
        page = 1;
        getDataListBook(searchStr);
    }

    /**
     * 分页搜索投赠单成员
     *
     * @param memberName 搜索关键字
     */
    public void getDataListBook(String memberName) {
        // Every value goes as a string query parameter; memberType carries count and id carries
        // the gift list id.
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", "" + page);
        map.put("pageSize", "" + pageSize);
        map.put("memberType", "" + count);
        map.put("memberName", memberName);
        map.put("id", String.valueOf(id));
        OkHttpUtils.get().params(map).url(Address.GIFTMEMBERPAGE).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // After a failure both refresh states are closed and the error state is shown. A
                // page number above 1 is stepped back, so that page is retried next time.
                super.onError(call, e, id);
                cancelLoading();
                showStateError();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (page != 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                cancelLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // On page 1 the list and adapter are emptied before new items are added, so a new
                // search or reload replaces old results; later pages append.
                if (page == 1) {
                    list.clear();
                    if (2 == count) {
                        videoAdapter.replaceData(list);
                    } else {
                        adapter.replaceData(list);
                    }
                }
                Gson gson = new Gson();
                // The response is parsed as a generic envelope whose entity is read as VivaData,
                // holding the item list and the page info.
                PublicEntity2 publicEntity2 = gson.fromJson(response, new TypeToken<PublicEntity2<VivaData>>() {
                }.getType());
                String message = publicEntity2.message;
                VivaData entity = (VivaData) publicEntity2.entity;
                if (publicEntity2.success) {
                    List<VivaBean> list1 = entity.list;
                    // Items are added to both list and the adapter so positions stay aligned. A
                    // missing or empty item list shows the empty state, and this also happens when
                    // a later page comes back empty.
                    if (list1 != null && list1.size() > 0) {
                        showStateContent();
                        list.addAll(list1);
                        if (2 == count) {
                            videoAdapter.addData(list1);
                        } else {
                            adapter.addData(list1);
                        }
                    } else {
                        showStateEmpty();
                    }
                    // Load-more stays on until the loaded count equals totalResultSize. Example:
                    // total 23 with pageSize 10 gives 10, 20, then 23 items, and load-more turns
                    // off after page 3. Without page info the setting is left unchanged.
                    PageData pageData = ((VivaData) publicEntity2.entity).page;
                    if (pageData != null) {
                        int total = pageData.totalResultSize;
                        if (total == list.size()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    // When success is false, the error state is shown, page steps back as in
                    // onError, and the server message appears as a warning.
                    showStateError();
                    if (page != 1) {
                        page--;
                    }
                    ToastUtil.showWarning(SearchGiftDanActivity.this, message);
                }
            }
        });
    }
}
