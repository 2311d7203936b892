/*
 * Lists live courses under a fixed title, requested from RECOMMONDLIVEPAGE with a pageCurrent
 * parameter. initData wires the adapter and refresh layout and loads the first page. Pull-down
 * resets page to 1 and reloads. Load-more starts disabled and is never enabled in this class. A
 * page-1 response replaces courseList, and the adapter is then given the whole list. Tapping an
 * item opens the expert details for that course's user id, or opens login when no user is stored.
 */
package com.selvobex.aversion3.column;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvobex.adapter.BookLiveNowAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.MyDecoration;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ExpertLiveActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds this activity so the lambda and the request callback can pass it as a Context.
     */
    private Context context;

    private BookLiveNowAdapter adapter;
    /**
     * Accumulates every loaded course. Item clicks resolve their position against this list.
     */
    private List<EntityPublic> courseList = new ArrayList<>();
    private int userId;
    private int page = 1;

    @Override
    protected int initContentView() {
        return R.layout.comm_list;
    }

    @Override
    protected void initData() {
        context = this;
        public_head_title.setText("大咖公开课");
        userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);
        adapter = new BookLiveNowAdapter(R.layout.item_book_live_now, context, 2);
        lv_content.setLayoutManager(new LinearLayoutManager(context));
        // The decoration adds spacing between rows of the vertical list.
        lv_content.addItemDecoration(new MyDecoration(context, 1, 20, 20));
        lv_content.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setEnableHeaderTranslationContent(false);
        // Pull-up loading starts switched off, so the load-more listener below does not fire
        // unless it is enabled again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The preference is read at click time, and -1 sends the user to login instead of the
            // details screen.
            if ((int) SharedPreferencesUtils.getParam(context, "userId", -1) == -1) {
                openActivity(LoginActivity.class);
            } else {
                Bundle b = new Bundle();
                b.putInt("userId", courseList.get(position).getUserId());
                // pos 4 is what this screen passes to ExpertDetailsActivity, next to the course
                // owner's user id.
                b.putInt("pos", 4);
                openActivity(ExpertDetailsActivity.class, b);
            }
        });
        showStateLoading(refreshLayout);
        getData();
    }

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDataReload() {
        //点击重试
        getData();
    }

    //获取数据
    public void getData() {
        Map<String, String> params = new HashMap<String, String>();
        // Only the page number is sent, with no page size, so the server decides how many items
        // come back.
        params.put("pageCurrent", String.valueOf(page));
        OkHttpUtils.get().params(params).url(Address.RECOMMONDLIVEPAGE)
                .build().execute(new PublicCallBack<PublicEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int i) {
                cancelLoading();
                // The null check covers a response that arrives after the view binding has set
                // refreshLayout to null.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity bean, int i) {
                cancelLoading();
                // The content state is shown before parsing. Only page 1 can later switch it to
                // empty or error.
                showStateContent();
                if (1 == page) {
                    courseList.clear();
                    adapter.replaceData(courseList);
                }
                // This check depends on the entity's toString returning a non-empty string.
                if (!TextUtils.isEmpty(bean.toString())) {
                    String message = bean.getMessage();
                    if (bean.isSuccess() && bean.getEntity() != null) {
                        List<EntityPublic> liveList = bean.getEntity().getLiveList();
                        if (liveList != null && liveList.size() != 0) {
                            courseList.addAll(liveList);
                            // setNewData is given the whole accumulated list, not just the new
                            // page.
                            adapter.setNewData(courseList);
                        } else {
                            // An empty later page leaves the existing items on screen. Only an
                            // empty first page shows the empty state.
                            if (1 == page) {
                                showStateEmpty();
                            }
                        }
                    } else {
                        if (1 == page) {
                            showStateError();
                        }
                        // The server's message is shown as a warning on any failed page, while the
                        // error state is used only for page 1.
                        ToastUtil.showWarning(context, message);
                    }
                }
                // The indicators are stopped after every response, whether it succeeded or failed.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }
        });
    }
}
