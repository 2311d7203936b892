/*
 * Hosts three ranking tabs: a RankListProTypeAdapter lists three labels in a RecyclerView, and
 * tapping one swaps the matching RankBusFragment into R.id.frame_fl through the child fragment
 * manager. Each child is created on its first selection with its tab number as the position
 * argument, and after that it is only hidden or shown, so the same instance stays in use. initData
 * must run before lazyLoad selects tab 0, because it sets fragmentManager and isPrepared.
 * changeRankBus forwards a new day, week or month index to whichever children exist.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.shiyou.R;
import com.selvobex.version2.adapter.RankListProTypeAdapter;

import java.util.Arrays;
import java.util.List;

public class RankListBusFragment extends LazyFragment {
    private RecyclerView recycle_view;
    private boolean isPrepared;
    private RankListProTypeAdapter adapter;
    /**
     * Labels in display order; a label's index is the position passed to setTabSelection and on to
     * the child.
     */
    private String[] typeArray = {"频次", "时间", "占比"};
    private FragmentManager fragmentManager;
    /**
     * Created lazily by setTabSelection, so each stays null until its tab is first chosen.
     */
    private RankBusFragment fragment1, fragment2, fragment3;
    public int index;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
    }

    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(manager);
        adapter = new RankListProTypeAdapter(getActivity());
        recycle_view.setAdapter(adapter);
        List<String> dataList = Arrays.asList(typeArray);
        adapter.replaceData(dataList);
        // 获取的Fragment管理者
        fragmentManager = getChildFragmentManager();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void initListener() {
        // The lambda's adapter parameter shadows the field, so this.adapter is used to move the
        // highlight before the child is switched.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            this.adapter.clickPosition(position);
            this.setTabSelection(position);
        });
    }

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_ranklist_pro;
    }

    @Override
    protected void lazyLoad() {
        // This needs initData to have finished, and the fragment must be visible and attached.
        // isPrepared is not cleared here, so every call that passes the check returns to tab 0.
        if (isPrepared && isVisible && isAdded()) {
            setTabSelection(0);
        }
    }

    @Override
    protected void onDataReload() {

    }

    private void setTabSelection(int position) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every created child is hidden first, so only the selected one is visible after commit.
        hideFragments(transaction);
        // A position outside 0 to 2 adds or shows nothing, and the commit then only hides the
        // children.
        switch (position) {
            case 0:
                if (fragment1 == null) {
                    fragment1 = new RankBusFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("position", 0);
                    fragment1.setArguments(bundle1);
                    // add is used only on first selection; later selections call show, so the
                    // existing instance is reused rather than recreated.
                    transaction.add(R.id.frame_fl, fragment1);
                } else {
                    // 如果Fragment已经存在则将其显示出来
                    transaction.show(fragment1);
                }
                break;
            case 1:
                if (fragment2 == null) {
                    fragment2 = new RankBusFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("position", 1);
                    fragment2.setArguments(bundle1);
                    transaction.add(R.id.frame_fl, fragment2);
                } else {
                    // 如果Fragment已经存在则将其显示出来
                    transaction.show(fragment2);
                }
                break;
            case 2:
                if (fragment3 == null) {
                    fragment3 = new RankBusFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("position", 2);
                    fragment3.setArguments(bundle1);
                    transaction.add(R.id.frame_fl, fragment3);
                } else {
                    // 如果Fragment已经存在则将其显示出来
                    transaction.show(fragment3);
                }
                break;
        }
        transaction.commit();
    }


    /**
     * 隐藏所有已创建的Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (fragment1 != null) {
            transaction.hide(fragment1);
        }
        if (fragment2 != null) {
            transaction.hide(fragment2);
        }
        if (fragment3 != null) {
            transaction.hide(fragment3);
        }
    }

    /**
     * 修改排行榜日周月
     */
    public void changeRankBus(int index) {
        // Only children that already exist receive the new index; the value is also kept in the
        // public index field.
        this.index = index;
        if (fragment1 != null) {
            fragment1.changeRankList(index);
        }
        if (fragment2 != null) {
            fragment2.changeRankList(index);
        }
        if (fragment3 != null) {
            fragment3.changeRankList(index);
        }
    }

}
