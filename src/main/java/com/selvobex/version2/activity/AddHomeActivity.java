/*
 * Searches for users by mobile number, shows the matches in a paged list, and sends a request to
 * add a chosen user to a home group. initData reads the stored user id and the intent's creator
 * type, then sets up the list and its load-more footer. addListener wires the back button and the
 * keyboard search action, which resets the page to 1 and starts the first request. The search text
 * and page counter are shared between the search action and the load-more callback, so each
 * load-more repeats the last submitted query for the next page. A successful add posts the string
 * "add" on the default EventBus and closes the screen.
 */
package com.selvobex.version2.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.AddHomeAdapter;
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

import org.greenrobot.eventbus.EventBus;

public class AddHomeActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.add_home_list)
    RecyclerView add_home_list;
    @BindView(R.id.et_search)
    EditText et_search;//搜索

    /**
     * Last submitted query; load-more sends this again rather than reading the text box.
     */
    private String searchStr;
    /**
     * Only the page from the latest response; it is replaced on every successful search.
     */
    private List<ViewList> searchList = new ArrayList<>();
    /**
     * All pages loaded for the current query, appended in order and cleared when page 1 comes
     * back.
     */
    private List<ViewList> searchListAll = new ArrayList<>();
    private AddHomeAdapter addHomeAdapter;

    /**
     * Read from the intent extra "type" with default 0, and sent unchanged in the add request.
     */
    private int type;//创建者类型
    private String groupId;//家庭组ID
    /**
     * Sent as ownerId when adding; -1 when no id is stored.
     */
    private int userId;

    private int pageSize = 10;//请求个数
    /**
     * Next page to request, starting at 1; advanced only after a successful response and reset by
     * each new search.
     */
    private int page = 1;//请求页

    @Override
    protected int initContentView() {
        return R.layout.activity_add_home;
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        type = this.getIntent().getIntExtra("type", 0);
        // Pull-to-refresh is off, so the footer's load-more is the only way to fetch further
        // pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Requests the current page for the last submitted query.
                getSelectForMobile(searchStr);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        add_home_list.setLayoutManager(layoutManager);
        addHomeAdapter = new AddHomeAdapter(R.layout.item_add_home, this);
        add_home_list.setAdapter(addHomeAdapter);
    }

    //按手机号搜索用户
    public void getSelectForMobile(String mobile){
        Map<String,String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("currentPage", page+"");
        params.put("pageSize", pageSize+"");
        //在网络请求里加参数
        OkHttpUtils.get()
                .params(params)
                .tag("搜索家庭成员添加")
                .url(Address.HOME_GROUP_SELECT_FOR_MOBILE)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Stops the footer spinner; without this the footer would keep showing its
                        // loading state after a failed request.
                        refreshLayout.finishLoadMore();
                        cancelLoading();
                    }
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        String msg = response.getMessage();
                        if (response.isSuccess() && response.getEntity() != null){
                            EntityPublic entity1 = response.getEntity();
                            searchList = entity1.getList();
                            // A null list skips the toast here and adds nothing below.
                            // Only a non-null empty list shows the "no results" toast.
                            if (searchList!=null && searchList.size() == 0){
                                ToastUtil.showError(AddHomeActivity.this, "搜索无结果");
                            }
                            // Page 1 means a fresh search, so earlier results are dropped before
                            // the new page is appended.
                            if (page == 1){
                                searchListAll.clear();
                                addHomeAdapter.replaceData(searchListAll);
                            }
                            if (searchList != null){
                                searchListAll.addAll(searchList);
                                addHomeAdapter.addData(searchList);
                            }

                            // Load-more is switched off once the page just loaded equals the total
                            // page count. For example, with 3 pages in total, loading page 3
                            // disables the footer. If no page info comes back, the previous
                            // setting stays.
                            PageEntity pageEntity = response.getEntity().getPage();
                            if (pageEntity!=null){
                                if (pageEntity.getTotalPageSize() == page){
                                    refreshLayout.setEnableLoadMore(false);
                                }else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                            showStateContent();
                            // Advanced only here, so the next load-more asks for the page after
                            // the one just shown.
                            page++;
                        }else {
                            // Reached when the request fails or has no entity; page is not
                            // advanced.
                            ToastUtil.showError(AddHomeActivity.this, "搜索无结果");
                        }
                        // Runs on both branches, so the loading indicator and the footer are
                        // always released after a response.
                        cancelLoading();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(this);//返回

        //键盘搜索
        et_search.setOnEditorActionListener((v, i, keyEvent) -> {
            // Only the keyboard's search action is handled; returning false for other actions
            // leaves their default handling in place.
            if (i == EditorInfo.IME_ACTION_SEARCH){
                searchStr = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(searchStr)){
                    // Resetting to 1 makes the response clear the earlier results instead of
                    // appending to them.
                    page = 1;
                    showLoading();
                    getSelectForMobile(searchStr);
                }else {
                    ToastUtils.showShort("请输入搜索内容");
                }
                // The keyboard is hidden whether or not a search was started.
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); //隐藏键盘
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.public_head_back://返回
                finish();
                break;
        }
    }

    /**
     * Adds the user addId to the group owned by the stored userId, using the creator type from the
     * intent. On success it shows a toast, posts "add" on EventBus and finishes. On failure it
     * shows the server's message as a warning and the screen stays open.
     */
    public void getAddGroup(String addId){
        Map<String,String> params = new HashMap<>();
        params.put("ownerId", userId+"");//创建者ID
        params.put("userId", addId+"");//添加用户ID
        params.put("type", type+"");//创建者类型
        //在网络请求里加参数
        OkHttpUtils.get()
                .params(params)
                .tag("添加")
                .url(Address.HOME_GROUP_ADD)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (!TextUtils.isEmpty(response.toString())){
                            String msg = response.getMessage();
                            if (response.isSuccess()){
                                ToastUtils.showShort("添加成功");
                                EventBus.getDefault().post("add");
                                finish();
                            }else {
                                ToastUtil.showWarning(AddHomeActivity.this, msg);
                            }
                        }
                        // Hides the loading indicator in both outcomes; onError hides it too.
                        cancelLoading();
                    }
                });
    }

    @Override
    protected void onDataReload() {

    }

}
