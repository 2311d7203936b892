/*
 * Shows a paged list of articles for the stored user, fetched ten at a time from the paid-article
 * endpoint into a shared list that backs the adapter. initData wires the views and requests page
 * 1. Pull-to-refresh resets the page and the list, and load-more advances the page. Each reply
 * appends its articles and turns further loading on or off against the server's total page count.
 * Tapping an item opens the detail screen with that article's id.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.adapter.CommBoWenAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.utils.Address;
import com.selvobex.utils.DebouncedClickPredictor;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FindZhuanLanActivity extends BaseActivity {
	private LinearLayout back;
	private TextView title;
	private RecyclerView recList;
	private SwipeToLoadLayout swipeToLoadLayout;
	private int page = 1;
	
	private int userId;

	private CommBoWenAdapter adapter;
	private List<EntityPublic> listData = new ArrayList<>();

	@Override
	protected void initData() {
		// Falls back to -1 when no userId has been stored.
		userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
		swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
		title = (TextView) findViewById(R.id.public_head_title);
		back = (LinearLayout) findViewById(R.id.public_head_back);
		recList = (RecyclerView) findViewById(R.id.recList);
		recList.setLayoutManager(new LinearLayoutManager(FindZhuanLanActivity.this));

		// The adapter holds listData itself, so requests change this list in place and then notify
		// the adapter rather than replacing it.
		adapter = new CommBoWenAdapter(R.layout.item_comm_article, FindZhuanLanActivity.this, listData);
		recList.setNestedScrollingEnabled(false);
		recList.setAdapter(adapter);

		title.setText(R.string.find_dinyue);

		showStateLoading(swipeToLoadLayout);
		getDataList(userId, page);
	}

	@Override
	protected void addListener() {
		back.setOnClickListener(v -> finish());
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);
		adapter.setOnItemClickListener((adapter, view, position) -> {
			if (DebouncedClickPredictor.shouldDoClick(view)) {
				Bundle bundle = new Bundle();
				bundle.putInt("id", listData.get(position).getId());
				openActivity(FindZhuanLanDetailActivity.class, bundle);
			}
		});
	}

	@Override
	protected int initContentView() {
		return R.layout.act_comm_teacherlist;
	}

	@Override
	protected void onDataReload() {
		// Retries with the current page, so a failed load-more repeats that page rather than
		// restarting.
		getDataList(userId, page);
	}
	
	public void getDataList(int userId, int page) {
		Map<String, String> map = new HashMap<>();
		map.put("userId", String.valueOf(userId));
		map.put("page.currentPage", String.valueOf(page));
		map.put("page.pageSize", String.valueOf(10));
		OkHttpUtils
				.get()
				.params(map)
				.url(Address.MY_PAYEDARTICLE_LIST)
				.build()
				.execute(new PublicCallBack<PublicEntity>(this) {
					@Override
					public void onError(Call call, Exception e, int id) {
						super.onError(call, e, id);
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
						String message = response.getMessage();
						EntityPublic entity = response.getEntity();
						if (response.isSuccess()) {
							int totalPageSize = response.getEntity().getPage().getTotalPageSize();
							// The parameter page, not the field, is compared here; for example
							// page 3 of 3 turns load-more off, while page 2 of 3 leaves it on.
							if (page >= totalPageSize) {
								swipeToLoadLayout.setLoadMoreEnabled(false);
							} else {
								swipeToLoadLayout.setLoadMoreEnabled(true);
							}
							if (entity.getArticles() != null) {
								List<EntityPublic> listOne = entity.getArticles();
								// An empty reply shows the empty state and leaves listData as it
								// was.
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
							ToastUtil.showWarning(FindZhuanLanActivity.this, message);
						}

					}
				});
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Resetting the page and clearing listData before the request keeps the fresh first page
		// from being appended after old rows.
		page = 1;
		listData.clear();
		getDataList(userId, page);
	}

	@Override
	public void onLoadMore() {
		super.onLoadMore();
		// The field is advanced before the call, and the new value is what the request and the
		// last-page check see.
		page++;

		getDataList(userId, page);
	}
}
