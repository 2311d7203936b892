/*
 * Searches the current user's friends by name and shows every match in one list with no paging. A
 * search starts either from the keyboard's search action or from the search button; both trim the
 * text, refuse empty input and hide the keyboard, then call getHyqMsg. Each successful reply
 * replaces the whole list in the adapter and marks every row as followed. A failed request or a
 * failed reply leaves the rows already on screen in place.
 */
package com.selvobex.version2.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.SearchHaoYouListAdapter;
import com.selvobex.version2.model.ViewList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 搜索好友
 */
public class SearchHaoYouActivity extends BaseActivity {

    private LinearLayout public_head_back;
    private EditText et_search;
    private TextView tv_search;

    private SmartRefreshLayout refreshLayout;
    private SearchHaoYouListAdapter adapter;

    private List<ViewList> searchList = new ArrayList<>();
    /**
     * Read once at start; -1 when no id is stored, and that value is sent as it is.
     */
    private int userId;
    private String searchStr;

    @Override
    protected int initContentView() {
        return R.layout.v2_act_search_haoyou;
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        public_head_back = findViewById(R.id.public_head_back);
        et_search = findViewById(R.id.et_search);
        tv_search = findViewById(R.id.tv_search);
        RecyclerView recycle_view = findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycle_view.setLayoutManager(layoutManager);
        adapter = new SearchHaoYouListAdapter(this);
        recycle_view.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Refresh and load-more are both off, because each search returns its whole result in one
        // reply.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void addListener() {
        // Both views go to onClick, which finishes the screen or runs the button search.
        public_head_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimming makes input of only spaces count as empty.
                searchStr = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(searchStr)) {
                    getHyqMsg(searchStr);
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
            case R.id.tv_search:
                // Same checks as the keyboard path, except that empty input returns before the
                // keyboard is hidden.
                searchStr = et_search.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    ToastUtils.showShort("请输入搜索内容");
                    return;
                }
                getHyqMsg(searchStr);
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) tv_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(tv_search.getApplicationWindowToken(), 0);
                }
                break;
        }
    }

    /**
     * 搜索好友
     */
    public void getHyqMsg(String content) {
        Map<String, String> map = new HashMap<>();
        // Sends the current user's id with the name, and the server matches friends of that user.
        map.put("userId", userId + "");
        map.put("friendName", content);
        // A blocking dialog is shown for every friend search; both callbacks dismiss it.
        showLoading();
        OkHttpUtils.get().params(map).tag("搜索好友").url(Address.HYQLIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On error only the dialog is dismissed; the previous results stay on screen.
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                String msg = response.getMessage();
                if (response.isSuccess() && response.getEntity() != null) {
                    EntityPublic entity = response.getEntity();
                    // searchList is swapped for the reply's list and may become null. On an empty
                    // result the adapter is cleared.
                    searchList = entity.getList();
                    if (searchList != null && searchList.size() > 0) {
                        // Every row is a user that this user follows.
                        for (ViewList item : searchList) {
                            item.setIsAttention(1);
                        }
                        // replaceData swaps in the whole reply, so no earlier rows are kept.
                        adapter.replaceData(searchList);
                    } else {
                        adapter.replaceData(new ArrayList<>());
                        ToastUtils.showShort("搜索无结果");
                    }
                } else {
                    // A failed reply keeps the old rows and shows the server's message.
                    ToastUtil.showWarning(SearchHaoYouActivity.this, msg);
                }
            }
        });
    }
}
