/*
 * Lists friends who can be invited into a group and sends the invitation for the ones the user
 * ticks. The group id comes from the launching intent's groupId extra, and the user id comes from
 * stored preferences. getDataList fetches pages of ten from Address.GROUP_FRIENDLIST, keeps only
 * entries whose ifMember value is 2, and appends each one to friedList with a matching false flag
 * in friendSelect. Item taps flip that flag and swap the tick image. The header's right button
 * requires at least one ticked flag; confirmDiaLog then asks for a verification message, joins the
 * selected friend ids with commas and passes them to getPollFriend, which finishes the screen on
 * success.
 */
package com.selvobex.community.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.adapter.CommGroupFriedAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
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

public class CommGroupFriedActivity extends BaseActivity {

    private RecyclerView recommend_rec;
    private CommGroupFriedAdapter adapter;
    private LinearLayout back;
    private TextView title;
    /**
     * Header button that starts the invite; it is hidden whenever the fetched list turns out
     * empty.
     */
    private LinearLayout rightBtn;

    /**
     * Page to fetch next; onLoadMore increments it and onRefresh resets it to 1.
     */
    private int page=1;
    private SwipeToLoadLayout swipeToLoadLayout;
    private int userId, groupId,friendId;

    private List<EntityPublic> friedList = new ArrayList<>();
    /**
     * One flag per entry in friedList at the same index. Both lists grow together in getDataList
     * and are cleared together in onRefresh, and the click handler and the id join depend on that
     * alignment.
     */
    private List<Boolean> friendSelect=new ArrayList<>();
    /**
     * Comma-joined friend ids built in the dialog, for example "5,9".
     */
    private String friendIds;
    private Dialog dialog;

    @Override
    protected int initContentView() {
        return R.layout.act_comm_friedlist;
    }

    @Override
    protected void initData() {
        // Reads groupId first so the first request below carries it; a missing extra gives 0.
        getMessage();
        // Falls back to -1 when no user id is stored.
        userId= (int) SharedPreferencesUtils.getParam(this,"userId",-1);
        recommend_rec= (RecyclerView) findViewById(R.id.recommend_rec);
        back= (LinearLayout) findViewById(R.id.public_head_back);
        title= (TextView) findViewById(R.id.public_head_title);
        title.setText("邀请好友");
        rightBtn= (LinearLayout) findViewById(R.id.public_rigthTv);
        rightBtn.setVisibility(View.VISIBLE);

        recommend_rec.setLayoutManager(new LinearLayoutManager(this));
        adapter=new CommGroupFriedAdapter(R.layout.item_book_commend,this,friedList);
        recommend_rec.setAdapter(adapter);
        swipeToLoadLayout= (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        showStateLoading(swipeToLoadLayout);
        getDataList(userId,groupId, page);
    }

    private void getMessage() {
        groupId= getIntent().getIntExtra("groupId",0);
    }

    @Override
    protected void addListener() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        back.setOnClickListener(v -> finish());

        rightBtn.setOnClickListener(v -> {
            // Counts the ticked friends. With none, a warning is shown and the dialog never opens,
            // which is what lets confirmDiaLog assume there is at least one id.
            int select=0;
            for (int i = 0; i < friendSelect.size(); i++) {
                if (friendSelect.get(i)){
                    select++;
                }
            }
            if (select==0){
                ToastUtil.showWarning(this,"记得选择好友");
                return;
            }
            confirmDiaLog();
        });
        // Binds the adapter to recommend_rec, the list whose item views the click handler below
        // reads through getViewByPosition.
        adapter.bindToRecyclerView(recommend_rec);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The tick image is looked up from the on-screen item view at this position, and its
            // background is swapped to match the new flag value.
            ImageView selectImage= (ImageView) adapter.getViewByPosition(position,R.id.commend_select);
            if (friendSelect.get(position)){
                friendSelect.set(position,false);
                selectImage.setBackgroundResource(R.drawable.commend_no);
            }else {
                friendSelect.set(position,true);
                selectImage.setBackgroundResource(R.drawable.commend_yes);
            }
        });
    }

  @Override
  protected void onDataReload() {
    // Retries the current page with the same user and group ids.
    getDataList(userId,groupId, page);
  }

  /**
     * 获取可邀请的好友列表
     */
    private void getDataList(int userId, int groupId, int page) {
        // Builds the query for one page of ten invitable friends. The page argument, not the
        // field, is used both here and in the response check.
        Map<String, String> map=new HashMap<>();
        map.put("userId",String.valueOf(userId));
        map.put("groupId",String.valueOf(groupId));
        map.put("page.currentPage", String.valueOf(page));
        map.put("page.pageSize", String.valueOf(10));
        OkHttpUtils.get()
                .params(map)
                .url(Address.GROUP_FRIENDLIST)
                .build()
                .execute(new PublicCallBack<PublicEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showStateError();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        showStateContent();
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        if (!TextUtils.isEmpty(response.toString())){
                            if (response.isSuccess()){
                                int totalPageSize = response.getEntity().getPage().getTotalPageSize();
                                // Uses the page argument captured by this callback: with 4 total
                                // pages, a response for page 4 disables load-more, and one for
                                // page 2 keeps it on.
                                if (page >= totalPageSize){
                                    swipeToLoadLayout.setLoadMoreEnabled(false);
                                }else {
                                    swipeToLoadLayout.setLoadMoreEnabled(true);
                                }
                                if (response.getEntity().getFriendList()!=null){
                                    List<EntityPublic> friendList = response.getEntity().getFriendList();
                                    if (friendList.size()!=0){
                                        for (int i = 0; i < friendList.size(); i++) {

                                            // Only entries whose getIfMember() returns 2 are kept.
                                            // Each is paired with an unticked flag so the two
                                            // lists stay index-aligned.
                                            if (friendList.get(i).getIfMember()==2){
                                                CommGroupFriedActivity.this.friedList.add(friendList.get(i));
                                                friendSelect.add(false);
                                            }

                                        }
                                        // Filtering can drop every entry of a page, so emptiness
                                        // is judged on the accumulated list. If nothing has been
                                        // kept at all, the empty state shows and the invite button
                                        // is hidden.
                                        if (CommGroupFriedActivity.this.friedList.size()!=0){
                                            adapter.notifyDataSetChanged();
                                        }else {
                                            showStateEmpty();
                                            rightBtn.setVisibility(View.GONE);
                                        }
                                    }else {
                                        // A successful response with an empty friend list, or with
                                        // no list at all, shows the server message as a warning
                                        // alongside the empty state.
                                        rightBtn.setVisibility(View.GONE);
                                        showStateEmpty();
                                        ToastUtil.showWarning(CommGroupFriedActivity.this,response.getMessage());
                                    }
                                }else {
                                    showStateEmpty();
                                    rightBtn.setVisibility(View.GONE);
                                    ToastUtil.showWarning(CommGroupFriedActivity.this,response.getMessage());
                                }
                            }else {
                                // An unsuccessful response only surfaces the returned message.
                                ToastUtil.showWarning(CommGroupFriedActivity.this,response.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * 邀请好友api
     * @param ids 成员ID字符串
     * @param message  验证信息
     */
    private void getPollFriend(int userId, int groupId, String ids, String message) {
        // Sends the invitation for the comma-joined ids with the verification message; a blocking
        // loader is shown until either callback cancels it.
        Map<String,String> map=new HashMap<>();
        map.put("userId",String.valueOf(userId));
        map.put("groupId",String.valueOf(groupId));
        map.put("ids",ids);
        map.put("message",message);
        showLoading();
        // Logs the request URL with the parameter map appended, including the message text.
        Log.i("ceshiinput",Address.GROUP_POLLFRIEND+"?"+map+"---------input");
        OkHttpUtils.get()
                .params(map)
                .url(Address.GROUP_POLLFRIEND)
                .build()
                .execute(new PublicCallBack<PublicEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        cancelLoading();
                        // Any exception raised while handling the response is caught and dropped.
                        try {
                            if (!TextUtils.isEmpty(response.toString())){
                                if (response.isSuccess()){
                                    // A successful invite closes this screen; the server message
                                    // is shown in either outcome.
                                    CommGroupFriedActivity.this.finish();
                                }
                                ToastUtil.showWarning(CommGroupFriedActivity.this,response.getMessage());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Both parallel lists are emptied together so the flags stay aligned with the friends
        // before page 1 is fetched again.
        friedList.clear();
        friendSelect.clear();
        page=1;
        getDataList(userId, groupId,page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        page++;
        getDataList(userId, groupId,page);
    }

    /**
     * Builds and shows a non-cancelable dialog that holds the message field and the send and
     * cancel buttons; only those buttons close it.
     */
    public void confirmDiaLog() {
        View dialogView= LayoutInflater.from(this).inflate(R.layout.dialog_group_friend,null);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Integer division runs before the multiplication: a 1080-pixel display gives 1080 / 3 * 2
        // = 720, while 1000 gives 333 * 2 = 666.
        int dialog_width = width / 3 * 2;
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width=dialog_width;
        dialogView.setLayoutParams(params);
         dialog = new Dialog(this,R.style.custom_dialog);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.show();

        TextView message_input= (TextView) dialogView.findViewById(R.id.message_input);
        TextView send= (TextView) dialogView.findViewById(R.id.send);
        send.setOnClickListener(v -> {
            String message = message_input.getText().toString().trim();
            // An empty or blank message keeps the dialog open and shows a warning.
            if (TextUtils.isEmpty(message)){
                ToastUtil.showWarning(this,"请输入验证信息");
                return;
            }
            StringBuilder stringBuilder=new StringBuilder();
            // Appends the friendId of every ticked entry followed by a comma: ticks on rows whose
            // ids are 5 and 9 give "5,9,".
            for (int i = 0; i < friendSelect.size(); i++) {
                if (friendSelect.get(i)){
                    stringBuilder.append(friedList.get(i).getFriendId()+",");
                }
            }
            // Drops the final comma, giving "5,9". This needs at least one ticked entry, which the
            // right button's count ensured when the dialog was opened.
            friendIds = stringBuilder.substring(0, stringBuilder.length()- 1);
            getPollFriend(userId, groupId, friendIds, message);
            // The dialog closes right after the request is sent, without waiting for its result.
            dialog.cancel();
        });
        TextView cancel= (TextView) dialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> {
            dialog.cancel();
        });
    }

}
