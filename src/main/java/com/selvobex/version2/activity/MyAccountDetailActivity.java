/*
 * Shows the signed-in user's account balance and a paged list of account records, fetched from the
 * server ten at a time. initData hands listData to the adapter, and each fetch appends the
 * returned rows to that same list before notifying the adapter. onResume, pull-to-refresh, load
 * more and reload all fetch through getAccount. Resume and refresh clear the rows and reset page
 * to 1 first, while load more raises page by one. The confirm button opens the pay screen, and
 * coming back from it runs onResume, which fetches again from page 1.
 */
package com.selvobex.version2.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.adapter.MyAccountDeailAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityAccList;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.shiyou.MyAccountPayActivity;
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

public class MyAccountDetailActivity extends BaseActivity {
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Read from shared preferences in initData, falling back to -1 when no id is stored, and sent
     * unchanged with every request.
     */
    private int userId;
    private RecyclerView rec_data;
    private MyAccountDeailAdapter adapter;
    /**
     * Shared by reference with the adapter, so rows are added here and then announced with
     * notifyDataSetChanged instead of being handed to the adapter again.
     */
    private List<EntityAccList>listData=new ArrayList<>();
    /**
     * 1-based number of the page last requested: onLoadMore raises it, and onRefresh and onResume
     * set it back to 1.
     */
    private int page=1;
    private TextView balance;
    private View back;
    private TextView title;
    private TextView confirm;

    @Override
    protected int initContentView() {
        return R.layout.act_my_account_detail;
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam( this, "userId", -1);

        rec_data=findViewById(R.id.rec_data);
        balance=findViewById(R.id.balance);
        swipeToLoadLayout=findViewById(R.id.swipeToLoadLayout);
        back=findViewById(R.id.public_head_back);
        title=findViewById(R.id.public_head_title);
        title.setText(R.string.account_detail);
        confirm=findViewById(R.id.confirm);

        rec_data.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the list does not pass its scroll gestures up to a
        // scrolling parent.
        rec_data.setNestedScrollingEnabled(false);
        // The adapter is built over listData itself, which is why later code changes the list and
        // then only calls notifyDataSetChanged.
        adapter=new MyAccountDeailAdapter(R.layout.item_my_account_detail, listData);
        rec_data.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
       // Every resume clears the rows and fetches again, so coming back from the pay screen shows
       // fresh data. The page value is reset to 1 so paging starts again from the first page.
       listData.clear();
       page=1;
        showStateContent();
        showStateLoading(swipeToLoadLayout);
       getAccount(userId,page);
    }



    @Override
    protected void addListener() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        back.setOnClickListener(v -> finish());
        confirm.setOnClickListener(v -> openActivity(MyAccountPayActivity.class));
    }

    @Override
    protected void onDataReload() {
        // Retries with the current page value, so after a failed load more it asks again for the
        // page that failed, because onLoadMore had already raised it.
        getAccount(userId,page);
    }

    /**
     * Requests one page of ten rows for the given user. The page parameter hides the field, so the
     * callback compares against the page that was asked for even if the field changes before the
     * reply arrives.
     */
    private void getAccount(int userId, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("page.currentPage", String.valueOf(page));
        params.put("page.pageSize", String.valueOf(10));
        OkHttpUtils.get().tag("我的账户信息")
                .params(params)
                .url(Address.USER_ACCOUNT_INFO)
                .build()
                .execute(new PublicCallBack<PublicEntity>(MyAccountDetailActivity.this){
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // Every reply clears the content state and stops both the refresh and
                        // load-more spinners, whether or not the server reports success.
                        showStateContent();
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        if (!TextUtils.isEmpty(response.toString())) {
                            if (response.isSuccess()) {
                                int totalPageSize = response.getEntity().getPage().getTotalPageSize();
                                // Load more is switched off once the requested page reaches the
                                // server's total page count. With 3 pages, a reply to page 3 turns
                                // it off and a reply to page 2 leaves it on.
                                if (page >=totalPageSize) {
                                    swipeToLoadLayout.setLoadMoreEnabled(false);
                                }else {
                                    swipeToLoadLayout.setLoadMoreEnabled(true);
                                }
                                // Concatenating with an empty string turns whatever getBalance
                                // returns into text for the view.
                                balance.setText(response.getEntity().getUserAccount().getBalance()+"");

                                // A null or empty row list switches to the empty state. Non-empty
                                // rows are appended after the rows already shown, which is how
                                // later pages extend the list.
                                if (response.getEntity().getAccList()!=null){
                                    List<EntityAccList> accList = response.getEntity().getAccList();
                                    if (accList.size()!=0){
                                        listData.addAll(accList);
                                        adapter.notifyDataSetChanged();
                                    }else{
                                        showStateEmpty();
                                    }
                                }else{
                                    showStateEmpty();
                                }
                            } else {
                                // When the server reports failure, its message is shown as a
                                // warning and the rows already listed stay as they are.
                                ToastUtil.showWarning(MyAccountDetailActivity.this, response.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Rows are cleared and the adapter is told before the request goes out, so the old rows
        // vanish at once and paging starts again from page 1.
        listData.clear();
        adapter.notifyDataSetChanged();
        page=1;
        getAccount(userId,page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Moves to the next page before requesting it. The new rows are appended to listData in
        // onResponse.
        page++;
        getAccount(userId,page);
    }
}
