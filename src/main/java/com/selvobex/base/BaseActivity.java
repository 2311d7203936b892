/*
 * Gives every screen one startup order and a shared set of helpers. onCreate registers the screen
 * with AppManager, sets the layout, binds views, then calls initData and addListener; onDestroy
 * closes the loading dialog and unregisters. Subclasses use showLoading and cancelLoading for a
 * modal dialog, openActivity to start screens, and initTabIndicator to put a title strip over a
 * ViewPager. The showState methods let PageState swap one part of the layout for loading, empty or
 * error views, and the error view's retry calls onDataReload.
 */
package com.selvobex.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.selvobex.shiyou.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import butterknife.ButterKnife;

/**
 * Base of the screens: sets the layout of initContentView(), binds its views, then runs initData()
 * and addListener(). Listens for clicks, list item clicks, refresh and load more with empty bodies,
 * so subclasses pass this and override what they use.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Created on the first showLoading call and reused after that.
     */
    private LoadingDialog loadingDialog;
    /**
     * The retry action is bound here to onDataReload, which each subclass overrides.
     */
    private final PageState pageState = new PageState(this::onDataReload);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any setup runs; onDestroy removes it again.
        AppManager.getAppManager().addActivity(this);
        setContentView(initContentView());
        // Binding needs the layout that was just set. initData and addListener run after it so
        // both can use bound fields, and addListener comes second because listeners go on views
        // that initData prepares (NewMainActivity fills its tab arrays there).
        ButterKnife.bind(this);
        initData();
        addListener();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, so it does not outlive the
        // activity.
        cancelLoading();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * The layout resource that onCreate sets as the content view.
     */
    protected abstract int initContentView();

    protected abstract void initData();

    protected abstract void addListener();

    /** Called when the error state's retry is tapped. */
    protected abstract void onDataReload();

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showLoading() {
        // A finishing screen gets no dialog, since its window is about to go.
        if (isFinishing()) return;
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        // Repeated calls while the dialog shows do nothing, and a single cancelLoading closes it.
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void cancelLoading() {
        // Does nothing if showLoading was never called or the dialog is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    protected void finishBase() {
        finish();
    }

    /** A tab strip over the pager: one title per page, tapping a title shows its page. */
    protected void initTabIndicator(MagicIndicator indicator, final ViewPager viewPager, final String[] titles) {
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width instead of letting them scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setText(titles[index]);
                title.setTextSize(15);
                title.setNormalColor(ContextCompat.getColor(context, R.color.core_tab_normal));
                title.setSelectedColor(ContextCompat.getColor(context, R.color.core_tab_selected));
                // index is fixed per title, so each title opens its own page.
                title.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator line = new LinePagerIndicator(context);
                line.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // 2 dp, converted to pixels for the current screen density.
                line.setLineHeight(UIUtil.dip2px(context, 2));
                line.setColors(ContextCompat.getColor(context, R.color.core_tab_selected));
                return line;
            }
        });
        indicator.setNavigator(navigator);
        // Ties the strip to the pager's scrolling and page changes, so the selected title and the
        // line follow swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /** Shows a loading state in place of the container until one of the other states is called. */
    protected void showStateLoading(View container) {
        pageState.loading(container);
    }

    protected void showStateContent() {
        // Removes the state view and restores the container; does nothing if no state is showing.
        pageState.content();
    }

    protected void showStateError() {
        // The error view has a retry button that shows loading again and calls onDataReload.
        pageState.error();
    }

    protected void showStateEmpty() {
        // Empty and error only take effect after showStateLoading has named a container.
        pageState.empty();
    }
}
