/*
 * Shows a paged list of question entries for one column, fetched from the server and displayed in
 * a RecyclerView inside a SwipeToLoadLayout that offers pull-to-refresh and load-more. Several
 * fields hold the query state: page, orderType and content. Resume, the sort toggle, search,
 * refresh and reload each clear dataList, reset page to 1 and call getProblemList, while load-more
 * raises page and appends the next page. getProblemList sends that state as query parameters, and
 * its callback appends the results to dataList, rebuilds the adapter, and switches load-more on or
 * off by comparing page with the total page count.
 */
package com.selvobex.community.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.adapter.CommTeacherProAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * FileName: CommTeacherProblemAct
 * Profile: 老师问答列表页
 */

public class CommTeacherProblemAct extends BaseActivity {

    /**
     * Null until the first non-empty response, which is why onRefresh checks it before notifying;
     * it is replaced by a new adapter on each such response.
     */
    private CommTeacherProAdapter adapter;
    private RecyclerView recList;        // 列表控件
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * One-based and sent as page.currentPage; set back to 1 by every fresh query and raised only
     * by onLoadMore.
     */
    private int page = 1;                // 页数
    private ImageView pro_btn;
    private LinearLayout back;
    private TextView sortTv;
    /**
     * True while sorting by popularity; it starts false to match the initial orderType of "time".
     */
    private boolean isSort;
    /**
     * Label written to sortTv after each toggle.
     */
    private String typeString;
    private EditText searchEdit;
    /**
     * Search text sent as the title parameter on every request, so it stays empty until a search
     * is made.
     */
    private String content = "";
    /**
     * Holds -1 when no id is stored, which the search listener treats as not logged in.
     */
    private int userId;
    private int columnId;
    private LinearLayout showLin;
    /**
     * Accumulates every page loaded so far; the adapter displays it and item clicks look entries
     * up in it by position.
     */
    private List<EntityPublic> dataList = new ArrayList<>();
    private String orderType = "time"; // time/hot 热度/时间


    @Override
    protected int initContentView() {
        return R.layout.act_comm_teacher_pro;
    }

    @Override
    protected void initData() {
        // Reads columnId before any request is built, since every request and the add button use
        // it.
        getMessage();
        // The default of -1 is returned when no user id has been saved.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        recList = (RecyclerView) findViewById(R.id.recList);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        showLin = (LinearLayout) findViewById(R.id.showLin);
        back = (LinearLayout) findViewById(R.id.book_course_back);
        sortTv = (TextView) findViewById(R.id.sortTv);
        pro_btn = (ImageView) findViewById(R.id.pro_btn);
        searchEdit = (EditText) findViewById(R.id.book_course_search);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt from page 1 on every resume, for example on returning from
        // CommAddSugActivity, so rows already shown are not appended a second time.
        dataList.clear();
        page = 1;
        showStateLoading(showLin);
        getProblemList(columnId, page, orderType, userId, content);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 获取页面传递过来的信息
     */
    public void getMessage() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt yields 0 when the key is absent.
        columnId = bundle.getInt("columnId");
    }

    @Override
    protected void addListener() {
        // The add button passes the same columnId on, so a new entry is created under this column.
        pro_btn.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("columnId", columnId);
            openActivity(CommAddSugActivity.class, bundle);
        });
        back.setOnClickListener(v -> finish());
        // This activity is the listener for both gestures; they arrive in onRefresh and onLoadMore
        // below.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // Example: on the first tap isSort goes from false to true, orderType becomes "hot" and
        // the label becomes 按热度排序; a second tap switches back to "time".
        sortTv.setOnClickListener(v -> {
            if (isSort) {
                isSort = false;
                typeString = "按时间排序";
                orderType = "time";
            } else {
                isSort = true;
                typeString = "按热度排序";
                orderType = "hot";
            }
            sortTv.setText(typeString);
            dataList.clear();
            page = 1;
            showStateLoading(showLin);
            dataList.clear();
            getProblemList(columnId, page, orderType, userId, content);
        });

        // 搜索框：单行文本，软键盘显示搜索键
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.setSingleLine(true);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Logged-out users are stopped before the search text is read, and the action is
                // left unconsumed.
                if (userId == -1) {
                    ToastUtil.showWarning(CommTeacherProblemAct.this, "请先登录");
                    return false;
                } else {
                    // An editor action that comes without a key event is not handled here and
                    // falls back to the editor's default behaviour, except for the search action
                    // that many soft keyboards send without one.
                    if (event == null && actionId != EditorInfo.IME_ACTION_SEARCH) {
                        return false;
                    }
                    // The Enter key's down and up both carry the search action on Android 15, so the
                    // search action counts only without a key event, and the key only on its down.
                    //判断是否是搜索、发送、完成或回车键
                    if (event == null && actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()) {
                        // Trimming means input made only of spaces counts as empty and shows the
                        // warning instead of sending a request.
                        content = searchEdit.getText().toString().trim();
                        if (!TextUtils.isEmpty(content)) {
                            dataList.clear();
                            page = 1;
                            getProblemList(columnId, page, orderType, userId, content);
                        } else {
                            ToastUtil.showWarning(CommTeacherProblemAct.this, "请输入搜索内容");
                        }
                    }
                    // The event is reported as consumed only for the Enter key or the search action,
                    // so other keys keep their normal handling.
                    return event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                }
            }
        });
    }

    @Override
    protected void onDataReload() {
        // A reload restarts at page 1 with the current sort order and search text.
        page = 1;
        dataList.clear();
        getProblemList(columnId, page, orderType, userId, content);
    }

    /**
     * 获取老师问答列表
     *
     * @param columnId  栏目ID
     * @param page      页数
     * @param orderType 排序类型
     * @param userId    用户ID
     * @param title     搜索内容
     */
    public void getProblemList(int columnId, final int page, String orderType, int userId, String title) {
        Map<String, String> params = new HashMap<>();
        // Every value is sent as a string; title is the search text and is empty until a search is
        // made.
        params.put("columnId", String.valueOf(columnId));
        params.put("page.currentPage", String.valueOf(page));
        params.put("userId", String.valueOf(userId));
        params.put("orderType", orderType);
        params.put("title", title);
        // The loading indicator started here is closed by cancelLoading in both the error and the
        // response callbacks.
        showLoading();
        OkHttpUtils
                .get()
                .params(params)
                .url(Address.COLUMN_USG_LIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                        showStateError();
                        Log.i("xiangyao", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        cancelLoading();
                        showStateContent();
                        // Both swipe indicators are stopped, whichever gesture started the
                        // request.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        try {
                            if (!TextUtils.isEmpty(response.toString())) {
                                String msg = response.getMessage();
                                if (response.isSuccess()) {
                                    // The search text is kept, so a later refresh, load-more or
                                    // onResume request uses the same search filter.
                                    // 页数
                                    int totelPage = response.getEntity().getPage().getTotalPageSize();
                                    // Example with totalPageSize 3: after pages 1 and 2 load-more
                                    // stays on, and after page 3 it is turned off; a total of 0
                                    // also turns it off, since 1 >= 0.
                                    if (page >= totelPage) {
                                        // 数据全部加载完毕
                                        swipeToLoadLayout.setLoadMoreEnabled(false);
                                    } else {
                                        // 成功获得更多数据 可继续加载
                                        swipeToLoadLayout.setLoadMoreEnabled(true);
                                    }
                                    // Only a non-empty page is appended to dataList; an empty
                                    // result shows the empty state instead.
                                    if (response.getEntity().getSugSuggests().size() != 0) {
                                        List<EntityPublic> listEntity = response.getEntity().getSugSuggests();
                                        dataList.addAll(listEntity);
                                        recList.setLayoutManager(new LinearLayoutManager(CommTeacherProblemAct.this));
                                        recList.setNestedScrollingEnabled(false);
                                        // Each new adapter is built over the whole dataList, so
                                        // the list shows every page loaded so far.
                                        adapter = new CommTeacherProAdapter(R.layout.item_comm_problem, dataList);
                                        recList.setAdapter(adapter);
                                        adapter.setOnItemChildClickListener((adapter1, view, position) ->
                                                ToastUtil.showWarning(CommTeacherProblemAct.this, position + ""));
                                        adapter.setOnItemClickListener((adapter1, view, position) -> {
                                            Bundle bundle = new Bundle();
                                            // The position indexes dataList, the same list the
                                            // adapter displays, so the clicked entry is passed on
                                            // as a serializable extra.
                                            bundle.putSerializable("listEntity", dataList.get(position));
                                            openActivity(CommProblemDetailsAct.class, bundle);
                                        });

                                    } else {
                                        showStateEmpty();
                                    }
                                } else {
                                    // When isSuccess is false, the server's message is shown and
                                    // dataList is left unchanged.
                                    ToastUtil.showWarning(CommTeacherProblemAct.this, msg);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // Clearing the list and notifying the adapter before the request removes the old rows
        // while the first page reloads.
        dataList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        getProblemList(columnId, page, orderType, userId, content);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Example: after page 1 has loaded, a load-more requests page 2, and the response appends
        // its rows after the existing ones.
        page++;
        getProblemList(columnId, page, orderType, userId, content);
    }
}
