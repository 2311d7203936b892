/*
 * Shows a paged list of books the user has read, fetched from a server 24 per page, and lets the
 * user open a book with a tap or delete it with a long press. initData wires up the list and the
 * load-more footer, then requests page 1. Each response appends to listAll and the adapter, and
 * the server's page count decides whether load-more stays on. Deleting a book, or reloading the
 * state view, resets page to 1 and requests again, so listAll is cleared before the new items are
 * added.
 */
package com.selvobex.version2.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.readtencent.BookTencentDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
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

public class RedBookActivity extends BaseActivity {
     @BindView(R.id.public_head_back)
     Button back;
     @BindView(R.id.public_head_title)
     TextView title;
     @BindView(R.id.red_book_list)
     RecyclerView red_book_list;
     @BindView(R.id.refreshLayout)
     SmartRefreshLayout refreshLayout;
     private List<ViewList> list;
     private String userId;
     private RedBookAdapter adapter;
    /**
     * page is the 1-based page to request next; it is bumped before a load-more request and set
     * back to 1 before a full reload.
     */
    private int pageSize=24,page=1;
    /**
     * listAll mirrors every item shown so far, in adapter order, so click and long-press positions
     * index into it.
     */
    private  List<ViewList> listAll=new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_red_book;
    }

    @Override
    protected void initData() {
        // userId comes from the launching Intent; if it is absent, getRedBookList sends the text
        // "null", because it appends userId to an empty string.
        userId = getIntent().getStringExtra("userId");
        title.setText("读过的书");
        // Pull-to-refresh is off, so only reaching the end of the list loads more, through the
        // listener below.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getRedBookList();
            }
        });

        // A grid with a span count of 1 lays the items out as a single column.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,1);
        adapter=new RedBookAdapter(R.layout.item_red_book,this,0);
        red_book_list.setLayoutManager(gridLayoutManager);
        red_book_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                // The item id must be numeric text, since parseInt throws otherwise, before any
                // branch runs.
                bundle.putInt("ebookId",Integer.parseInt(listAll.get(position).getId()));
                // ebookFrom picks the reader: "1" and any unmatched value open BookMainActivity,
                // "2" opens the Tencent details screen, and "3" passes the numeric ebookCode to
                // the reader SDK instead of using the bundle.
                if(listAll.get(position).getEbookFrom().equals("1")){
                    openActivity(BookMainActivity.class,bundle);
                }else if(listAll.get(position).getEbookFrom().equals("2")){
                    openActivity(BookTencentDetailsActivity.class,bundle);
                }else if(listAll.get(position).getEbookFrom().equals("3")){
                    ZYReaderSdkHelper.enterBook(RedBookActivity.this,Integer.valueOf(listAll.get(position).ebookCode));
                }else {
                    openActivity(BookMainActivity.class,bundle);
                }
            }
        });
        getRedBookList();
        // The loading state is shown right after the request is sent; the callback later swaps it
        // for the content, empty or error state.
        showStateLoading(refreshLayout);
    }
    public void getRedBookList() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        // Example: after two load-more scrolls, page is 3, so the request asks for page 3 at 24
        // items per page.
        map.put("currentPage", page + "");
        map.put("pageSize", pageSize + "");
        OkHttpUtils.get().params(map).url(Address.USER_MY_BOOK_INFO).tag("获取读过的书列表").build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showStateError();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(PublicEntity publicEntity, int id) {
                if(publicEntity.getEntity()!=null){
                    list = publicEntity.getEntity().getList();
                    if (list != null&&list.size()>0) {
                        // On page 1 the old items are dropped first, so a reload after a delete
                        // does not keep stale rows.
                        if (page == 1) {
                            listAll.clear();
                            adapter.replaceData(listAll);
                        }
                        listAll.addAll(list);
                        adapter.addData(list);
                        PageEntity pageEntity = publicEntity.getEntity().getPage();
                        if (pageEntity != null) {
                            // Load-more turns off once the current page equals the server's total;
                            // for example, with 3 total pages it stops after page 3. A missing
                            // page entity leaves the setting unchanged.
                            if (pageEntity.getTotalPageSize() == page) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }
                        showStateContent();
                    } else {
                        showStateEmpty();
                    }
                }else {
                    showStateEmpty();
                }
                // finishLoadMore runs on each response path, as it does in onError, so the footer
                // stops its loading animation whatever the outcome.
                refreshLayout.finishLoadMore();
            }
        });

    }
    @Override
    protected void addListener() {
        // Relies on adapter already having been created by initData, because the long-click
        // listener is attached to it.
        back.setOnClickListener(view->finish());

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The item id is passed as text to the confirmation dialog, which uses it for the
                // delete request.
                showDelDialog(listAll.get(position).getId());
                // Returning true consumes the long click.
                return true;
            }
        });

    }

    @Override
    protected void onDataReload() {
        // A reload starts again from page 1, which also makes the response handler clear listAll.
        page=1;
        getRedBookList();
    }

    public void showDelDialog(final String ebookId) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_book, null);
        // 获取屏幕宽度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Integer division applies: a 1080-pixel-wide screen gives 1080 / 3 = 360, times 2 = 720
        // pixels.
        int width = wm.getDefaultDisplay().getWidth() / 3 * 2;
        // 定义Dialog布局和参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = width;
        view.setLayoutParams(params);
        Dialog dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(view);
        // Only the confirm or cancel buttons close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LinearLayout cleartext = (LinearLayout) view.findViewById(R.id.dialog_linear_sure);
        TextView texttitles = (TextView) view.findViewById(R.id.texttitles);
        texttitles.setText("确认要删除此书吗?");
        cleartext.setOnClickListener(view1 -> {
            // Confirming sends the delete and closes the dialog without waiting for the result.
            getDelectTBook(userId,ebookId);
            dialog.cancel();
        });
        LinearLayout dialog_linear_cancle = (LinearLayout) view.findViewById(R.id.dialog_linear_cancle);
        dialog_linear_cancle.setOnClickListener(view12 -> dialog.cancel());
    }
    public void getDelectTBook(String userId,String ebookId){
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("ebookId",ebookId);
        OkHttpUtils.get().params(map).url(Address.DELETEREADED).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicEntity publicEntity, int id) {
                // Only a successful delete reloads from page 1; the server's message is shown as a
                // warning either way.
                if (publicEntity.isSuccess()) {
                    page=1;
                    getRedBookList();
                }
                ToastUtil.showWarning(RedBookActivity.this, publicEntity.getMessage());

            }
        });
    }
}
