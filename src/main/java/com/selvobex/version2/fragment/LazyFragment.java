/*
 * Base for fragments that load data only once they are shown. setUserVisibleHint stores visibility
 * in isVisible and calls onVisible, which runs lazyLoad, or onInvisible otherwise. The other
 * BaseFragment hooks default to doing nothing.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;

import com.selvobex.base.BaseFragment;

public abstract class LazyFragment extends BaseFragment {

    protected boolean isVisible;
    protected boolean isPre;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it, so isVisible tracks the stored value.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onInvisible() {

    }

    protected void onVisible() {
        lazyLoad();
    }

    protected abstract void lazyLoad();

    @Override
    protected void onDataReload() {

    }

    @Override
    protected int initContentView() {
        return 0;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
