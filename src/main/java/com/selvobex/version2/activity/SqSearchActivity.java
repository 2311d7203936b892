/*
 * Runs a paged keyword search over posts and lists the results, opening a post when its row is
 * tapped. The search button and the keyboard's search action both store the typed text, reset to
 * page 1 and call getPostMsg with the trimmed keyword. The load-more footer bumps page and resends
 * the stored text. getPostMsg sends keyword, page and page size as GET parameters to
 * Address.POSTSEARCH and merges the reply into searchList and the adapter. page, isLoad and
 * searchList are shared by the listeners and the callbacks, and every request path updates them.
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

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.SqSearchAdapter;
import com.selvobex.version2.model.ViewList;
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

public class SqSearchActivity extends BaseActivity {

    private LinearLayout public_head_back;

    private EditText et_search;

    private TextView tv_search;

    private RecyclerView recycle_view;

    private SmartRefreshLayout refreshLayout;

    /**
     * Mirrors the adapter's rows in the same order, because the item click reads
     * searchList.get(position); every append or clear must touch both this list and the adapter.
     */
    private List<ViewList> searchList=new ArrayList<>();

    /**
     * The last submitted text, kept untrimmed; load-more resends this value.
     */
    private String searchStr ;

    private SqSearchAdapter adapter;
    private int pageSize = 10;
    private int page =1;
    /**
     * True while the current request was started from the load-more footer (or is the first
     * request after initData). When true, the loading dialog is skipped and finishLoadMore is
     * called when the reply arrives.
     */
    private boolean isLoad=false;

    @Override
    protected int initContentView() {
        return R.layout.v2_act_sqsearch;
    }

    @Override
    protected void initData() {
        public_head_back = (LinearLayout) findViewById(R.id.public_head_back);
        et_search = (EditText) findViewById(R.id.et_search);
        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
        tv_search = (TextView) findViewById(R.id.tv_search);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycle_view.setLayoutManager(linearLayoutManager);
        adapter = new SqSearchAdapter(R.layout.v2_item_sqsearch,this);
        recycle_view.setAdapter(adapter);
        refreshLayout=findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so the footer's load-more is the only gesture that fetches data.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isLoad must be set before the request so the callbacks know to close the
                // footer's loading state.
                isLoad=true;
                page=page+1;
                getPostMsg(searchStr);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A delFlag of 1 marks a removed post, so only a warning is shown; any other value
                // opens PostMainActivity with the post id as "topicId".
                if (searchList.get(position).getDelFlag()==1){
                    ToastUtil.showWarning(SqSearchActivity.this,"该帖子已被删除");
                }else {
                    Bundle bundle=new Bundle();
                    bundle.putString("topicId",searchList.get(position).getId());
                    openActivity(PostMainActivity.class,bundle);
                }
            }
        });
        // Because this starts true, the first search shows no loading dialog, and its callback
        // calls finishLoadMore before clearing the flag; later searches show the dialog.
        isLoad=true;
    }


    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(this);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchStr = et_search.getText().toString();
                // Blank or whitespace-only input sends no request and only shows a short toast;
                // here the keyboard is hidden only after a valid search.
                if (!TextUtils.isEmpty(searchStr.trim())){
                    page=1;
                    getPostMsg(searchStr.trim());
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);
                    }
                }else{
                    ToastUtils.showShort("请输入搜索内容");
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled, and the keyboard is hidden whether or not
                // the text was empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStr = et_search.getText().toString();
                    if (!TextUtils.isEmpty(searchStr.trim())) {
                        page=1;
                        getPostMsg(searchStr.trim());
                    }else{
                        ToastUtils.showShort("请输入搜索内容");
                    }

                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Returning true consumes the search action; any other action returns false
                    // and falls through to default handling.
                    return true;
                }
                return false;
            }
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
     * The page number comes from the shared page field, not from a parameter, so callers set page
     * before calling.
     */
    public void getPostMsg(String searchStr) {
        Map<String, String> map = new HashMap<>();
        map.put("keyWord", searchStr);
        map.put("page.currentPage", ""+page);
        map.put("page.pageSize", ""+pageSize);
        // Load-more requests rely on the footer's own indicator instead of the full-screen loading
        // dialog.
        if (!isLoad){
            showLoading();
        }
        OkHttpUtils.get().params(map).url(Address.POSTSEARCH).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
                if (isLoad) {
                    refreshLayout.finishLoadMore();
                }
                isLoad=false;
                // Rolling back a failed later page means the next load-more asks for that same
                // page again: if page 3 fails, page returns to 2 and the next scroll requests 3
                // again.
                if (page!=1){
                    page--;
                }
            }

            @Override
            public void onResponse(PublicEntity object, int id) {
                cancelLoading();
                String message = object.getMessage();
                // A page-1 reply starts a new result set, so old rows are dropped from both the
                // list and the adapter before appending.
                if (page == 1) {
                    searchList.clear();
                    adapter.replaceData(searchList);
                }
                if (object.isSuccess() && object.getEntity() != null) {
                    EntityPublic entity = object.getEntity();
                    List<ViewList> dataList = entity.getSearchList();
                    // The "no results" toast appears only for page 1; an empty later page just
                    // adds nothing.
                    if (dataList != null && dataList.size() > 0) {
                        searchList.addAll(dataList);
                        adapter.addData(dataList);
                    } else {
                        if (page == 1) {
                            ToastUtils.showShort("搜索无结果");
                        }
                    }
                    PageEntity pageEntity = entity.getPage();
                    if (pageEntity!=null){
                        // Load-more stays on until the collected row count equals the server
                        // total: with 23 results and 10 per page, pages 1 to 3 bring the list to
                        // 23 and the footer is disabled.
                        if (pageEntity.getTotalResultSize()==searchList.size()){
                            refreshLayout.setEnableLoadMore(false);
                        }else{
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                } else {
                    // On an unsuccessful reply, a later page is rolled back as in onError, and the
                    // server's message is shown.
                    if (page != 1) {
                        page--;
                    }
                    ToastUtil.showWarning(SqSearchActivity.this, message);
                }
                // Runs on both the success and failure branches, so the footer never stays stuck
                // loading after a reply.
                if (isLoad) {
                    refreshLayout.finishLoadMore();
                }
                isLoad=false;
            }
        });
    }
}
