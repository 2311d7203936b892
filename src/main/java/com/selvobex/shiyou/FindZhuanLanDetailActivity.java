/*
 * Shows one column article. The id from the launching Intent is first checked with the
 * single-article endpoint, and only on a successful reply does the WebView load the article page
 * for that user and id. The join button is hidden and back closes the screen.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class FindZhuanLanDetailActivity extends BaseActivity {
	private LinearLayout back;
	private TextView title, join;
	private WebView webview;
	private int userId;
	private int id;
	private String linkUrl;

	@Override
	protected void initData() {
		// Must run before getDataList below, since it sets the id field that the request and the
		// later page URL use.
		getMessage();
		userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);

		webview = (WebView) findViewById(R.id.webview);
		// JavaScript is turned on before any page is loaded into this WebView.
		webview.getSettings().setJavaScriptEnabled(true);

		title = (TextView) findViewById(R.id.public_head_title);
		back = (LinearLayout) findViewById(R.id.public_head_back);
		join = (TextView) findViewById(R.id.join);
		join.setVisibility(View.GONE);
		title.setText("专栏详情");

		getDataList(userId, id);
	}

	public void getMessage() {
		Bundle bundle = getIntent().getExtras();
		// Expects the Intent to carry extras; a missing id key yields 0.
		id = bundle.getInt("id", 0);
	}

	@Override
	protected void addListener() {
		back.setOnClickListener(v -> finish());
	}

	@Override
	protected int initContentView() {
		return R.layout.act_comm_article_detail;
	}

	@Override
	protected void onDataReload() {
		
	}

	public void getDataList(int userId, int id) {
		Map<String, String> map = new HashMap<>();
		map.put("loginUserId", String.valueOf(userId));
		map.put("id", String.valueOf(id));

		OkHttpUtils
				.get()
				.params(map)
				.url(Address.ARTICLEONE)
				.build()
				.execute(new PublicCallBack<PublicEntity>(this) {

					@Override
					public void onError(Call call, Exception e, int id) {
						Log.i("onError", e.getMessage() + "-------onError");
						showStateError();
					}

					@Override
					public void onResponse(PublicEntity response, int requestId) {
						showStateContent();
						if (TextUtils.isEmpty(response.toString())) {
							return;
						}
						String message = response.getMessage();
						EntityPublic entity = response.getEntity();
						if (response.isSuccess()) {
							// For userId 5 and id 12 this loads ARTICLE_INFO followed by
							// ?loginUserId=5&id=12.
							webview.loadUrl(Address.ARTICLE_INFO + "?loginUserId=" + userId + "&id=" + id);
							entity.getDataOne();
						} else {
							ToastUtil.showWarning(FindZhuanLanDetailActivity.this, message);
						}
					}
				});
	}
}
