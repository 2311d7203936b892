/*
 * Base for screens that show a tab row above a swipeable pager of fragments. onCreate inflates the
 * subclass layout and wires the views only when getLayoutId is nonzero. initContent must fill
 * tabInfos before the adapter is built, because the adapter count, the tab strip and the tab-bar
 * visibility all read that list. The inner adapter makes each page's fragment from its TabInfo and
 * asks the activity for each tab view, which is kept in tabViews. Adapter state goes into the
 * saved bundle under the key "adapter".
 */
package com.qq.reader.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qq.reader.common.constant.ActionConstants;
import com.qq.reader.core.config.DisplayConfig;
import com.qq.reader.module.bookstore.qweb.TabInfo;
import com.qq.reader.module.bookstore.qweb.WebAdViewPager;
import com.qq.reader.module.bookstore.qweb.fragment.DelayedLoadFragment;
import com.qq.reader.readsdk.R;
import com.qq.reader.view.BaseFragmentPagerAdapter;
import com.qq.reader.widget.PagerSlidingTabStrip;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

public abstract class AbsBaseTabActivity extends ReaderBaseActivity {


	protected ImageView backButton;

	protected PagerSlidingTabStrip tabStrip;

	public AbsBaseTabActivity.TabPagerAdapter adapter;
	protected WebAdViewPager viewPager;

	protected View tabsLayout;

	protected View line;

	protected View topShadow;
	/**
	 * Index of the first page shown; it is applied at the end of initViews, so initContent may
	 * change it.
	 */
	protected int selectedTab = 0;
	protected ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
	/**
	 * Indexed by tab position; positions not yet built hold null.
	 */
	protected ArrayList<View> tabViews = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hardware acceleration is requested above API 10 on every device model except one.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && !"Meizu_M040".equals(ActionConstants.DEVICE_MODEL)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		int layoutId = getLayoutId();
		// With a zero id nothing is inflated, and the view fields and adapter stay null.
		if (layoutId != 0) {
			setContentView(layoutId);
			initViews(savedInstanceState);
		}
	}

	protected void finishActivity() {
		finish();
	}

	private void initViews(Bundle savedInstanceState) {
		backButton = (ImageView) findViewById(R.id.profile_header_left_back);
		if (backButton != null) {
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finishActivity();

				}
			});
		}
		tabsLayout = findViewById(R.id.common_tab_tabs_layout);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.common_tab_tabs);
		tabStrip.setShouldExpand(true);
		line = findViewById(R.id.common_tab__line);
		topShadow = findViewById(R.id.common_tab_top_shadow);
		viewPager = (WebAdViewPager) findViewById(R.id.common_tab_viewpager);
		// initContent runs after the views are found and before the adapter exists, so the tab
		// list it fills is read by everything below.
		initContent(savedInstanceState);
		getStrategyStatistic().setTabTag(getTabTag());
		if (tabInfos != null && tabInfos.size() > 0) {
			tabsLayout.setVisibility(View.VISIBLE);
			int size = tabInfos.size();
			// Worked example: a 1080-pixel screen with 3 tabs gives tabWidth 360 and dp_16 45.
			int tabWidth = DisplayConfig.screenWidth / size;
			int dp_16 = tabWidth / 8;
			if (size == 2 || size == 3) {
				int linPad = (tabWidth - getResources().getDimensionPixelOffset(R.dimen.common_dp_80)) / 2;
			}
			// For any non-empty tab list the indicator line padding is zeroed.
			tabStrip.setLineRightAndLeftPadding(0, 0);
		}
		adapter = new TabPagerAdapter();
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(adapter);
		// With zero or one tab the divider, shadow and tab bar are hidden. When the layout lacks
		// the tab bar, the title view is only stored in tabsLayout and is not hidden.
		if (tabInfos == null || tabInfos.size() <= 1) {
			line.setVisibility(View.GONE);
			topShadow.setVisibility(View.GONE);
			if (tabsLayout == null) {
				tabsLayout = findViewById(R.id.common_titler);
			} else {
				tabsLayout.setVisibility(View.GONE);
			}
		}
		// The strip is bound after the adapter is set, so it can read the page count and the tab
		// views.
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChaneListenerForTitle(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		viewPager.setCurrentItem(selectedTab);
	}

	// 自定义传入布局
	public View createTabView(int position) {
		TabInfo info = tabInfos.get(position);
		View tab = getLayoutInflater().inflate(R.layout.profileaccount_tab_item, null);
		TextView tabTxtView = (TextView) tab.findViewById(R.id.tab_text);
		tabTxtView.setText(info.title);
		// The list is padded with nulls so set() stays in range. For example, size 1 and position
		// 3 adds nulls at indexes 1 to 3, then replaces index 3.
		if (tabViews.size() > position) {
			tabViews.set(position, tab);
		} else {
			while (tabViews.size() <= position) {// fill the rest
				tabViews.add(null);
			}
			tabViews.set(position, tab);
		}
		// Coloring applies only when a subclass returns true: the current page's tab is blue and
		// the others are black.
		if (shouldColorTabs()) {
			if (viewPager.getCurrentItem() == position) {
				tabTxtView.setTextColor(getResources().getColor(R.color.textcolor_blue));
			} else {
				tabTxtView.setTextColor(getResources().getColor(R.color.textcolor_black));
			}
		}
		return tab;
	}

	protected abstract void initContent(Bundle savedInstanceState);

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// This override calls super and also writes the adapter state to the bundle.
		super.onSaveInstanceState(outState);
		// Stored under the same key that onRestoreInstanceState reads back.
		outState.putParcelable("adapter", adapter.saveState());
	}

	@Override
	protected void onRestoreInstanceState(Bundle inState) {
		super.onRestoreInstanceState(inState);
		Parcelable parcelable = inState.getParcelable("adapter");
		adapter.restoreState(parcelable, null);
	}

	public boolean shouldColorTabs() {
		return false;
	}

	protected abstract String getTabTag();

	protected abstract int getLayoutId();

	protected class TabPagerAdapter extends BaseFragmentPagerAdapter implements PagerSlidingTabStrip.TabViewProvider {

		public TabPagerAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public int getCount() {
			// A null tab list counts as zero pages.
			return (tabInfos == null) ? 0 : tabInfos.size();
		}

		@Override
		public DelayedLoadFragment getItem(int position) {
			return createFragment(position);
		}

		@Override
		public View getTabView(int position) {
			return createTabView(position);
		}

		private DelayedLoadFragment createFragment(int position) {
			DelayedLoadFragment fragment = null;
			TabInfo info = null;
			// A position past the end of the list leaves info null, so null is returned.
			if (tabInfos != null && position < tabInfos.size()) {
				info = tabInfos.get(position);
			}
			if (info != null) {
				Class<?> clz = info.cls;
				Bundle arg = info.args;
				// A fragment already held in the TabInfo is reused; otherwise one is built through
				// the class's no-argument constructor.
				fragment = info.mFragment;
				if (fragment == null) {
					try {
						fragment = (DelayedLoadFragment) clz.newInstance();
					} catch (java.lang.InstantiationException e) {
						Log.printErrStackTrace("SlidViewPagerAdapter", e, null, null);
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						Log.printErrStackTrace("SlidViewPagerAdapter", e, null, null);
						e.printStackTrace();
					}
				}
				fragment.setParams(arg);
				fragment.setPageName(info.title);
				Log.d("devStat", getClass().getSimpleName() + " " + (viewPager.getCurrentItem() == position));
				// Only the page currently shown is marked for reload.
				if (viewPager.getCurrentItem() == position) {
					fragment.setReloadEnabled(true);
				}
			}
			return fragment;
		}

	}

}
