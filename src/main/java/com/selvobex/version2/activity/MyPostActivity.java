/*
 * Shows the signed-in user's posts as a paged list and lets the user request featured status for a
 * post or delete it. initData reads userId from shared preferences, sets up the load-more footer
 * and the adapter, then fetches page 1. Each non-empty response is appended to both listAll and
 * the adapter, and page is then advanced, so a listAll index always equals the adapter position.
 * showMore opens a bottom menu, which leads to the confirm dialog in updateTopicDialog and then to
 * updatePost. updatePost patches listAll at that position and rebinds the adapter. mPopupWindow is
 * shared state: row taps are ignored while the menu is showing.
 */
package com.selvobex.version2.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.adapter.MyPostAdapter;
import com.selvobex.version2.model.StringEntity;
import com.selvobex.version2.model.StringEntityCallback;
import com.selvobex.version2.model.ViewList;
import com.selvobex.version2.view.UpdateTopicDialog;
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

//我的帖子列表
public class MyPostActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    Button back;
    @BindView(R.id.public_head_title)
    TextView title;
    @BindView(R.id.my_post_list)
    RecyclerView my_post_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Read once in initData and -1 when the preference is absent; that value is still sent as the
     * userId parameter.
     */
    private int userId;
    private int pageSize = 10;
    /**
     * 1-based number of the next page to request. It is advanced only after a non-empty page
     * arrives, and onDataReload resets it to 1 so the next response clears listAll.
     */
    private int page = 1;
    /**
     * Holds only the rows of the latest response and is overwritten on every fetch that has an
     * entity.
     */
    private List<ViewList> list; //帖子列表
    /**
     * All rows loaded so far, in adapter order. Item clicks and updatePost index into it by
     * adapter position, so it must always change together with the adapter.
     */
    private List<ViewList> listAll = new ArrayList<>();
    private MyPostAdapter adapter;

    @Override
    protected void initData() {
        // The stored value is unboxed by the cast, so the preference must have been saved as an
        // integer.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        title.setText("我的帖子");
        // Pull-to-refresh is off, so paging runs only through the load-more footer and a full
        // reload goes through onDataReload.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests whatever page holds now, which the previous successful fetch has
                // already advanced.
                getMyPostList();
            }
        });
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        adapter = new MyPostAdapter(R.layout.item_my_post, MyPostActivity.this);
        my_post_list.setLayoutManager(layoutManager1);
        my_post_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // While the action menu is open, a row tap is swallowed instead of opening the
                // post.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // position is an adapter position; it is valid in listAll only because both lists
                // receive the same rows in the same order.
                bundle.putString("topicId", listAll.get(position).getId());
                openActivity(PostMainActivity.class, bundle);
            }
        });
        // The request is asynchronous, so the loading state shown next is replaced by content,
        // empty or error when a callback runs.
        getMyPostList();
        showStateLoading(refreshLayout);
    }

    public void getMyPostList() {
        Map<String, String> params = new HashMap<>();
        // Numbers are sent as strings; for example, page 2 with pageSize 10 asks for currentPage=2
        // and pageSize=10.
        params.put("currentPage", "" + page);
        params.put("pageSize", "" + pageSize);
        params.put("userId", "" + userId);
        OkHttpUtils
                .get()
                .params(params)
                .url(Address.ZHUTIELIST)
                .tag("获取我的帖子列表")
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // page is not advanced on failure, so the next load-more retries the same
                        // page.
                        super.onError(call, e, id);
                        showStateError();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (null != response.getEntity()) {
                            list = response.getEntity().getList();
                            if (list != null && list.size() > 0) {
                                // Page 1 means a fresh load, either the first open or a reload.
                                // Old rows are dropped from listAll and the adapter is reset to
                                // the now-empty list before the new rows are appended.
                                if (page == 1) {
                                    listAll.clear();
                                    adapter.replaceData(listAll);
                                }
                                // The same rows go into listAll and the adapter so that their
                                // indexes stay aligned.
                                listAll.addAll(list);
                                adapter.addData(list);

                                PageEntity pageEntity = response.getEntity().getPage();
                                if (pageEntity != null) {
                                    // page still holds the number of the page just shown, because
                                    // it is incremented below. For example, with totalPageSize 3,
                                    // load-more is switched off right after page 3 arrives;
                                    // otherwise it stays on.
                                    if (pageEntity.getTotalPageSize() == page) {
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                                showStateContent();
                                // Advanced only after a non-empty page, so an empty later page
                                // leaves page unchanged and keeps the current rows on screen.
                                page++;
                            } else if (page == 1) {
                                showStateEmpty();
                            }
                        } else {
                            // A response with no entity shows the empty state whatever page was
                            // asked for.
                            showStateEmpty();
                        }
                        // Stops the footer animation whatever the outcome of the response.
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_my_post;
    }

    @Override
    protected void onDataReload() {
        // Restarting from page 1 makes the response handler clear listAll before it adds rows.
        page = 1;
        getMyPostList();
    }

    //显示更多操作
    public void showMore(String postId, int creamStatus, int position, int commentNum) {
        // Builds and shows the bottom action menu for one post. creamStatus decides whether the
        // feature option appears, commentNum gates it, and position is the listAll index passed on
        // to updatePost. A call made while the menu is already open returns at once.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        // The attributes object is kept so the dismiss listener can write alpha 1 back through the
        // same object.
        final Window window = getWindow();
        final WindowManager.LayoutParams wl = window.getAttributes();
        window.setAttributes(wl);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_my_post, null, false);
        // The fade and slide-up are started on the content view before it is placed in the popup.
        showAnimation(contentView);
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOutsideTouchable(false);
        // 设置背景颜色，这里使用透明颜色
        ColorDrawable dw = new ColorDrawable();
        mPopupWindow.setBackgroundDrawable(dw);
        if (mPopupWindow.isShowing()) {
            return;
        }
        // The menu is anchored to the decor view at the bottom edge and spans the full width.
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                wl.alpha = 1f;
                window.setAttributes(wl);
            }
        });
        // Status 3 hides the feature option; any other value shows it.
        if (creamStatus == 3) {
            contentView.findViewById(R.id.send).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.send).setVisibility(View.VISIBLE);
        }
        contentView.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // A feature request reaches the confirm dialog only with at least 200 comments;
                // with 199, a toast is shown instead. The menu is dismissed in either case.
                if (commentNum >= 200) {
                    updateTopicDialog(postId, 1, position);
                } else {
                    ToastUtil.showNormal(MyPostActivity.this, "评论数低于200不能申请精华帖");
                }

            }
        });

        contentView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // Status 4 takes the delete path in updateTopicDialog and updatePost.
                updateTopicDialog(postId, 4, position);
            }
        });

        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Plays a 300 ms fade-in together with a slide that moves the view from one full own-height
     * below up into place. AnimationSet(false) lets each child animation keep its own
     * interpolator.
     */
    private void showAnimation(View v) {
        AnimationSet set = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        //1 控件本身
        TranslateAnimation translateAnimation = new TranslateAnimation
                (Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);
        set.addAnimation(alphaAnimation);
        set.addAnimation(translateAnimation);
        v.startAnimation(set);
    }

    /**
     * 修改帖子状态 1申请精华 4 删除
     */
    public void updateTopicDialog(String postId, int creamStatus, int position) {
        // show() comes before the view lookups, because a dialog that sets its layout when it is
        // created has no views until then.
        UpdateTopicDialog dialog = new UpdateTopicDialog(MyPostActivity.this, R.style.UpdateAppDialog);
        dialog.show();
        TextView title = dialog.findViewById(R.id.title);
        // Only status 1 gets the feature prompt; every other value gets the delete prompt.
        if (creamStatus == 1) {
            title.setText("确定要申请精华帖吗");
        } else {
            title.setText("确定要删除帖子吗");
        }
        dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state starts before the request and is cleared in both callbacks of
                // updatePost.
                showLoading();
                updatePost(postId, creamStatus, position);
                dialog.dismiss();
            }
        });
    }

    public void updatePost(String postId, int creamStatus, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        params.put("id", "" + postId);
        // Status 1 sends creamStatus=1; any other value sends delFlag=1 instead, so one endpoint
        // handles both actions. A delete therefore sends userId, id and delFlag=1.
        if (creamStatus == 1) {
            params.put("creamStatus", "" + creamStatus);
        } else {
            params.put("delFlag", "1");
        }
        OkHttpUtils.get()
                .params(params)
                .url(Address.USER_MY_TOPIC_LIST)
                .tag("管理帖子")
                .build()
                .execute(new StringEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // An error only clears the loading state and leaves listAll and the list
                        // unchanged.
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(StringEntity stringEntity, int id) {
                        if (stringEntity.isSuccess()) {
                            if (creamStatus == 1) {
                                ToastUtil.showSuccess(MyPostActivity.this, "申请成功");
                                // The row is patched locally and the whole list is rebound, with
                                // no refetch.
                                listAll.get(position).setCreamStatus(1);
                                adapter.replaceData(listAll);
                            } else {
                                ToastUtil.showSuccess(MyPostActivity.this, "删除成功");
                                // position must still match listAll. Removing the row shifts all
                                // later rows down by one, and the adapter is rebound to the
                                // shortened list.
                                listAll.remove(position);
                                adapter.replaceData(listAll);
                                // Deleting the last remaining row switches the screen to the empty
                                // state.
                                if (listAll.size() == 0) {
                                    showStateEmpty();
                                }
                            }
                        } else {
                            ToastUtil.showError(MyPostActivity.this, stringEntity.getMessage());
                        }
                        cancelLoading();
                    }
                });
    }

    /**
     * The action menu currently or last shown. showMore creates a new one on each call, and the
     * row click handler reads it to ignore taps while it is showing.
     */
    private PopupWindow mPopupWindow;
}
