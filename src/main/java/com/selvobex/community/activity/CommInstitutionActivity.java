/*
 * Shows two tabs in a ViewPager, one list of companies and one of service providers, each a
 * fragment, with a MagicIndicator tab bar set up by initTabIndicator. The back button finishes the
 * activity, and there is nothing to reload.
 */
package com.selvobex.community.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.adapter.ViewPagerAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.community.fragment.CommCompanyFragment;
import com.selvobex.community.fragment.CommSupplierFragment;
import com.selvobex.shiyou.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区首页“机构”入口：企业和服务商两个列表。
 */
public class CommInstitutionActivity extends BaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.activity_comm_institution;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.public_head_title)).setText("机构");
        ViewPager viewPager = findViewById(R.id.view_pager);
        // The fragment order must match the titles passed to initTabIndicator: index 0 is
        // CommCompanyFragment under the first title, and index 1 is CommSupplierFragment under the
        // second.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CommCompanyFragment());
        fragments.add(new CommSupplierFragment());
        // Uses the activity's fragment manager because the pager sits directly in the activity.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        initTabIndicator((MagicIndicator) findViewById(R.id.magic_indicator), viewPager, new String[]{"企业", "服务商"});
    }

    @Override
    protected void addListener() {
        ((LinearLayout) findViewById(R.id.public_head_back)).setOnClickListener(view -> finish());
    }

    @Override
    protected void onDataReload() {
    }
}
