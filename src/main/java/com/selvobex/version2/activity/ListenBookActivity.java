/*
 * Lists audio the user has listened to, fetched 24 at a time from Address.USER_MY_AUDIO_LIST, and
 * lets a row start playback or be deleted from the history. getListenBookList keeps listAll and
 * the adapter in step, and item clicks and long presses index listAll by adapter position. A click
 * either hands the row's courseCode to ZYReaderSdkHelper.enterVoicePlay or, when that code is
 * empty, loads the course with getDate and opens PlayAudioActivity. A confirmed delete calls
 * getDelectTBook, which reloads page 1 on success; an "updateListen" EventBus event and
 * onDataReload reload page 1 as well.
 */
package com.selvobex.version2.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.play.audio.PlayAudioActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.RedBookAdapter;
import com.selvobex.version2.model.ViewList;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 听过的书
 */

public class ListenBookActivity extends BaseActivity{
    @BindView(R.id.public_head_back)
    Button back;
    @BindView(R.id.public_head_title)
    TextView title;
    @BindView(R.id.listen_book_list)
    RecyclerView listen_book_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RedBookAdapter adapter;
    /**
     * pageSize 24 is sent with every request; page starts at 1 and is raised by load-more.
     */
    private int userId, pageSize = 24, page = 1;
    /**
     * list holds only the latest page from the server; listAll accumulates every page shown and
     * mirrors the adapter.
     */
    private List<ViewList> list,listAll = new ArrayList<>();

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        title.setText("听过的有声");

        // Only load-more is enabled; reloading page 1 is left to onEvent, onDataReload and a
        // successful delete.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
         //加载更多监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getListenBookList();
            }
        });

        // A span count of 1 gives a single-column list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        adapter = new RedBookAdapter(R.layout.item_red_book,this,1);
        listen_book_list.setLayoutManager(manager);
        listen_book_list.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // A non-empty courseCode is parsed with Integer.valueOf and played through the reader
            // SDK; otherwise the course is fetched first, under a loading indicator that both of
            // getDate's callbacks close.
            if (!TextUtils.isEmpty(listAll.get(position).courseCode)) {
                ZYReaderSdkHelper.enterVoicePlay(ListenBookActivity.this, Integer.valueOf(listAll.get(position).courseCode));
            }else {
                showLoading();
                getDate(userId, listAll.get(position).getCourseId(), listAll.get(position).getKpoint(), listAll.get(position).getCourseLogo());
            }
        });

        page = 1;
        getListenBookList();

        // The loading state is set after the request is started; the reply's callback replaces it
        // with the content, empty or error state.
        showStateLoading(refreshLayout);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(String code){
        // Reloads from page 1; the page-1 reply clears the old rows only if it brings new ones.
        if(code.equals("updateListen")){
            page = 1;
            getListenBookList();
        }
    }

    //获取听过的书列表
    public void getListenBookList() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("currentPage", page + "");
        map.put("pageSize", pageSize + "");
        OkHttpUtils.get()
                .params(map)
                .url(Address.USER_MY_AUDIO_LIST)
                .tag("获取听过的书列表")
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                        showStateError();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int i) {
                        // A missing entity or an empty page shows the empty state whatever the
                        // page number is.
                        if (response.getEntity() != null) {
                            list = response.getEntity().getList();

                            if (list != null && list.size() > 0) {
                                // Old rows are cleared only here, so a page-1 reply with rows
                                // replaces them while a page-1 reply without rows leaves them in
                                // the adapter under the empty state.
                                if (page == 1) {
                                    listAll.clear();
                                    adapter.replaceData(listAll);
                                }
                                listAll.addAll(list);
                                adapter.addData(list);
                                PageEntity pager = response.getEntity().getPage();
                                if (pager != null) {
                                    // Load-more turns off when the page just loaded equals the
                                    // server's page count, e.g. with totalPageSize 3 it stays on
                                    // after pages 1 and 2 and turns off after page 3.
                                    if (pager.getTotalPageSize() == page) {
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                                showStateContent();
                            } else {
                                showStateEmpty();
                            }
                        } else {
                            showStateEmpty();
                        }

                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Only userId and courseId are sent; kpoints picks the starting lesson from the reply and pic
     * is passed on as ebookImage.
     */
    public void getDate(int userId, int courseId, int kpoints,String pic) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("courseId", String.valueOf(courseId));
        OkHttpUtils.get()
                .tag("获取有声书详情")
                .params(params)
                .url(Address.COURSE_INFO)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int i) {
                        if (!TextUtils.isEmpty(response.toString())) {
                            String msg = response.getMessage();
                            if (response.isSuccess()) {
                                EntityPublic entityPublic = response.getEntity();
                                int position = 0;
                                // Scans every lesson and keeps the index of the last one whose id
                                // equals kpoints; with no match playback starts at position 0.
                                // E.g. lesson ids 7, 9, 12 and kpoints 9 give position 1.
                                for (int j=0;j<entityPublic.getCourseKpoints().size();j++){
                                    EntityPublic lesson = entityPublic.getCourseKpoints().get(j);
                                    if(lesson.getId() == kpoints){
                                        position = j;
                                    }
                                }
                                Bundle bundle = new Bundle();
                                // The whole course entity goes along as the play list, with
                                // position picking the lesson to start from.
                                bundle.putSerializable("playList", entityPublic);
                                bundle.putInt("position", position);
                                bundle.putString("ebookImage",pic);
                                openActivity(PlayAudioActivity.class, bundle);
                            }else{
                                ToastUtil.showWarning(ListenBookActivity.this, msg);
                            }
                        }
                        // Runs whether or not the reply succeeded, so the indicator shown by the
                        // item click closes after any reply; onError closes it too.
                        cancelLoading();
                    }
                });
    }

    @Override
    protected void addListener() {
        back.setOnClickListener((view) -> finish());

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's courseId is passed as a string to the delete dialog.
                showDelDialog(String.valueOf(listAll.get(position).getCourseId()));
                // Returning true consumes the long press so the regular click does not fire.
                return true;
            }
        });
    }

    @Override
    protected void onDataReload() {
        page = 1;
        getListenBookList();
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_listen_book;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void showDelDialog(String courseId){
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_show_book, null);

        // Two thirds of the display width, dividing first: a 1080-pixel width gives 360 * 2 = 720
        // and a 1000-pixel width gives 333 * 2 = 666.
        int devicew = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3*2;

        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width=devicew;
        contentView.setLayoutParams(layoutParams);

        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(contentView);
        // Only the two buttons close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


        LinearLayout btnCancle = (LinearLayout) contentView.findViewById(R.id.dialog_linear_cancle);
        LinearLayout btnSure = (LinearLayout) contentView.findViewById(R.id.dialog_linear_sure);
        TextView textView = (TextView) contentView.findViewById(R.id.texttitles);
        textView.setText("确认要删除此有声吗?");

        btnSure.setOnClickListener(view -> {
            // The delete request is sent with the activity's userId and the dialog closes at once,
            // without waiting for the reply.
            getDelectTBook(String.valueOf(userId),courseId);
            dialog.cancel();
        });

        btnCancle.setOnClickListener(v -> {
            dialog.cancel();
        });

    }

    public void getDelectTBook(String userId,String courseId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("courseId", courseId);
        OkHttpUtils.get()
                .params(map)
                .url(Address.DELEYTEAUDIOLISTHISTORY)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                    }

                    @Override
                    public void onResponse(PublicEntity response, int i) {
                        // A successful delete reloads from page 1; the server message is shown
                        // either way.
                        if(response.isSuccess()){
                            page = 1;
                            getListenBookList();
                        }
                        ToastUtil.showWarning(ListenBookActivity.this,response.getMessage());
                    }
                });
    }
}
