/*
 * Shows the favorited post-bar categories for the user id stored in preferences as a paged list
 * with pull-to-refresh and load-more. initData wires the RecyclerView, adapter and refresh layout,
 * then loads page 1 through getTypeList. Refresh, reload and load-more each set the shared page
 * counter before calling getTypeList again. The activity keeps its own list in step with the
 * adapter data, so a click position indexes both the same way. A tap asks the server through
 * isInBlack before opening the detail screen, and a confirmed long-press calls unFollow, which
 * removes the entry locally once the server accepts.
 */
package com.selvobex.aversion3.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.aversion3.adapter.PostBarAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ScreenUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.fragment.Contents;
import com.selvobex.version2.model.ViewList;
import com.selvobex.version2.view.MyLayoutManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

//帖吧收藏
public class PostBarActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_content)
    RecyclerView lv_content;

    private PostBarAdapter adapter;
    /**
     * Local copy of the loaded entries, appended in the same order as the adapter's data so that
     * click positions can index into it.
     */
    private List<ViewList> list = new ArrayList<>();
    /**
     * One-based page number sent as page.currentPage; load-more advances it before the request,
     * and a failed request steps it back so the next attempt asks for the same page.
     */
    private int page = 1;

    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.comm_list;
    }

    @Override
    protected void initData() {
        public_head_title.setText("帖吧收藏");

        // Falls back to -1 when no user id is stored, and that value is then sent as the userId of
        // every list request.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);

        // Converts 15dp to pixels and pads the list by that amount on all four sides.
        int padding = ScreenUtil.getInstance(this).dip2px(15);
        lv_content.setPadding(padding, padding, padding, padding);
        lv_content.setLayoutManager(new MyLayoutManager(this));
        adapter = new PostBarAdapter(this);
        lv_content.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap does not navigate by itself; the detail screen opens only after the
                // isInBlack request succeeds.
                isInBlack(list.get(position));
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                AlertDialog dialog = new AlertDialog.Builder(PostBarActivity.this)
                        .setTitle("提示")
                        .setMessage("是否要取消收藏？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Passes the position captured at long-press time; unFollow uses
                                // it to remove the row from both the list and the adapter after
                                // the server confirms.
                                unFollow(list.get(position), position);
                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();

                // Returning true consumes the long-click, so the dialog is the only
                // visible effect.
                return true;
            }
        });

        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1, which makes onResponse clear the existing
                // entries before adding the new results.
                page = 1;
                getTypeList();
            }
        });
        refreshLayout.setOnLoadMoreListener(refreshL -> {
            // The page is advanced first because getTypeList reads the field when it builds the
            // request.
            page++;
            getTypeList();
        });

        page = 1;
        // The full-screen loading state is shown only for this first load; later loads rely on the
        // refresh header and footer animations.
        showStateLoading(refreshLayout);
        getTypeList();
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
        // Reloading after an error state always restarts from page 1.
        page = 1;
        getTypeList();
    }

    /**
     * Requests one page of 10 favorites for userId and the current page; results are appended to
     * the list and the adapter, and page 1 replaces them instead. Load-more is turned off once the
     * reported total equals the loaded count. For example, with a total of 23, load-more stays on
     * after page 1 (10 entries) and page 2 (20), and turns off after page 3 brings the count to
     * 23.
     */
    public void getTypeList(){
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userId);
        map.put("page.currentPage", "" + page);
        map.put("pageSize", "10");

        OkHttpUtils
                .get()
                .params(map)
                .tag("帖子收藏")
                .url(Address.USERFAVCATAPAGE)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showStateError();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();

                        // Undoes the load-more increment so the failed page is requested again;
                        // page 1 is left as it is.
                        if (page != 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        // The entries are cleared before success is checked, so a failed first
                        // page leaves the list empty under the error state.
                        if (page == 1) {
                            list.clear();
                            adapter.replaceData(list);
                        }
                        String message = response.getMessage();
                        if (response.isSuccess() && response.getEntity() != null) {
                            showStateContent();
                            EntityPublic entity = response.getEntity();
                            List<ViewList> lt =entity.getList();
                            // An empty page after the first keeps the content state unchanged;
                            // only an empty first page shows the empty state.
                            if(lt == null || lt.size() <= 0){
                                if(1 == page){
                                    showStateEmpty();
                                }
                            }else{
                                list.addAll(lt);
                                adapter.addData(lt);
                            }

                            PageEntity pageEntity = entity.getPage();
                            if (pageEntity != null) {
                                // Load-more stays enabled whenever the loaded count differs from
                                // the total; if no page info is returned, the previous enable
                                // state is kept.
                                if(pageEntity.getTotalResultSize() == list.size()){
                                    refreshLayout.setEnableLoadMore(false);
                                }else{
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            showStateError();
                            if (page != 1) {
                                page--;
                            }

                            ToastUtil.showWarning(PostBarActivity.this, message);
                        }
                    }
                });
    }

    /**
     * Sends the entry's userId and catagoryId to the unfavorite endpoint. On success the row at
     * pos is removed from both the list and the adapter, and a server-side failure is shown as a
     * toast. Network errors are passed only to the base callback, so the row stays in place.
     */
    public void unFollow(final ViewList viewList, final int pos){
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + viewList.getUserId());
        map.put("catagoryId", viewList.getCatagoryId());

        OkHttpUtils
                .get()
                .params(map)
                .tag("取消收藏")
                .url(Address.UNFAVCATA)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        String message = response.getMessage();
                        if (response.isSuccess()) {
                            list.remove(pos);
                            adapter.remove(pos);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showLong(message);
                        }
                    }
                });
    }

    /**
     * Asks the server about the entry's category with type 2. On success it opens Contents with
     * the entry serialized under "data" and type "1"; otherwise it toasts the server message, or
     * the exception message on a network error.
     */
    public void isInBlack(final ViewList viewList){
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + viewList.getUserId());
        map.put("type", "2");   //2帖吧
        map.put("catagoryId",viewList.getCatagoryId());

        OkHttpUtils
                .get()
                .params(map)
                .tag("是否禁用")
                .url(Address.ISINBLACK)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        String message = response.getMessage();
                        if (response.isSuccess()) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", viewList);
                            bundle.putString("type", "1");
                            openActivity(Contents.class, bundle);
                        } else {
                            ToastUtils.showLong(message);
                        }
                    }
                });
    }
}
