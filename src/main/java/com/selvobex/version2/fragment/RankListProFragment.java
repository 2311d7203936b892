/*
 * Hosts four ranking tabs, each a RankTypeFragment swapped into R.id.frame_fl by the child
 * fragment manager when a label in the RecyclerView is tapped or a sticky "changeRankIndex" event
 * arrives. The position field holds the tab chosen by events and is shared by lazyLoad and the
 * event handler. Each child is created with its tab number as an argument on first selection and
 * is only hidden or shown afterwards. lazyLoad runs once after initData, selects the current tab
 * and then registers with EventBus, onDestroy unregisters, and changeRankPro passes a new day,
 * week or month index to every created child.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.entity.CommEvent;
import com.selvobex.shiyou.R;
import com.selvobex.version2.adapter.RankListProTypeAdapter;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankListProFragment extends LazyFragment {
    private RecyclerView recycle_view;
    private boolean isPrepared;
    private RankListProTypeAdapter adapter;
    /**
     * Labels in tab order; indexes 0 to 3 match the positions passed to the children.
     */
    private String[] typeArray = {"电子书", "有声书", "视频", "专栏"};
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private RankTypeFragment fragment1, fragment2, fragment3, fragment4;
    public int index = 0;
    /**
     * Set by the event handler and read by lazyLoad for the first selection; tab taps do not
     * change it.
     */
    public int position = 0;

    @Override
    protected void initComponent(Bundle view) {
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
    protected int initContentView() {
        return R.layout.v2_fra_ranklist_pro;
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void initListener() {
        // this.adapter is needed because the lambda's adapter parameter shadows the field.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            this.adapter.clickPosition(position);
            this.setTabSelection(position);
        });
    }

    @Override
    protected void lazyLoad() {
        // isPrepared is cleared right after the check, so the first selection and the EventBus
        // registration happen only once.
        if (isPrepared && isVisible && isAdded()) {
            setTabSelection(position);
            isPrepared = false;
            // Registration comes after the first selection. Because the subscriber is sticky and
            // runs on the main thread, a pending changeRankIndex event is delivered during
            // register and can switch to another tab.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The parameter shadows the position field, so a tab tap selects a child without changing the
     * stored position.
     */
    private void setTabSelection(int position) {
        // 开启一个Fragment事务
        transaction = fragmentManager.beginTransaction();
        // Every created child is hidden first so only the chosen one is visible after commit, and
        // a position outside 0 to 3 only hides.
        hideFragments(transaction);
        switch (position) {
            case 0:
                if (fragment1 == null) {
                    fragment1 = new RankTypeFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("position", 0);
                    fragment1.setArguments(bundle1);
                    // On first selection a new child carrying its position is added; later
                    // selections show the existing instance.
                    transaction.add(R.id.frame_fl, fragment1);
                } else {
                    // 如果Fragment已经存在则将其显示出来
                    transaction.show(fragment1);
                }
                break;
            case 1:
                if (fragment2 == null) {
                    fragment2 = new RankTypeFragment();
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
                    fragment3 = new RankTypeFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("position", 2);
                    fragment3.setArguments(bundle1);
                    transaction.add(R.id.frame_fl, fragment3);
                } else {
                    // 如果Fragment已经存在则将其显示出来
                    transaction.show(fragment3);
                }
                break;
            case 3:
                if (fragment4 == null) {
                    fragment4 = new RankTypeFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("position", 3);
                    fragment4.setArguments(bundle1);
                    transaction.add(R.id.frame_fl, fragment4);
                } else {
                    // 如果Fragment已经存在则将其显示出来
                    transaction.show(fragment4);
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
        if (fragment4 != null) {
            transaction.hide(fragment4);
        }
    }

    /**
     * 修改排行榜日周月
     */
    public void changeRankPro(int index) {
        // Only children that already exist get the new index; the value is also kept in the public
        // index field.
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
        if (fragment4 != null) {
            fragment4.changeRankList(index);
        }
    }

    /**
     * 接收切换排行榜类型的事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CommEvent event) {
        // Events of other types are ignored. event.status is taken as the tab position and drives
        // both the label highlight and the child that is shown.
        if ("changeRankIndex".equals(event.type)) {
            position = event.status;
            if (adapter != null) {
                adapter.clickPosition(position);
            }
            setTabSelection(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, after the superclass, pairing with the registration made in
        // lazyLoad.
        EventBus.getDefault().unregister(this);
    }
}
