/*
 * Course details screen. initData finds the views, shows the loading state and calls getDate,
 * whose response fills the header, the lesson names and the kpoints list kept in the same order. A
 * tap on a lesson checks the saved login, then opens BookCoursePlayActivity with the course
 * response and the chosen lesson in a bundle. BaseActivity's reload hook repeats the request for
 * the same course and user.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 课程详情: 课程信息和目录，点目录中的一节进入播放页。
 */
public class BookCourseDetailsActivity extends BaseActivity {

    private LinearLayout back;
    private LinearLayout content;
    private ImageView courseImg;
    private TextView name, teacher, price, num;
    private ListView kpointList;
    /**
     * Taken from the launching intent, and 0 when the extra is missing.
     */
    private int courseId;
    /**
     * A saved value of -1 means nobody is logged in; the request still sends it.
     */
    private int userId;
    private EntityPublic entity;
    /**
     * Kept index for index with the names shown in the list, so a tapped position finds its lesson
     * here.
     */
    private final List<EntityPublic> kpoints = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.act_book_course_details;
    }

    @Override
    protected void initData() {
        courseId = getIntent().getIntExtra("courseId", 0);
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        TextView title = findViewById(R.id.public_head_title);
        title.setText("课程详情");
        back = findViewById(R.id.public_head_back);
        content = findViewById(R.id.course_content);
        courseImg = findViewById(R.id.course_img);
        name = findViewById(R.id.course_name);
        teacher = findViewById(R.id.course_teacher);
        price = findViewById(R.id.course_price);
        num = findViewById(R.id.course_num);
        kpointList = findViewById(R.id.course_kpoints);
        showStateLoading(content);
        getDate(userId, courseId);
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());
        kpointList.setOnItemClickListener((parent, view, position, id) -> {
            // Read again on each tap because the user may have logged in after this screen opened.
            // The fresh value also serves later reloads.
            userId = (int) SharedPreferencesUtils.getParam(BookCourseDetailsActivity.this, "userId", -1);
            if (userId == -1) {
                openActivity(LoginActivity.class);
                return;
            }
            // Lessons appear only after a successful response, so entity and its course are
            // already set when a tap arrives.
            EntityPublic kpoint = kpoints.get(position);
            EntityCourse course = entity.getCourse();
            Bundle bundle = new Bundle();
            // The play screen reads name, entity and kpointId, and passes the whole bundle,
            // including corseId, isFav and courseImg, to its information fragment.
            bundle.putInt("corseId", courseId);
            bundle.putInt("kpointId", kpoint.getId());
            // An isCollected of 1 counts as a favourite; any other value, or no course, does not.
            bundle.putBoolean("isFav", course != null && course.isCollected == 1);
            bundle.putSerializable("entity", entity);
            bundle.putString("courseImg", course == null ? null : course.getMobileLogo());
            bundle.putString("name", kpoint.getName());
            openActivity(BookCoursePlayActivity.class, bundle);
        });
    }

    /**
     * 课程详情
     */
    public void getDate(int userId, int courseId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("courseId", String.valueOf(courseId));
        OkHttpUtils.get().params(params).url(Address.COURSE_INFO).tag("课程详情").build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                // Success needs the server flag, the entity and its course. Anything else shows
                // the error state and the server's message.
                if (response.isSuccess() && response.getEntity() != null && response.getEntity().getCourse() != null) {
                    showStateContent();
                    entity = response.getEntity();
                    EntityCourse course = entity.getCourse();
                    name.setText(course.getName());
                    teacher.setText("讲师：" + course.getOwnerName());
                    // A current price above 0 is shown with the 油币 unit, and 0 or less shows the
                    // free string.
                    price.setText(course.getCurrentprice() > 0 ? "价格：" + course.getCurrentprice() + "油币" : getString(R.string.free));
                    num.setText("共" + course.getLessionnum() + "讲");
                    GlideUtil.loadImage(BookCourseDetailsActivity.this, Address.IMAGE_NET + course.getMobileLogo(), courseImg);
                    // Cleared first so a reload replaces the lessons instead of adding them twice.
                    kpoints.clear();
                    List<String> names = new ArrayList<>();
                    // A course with no lessons shows an empty list.
                    if (entity.getCourseKpoints() != null) {
                        for (EntityPublic kpoint : entity.getCourseKpoints()) {
                            kpoints.add(kpoint);
                            names.add(kpoint.getName());
                        }
                    }
                    kpointList.setAdapter(new ArrayAdapter<>(BookCourseDetailsActivity.this, android.R.layout.simple_list_item_1, names));
                } else {
                    showStateError();
                    ToastUtil.showWarning(BookCourseDetailsActivity.this, response.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDataReload() {
        // Uses the user id from initData or from the last tap.
        getDate(userId, courseId);
    }
}
