/*
 * Lists the stored user's account records ten per page and shows the current balance from the same
 * reply. Loading starts in onResume rather than initData, so each return to this screen clears the
 * list and fetches page 1 again, for example after the pay screen opened by confirm. Refresh
 * resets to page 1 and load-more advances the page. Every successful reply appends its records to
 * the list the adapter holds and sets whether more pages may load.
 */
package com.selvobex.shiyou;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.adapter.MyAccountDeailAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityAccList;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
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
 * 账户明细
 */
public class MyAccountDetailActivity extends BaseActivity {
	private LinearLayout back;
	private TextView title;
	private int userId;
	private TextView confirm, balance;
	private RecyclerView rec_data;
	private SwipeToLoadLayout swipeToLoadLayout;
	private MyAccountDeailAdapter adapter;
	private int page = 1;
	private List<EntityAccList> listData = new ArrayList<>();

	@Override
	protected void initData() {
		// Falls back to -1 when no userId has been stored.
		userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
		rec_data = (RecyclerView) findViewById(R.id.rec_data);
		balance = (TextView) findViewById(R.id.balance);
		swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
		back = (LinearLayout) findViewById(R.id.public_head_back);
		title = (TextView) findViewById(R.id.public_head_title);
		title.setText(R.string.account_detail);
		confirm = (TextView) findViewById(R.id.confirm);
		rec_data.setLayoutManager(new LinearLayoutManager(MyAccountDetailActivity.this));
		rec_data.setNestedScrollingEnabled(false);
		// The adapter is built over listData, so the list is changed in place and then notified
		// rather than replaced.
		adapter = new MyAccountDeailAdapter(R.layout.item_my_account_detail, listData);
		rec_data.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing and resetting to page 1 here keeps records from an earlier visit from being
		// joined with the new first page.
		listData.clear();
		page = 1;
		showStateLoading(swipeToLoadLayout);
		getAccount(userId, page);
	}

	@Override
	protected void addListener() {
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);
		back.setOnClickListener(v -> finish());
		confirm.setOnClickListener(v -> openActivity(MyAccountPayActivity.class));
	}

	@Override
	protected int initContentView() {
		return R.layout.act_my_account_detail;
	}

	@Override
	protected void onDataReload() {
		// Retries the current page.
		getAccount(userId, page);
	}

	private void getAccount(int userId, int page) {
		Map<String, String> map = new HashMap<>();
		map.put("userId", String.valueOf(userId));
		map.put("page.currentPage", String.valueOf(page));
		map.put("page.pageSize", String.valueOf(10));
		OkHttpUtils
				.get()
				.tag("我的账户信息")
				.params(map)
				.url(Address.USER_ACCOUNT_INFO)
				.build()
				.execute(new PublicCallBack<PublicEntity>(this) {
					@Override
					public void onError(Call call, Exception e, int id) {
						showStateError();
					}

					@Override
					public void onResponse(PublicEntity response, int id) {
						showStateContent();
						swipeToLoadLayout.setRefreshing(false);
						swipeToLoadLayout.setLoadingMore(false);
						if (TextUtils.isEmpty(response.toString())) {
							return;
						}

						if (response.isSuccess()) {
							int totalPageSize = response.getEntity().getPage().getTotalPageSize();
							// Uses the parameter page: with 4 total pages, page 4 disables
							// load-more and page 3 keeps it on.
							if (page >= totalPageSize) {
								swipeToLoadLayout.setLoadMoreEnabled(false);
							} else {
								swipeToLoadLayout.setLoadMoreEnabled(true);
							}

							// Concatenation with an empty string turns the balance into text. It
							// is set on every successful reply, before the record list is checked.
							balance.setText(""+response.getEntity().getUserAccount().getBalance());//账户余额
							if (response.getEntity().getAccList() != null) {
								List<EntityAccList> listOne = response.getEntity().getAccList();
								// An empty page shows the empty state without touching listData.
								if (listOne.size() != 0) {
									listData.addAll(listOne);
									adapter.notifyDataSetChanged();
								} else {
									showStateEmpty();
								}
							} else {
								showStateEmpty();
							}
						} else {
							ToastUtil.showWarning(MyAccountDetailActivity.this, response.getMessage());
						}
					}
				});
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		listData.clear();
		// The adapter is notified right after clearing so it stops showing rows removed from
		// listData while the request runs.
		adapter.notifyDataSetChanged();
		page = 1;
		getAccount(userId, page);
	}

	@Override
	public void onLoadMore() {
		super.onLoadMore();
		page++;
		getAccount(userId, page);
	}
}
