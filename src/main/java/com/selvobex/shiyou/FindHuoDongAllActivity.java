/*
 * Supplies only its layout; the data, reload and listener hooks inherited from BaseActivity are
 * left empty.
 */
package com.selvobex.shiyou;

import com.selvobex.base.BaseActivity;

//查看所有发现-活动
public class FindHuoDongAllActivity extends BaseActivity {
    @Override
    protected int initContentView() {
        return R.layout.act_find_all_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void addListener() {

    }
}
