/*
 * Shows one ranking list inside a parent ranking fragment. The "position" argument picks the
 * content category and the parent's index picks the period. initData reads both, plus the saved
 * userId, and getRankListPro then maps the category to a bookType code ("1" to "4") and the period
 * to a day, week or month endpoint. A successful, non-empty reply builds a fresh RankTypeAdapter
 * whose click listener sends each row to a detail screen chosen by the same category.
 * changeRankList swaps the period and runs the request again for the current category.
 */
package com.selvobex.version2.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.base.BaseFragment;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.BookCourseDetailsActivity;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.BookMainActivity;
import com.selvobex.version2.activity.ExpertMainActivity;
import com.selvobex.version2.adapter.RankTypeAdapter;
import com.selvobex.version2.model.ViewList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 *排行榜单内容
 */
public class RankTypeFragment extends BaseFragment {
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Logged-in user id from shared preferences, or -1 when none is saved; it is sent as text, so
     * a guest request carries "-1".
     */
    private int userId;
    /**
     * Category tab from the fragment arguments: 0 e-books, 1 courses, 2 listening-speaking
     * courses, 3 experts. It is -1 when the argument is absent, and then no switch case matches
     * and no request is sent.
     */
    private int position;
    private RankTypeAdapter adapter;
    /**
     * Period selector: 0 day, 1 week, 2 month. It is first copied from the parent
     * RankListProFragment and later replaced by changeRankList.
     */
    private int index;
    /**
     * 初始化Fragment参数
     *
     * @param bundle 绑定参数Bundle
     */
    @Override
    protected void initComponent(Bundle bundle) {

    }

    /**
     * 初始化布局ID
     *
     * @return 布局id值
     */
    @Override
    protected int initContentView() {
        return R.layout.v2_fra_ranktype;
    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListener() {

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", -1);
        position = getArguments().getInt("position", -1);
        // getParentFragment is cast directly, so this fragment must be hosted as a child of
        // RankListProFragment or this line throws ClassCastException.
        index= ((RankListProFragment) getParentFragment()).index;
        // Pull-to-refresh and load-more are both off, so each ranking is fetched once as a single
        // page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(manager);
        // The loading state is shown before the request, and both callbacks later call
        // cancelLoading to dismiss it.
        showStateLoading(refreshLayout);
        switch (position) {
            case 0:
                //电子书
                getRankListPro("1");
                break;
            case 1:
                //课程
                getRankListPro("2");
                break;
            case 2:
                //听说课
                getRankListPro("3");
                break;
            case 3:
                //大咖
                getRankListPro("4");
                break;
        }
    }

    /**
     * Retry from the error or empty state repeats the same category-to-bookType mapping as
     * initData; for example, position 2 requests bookType "3".
     */
    @Override
    protected void onDataReload() {
        switch (position) {
            case 0:
                //电子书
                getRankListPro("1");
                break;
            case 1:
                //课程
                getRankListPro("2");
                break;
            case 2:
                //听说课
                getRankListPro("3");
                break;
            case 3:
                //大咖
                getRankListPro("4");
                break;
        }
    }

    /**
     * Builds a GET with userId and bookType, and index picks the URL; for example, index 1 selects
     * Address.RANKLISTPROWEEK. A network error or an unsuccessful reply, or one without an entity,
     * shows the error state, and an empty or null list shows the empty state.
     */
    public void getRankListPro(String bookType) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("bookType", bookType);
        String url=null;
        switch (index){
            case 0:
                //日榜
                url= Address.RANKLISTPRODAY;
                break;
            case 1:
                //周榜
                url= Address.RANKLISTPROWEEK;
                break;
            case 2:
                //月榜
                url= Address.RANKLISTPROMONTH;
                break;
        }
        OkHttpUtils.get()
                .params(map)
                .url( url)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                String message = response.getMessage();
                cancelLoading();
                if (response.isSuccess() && response.getEntity() != null) {
                    EntityPublic entity = response.getEntity();
                    List<ViewList> list = entity.getList();
                    if (list != null && list.size() > 0) {
                        showStateContent();
                        // A new adapter is created on each successful load, so rows from an
                        // earlier period are not kept; position tells the adapter which category
                        // it renders.
                        adapter = new RankTypeAdapter(position,getActivity());
                        recycle_view.setAdapter(adapter);
                        adapter.replaceData(list);
                        //item点击事件
                        adapter.setOnItemClickListener((baseAdapter, view, position1) -> {
                            Bundle bundle = new Bundle();
                            switch (position) {
                                case 0:
                                    //电子书
                                    bundle.putInt("ebookId", list.get(position1).getBookId());
                                    bundle.putBoolean("ebookisList", true);
                                    String ebookFrom=list.get(position1).getEbookFrom();
                                    // An ebookFrom of "3" opens the book through ZYReaderSdkHelper
                                    // using the row's ebookCode, which Integer.valueOf must parse
                                    // as a decimal integer. "1" and any other value open
                                    // BookMainActivity with the book id.
                                    if("1".equals(ebookFrom)){
                                        //服务器
                                        openActivity(BookMainActivity.class, bundle);
                                    }else if("3".equals(ebookFrom)){
                                        ZYReaderSdkHelper.enterBookDetail(getActivity(), Integer.valueOf(list.get(position1).ebookCode), list.get(position1).getBookId());
                                    }else {
                                        //其他情况
                                        openActivity(BookMainActivity.class, bundle);
                                    }

                                    break;
                                case 1:
                                    //课程
                                    if (!TextUtils.isEmpty(list.get(position1).courseCode)){
                                        ZYReaderSdkHelper.enterVoiceDetail(getActivity(), Integer.valueOf(list.get(position1).courseCode));
                                    }else {
                                        bundle.putInt("courseId", list.get(position1).getBookId());
                                        openActivity(BookHearMainActivity.class, bundle);
                                    }
                                    break;
                                case 2:
                                    //听说课
                                    bundle.putInt("courseId", list.get(position1).getBookId());
                                    openActivity(BookCourseDetailsActivity.class, bundle);
                                    break;
                                case 3:
                                    //大咖
                                    bundle.putString("userId", list.get(position1).getBookId() + "");
                                    openActivity(ExpertMainActivity.class, bundle);
                                    break;
                            }

                        });

                    } else {
                        showStateEmpty();
                    }
                } else {
                    showStateError();
                }
            }
        });
    }
    //切换数据
    public void changeRankList(int index){
       this.index=index;
        showStateContent();
        showStateLoading(refreshLayout);
        switch (position) {
            case 0:
                //电子书
                getRankListPro("1");
                break;
            case 1:
                //课程
                getRankListPro("2");
                break;
            case 2:
                //听说课
                getRankListPro("3");
                break;
            case 3:
                //大咖
                getRankListPro("4");
                break;
        }
    }


}
