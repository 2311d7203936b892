/*
 * Searches one content category by keyword and shows the results as a paged list; each tapped row
 * opens that item's detail screen. The launching intent's "count" extra (0, 1 or 2) picks the
 * category, and that one value then drives the row layout, the request's type parameter, which
 * list is read from the reply and which screen a tapped row opens. initData reads the intent, sets
 * up load-more, fills the search box and sends the first request. The search action, load-more and
 * onDataReload all call getDataListBook with the shared page and searchStr fields. Replies are
 * appended both to bensheList and to adapter1, which addListener creates, so the adapter must
 * exist before the first reply arrives.
 */
package com.selvobex.version2.activity;

import android.content.Context;
import android.content.Intent;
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
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.readtencent.BookTencentDetailsActivity;
import com.selvobex.shiyou.BookCourseDetailsActivity;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.SearchAdapter;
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
 * 点播搜索界面
 */
public class SearchDanActivity extends BaseActivity {

    /**
     * Injected through the annotation rather than findViewById; initData uses it without assigning
     * it, so injection has to happen before initData runs.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LinearLayout public_head_back, ll_benshe;

    private EditText seatch_et;

    private RecyclerView benshe_recycler;
    /**
     * bensheList mirrors the adapter's rows in the same order, because the click handler looks
     * rows up in this list by adapter position.
     */
    private SearchAdapter adapter1;//本社Adapter
    private List<EntityPublic> bensheList = new ArrayList<>();

    private String searchStr;
    /**
     * page is 1-based and moves forward on load-more; pageSize fixes each request at 10 rows.
     */
    private int page = 1, pageSize = 10;
    /**
     * The same value picks the row layout, the request type (count + 1), the list read from the
     * reply and the screen a tapped row opens.
     */
    private int count;//0电子书 1音频 2视频

    /**
     * Holds the list from the last reply for the current category; if count is outside 0..2, the
     * switch in the reply handler leaves it unchanged.
     */
    private List<EntityPublic> msgs;

    @Override
    protected int initContentView() {
        return R.layout.v2_act_search_dan;
    }

    @Override
    protected void addListener() {
        //返回
        public_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        benshe_recycler.setLayoutManager(new LinearLayoutManager(this));
        // Ebooks and audio share one row layout and video uses another; count is also passed to
        // the adapter.
        switch (count) {
            case 0:
            case 1:
                adapter1 = new SearchAdapter(R.layout.v2_item_search_shu, this, count);
                break;
            case 2:
                adapter1 = new SearchAdapter(R.layout.v2_item_search, this, count);
                break;
        }
        benshe_recycler.setAdapter(adapter1);
        //点播item点击监听
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A stored userId of -1, the default when none is saved, sends the user to the
                // login screen, and nothing else opens.
                int userId = (int) SharedPreferencesUtils.getParam(SearchDanActivity.this, "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                    return;
                }

                Bundle bundle = new Bundle();
                switch (count) {
                    case 0:
                        // ebookFrom chooses the reader: 1, and any value other than 2 or 3, opens
                        // BookMainActivity; 2 opens a separate details screen with the same
                        // ebookId bundle; 3 goes to the SDK helper.
                        bundle.putInt("ebookId", bensheList.get(position).getId());
                        if (bensheList.get(position).getEbookFrom() == 1) {
                            openActivity(BookMainActivity.class, bundle);
                        } else if (bensheList.get(position).getEbookFrom() == 2) {
                            //腾讯
                            openActivity(BookTencentDetailsActivity.class, bundle);
                        } else if (bensheList.get(position).getEbookFrom() == 3) {
                            // Integer.valueOf throws NumberFormatException if ebookCode is not a
                            // plain integer string, and NullPointerException if it is null.
                            ZYReaderSdkHelper.enterBookDetail(SearchDanActivity.this, Integer.valueOf(bensheList.get(position).ebookCode), bensheList.get(position).getId());
                        } else {
                            openActivity(BookMainActivity.class, bundle);
                        }
                        break;
                    case 1:
                        // Audio rows that have a courseCode open through the SDK helper with that
                        // code parsed as an int; rows without one open BookHearMainActivity with
                        // the row id as courseId.
                        if (!TextUtils.isEmpty(bensheList.get(position).courseCode)) {
                            ZYReaderSdkHelper.enterVoiceDetail(SearchDanActivity.this, Integer.valueOf(bensheList.get(position).courseCode));
                        } else {
                            bundle.putInt("courseId", bensheList.get(position).getId());
                            openActivity(BookHearMainActivity.class, bundle);
                        }
                        break;
                    case 2:
                        // Video rows always open the course details screen with the row id as
                        // courseId.
                        bundle.putInt("courseId", bensheList.get(position).getId());
                        openActivity(BookCourseDetailsActivity.class, bundle);
                        break;
                }
            }
        });
        seatch_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so the
                // editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStr = seatch_et.getText().toString();
                    if (!TextUtils.isEmpty(searchStr)) {
                        // Clearing the list and resetting page to 1 starts a new keyword from
                        // scratch; the reply's page-1 branch clears again before appending.
                        bensheList.clear();
                        page = 1;
                        showStateLoading(refreshLayout);
                        getDataListBook(searchStr);
                    } else {
                        // An empty box sends no request, but the keyboard is still hidden below.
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
            }
        });
    }

    @Override
    protected void onDataReload() {
        // A reload repeats the last keyword from page 1, and the page-1 branch of the reply
        // replaces whatever rows were showing.
        page = 1;
        getDataListBook(searchStr);
    }

    @Override
    protected void initData() {
        Intent i = getIntent();
        // A missing extra falls back to category 0 (ebooks); the incoming "content" becomes both
        // the box text and the first query.
        count = i.getIntExtra("count", 0);
        searchStr = i.getStringExtra("content");

        public_head_back = findViewById(R.id.public_head_back);
        seatch_et = findViewById(R.id.seatch_et);
        ll_benshe = findViewById(R.id.ll_benshe);
        benshe_recycler = findViewById(R.id.benshe_recycler);
        // Pull-down refresh is off, so the footer's load-more is the only gesture that fetches
        // data.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page before requesting it with the same keyword; for example,
                // after page 1 the footer asks for page 2.
                page++;
                getDataListBook(searchStr);
            }
        });

        //判断搜索的类别
        switch (count) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
        }
        // Puts the incoming keyword in the box and searches it at once, so the screen opens with
        // results for it.
        seatch_et.setText(searchStr);
        getDataListBook(searchStr);
        showStateLoading(refreshLayout);
    }

    /**
     * 书籍
     */
    public void getDataListBook(String content) {
        // The keyword is matched against name or author; type is count + 1, so count 2 (video)
        // sends type 3.
        Map<String, String> map = new HashMap<>();
        map.put("ebookNameOrAuthor", content);
        map.put("page.currentPage", page + "");
        map.put("type", (count + 1) + "");//1书籍 2音频 3视频
        map.put("page.pageSize", pageSize + "");
        // The request is tagged, which lets OkHttpUtils cancel it by that tag; the reply is parsed
        // into a PublicEntity.
        OkHttpUtils.get().params(map).tag("搜索").url(Address.MYBOOKLISTSEARCH).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request shows the error state and stops the footer animation; page
                // keeps its incremented value.
                showStateError();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                showStateContent();
                if (!TextUtils.isEmpty(response.toString())) {

                    String msg = response.getMessage();
                    if (response.isSuccess()) {

                        if (response.getEntity() != null) {
                            EntityPublic entity = response.getEntity();
                            // Each category reads its own list from the same reply entity.
                            switch (count) {
                                case 0:
                                    msgs = entity.getEbookList();//书
                                    break;
                                case 1:
                                    msgs = entity.getAudioList();//音频
                                    break;
                                case 2:
                                    msgs = entity.getVideoList();//视频
                                    break;
                            }

                            if (msgs != null) {
                                // An empty list hides the recycler and shows the empty state on
                                // any page; for example, an empty page 3 also hides the rows from
                                // pages 1 and 2.
                                if (msgs.size() == 0) {
                                    benshe_recycler.setVisibility(View.GONE);
                                    showStateEmpty();
                                } else {
                                    showStateContent();
                                    // On page 1, the old rows are dropped from both the mirror
                                    // list and the adapter, so a new search replaces them; later
                                    // pages only append.
                                    if (page == 1) {
                                        bensheList.clear();
                                        adapter1.replaceData(bensheList);
                                    }

                                    benshe_recycler.setVisibility(View.VISIBLE);
                                    // The same items go to both the mirror list and the adapter,
                                    // which keeps click positions aligned with the list.
                                    bensheList.addAll(msgs);
                                    adapter1.addData(msgs);
                                    PageEntity page2 = response.getEntity().getPage();
                                    if (page2 != null) {
                                        // Load-more switches off when the current page equals the
                                        // server's total page count, for example on page 3 of 3,
                                        // and back on otherwise.
                                        if (page2.getTotalPageSize() == page) {
                                            refreshLayout.setEnableLoadMore(false);
                                        } else {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    }
                                }
                            } else {
                                // A null list hides the recycler but leaves the content state that
                                // was set above.
                                benshe_recycler.setVisibility(View.GONE);
                            }
                        } else {
                            showStateEmpty();
                        }

                    } else {
                        // When the server reports failure, the error state is shown together with
                        // the server's message.
                        showStateError();
                        ToastUtil.showWarning(SearchDanActivity.this, msg);
                    }
                }
                // Runs on every reply path so the load-more footer never stays spinning.
                refreshLayout.finishLoadMore();
            }
        });
    }
}
