/*
 * Shows four collection rows (problem, jigou, course, teacher) and sends a tap on each row to its
 * own activity, but only when a user id is stored. initComponent finds the row views, and
 * initListener makes this fragment the click listener for all four. onClick reads the user id from
 * shared preferences again on every tap before it opens anything.
 */
package com.selvobex.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.selvobex.base.BaseFragment;
import com.selvobex.shiyou.MyCollectionActivity;
import com.selvobex.shiyou.MyCollectionJigouActivity;
import com.selvobex.shiyou.MyCollectionTeacherActivity;
import com.selvobex.shiyou.MyProblemActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;

public class MyCollectionFragment extends BaseFragment {

    /**
     * Holds the stored user id, where -1 means no one is logged in. The value read in
     * initComponent is replaced on every click.
     */
    private int userId;
    private LinearLayout problem, jigou, course, teacher;

    @Override
    protected int initContentView() {
        return R.layout.fra_my_collection;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);

        problem = (LinearLayout) findViewById(R.id.coll_problem);
        course = (LinearLayout) findViewById(R.id.coll_course);
        teacher = (LinearLayout) findViewById(R.id.coll_teacher);
        jigou = (LinearLayout) findViewById(R.id.coll_jigou);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The fragment itself is the listener, so onClick tells the rows apart by view id.
        course.setOnClickListener(this);
        teacher.setOnClickListener(this);
        problem.setOnClickListener(this);
        jigou.setOnClickListener(this);
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Reading the id again on each tap means a login or logout made after the fragment was
        // built takes effect without recreating it.
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);

        // With no user, one warning toast asking for login is shown and no screen opens, whichever
        // row was tapped.
        if (userId == -1) {
            ToastUtil.showWarning(getActivity(), "请先登录");
            return;
        }
        // Each listed row id maps to one activity. Any other id does nothing after the login
        // check.
        switch (view.getId()) {
            case R.id.coll_course:
                if (userId != -1) {
                    openActivity(MyCollectionActivity.class);
                } else {
                    ToastUtil.showWarning(getActivity(), "请先登录");
                }
                break;
            case R.id.coll_teacher:
                if (userId != -1) {
                    openActivity(MyCollectionTeacherActivity.class);
                } else {
                    ToastUtil.showWarning(getActivity(), "请先登录");
                }
                break;
            case R.id.coll_problem:
                if (userId != -1) {
                    openActivity(MyProblemActivity.class);
                } else {
                    ToastUtil.showWarning(getActivity(), "请先登录");
                }
                break;
            case R.id.coll_jigou:
                if (userId != -1) {
                    openActivity(MyCollectionJigouActivity.class);
                } else {
                    ToastUtil.showWarning(getActivity(), "请先登录");
                }
                break;

        }
    }
}
