/*
 * Shows the introduction tab for one course lesson: name, expandable description, play count,
 * publisher, and a paged comment list. Data arrives through chained GET requests. initData reads
 * the arguments and the stored userId and calls getDate. On success getDate calls getCoursePlay,
 * which in turn calls findCourseAssess for the first comment page. Later, pull-to-refresh and
 * load-more re-run only the comment request. The fields course, currentPage and mAssessList are
 * shared between these callbacks.
 */
package com.selvobex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.adapter.AssessAdapter;
import com.selvobex.adapter.BookCoursePlayAdapter;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.MyJiGouEntity;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.BookCoursePlayActivity;
import com.selvobex.shiyou.R;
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
 * 课程：课程介绍
 */
public class BookCourseInforFragment extends BaseFragment implements OnLoadMoreListener,
        OnRefreshListener {
    private TextView playNum, assesstNum, assesstNumList, zanNum, content, title, tab_name, tab_time,
            open_tv, tab_add;
    private ImageView open_img, tab_img;
    private LinearLayout content_open;
    private SwipeToLoadLayout swipeToLoadLayout;
    private BookCoursePlayActivity mActivity;
    private List<String> dataList = new ArrayList<>();
    private RecyclerView commendRec;
    AssessAdapter assessAdapter;
    private BookCoursePlayAdapter adapter;
    /**
     * 1-based number of the comment page last requested. onLoadMore and onRefresh change it before
     * each request, and the error callback may step it back.
     */
    private int currentPage = 1;
    /**
     * True while the description is expanded; it is flipped only by the content_open click.
     */
    private boolean isOpen = false;
    private boolean isFav;

    private int userId;
    private int kpointId;
    private int corseId;
    private String name;

    /**
     * Holds the comments loaded so far, kept in step with assessAdapter. It is cleared when page 1
     * arrives or on refresh.
     */
    ArrayList<EntityPublic> mAssessList;
    /**
     * Stays null until getDate succeeds, so clicks on the expand toggle before then do nothing.
     */
    private EntityCourse course;

    @Override
    protected void initComponent(Bundle savedInstanceState) {

        commendRec = (RecyclerView) findViewById(R.id.commend_rec);
        commendRec.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The comment list does not take part in nested scrolling, so it moves with the
        // surrounding layout instead of scrolling on its own.
        commendRec.setNestedScrollingEnabled(false);
        assessAdapter = new AssessAdapter(R.layout.pinlun_item);
        commendRec.setAdapter(assessAdapter);

        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
    }

    @Override
    protected void initListener() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        content_open.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The host must be a BookCoursePlayActivity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (BookCoursePlayActivity) getActivity();
        // 从arguments中获取值
        corseId = getArguments().getInt("corseId");
        kpointId = getArguments().getInt("kpointId");
        name = getArguments().getString("name");
        isFav = getArguments().getBoolean("isFav", false);
        // Falls back to -1 when no user is stored, and that is sent as "-1". The cast requires the
        // stored value to be an Integer.
        userId = (Integer) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);

        mAssessList = new ArrayList<EntityPublic>();

        title = (TextView) findViewById(butterknife.R.id.title);
        content = (TextView) findViewById(R.id.content);
        playNum = (TextView) findViewById(R.id.playNum);
        assesstNum = (TextView) findViewById(R.id.assesstNum);
        assesstNumList = (TextView) findViewById(R.id.assesstNumList);
        tab_time = (TextView) findViewById(R.id.tab_time);
        tab_img = (ImageView) findViewById(R.id.tab_img);
        open_tv = (TextView) findViewById(R.id.open_tv);
        open_img = (ImageView) findViewById(R.id.open_img);
        tab_name = (TextView) findViewById(R.id.tab_name);
        tab_add = (TextView) findViewById(R.id.tab_add);
        zanNum = (TextView) findViewById(R.id.zanNum);
        content_open = (LinearLayout) findViewById(R.id.content_open);
        // Starts the request chain. The views above must already be bound, because the callbacks
        // write to them.
        getDate(userId, corseId);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Both branches reset the text to course.getTitle(). Only the line limit changes, 2 when
        // collapsed and 100 when expanded, along with the icon and label.
        if (view.getId() == R.id.content_open) {
            if (course != null) {
                if (isOpen) {
                    content.setText(course.getTitle());
                    content.setMaxLines(2);
                    open_img.setBackgroundResource(R.drawable.open_yes);
                    open_tv.setText("展开");
                    isOpen = false;
                } else {
                    content.setText(course.getTitle());
                    content.setMaxLines(100);
                    open_img.setBackgroundResource(R.drawable.open_no);
                    open_tv.setText("关闭");
                    isOpen = true;
                }
            }
        }
    }

    /**
     * The courseId parameter is used for this request only. The follow-up call passes the fields
     * corseId and kpointId, which initData set to the same values.
     */
    public void getDate(final int userId, final int courseId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(userId));
        map.put("courseId", String.valueOf(courseId));
        OkHttpUtils.get().params(map).url(Address.COURSE_INFO).build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("course_info", "onError: " + e.getMessage());
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (!TextUtils.isEmpty(response.toString())) {
                            String msg = response.getMessage();
                            if (response.isSuccess()) {
                                course = response.getEntity().getCourse();
                                title.setText(name);
                                content.setText(course.getTitle());
                                // The expand toggle is hidden when the description fits in two
                                // lines, since there is nothing more to show.
                                if (content.getLineCount() <= 2) {
                                    content_open.setVisibility(View.GONE);
                                }

                                // Scans the lesson list for the id equal to kpointId; if several
                                // match, the last one wins, and with no match the count stays 0.
                                // For example, with ids [3, 7], kpointId 7 and playcount 12, the
                                // text is "12次播放".
                                int num = 0;
                                for (int i = 0; i < response.getEntity().getCourseKpoints()
                                        .size(); i++) {
                                    if (kpointId == response.getEntity().getCourseKpoints()
                                            .get(i).getId()) {
                                        num = response.getEntity().getCourseKpoints()
                                                .get(i).getPlaycount();
                                    }
                                }
                                playNum.setText(num + "次播放");

                                // 完成获取后再获取发布者信息
                                getCoursePlay(userId, corseId, kpointId);
                            } else {
                                ToastUtil.showWarning(getActivity(), msg);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the publisher column for the lesson. The comment request is chained from here, so
     * comments only load once this response arrives; a network error ends the chain.
     */
    public void getCoursePlay(final int userId, int corseId, final int kpointId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(userId));
        map.put("courseId", String.valueOf(corseId));
        map.put("kpointId", String.valueOf(kpointId));
        OkHttpUtils.get().params(map).url(Address.COURSE_PLAYVIDEO).build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (!TextUtils.isEmpty(response.toString())) {
                            String msg = response.getMessage();
                            if (response.isSuccess()) {
                                MyJiGouEntity mColumn = response.getEntity().getColumn();
                                // An empty owner name falls back to a fixed publisher label.
                                if (!TextUtils.isEmpty((mColumn.getOwnerName()))) {
                                    tab_name.setText(mColumn.getOwnerName());
                                } else {
                                    tab_name.setText("中油视频");
                                }
                                // The logo path is always prefixed with Address.IMAGE_NET, without
                                // the full-URL check the list adapters use.
                                GlideUtil.loadImageUser(getActivity(),
                                        Address.IMAGE_NET + mColumn.getLogo(), tab_img);
                                tab_time.setText("发布于" + mColumn.getAddTime());
                            } else {
                                ToastUtil.showWarning(getActivity(), msg);
                            }
                            // Runs whether or not the publisher request reported success, as long
                            // as a response was parsed.
                            findCourseAssess(kpointId, currentPage);
                        }
                    }
                });
    }

    /**
     * The callback captures the currentPage parameter, which shadows the field, so both callbacks
     * compare against the page actually sent. The rollback on error writes to the field through
     * BookCourseInforFragment.this.
     */
    public void findCourseAssess(int kpointId, int currentPage) {
        PublicCallBack<PublicEntity> commentCallBack = new PublicCallBack<PublicEntity>(
                getActivity()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                showStateError();
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                if (currentPage > 1) {
                    BookCourseInforFragment.this.currentPage = currentPage - 1;
                }
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                showStateContent();
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);

                PageEntity mPage = response.getEntity().getPage();
                // Disables load-more once the current page reaches the reported total. For
                // example, with a total of 3, loading page 3 turns it off. A total of 0 also
                // disables it on page 1.
                if (BookCourseInforFragment.this.currentPage >= mPage.getTotalPageSize()) {
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                }
                // Both counters show the server's total comment count, not the number loaded so
                // far.
                assesstNum.setText(mPage.getTotalResultSize() + "条评论");
                assesstNumList.setText("共" + mPage.getTotalResultSize() + "条");
                // On page 1 the old items are dropped before the new ones are appended, so a
                // refresh replaces the list rather than extending it.
                if (BookCourseInforFragment.this.currentPage == 1) {
                    mAssessList.clear();
                    assessAdapter.replaceData(mAssessList);
                }
                // A null comment list leaves both the field list and the adapter unchanged.
                // Otherwise the same items are appended to each.
                if (response.getEntity().getAssessList() != null) {
                    mAssessList.addAll(response.getEntity().getAssessList());
                    assessAdapter.addData(response.getEntity().getAssessList());
                }

                assessAdapter.notifyDataSetChanged();
            }
        };
        // The page number is sent as "page.currentPage", beside the lesson id.
        OkHttpUtils.get().url(Address.COURSE_ASSESST_LIST)
                .addParams("kpointId", String.valueOf(kpointId))
                .addParams("page.currentPage", String.valueOf(currentPage)).build()
                .execute(commentCallBack);
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request and is rolled back on error, so a failed
        // load retries that page on the next try.
        currentPage++;
        findCourseAssess(kpointId, currentPage);
    }

    @Override
    public void onRefresh() {
        // This resets to page 1. Load-more is re-enabled here after an earlier last-page
        // disable.
        swipeToLoadLayout.setLoadMoreEnabled(true);
        // The adapter keeps showing the old comments until the page-1 response clears it.
        mAssessList.clear();
        currentPage = 1;
        findCourseAssess(kpointId, currentPage);
    }

    @Override
    protected int initContentView() {
        return R.layout.fra_course_play_infor;
    }

    /**
     * Reload does nothing here. Data is fetched only through initData, refresh and load-more.
     */
    @Override
    protected void onDataReload() {

    }
}
