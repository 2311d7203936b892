/*
 * Shows the stored user's balance and current points, read once from the user-info endpoint when
 * the screen is set up. The detail row opens the account detail screen. Data is fetched only from
 * initData, not on return to the screen or on reload.
 */
package com.selvobex.shiyou;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.UserEntity;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 我的账户
 */
public class MyAccountActivity extends BaseActivity {
	private LinearLayout back;
	private TextView title;
	private LinearLayout detailed;
	private TextView jifen_account;
	private TextView user_account;
	private int userId;

	@Override
	protected void initData() {
		// Falls back to -1 when no userId is stored, and that value is still sent as the request
		// parameter.
		userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
		user_account = (TextView) findViewById(R.id.user_account);
		jifen_account = (TextView) findViewById(R.id.jifen_account);
		detailed = (LinearLayout) findViewById(R.id.detailed);
		back = (LinearLayout) findViewById(R.id.public_head_back);
		title = (TextView) findViewById(R.id.public_head_title);
		title.setText(R.string.account_information);
		getUserInfo(userId);
	}

	@Override
	protected void addListener() {
		back.setOnClickListener(v -> finish());
		detailed.setOnClickListener(v -> openActivity(MyAccountDetailActivity.class));
	}

	@Override
	protected int initContentView() {
		return R.layout.act_my_account;
	}

	@Override
	protected void onDataReload() {

	}

	public void getUserInfo(int userId) {
		OkHttpUtils
				.get()
				.url(Address.USERINFO)
				.addParams("userId", String.valueOf(userId))
				.tag("获取个人信息")
				.build()
				.execute(new PublicCallBack<UserEntity>(this) {

					@Override
					public void onError(Call call, Exception e, int id) {

					}

					@Override
					public void onResponse(UserEntity response, int id) {
						// Both values are shown as returned by getEntity; a failed request leaves
						// the views unchanged, as onError does nothing.
						user_account.setText(response.getEntity().getBalance());
						jifen_account.setText(response.getEntity().getCurrentIntegral());
					}
				});
	}
}
