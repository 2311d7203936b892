/*
 * Gives BaseActivity only a layout; the listener, reload and data hooks have empty bodies.
 */
package com.selvobex.version2.activity;

import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;

public class SearchExpertv2Activity extends BaseActivity {
    @Override
    protected int initContentView() {
        return R.layout.activity_search_expert_v2;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void initData() {

    }
}
