/*
 * Lists the video courses tied to the e-book passed in as the "ebookId" extra. initData covers the
 * content area with the loading state and sends the request. The callback brings the content back
 * and fills a plain ListView with course names, keeping the full EntityCourse objects in courses
 * so that a tapped row's position maps to its course id. A failed request shows the error state,
 * whose retry calls onDataReload and repeats the same request.
 */
package com.selvobex.book;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.BookCourseDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 图书的视频课程列表，点一门课程进入课程详情。
 */
public class BookVideoListActivity extends BaseActivity {

    private LinearLayout back, content;
    private ListView videoList;
    private TextView noData;
    private String ebookId;
    /**
     * Kept in the same order as the list rows and filled only from the latest response.
     */
    private final List<EntityCourse> courses = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.act_book_video_list;
    }

    @Override
    protected void initData() {
        ebookId = getIntent().getStringExtra("ebookId");
        TextView title = findViewById(R.id.public_head_title);
        title.setText("视频课程");
        back = findViewById(R.id.public_head_back);
        content = findViewById(R.id.video_content);
        videoList = findViewById(R.id.video_list);
        noData = findViewById(R.id.video_nodata);
        // Covers the content area before the request goes out, so progress shows while it runs.
        showStateLoading(content);
        getVideoList();
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(v -> finish());
        videoList.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("courseId", courses.get(position).getId());
            openActivity(BookCourseDetailsActivity.class, bundle);
        });
    }

    private void getVideoList() {
        Map<String, String> params = new HashMap<>();
        params.put("ebookId", ebookId);
        // Asks for course-type items of this e-book, first page only; later pages are never
        // requested.
        params.put("sellType", "COURSE");
        params.put("page.currentPage", "1");
        OkHttpUtils.get().params(params).url(Address.USER_EBOOK_SEARCHTYPEAUDIO).tag("图书视频").build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The error view's retry calls onDataReload, which sends the same request again.
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                showStateContent();
                // Cleared on every response, so a reply that is not a success leaves an empty list
                // with the no-data text showing.
                courses.clear();
                if (response.isSuccess() && response.getEntity() != null && response.getEntity().getCourseList() != null) {
                    courses.addAll(response.getEntity().getCourseList());
                }
                List<String> names = new ArrayList<>();
                for (EntityCourse course : courses) {
                    names.add(course.getName());
                }
                // A new adapter on each response. For example, two courses give two rows, and
                // tapping row 1 opens courses.get(1).
                videoList.setAdapter(new ArrayAdapter<>(BookVideoListActivity.this, android.R.layout.simple_list_item_1, names));
                // The no-data text shows only when no course came back.
                noData.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onDataReload() {
        getVideoList();
    }
}
