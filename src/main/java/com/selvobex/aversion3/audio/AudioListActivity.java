/*
 * Shows one paged list of audio courses, 20 per page. It is the paid zone when the intent's "type"
 * extra is 2, and new arrivals otherwise. initData reads type, sets the title, sets up the list
 * and the load-more footer, and fetches page 1. Load more raises page and calls getAudioList.
 * onDataReload restarts at page 1. listData mirrors the adapter rows, and item clicks index it.
 */
package com.selvobex.aversion3.audio;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.aversion3.adapter.HotListenAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityCourse;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AudioListActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;

    @BindView(R.id.public_head_title)
    TextView public_head_title;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.lv_content)
    RecyclerView lv_content;

    private HotListenAdapter bookAdapter;

    /**
     * Kept in step with bookAdapter. Clicks read the course at the tapped position from this list.
     */
    private List<EntityCourse> listData = new ArrayList<>();
    private int userId;
    private int page = 1;
    /**
     * Taken from the intent's "type" extra. A value of 2 selects the paid zone, and any other
     * value selects new arrivals.
     */
    private int type ;

    @Override
    protected int initContentView() {
        return R.layout.comm_list;
    }

    @Override
    protected void initData() {
        // The activity must be started with an extras bundle. A missing "type" key reads as 0,
        // which gives the new arrivals title.
        type = getIntent().getExtras().getInt("type");
        if (2==type){
            public_head_title.setText("付费专区");
        }else {
            public_head_title.setText("新书上架");
        }

        userId = (int)SharedPreferencesUtils.getParam(this,"userId",-1);
        lv_content.setLayoutManager(new LinearLayoutManager(AudioListActivity.this));
        bookAdapter = new HotListenAdapter(AudioListActivity.this);
        lv_content.setAdapter(bookAdapter);
        lv_content.setPadding(30, 30, 0, 0);
        refreshLayout.setEnableRefresh(false);
        // The footer's header movement does not shift the list content.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(AudioListActivity.this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page is raised before the request, and the error paths step it back if the
                // request fails.
                page++;
                getAudioList();
            }
        });
        getAudioList();

    }

    @Override
    protected void addListener() {
        bookAdapter.setOnItemClickListener((adapter, view, i) -> {
            int userId = (int) SharedPreferencesUtils.getParam(AudioListActivity.this, "userId", -1);
            if(userId==-1){
                openActivity(LoginActivity.class);
                return;
            }
            if (!TextUtils.isEmpty(listData.get(i).courseCode)){
                ZYReaderSdkHelper.enterVoiceDetail(this, Integer.valueOf(listData.get(i).courseCode));
            }else {
                Bundle bundle = new Bundle();
                bundle.putInt("courseId",listData.get(i).getId());
                openActivity(BookHearMainActivity.class,bundle);
            }

        });

    }

    @Override
    protected void onDataReload() {
        // Restarting at page 1 makes the response clear the old rows before adding the new ones.
        page = 1;
        getAudioList();
    }


    @OnClick({R.id.public_head_back})
    void onBtnClick() {
        finish();
    }

    public void getAudioList() {
        // The loading state is shown on every call, including load more, until the response or the
        // error replaces it.
        showStateLoading(refreshLayout);
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        // shopState and sellType are fixed filters sent with every page.
        params.put("shopState", "2");
        params.put("page.currentPage", String.valueOf(page));
        params.put("pageSize", "20");
        params.put("sellType", "AUDIO");
        // isPay is sent only for type 2. For new arrivals the key is absent.
        if (2==type){
            params.put("isPay", "1");
        }


        OkHttpUtils
                .get()
                .params(params)
                .url(Address.AUDIO_COURSE_LIST)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed later page steps page back so the next gesture retries it. A failed
                // page 1 stays at 1.
                if (page != 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                // The old rows are cleared on page 1 before the result is checked.
                if (page == 1) {
                    listData.clear();
                    bookAdapter.replaceData(listData);
                }

                String message = response.getMessage();
                showStateContent();
                if (response.isSuccess()) {
                    EntityPublic entity = response.getEntity();
                    List<EntityCourse> courseList = entity.getCourseList();
                    if (courseList == null || courseList.size() == 0) {
                        if (page == 1) {
                            showStateEmpty();
                        }
                    } else {

                        listData.addAll(courseList);
                        bookAdapter.addData(courseList);
                    }
                    // Load-more turns off once the row count reaches the server total. For
                    // example, 40 of 40 stops it, and a page object of null leaves it unchanged.
                    PageEntity pageEntity = entity.getPage();
                    if (pageEntity != null) {
                        if (pageEntity.getTotalResultSize() == listData.size()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }

                } else {
                    // A failure on page 1 shows the error state. A failure on a later page keeps
                    // the rows already loaded, steps page back and shows the server message as a
                    // warning.
                    if (page == 1) {
                        showStateError();
                    } else {
                        page--;
                        ToastUtil.showWarning(AudioListActivity.this, message);
                    }
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

            }
        });
    }

}
