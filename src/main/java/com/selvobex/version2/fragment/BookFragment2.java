/*
 * Hosts the book section: a search entry, a shelf button and three tabs that switch between child
 * fragments in one container. initData builds the three children, adds the first under its tag and
 * registers for events. Tab clicks and ShowTabEvent both go through setTabSelection, which hides
 * the shown child and then shows or adds the chosen one. Each switch first resets all three tab
 * labels to the idle colours and then highlights the chosen one. The search entry and the shelf
 * button re-read the stored user id and send a user without one to login instead.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvobex.base.BaseFragment;
import com.selvobex.entity.ShowTabEvent;
import com.selvobex.expert.ColumnFragment;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.BookRectActivity;
import com.selvobex.version2.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书城
 */
public class BookFragment2 extends BaseFragment {
    private LinearLayout search_tv;
    private TextView shujia_tv;
    private FrameLayout fl_root;
    private LinearLayout book_lin, yigou_lin, shoucang_lin;
    private TextView book_tv, yigou_tv, shoucang_tv;
    private View book_view, yigou_view, shoucang_view;
    /**
     * Children in tab order. Indexes 0, 1 and 2 match the three tabs and the tags in
     * mFragmentTagList.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private BookTushuFragment fragment1;
    private BookYoushengFragment fragment2;
    private ColumnFragment fragment3;
    private FragmentManager mFm;
    /**
     * Tags given to each child when it is added, matched index for index with fragments.
     */
    private String[] mFragmentTagList = {"fragment1", "fragment2", "fragment3"};
    /**
     * The child now shown. setTabSelection compares against it to skip a click on the tab that is
     * already open.
     */
    private Fragment mCurrentFragmen = null;
    /**
     * -1 when no user is stored. It is re-read before each guarded action, so a login made in
     * another screen takes effect.
     */
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.v2_fra_main_book2;
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        search_tv = (LinearLayout) findViewById(R.id.search_tv);
        shujia_tv = (TextView) findViewById(R.id.shujia_tv);
        fl_root = (FrameLayout) findViewById(R.id.fl_root);
        book_lin = (LinearLayout) findViewById(R.id.book_lin);
        yigou_lin = (LinearLayout) findViewById(R.id.yigou_lin);
        shoucang_lin = (LinearLayout) findViewById(R.id.shoucang_lin);
        book_tv = (TextView) findViewById(R.id.book_tv);
        yigou_tv = (TextView) findViewById(R.id.yigou_tv);
        shoucang_tv = (TextView) findViewById(R.id.shoucang_tv);
        yigou_view = findViewById(R.id.yigou_view);
        book_view = findViewById(R.id.book_view);
        shoucang_view = findViewById(R.id.shoucang_view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed each time the screen returns, for example after a login.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
    }

    @Override
    protected void initListener() {
        // Reads the id at click time instead of relying on the field.
        search_tv.setOnClickListener(view -> {
                    userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                    if (userId == -1) {
                        openActivity(LoginActivity.class);
                    } else {
                        openActivity(SearchActivity.class);

                    }
                }

        );
        // These clicks are handled by this fragment's onClick.
        shujia_tv.setOnClickListener(this);
        book_lin.setOnClickListener(this);
        yigou_lin.setOnClickListener(this);
        shoucang_lin.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Recreated so initFragments fills an empty list, which keeps indexes 0 to 2 pointing at
        // the children built in this call.
        fragments = new ArrayList<>();
        initFragments();
        // Only the first child is added now. The others are added the first time their tab is
        // chosen.
        mCurrentFragmen = fragments.get(0);
        mFm = getChildFragmentManager();
        FragmentTransaction transaction = mFm.beginTransaction();
        transaction.add(R.id.fl_root, mCurrentFragmen, mFragmentTagList[0]);
        // Commits even after the state has been saved, so this change can be lost if that saved
        // state is later restored.
        transaction.commitAllowingStateLoss();
        // Registered once the views and tabs exist, as a sticky event is delivered during
        // register; unregistered in onDestroy, so the registration lasts as long as the fragment.
        EventBus.getDefault().register(this);
    }

    private void initFragments() {
        fragment1 = new BookTushuFragment();
        fragment2 = new BookYoushengFragment();
        fragment3 = new ColumnFragment();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
    }

    private void setTabSelection(Fragment fragment, String tag) {
        // Choosing the tab already shown does nothing.
        if (mCurrentFragmen != fragment) {
            // Fetched here only if it is still unset.
            if (mFm == null) {
                mFm = getChildFragmentManager();
            }
            FragmentTransaction transaction = mFm.beginTransaction();
            // A child is added on its first selection and only shown after that, so hidden
            // children stay in the manager rather than being rebuilt.
            if (!fragment.isAdded()) {
                transaction.hide(mCurrentFragmen).add(R.id.fl_root, fragment, tag).show(fragment);

            } else {
                transaction.hide(mCurrentFragmen).show(fragment);
            }
            mCurrentFragmen = fragment;
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.book_lin:
                // Resets every tab first, then highlights the chosen one.
                setTextViewBackGround();
                setTabSelection(fragments.get(0), mFragmentTagList[0]);
                book_tv.setTextColor(getResources().getColor(R.color.color_320));
                book_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.yigou_lin:
                setTextViewBackGround();
                setTabSelection(fragments.get(1), mFragmentTagList[1]);
                yigou_tv.setTextColor(getResources().getColor(R.color.color_320));
                yigou_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.shoucang_lin:
                setTextViewBackGround();
                setTabSelection(fragments.get(2), mFragmentTagList[2]);
                shoucang_tv.setTextColor(getResources().getColor(R.color.color_320));
                shoucang_view.setBackgroundColor(getResources().getColor(R.color.color_320));
                break;
            case R.id.shujia_tv:
                // Same login check as the search entry.
                userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
                if (userId == -1) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(BookRectActivity.class);
                }
                break;
        }

    }

    private void setTextViewBackGround() {
        book_tv.setTextColor(getResources().getColor(R.color.color_66));
        book_view.setBackgroundColor(getResources().getColor(R.color.White));
        yigou_tv.setTextColor(getResources().getColor(R.color.color_66));
        yigou_view.setBackgroundColor(getResources().getColor(R.color.White));
        shoucang_tv.setTextColor(getResources().getColor(R.color.color_66));
        shoucang_view.setBackgroundColor(getResources().getColor(R.color.White));
    }

    /**
     * Only events with index 1 are handled. showType "2" opens the second tab and "1" opens the
     * first; any other value resets all tab highlights without switching.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final ShowTabEvent event) {
        if (1 == event.getIndex()) {
            setTextViewBackGround();
            if ("2".equals(event.getShowType())) {//显示有声页面
                setTabSelection(fragments.get(1), mFragmentTagList[1]);
                yigou_tv.setTextColor(getResources().getColor(R.color.color_320));
                yigou_view.setBackgroundColor(getResources().getColor(R.color.color_320));
            } else if ("1".equals(event.getShowType())) {//显示图书页面
                setTabSelection(fragments.get(0), mFragmentTagList[0]);
                book_tv.setTextColor(getResources().getColor(R.color.color_320));
                book_view.setBackgroundColor(getResources().getColor(R.color.color_320));
            }
        }
    }
}
