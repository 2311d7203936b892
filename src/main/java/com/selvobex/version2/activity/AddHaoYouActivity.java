/*
 * Screen for adding friends: it loads a horizontal strip of recommended users on start and runs a
 * paged keyword search into a vertical list. The search path is driven by the shared fields page,
 * isLoad and searchStr. A new search resets page to 1, and the load-more footer bumps page before
 * calling getHyqMsg again. Failures step page back. Detail screens opened with openAc report
 * follow changes through onActivityResult. Request code 1001 edits the recommendation list and
 * 1002 edits the search list, both by position. idList is kept for the adapters to record followed
 * ids.
 */
package com.selvobex.version2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.NetWorkUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.RecommendHaoYouAdapter;
import com.selvobex.version2.adapter.SearchHaoYouAdapter;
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

/**
 * 描述:添加好友
 */

public class AddHaoYouActivity extends BaseActivity {

    /**
     * Read from SharedPreferences in initData, falling back to -1 when nothing is stored, and sent
     * as a string parameter on every request.
     */
    private int userId;
    private EditText et_search;
    private RecyclerView recommend_recycle, recycle_view;
    private LinearLayout public_head_back, tuijian_ll, search_ll;
    private RecommendHaoYouAdapter adapter1;
    private List<ViewList> recommendList = new ArrayList<>();
    private SearchHaoYouAdapter adapter;
    private List<ViewList> searchList = new ArrayList<>();
    private TextView tv_search;
    private SmartRefreshLayout refreshLayout;
    private String searchStr;
    /**
     * page is 1-based and pageSize is sent as the request's page size.
     */
    private int pageSize = 10, page = 1;
    /**
     * True only while a footer-triggered load-more request is in flight; it suppresses the
     * full-screen loading dialog and tells the callbacks to finish the footer.
     */
    private boolean isLoad = false;
    /**
     * Ids recorded through addIdList and removeIdList; getIdList hands out this same list
     * instance.
     */
    private List<String> idList = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.v2_act_add_haoyou;
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);

        public_head_back = findViewById(R.id.public_head_back);
        et_search = findViewById(R.id.et_search);
        tv_search = findViewById(R.id.tv_search);
        recommend_recycle = findViewById(R.id.recommend_recycle);
        recycle_view = findViewById(R.id.recycle_view);
        tuijian_ll = findViewById(R.id.tuijian_ll);
        search_ll = findViewById(R.id.search_ll);

        // Horizontal layout, because recommendations show as a side-scrolling strip.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recommend_recycle.setLayoutManager(manager);
        adapter1 = new RecommendHaoYouAdapter(R.layout.v2_item_recommend_haoyou, this);
        recommend_recycle.setAdapter(adapter1);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        recycle_view.setLayoutManager(manager1);
        adapter = new SearchHaoYouAdapter(R.layout.v2_item_search_haoyou, this);
        recycle_view.setAdapter(adapter);
        //使RecyclerView失去焦点并使所有子项不可聚焦。使得recyclerview在界面关键字聚焦到recyclerview子控件，高度便会随子控件高度改变
        recycle_view.setFocusable(false);
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        recycle_view.setNestedScrollingEnabled(false);

        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more both start off; load-more is switched on only once a
        // non-empty search is submitted.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setEnableLoadMore(false);
        // page is advanced before the request; getHyqMsg steps it back if the request fails.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoad = true;
                page++;
                getHyqMsg(searchStr);
            }
        });
        getRecommendHyq();
    }

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);

        // The keyboard's search action repeats the tv_search click logic, but here the keyboard is
        // hidden even when the input is empty. Returning true consumes the action; any other
        // action id falls through to default handling.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchStr = et_search.getText().toString();
                if (!TextUtils.isEmpty(searchStr)) {
                    refreshLayout.setEnableLoadMore(true);
                    page = 1;
                    getHyqMsg(searchStr);
                } else {
                    ToastUtils.showShort("请输入搜索内容");
                }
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
                searchStr = et_search.getText().toString();
                if (!TextUtils.isEmpty(searchStr)) {
                    refreshLayout.setEnableLoadMore(true);
                    page = 1;
                    getHyqMsg(searchStr);
                } else {
                    ToastUtils.showShort("请输入搜索内容");
                    // Returns before the keyboard-hiding code, so the keyboard stays open when the
                    // input is empty.
                    return;
                }
                InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);
                }
                break;
        }
    }

    /**
     * 获取推荐的好友圈数据
     */
    public void getRecommendHyq() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userId);
        showLoading();
        // The strip is filled only on a successful response with a non-null entity; an empty or
        // null recommendation list hides tuijian_ll instead.
        OkHttpUtils.get().params(map).url(Address.RECOMMENDHYQ).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                if (response.isSuccess()) {
                    if (response.getEntity() != null) {
                        EntityPublic entityPublic = response.getEntity();
                        List<ViewList> tuiJianList = entityPublic.getTuiJianList();
                        if (tuiJianList != null && tuiJianList.size() > 0) {
                            tuijian_ll.setVisibility(View.VISIBLE);
                            // recommendList keeps its own copy so that positions reported by the
                            // adapter or by a detail screen can be resolved against it later.
                            recommendList.clear();
                            recommendList.addAll(tuiJianList);
                            adapter1.replaceData(tuiJianList);
                        } else {
                            tuijian_ll.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 搜索好友
     *
     * @param searchStr 搜索内容
     */
    public void getHyqMsg(String searchStr) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userId);
        map.put("searchName", searchStr);
        map.put("page.currentPage", "" + page);
        map.put("page.pageSize", "" + pageSize);
        // Load-more shows its own footer progress, so the blocking dialog appears only for a fresh
        // search.
        if (!isLoad)
            showLoading();
        OkHttpUtils.get().params(map).url(Address.SEARCHHY).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An error does not clear the list. Any footer animation is stopped and a
                // load-more page is rolled back; for example, a failed request for page 3 returns
                // page to 2 so the next swipe asks for 3 again.
                super.onError(call, e, id);
                cancelLoading();
                if (isLoad)
                    refreshLayout.finishLoadMore();
                isLoad = false;
                if (page != 1)
                    page--;
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                String message = response.getMessage();
                // The first page clears the old results before the success check, so a failed
                // first-page search also leaves the list empty.
                if (page == 1) {
                    searchList.clear();
                    adapter.replaceData(searchList);
                }
                if (response.isSuccess()) {
                    if (response.getEntity() != null) {
                        EntityPublic entityPublic = response.getEntity();
                        List<ViewList> list = entityPublic.getList();
                        if (list != null && list.size() > 0) {
                            search_ll.setVisibility(View.VISIBLE);
                            searchList.addAll(list);
                            // Results are appended to both searchList and the adapter, keeping
                            // their positions aligned for onActivityResult.
                            adapter.addData(list);
                        } else {
                            if (page == 1)
                                ToastUtils.showShort("搜索无结果");
                        }

                        PageEntity pageEntity = entityPublic.getPage();
                        if (pageEntity != null) {
                            // Load-more stays on until the number of loaded rows equals the server
                            // total. With a total of 23 and pageSize 10, the list holds 10 after
                            // page 1, 20 after page 2 and 23 after page 3, and only then is the
                            // footer disabled.
                            if (pageEntity.getTotalResultSize() == searchList.size()) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }
                    }
                } else {
                    // An unsuccessful response undoes the page increment, just as the error path
                    // does.
                    if (page != 1)
                        page -= 1;
                    ToastUtil.showWarning(AddHaoYouActivity.this, message);
                }
                // The footer is finished only for footer-triggered loads, and the flag is reset
                // for every response.
                if (isLoad)
                    refreshLayout.finishLoadMore();
                isLoad = false;
            }
        });
    }

    /**
     * 去除一条推荐并刷新数据
     *
     * @param position 推荐列表中的位置
     */
    public void refershMsg(int position) {
        // The item is removed only when the device reports a network connection; otherwise only a
        // warning is shown.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            recommendList.remove(position);
            adapter1.replaceData(recommendList);
            adapter1.notifyDataSetChanged();
        } else {
            ToastUtil.showWarning(this, "网络链接失败");
        }
    }

    /**
     * 加入已关注的id集合
     *
     * @param id
     */
    public void addIdList(String id) {
        idList.add(id);
    }

    /**
     * 从已关注的id集合中移除
     *
     * @param id
     */
    public void removeIdList(String id) {
        // The contains check guards the removal; List.remove(Object) drops only the first matching
        // entry.
        if (idList.contains(id))
            idList.remove(id);
    }

    /**
     * 已关注的集合
     *
     * @return
     */
    public List<String> getIdList() {
        return idList;
    }

    /**
     * 跳转到详情
     */
    public void openAc(String id, int position, int requestCode, String type) {
        Intent intent = new Intent(this, UserMainActivity.class);
        Bundle bundle = new Bundle();
        if ("5".equals(type)) {
            intent = new Intent(AddHaoYouActivity.this, ExpertDetailsActivity.class);
            bundle.putInt("userId", Integer.valueOf(id));
        } else {
            bundle.putString("id", id);
            bundle.putInt("position", position);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            int position = bundle.getInt("position", -1);
            int isAttention = bundle.getInt("isAttention", -1);//由详情页面返回时获取数据
            // Updates happen only when the detail screen returned result code 2001 along with both
            // a position and an isAttention value; -1 marks either one as missing.
            if (resultCode == 2001 && position != -1 && isAttention != -1) {//由详情页面返回时刷新界面数据
                if (requestCode == 1001) {//推荐页面的跳转
                    ViewList viewList = recommendList.get(position);
                    // A non-zero isAttention means the user is now followed, so that entry leaves
                    // the recommendation strip.
                    if (isAttention != 0) //已关注
                        recommendList.remove(viewList);
                    adapter1.replaceData(recommendList);
                }
                if (requestCode == 1002) {//搜索页面的跳转
                    ViewList viewList = searchList.get(position);
                    // The fan count is adjusted only when the follow state actually changed. For
                    // example, a row with fansNum 5 and isAttention 1 that comes back with 0
                    // becomes fansNum 4 and isAttention 0.
                    if (viewList.getIsAttention() != isAttention) {
                        int fansNum = viewList.getFansNum();
                        if (isAttention == 0) {//取消关注
                            fansNum--;
                            viewList.setFansNum(fansNum);
                        } else {
                            fansNum++;
                            viewList.setFansNum(fansNum);
                        }
                        viewList.setIsAttention(isAttention);
                        adapter.replaceData(searchList);
                    }
                }
            }
        }

    }
}
