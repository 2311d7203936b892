/*
 * A two-tab screen for friends and visitors with a search box above them. initData puts the two
 * fragments into the pager, then builds the tab indicator with titles in the same order. When the
 * keyboard's search action fires, the keyboard is hidden and the trimmed query is posted on the
 * default EventBus as a SearchFriendEvent for any registered subscriber; the activity itself does
 * no searching.
 */
package com.selvobex.community.activity;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selvobex.adapter.ViewPagerAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.CommEvent;
import com.selvobex.community.fragment.FriendFragment;
import com.selvobex.community.fragment.VisitorFragment;
import com.selvobex.shiyou.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

public class CommFriendActivity extends BaseActivity {
    /**
     * These view fields are filled by CommFriendActivity_ViewBinding and must not be private.
     */
    @BindView(R.id.comm_fried_back)
    LinearLayout commFriedBack;
    @BindView(R.id.comm_search_friend)
    EditText commSearchFriend;
    @BindView(R.id.comm_friend_indicator)
    MagicIndicator commFriendIndicator;
    @BindView(R.id.comm_friend_view_pager)
    ViewPager commFriendViewPager;

    @Override
    protected int initContentView() {
        return R.layout.activity_comm_friend;
    }

    @Override
    protected void initData() {
        // The pager gets its adapter first, then the indicator is built over it.
        initFragment();
        // Title order must match the fragment order in initFragment: friends first, then visitors.
        String[] s = {"好友","访客"};
        initTabIndicator(commFriendIndicator,commFriendViewPager,s);
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void addListener() {
        commFriedBack.setOnClickListener(view -> finish());
        commSearchFriend.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is handled and consumed; any other action returns false and
            // gets the default handling.
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                //关闭搜索键盘
                InputMethodManager imm1 = (InputMethodManager) commSearchFriend.getContext().getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is closed using the window token of the view that currently has
                // focus.
                imm1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                postSearch();
                return true;
            }
            return false;
        });
    }

    private void initFragment(){
        List<Fragment> fragmentList = new ArrayList<>();
        FriendFragment friendFragment = new FriendFragment();
        VisitorFragment visitorFragment = new VisitorFragment();
        fragmentList.add(friendFragment);
        fragmentList.add(visitorFragment);
        commFriendViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),fragmentList));
    }

    //发送搜索
    private void postSearch(){
        // An empty query is posted as an empty string, not skipped.
        EventBus.getDefault().post(new CommEvent.SearchFriendEvent(commSearchFriend.getText().toString().trim()));
    }
}
