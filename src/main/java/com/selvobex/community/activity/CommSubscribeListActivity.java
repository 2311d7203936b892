/*
 * Screen with the subscription list title that reuses the teacher-list layout: initData only finds
 * the list, title and back views and sets the title text, and the reload and listener hooks are
 * empty.
 */
package com.selvobex.community.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.adapter.BookCourseAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;

public class CommSubscribeListActivity extends BaseActivity {

    private int page = 1;
    private LinearLayout back;
    private TextView title;
    private RecyclerView recList;
    private BookCourseAdapter adapter;

    @Override
    protected void onDataReload() {

    }

    @Override
    protected int initContentView() {
        // Same layout as CommTeacherListActivity and CommTeacherArticleActivity, which supplies
        // recList and the header views found in initData.
        return R.layout.act_comm_teacherlist;
    }

    @Override
    protected void initData() {
        recList = (RecyclerView) findViewById(R.id.recList);
        title = (TextView) findViewById(R.id.public_head_title);
        title.setText("订阅列表");
        back = (LinearLayout) findViewById(R.id.public_head_back);
    }

    @Override
    protected void addListener() {

    }
}
