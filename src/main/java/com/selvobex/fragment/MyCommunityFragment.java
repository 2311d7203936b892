/*
 * Lists the user's community message categories and opens the matching screen when a row is
 * tapped. initComponent finds the views, initData reads userId from shared preferences, and the
 * click lambdas set up in initListener test that cached userId. Five rows pass a "type" string in
 * a Bundle. This lets MyTopicCommentActivity and MyFriendMessageActivity each serve more than one
 * category.
 */
package com.selvobex.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.selvobex.base.BaseFragment;
import com.selvobex.shiyou.MyFriendMessageActivity;
import com.selvobex.shiyou.MyMessageActivity;
import com.selvobex.shiyou.MyTopicCommentActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;

public class MyCommunityFragment extends BaseFragment{

    private LinearLayout my_letter,topic_comment,friend_letter,group_letter,group_Invitation,project_message;
    /**
     * Set only in initData and not read again on click, so the lambdas use the value from the last
     * initData call. -1 means not logged in.
     */
    private int userId;


    @Override
    protected int initContentView() {
        return R.layout.fra_my_community;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        my_letter=(LinearLayout)findViewById(R.id.my_letter);
        topic_comment=(LinearLayout)findViewById(R.id.my_topic_comment);
        friend_letter=(LinearLayout)findViewById(R.id.my_friend_letter);
        group_letter=(LinearLayout)findViewById(R.id.my_group_letter);
        group_Invitation=(LinearLayout)findViewById(R.id.my_group_Invitation);
        project_message=(LinearLayout)findViewById(R.id.project_message);
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId",-1);
    }

    @Override
    protected void initListener() {
        // Unlike the other rows, this row opens its screen without checking userId.
        my_letter.setOnClickListener(view -> {
            openActivity(MyMessageActivity.class);
        });
        // The "topic" type tells MyTopicCommentActivity which list to show. project_message opens
        // the same activity with "project" instead.
        topic_comment.setOnClickListener(view -> {
            if (userId!=-1){
                Bundle bundle=new Bundle();
                bundle.putString("type","topic");
                openActivity(MyTopicCommentActivity.class,bundle);
            }else {
                ToastUtil.showWarning(getActivity(),"请先登录");
            }
        });
        // The friend, groupLetter and groupInvitation rows all open MyFriendMessageActivity and
        // differ only in the type string they pass.
        friend_letter.setOnClickListener(view -> {
            if (userId!=-1){
                Bundle bundle=new Bundle();
                bundle.putString("type","friend");
                openActivity(MyFriendMessageActivity.class,bundle);
            }else {
                ToastUtil.showWarning(getActivity(),"请先登录");
            }
        });
        group_letter.setOnClickListener(view -> {
            if (userId!=-1){
                Bundle bundle=new Bundle();
                bundle.putString("type","groupLetter");
                openActivity(MyFriendMessageActivity.class,bundle);
            }else {
                ToastUtil.showWarning(getActivity(),"请先登录");
            }
        });
        group_Invitation.setOnClickListener(view -> {
            if (userId!=-1){
                Bundle bundle=new Bundle();
                bundle.putString("type","groupInvitation");
                openActivity(MyFriendMessageActivity.class,bundle);
            }else {
                ToastUtil.showWarning(getActivity(),"请先登录");
            }
        });
        // Any row tapped while userId is -1 shows the same login warning toast instead of opening
        // a screen.
        project_message.setOnClickListener(view -> {
            if (userId!=-1){
                Bundle bundle=new Bundle();
                bundle.putString("type","project");
                openActivity(MyTopicCommentActivity.class,bundle);
            }else {
                ToastUtil.showWarning(getActivity(),"请先登录");
            }
        });

    }

    @Override
    protected void onDataReload() {

    }
}
