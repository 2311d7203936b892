/*
 * Shows the user's points total and up to four point-exchangeable courses in a two-column grid,
 * fetching both from the server whenever the screen resumes or its error or empty state asks for a
 * reload. initData only sets up the header and grid and shows the loading state, so the first
 * fetch comes from onResume. getData's callback clears dataList and the adapter together and
 * refills both from the response, which keeps click positions in step with the list. Tapping a
 * course opens its details, but users without a stored userId are sent to login first. The
 * header's right button opens MyExchangeActivity, and tv_more_video opens ExchangeDetailsActivity.
 */
package com.selvobex.mine.integral;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.live.adapter.VideoAdapter;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class IntegralExchangeActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.public_rigthTv)
    LinearLayout public_rigthTv;
    @BindView(R.id.public_rigth_Tv)
    TextView public_rigth_Tv;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_more_video)
    TextView tv_more_video;
    @BindView(R.id.lv_video)
    RecyclerView lv_video;

    private VideoAdapter adapter;
    /**
     * Mirrors the adapter's contents so that a click position can index straight into it; getData
     * always clears and fills both together.
     */
    private List<EntityCourse> dataList = new ArrayList<>();

    /**
     * Read in initData and again at the start of each getData, so a login made after this screen
     * opened is seen once the data reloads; -1 means no logged-in user.
     */
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.activity_integral_exchange;
    }

    @Override
    protected void initData() {

        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);

        public_head_title.setText("积分兑换");
        public_rigthTv.setVisibility(View.VISIBLE);
        public_rigth_Tv.setText("我的兑换");

        // Two columns, so the four-item page requested in getData fills at most two rows.
        lv_video.setLayoutManager(new GridLayoutManager(this,2));
        adapter = new VideoAdapter(this,2);
        lv_video.setAdapter(adapter);

        // The loading state stays up until getData's callback switches to content, empty or error.
        showStateLoading(lv_video);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loaded on each return too, so the points show what an exchange on a course's page took
        getData();
    }

    @Override
    protected void addListener() {

        adapter.setOnItemClickListener((adapter, view, position) -> {

            // Read from preferences at each tap, so a login made since the last load is honoured
            // right away.
            int userId = (int) SharedPreferencesUtils.getParam(IntegralExchangeActivity.this, "userId", -1);
            if (userId==-1) {
                openActivity(LoginActivity.class);
                return;
            }

            EntityCourse entityCourse = dataList.get(position);
            Bundle bundle = new Bundle();
            // Passes the course's own id under "id"; MyExchangeActivity uses the same key but
            // sends getCourseId instead.
            bundle.putString("id",""+entityCourse.getId());
            openActivity(VideoDetailsActivity.class,bundle);
        });

    }

    @Override
    protected void onDataReload() {
        getData();
    }

    @OnClick({R.id.public_head_back, R.id.public_rigthTv,R.id.tv_more_video})
    void onBtnClick(View view) {

        int id = view.getId();
        switch (id) {
            case R.id.public_head_back:
                finish();
                break;

            case R.id.public_rigthTv:
                // Uses the userId field, read again on each getData, unlike the item click, which
                // reads it at the tap.
                if (-1 == userId) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(MyExchangeActivity.class);
                break;

            case R.id.tv_more_video:
                openActivity(ExchangeDetailsActivity.class);
                break;
        }
    }

    public void getData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        Map<String, String> map = new HashMap<>();
        // Only the first page of four is ever requested here; the full list is reached through
        // tv_more_video.
        map.put("currentPage", 1 + "");
        map.put("pageSize", 4 + "");
        // With no login this sends the string "-1".
        map.put("userId", userId + "");
        OkHttpUtils.get().params(map).tag("视频兑换列表").
                url(Address.INTEGRALCOURSELIST).
                build().
                execute(new PublicEntityCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // The list is emptied before the response is checked, so an unsuccessful
                        // response leaves the grid empty behind the error state.
                        dataList.clear();
                        adapter.replaceData(dataList);

                        // If the response's string form is empty, nothing further happens and the
                        // grid simply stays cleared.
                        if (!TextUtils.isEmpty(response.toString())) {
                            String message = response.getMessage();
                            EntityPublic entity = response.getEntity();
                            if (response.isSuccess()) {
                                // The points total is updated only on a successful response; on
                                // failure the previous value stays on screen.
                                tv_all.setText(String.valueOf(entity.allScore));
                                showStateContent();
                                List<EntityCourse> courseList = entity.getCourseList();
                                if (null == courseList || courseList.size() == 0) {
                                    // INVISIBLE rather than GONE keeps the link's space in the
                                    // layout while it is hidden.
                                    tv_more_video.setVisibility(View.INVISIBLE);
                                    showStateEmpty();
                                } else {
                                    tv_more_video.setVisibility(View.VISIBLE);
                                    // The same course list goes into both dataList and the
                                    // adapter, so positions match one for one.
                                    dataList.addAll(courseList);
                                    adapter.addData(courseList);
                                }
                            } else {
                                // On failure the error state is shown and the server's message is
                                // displayed as a warning toast.
                                showStateError();
                                ToastUtil.showWarning(IntegralExchangeActivity.this, message);
                            }
                        }
                    }
                });
    }
}
