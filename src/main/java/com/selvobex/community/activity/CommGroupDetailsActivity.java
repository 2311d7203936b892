/*
 * Screen that only supplies the group details layout; its own data, reload and listener hooks are
 * empty.
 */
package com.selvobex.community.activity;

import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;

public class CommGroupDetailsActivity extends BaseActivity {
    @Override
    protected int initContentView() {
        return R.layout.activity_group_details;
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
