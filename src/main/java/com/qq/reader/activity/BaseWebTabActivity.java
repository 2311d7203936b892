/*
 * Tab screen with a fixed web-tab layout. Activity results go first to the fragment of the current
 * page and then to default handling, and Back closes the screen through finishActivity.
 */
package com.qq.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.qq.reader.readsdk.R;

public abstract class BaseWebTabActivity extends AbsBaseTabActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.common_web_tab_layout;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarding happens only when the adapter holds a fragment for the current page index.
		if (adapter.getFragment(viewPager.getCurrentItem()) != null) {
			adapter.getFragment(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		switch (keyCode) {
		// Menu key falls through to default handling.
		case KeyEvent.KEYCODE_MENU:
			break;
		case KeyEvent.KEYCODE_BACK: {
			// Back is consumed here, so a subclass that overrides finishActivity changes what Back
			// does.
			finishActivity();
			return true;
		}
		}
		return super.onKeyDown(keyCode, msg);
	}
}
