/*
 * Fragment whose setup, listener and data hooks are all empty, and which returns 0 as its content
 * layout id.
 */
package com.selvobex.fragment;

import android.os.Bundle;

import com.selvobex.base.BaseFragment;

public class BookLiveListFragment extends BaseFragment {
    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initContentView() {
        return 0;
    }

    @Override
    protected void onDataReload() {

    }

}
