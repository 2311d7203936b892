/*
 * Runs a group management screen. It shows a header with the group owner's name, avatar and follow
 * button, and two member lists loaded from the same endpoint with status "0" and "1". initData
 * reads the user id from preferences and the group id, role and screen type from the launching
 * intent, builds both lists, then sends one header request and two list requests. onRestart and
 * the group_open button repeat those loads. A successful getHomeGroupBanned call reloads both
 * lists. The network callbacks fill userId-keyed state (list, bignum, ownerId, isAttention) that
 * the click handler later reads, so clicks act on whatever the last responses left there.
 */
package com.selvobex.aversion3.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.aversion3.adapter.FamilyManageAdapter;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.popup.ReportPopup;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.NetWorkUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.AddHomeActivity;
import com.selvobex.version2.activity.UserMainActivity;
import com.selvobex.version2.activity.WritePostActivity;
import com.selvobex.version2.model.ViewList;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FamilyManageActivity extends BaseActivity implements InvokeListener {

    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.public_head_back)
    Button public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.group_t)
    TextView group_t;
    @BindView(R.id.group_l)
    View group_l;
    @BindView(R.id.group_ll)
    LinearLayout group_ll;
    @BindView(R.id.group_headman_img)
    ImageView group_headman_img;
    @BindView(R.id.group_headman_name)
    TextView group_headman_name;
    @BindView(R.id.group_attention)
    TextView group_attention;
    @BindView(R.id.group_add)
    TextView group_add;
    @BindView(R.id.group_open)
    LinearLayout group_open;
    @BindView(R.id.group_send)
    TextView group_send;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.lv_freeze)
    RecyclerView lv_freeze;
    @BindView(R.id.tv_freeze)
    TextView tv_freeze;
    @BindView(R.id.tv_no)
    TextView tv_no;
    /**
     * Adapter for recycle_view, fed only by status "0" responses.
     */
    private FamilyManageAdapter groupManageAdapter;

    /**
     * Members returned for status "0". getLike/getNoLike positions index into it, and its size
     * drives the member limit check in onClick. Each successful non-empty response replaces the
     * whole list object.
     */
    private List<ViewList> list = new ArrayList<>();
    /**
     * Members returned for status "1", shown in lv_freeze.
     */
    private List<ViewList> freezeList = new ArrayList<>();
    private int userId;
    private int groupId;
    /**
     * Member limit from the header response. It stays 0 until that response arrives, so the
     * group_add check treats the group as full before then.
     */
    private int bignum;
    /**
     * Always 1 in the shown code. With pageSize 5000 each list is fetched as one page of up to
     * 5000 entries.
     */
    private int page = 1;
    private int pageSize =5000;
    /**
     * 1 when the launcher passed isHeadman=1. Any other value, including the default 0, takes the
     * non-headman branch.
     */
    private int isHeadman;
    private FamilyManageAdapter freezeAdapter;
    /**
     * Follow state of the owner as last reported (0 or 1). Any other value leaves the follow click
     * doing nothing.
     */
    private int isAttention;
    /**
     * Owner id string from the header response. It is null or empty when the group has no owner.
     */
    private String ownerId;
    /**
     * Screen type from the intent, sent to the header endpoint and forwarded to AddHomeActivity.
     */
    private int type;
    @Override
    protected void initData() {
        // Falls back to -1 when no user id is stored.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        // The group id arrives under the intent key "told", defaulting to 0.
        groupId = getIntent().getIntExtra("told",0);
        type = getIntent().getIntExtra("type",0);
        public_head_title.setText("小组管理");
        isHeadman = getIntent().getIntExtra("isHeadman",0);
        // Headman mode hides the follow button and labels group_send for posting an announcement.
        // Other users see the follow button and an activity label. group_add is hidden either way.
        if (isHeadman==1){
            group_attention.setVisibility(View.GONE);
            group_send.setText("发公告");
            group_add.setVisibility(View.GONE);
        }else {
            group_attention.setVisibility(View.VISIBLE);
            group_send.setText("发活动");
            group_add.setVisibility(View.GONE);
        }

        // Type 1 hides the refresh button and type 2 shows it. Any other type leaves the layout's
        // own visibility.
        if (type ==1){
            group_open.setVisibility(View.GONE);
        }else if (type ==2){
            group_open.setVisibility(View.VISIBLE);
            group_add.setVisibility(View.GONE);
        }
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
        recycle_view.setLayoutManager(linearlayoutmanager);
        // Both adapters share one item layout and receive isHeadman, so rows render the same
        // role-dependent controls in both lists.
        groupManageAdapter = new FamilyManageAdapter(R.layout.item_group_manage, this,isHeadman);
        recycle_view.setAdapter(groupManageAdapter);

        LinearLayoutManager linearlayoutmanager2 = new LinearLayoutManager(this);
        lv_freeze.setLayoutManager(linearlayoutmanager2);
        freezeAdapter = new FamilyManageAdapter(R.layout.item_group_manage, this,isHeadman);
        lv_freeze.setAdapter(freezeAdapter);

        // A single loading indicator covers all three requests. Each list callback cancels it on
        // response or error, but the header callback never does.
        showLoading();
        getHomeAndCompany();
        getSelectForMobile("0");
        getSelectForMobile("1");

        // Registered after the requests are sent, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }


    /**
     * Receives every String posted on the default EventBus, including "isAttention" from
     * getLike/getNoLike, and finishes only on the exact string "finsh".
     */
    @Subscribe
    public void onEvent(String messageEvent) {
        if (messageEvent.equals("finsh")){
            finish();
        }
    }
    /**
     * Loads the header for groupId and type and updates the owner views. A network error is only
     * passed to the base callback and leaves the header as it was.
     */
    public void getHomeAndCompany() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userId);
        map.put("groupId", "" + groupId);
        map.put("type", ""+type);
        OkHttpUtils.get()
                .params(map)
                .tag("组信息")
                .url(Address.HOME_GROUP_HOME_HEAD)
                .build()
                .execute(new PublicEntityCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicEntity result, int id) {
                        // A response without an entity changes nothing, leaving bignum, ownerId
                        // and isAttention at their previous values.
                        if (result.getEntity() != null) {
                            group_headman_name.setText(result.getEntity().getOwnerName() == null ? "" : result.getEntity().getOwnerName());
                            bignum = result.getEntity().getBigNum();
                            if (result.getEntity().getIsAttention() == 0) {
                                group_attention.setText("关注");
                            } else if (result.getEntity().getIsAttention() == 1) {
                                group_attention.setText("取消关注");
                            }
                            // With no owner id the follow button and avatar are hidden and a
                            // no-leader text replaces the name.
                            if (TextUtils.isEmpty(result.getEntity().getOwnerId())) {
                                group_attention.setVisibility(View.GONE);
                                group_headman_img.setVisibility(View.GONE);
                                group_headman_name.setText("暂无组长");
                            } else {
                                // Absolute avatar URLs are used as they are. Anything else is
                                // treated as a path, so "u/1.png" loads from Address.IMAGE_NET +
                                // "u/1.png".
                                if (result.getEntity().getOwnerAvatar() != null && result.getEntity().getOwnerAvatar().startsWith("http")) {
                                    GlideUtil.loadImageUser(FamilyManageActivity.this, result.getEntity().getOwnerAvatar(), group_headman_img);
                                } else {
                                    GlideUtil.loadImageUser(FamilyManageActivity.this, Address.IMAGE_NET + result.getEntity().getOwnerAvatar(), group_headman_img);
                                }
                            }
                                // These values are kept for the follow and avatar clicks. The
                                // visibility rule below runs last and so decides the follow
                                // button. Example: ownerId "12" with userId 12 hides it, while
                                // ownerId "12" with userId 7 shows it, whatever initData chose.
                                isAttention = result.getEntity().getIsAttention();
                                ownerId = result.getEntity().getOwnerId();
                                if (!TextUtils.isEmpty(ownerId)&&!ownerId.equals(String.valueOf(userId))){
                                    group_attention.setVisibility(View.VISIBLE);
                                }else {
                                    group_attention.setVisibility(View.GONE);
                                }
                        }
                    }
                });
    }
    /**
     * Fetches one member list. Status "0" drives recycle_view and the tv_no empty text. Any other
     * status drives lv_freeze and its tv_freeze header. status is final because the callback reads
     * it to pick the target list.
     */
    public void getSelectForMobile(final String status){
        Map<String, String> map = new HashMap<>();
        map.put("userId", ""+userId);
        map.put("status", status);
        map.put("currentPage", ""+page);
        map.put("pageSize", ""+pageSize);
        OkHttpUtils.get()
                .params(map)
                .tag("组员信息")
                .url(Address.FAIMILYLIST)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity result, int id) {
                        String message = result.getMessage();
                        if(result.isSuccess() && result.getEntity()!=null) {
                                EntityPublic entity = result.getEntity();
                                if(entity.getList() != null && entity.getList().size() > 0){
                                    // A non-empty status "0" result hides the empty text and swaps
                                    // the adapter data wholesale with replaceData.
                                    if (status.equals("0")){
                                        tv_no.setVisibility(View.GONE);
                                        recycle_view.setVisibility(View.VISIBLE);
                                        list = entity.getList();
                                        groupManageAdapter.replaceData(list);
                                    }else {
                                        tv_freeze.setVisibility(View.VISIBLE);
                                        lv_freeze.setVisibility(View.VISIBLE);
                                        freezeList = entity.getList();
                                        freezeAdapter.replaceData(freezeList);
                                    }
                                }else {
                                    if (status.equals("0")){
                                        tv_no.setVisibility(View.VISIBLE);
                                        recycle_view.setVisibility(View.GONE);
                                    }else {
                                        tv_freeze.setVisibility(View.GONE);
                                        lv_freeze.setVisibility(View.GONE);
                                    }
                                }

                        } else {
                            // A failed or entity-less response only shows the server message. Both
                            // lists keep their current data.
                            ToastUtil.showWarning(FamilyManageActivity.this,message);
                        }
                        cancelLoading();
                    }
                });
    }
    /**
     * Sends a status change for one member, passed as faimilyId (spelled as the server expects).
     * On success it reloads both lists so the member moves to the matching section. A failed
     * result only dismisses the loading indicator.
     */
    public void getHomeGroupBanned(Long familyId, String status){
        Map<String, String> map = new HashMap<>();
        map.put("userId", ""+userId);
        map.put("faimilyId", "" + familyId);
        map.put("status", status);
        OkHttpUtils.get()
                .params(map)
                .tag("禁言")
                .url(Address.FAIMILYSTATUS)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity result, int id) {
                        cancelLoading();
                        if (result.isSuccess()) {
                            // The loading indicator is cancelled first, then shown again for the
                            // two reload requests, whose callbacks cancel it.
                            showLoading();
                            getSelectForMobile("0");
                            getSelectForMobile("1");
                        }
                    }
                });

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_family_manage;
    }

    @Override
    protected void addListener() {
        // Every listener is this activity, so all taps go through the single onClick switch below.
        public_head_back.setOnClickListener(this);
        group_open.setOnClickListener(this);
        group_send.setOnClickListener(this);
        group_add.setOnClickListener(this);
        group_attention.setOnClickListener(this);
        group_headman_img.setOnClickListener(this);
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs before the id switch, for every view.
        super.onClick(v);
        Bundle bundle;
        switch (v.getId()) {
            case R.id.public_head_back:
                finish();
                break;
            case R.id.group_add:
                // Type 2 opens AddHomeActivity directly. Other types first require a network
                // connection and room for one more member.
                if (type ==2){
                    bundle = new Bundle();
                    bundle.putInt("type", type);
                    openActivity(AddHomeActivity.class, bundle);
                }else {
                    if (!NetWorkUtils.isNetworkAvailable(FamilyManageActivity.this)) {
                        ToastUtil.showWarning(this, "请检查网络");
                        return;
                    }else {
                        // Full when bignum <= members + 1. With bignum 10, 9 members gives 10 <=
                        // 10 and shows the full warning, while 8 members gives 10 <= 9 and opens
                        // AddHomeActivity.
                        if(bignum<=(list.size()+1)){
                            ToastUtil.showWarning(this, "组人数已满");
                        }else {
                            bundle = new Bundle();
                            bundle.putInt("type", type);
                            openActivity(AddHomeActivity.class, bundle);
                        }
                    }
                }
                break;
            // Manual refresh of both member lists. The header is not reloaded.
            case R.id.group_open:
                showLoading();
                getSelectForMobile("0");
                getSelectForMobile("1");
                break;
            case R.id.group_send:
                bundle = new Bundle();
                bundle.putInt("isHeadman",isHeadman);
                // The group id is passed to WritePostActivity as a string under categoryId,
                // together with the role flag.
                bundle.putString("categoryId","" +groupId);
                openActivity(WritePostActivity.class, bundle);
                break;
            case R.id.group_attention:
                showLoading();
                // Position -1 tells the request callback to update the header button rather than a
                // list row.
                if (isAttention == 0) {
                    getLike(ownerId, -1);
                } else if (isAttention == 1) {
                    getNoLike(ownerId,-1);
                }
                break;
            case R.id.group_headman_img:
                bundle = new Bundle();
                // Opens the owner's profile with ownerId as a string id.
                bundle.putString("id", "" + ownerId);
                openActivity(UserMainActivity.class, bundle);
                break;
        }
    }


    /**
     * Follows focusUserId. On success it notifies EventBus subscribers with "isAttention". Then it
     * either updates the header (position -1) or marks row position of list as followed and
     * redraws recycle_view. A non-negative position must be a valid index into the current status
     * "0" list.
     */
    public void getLike(String focusUserId, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("focusUserId", "" + focusUserId);
        showLoading();
        OkHttpUtils.get().params(map).tag("关注")
                .url(Address.ATTENTION).build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity result, int id) {
                        cancelLoading();
                        // This check is on the response's toString, not on its payload. Failure
                        // results fall through to the server message toast.
                        if (!TextUtils.isEmpty(result.toString())) {
                            String message = result.getMessage();
                            if (result.isSuccess()) {
                                EventBus.getDefault().post("isAttention");
                                if (position == -1) {
                                    group_attention.setText("取消关注");
                                    ToastUtils.showShort("关注成功");
                                    isAttention = 1;
                                } else {
                                    // Only the main list is touched. Rows in freezeList are never
                                    // updated by a follow.
                                    list.get(position).setIsAttention(1);
                                    groupManageAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtil.showWarning(FamilyManageActivity.this, message);
                            }
                        }
                    }
                });
    }

    /**
     * Mirror of getLike against the unfollow endpoint. On success it resets the header to the
     * follow label with isAttention 0, or clears the flag on list row position.
     */
    public void getNoLike(String focusUserId, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("focusUserId", "" + focusUserId);
        showLoading();
        OkHttpUtils.get().params(map).tag("取消关注")
                .url(Address.NOATTENTION).build()
                .execute(new PublicEntityCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity result, int id) {
                        cancelLoading();
                        if (!TextUtils.isEmpty(result.toString())) {
                            String message = result.getMessage();
                            if (result.isSuccess()) {
                                EventBus.getDefault().post("isAttention");
                                if (position == -1) {
                                    group_attention.setText("关注");
                                    ToastUtils.showShort("取消关注成功");
                                    isAttention = 0;
                                } else {
                                    list.get(position).setIsAttention(0);
                                    groupManageAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtil.showWarning(FamilyManageActivity.this, message);
                            }

                        }
                    }
                });
    }
    /**
     * Shows the report popup over rl_root; a tap outside closes it. Submitting dismisses the popup
     * before sending, so the request runs with the popup already gone.
     */
    public void goToReport(final String id){
        final ReportPopup reportPopup = new ReportPopup(this);
        reportPopup.setOutsideCancel(true);
        reportPopup.show(rl_root);
        reportPopup.setOnRetryClickListener(new ReportPopup.OnRetryClickListener() {
            @Override
            public void onReportClick(String content) {
                reportPopup.dismiss();
                goReport(id,content);
            }
        });
    }
    /**
     * Files a report on targetId with the user's text and fixed type "2". The raw response is
     * parsed here instead of by the callback, and the server message is shown on failure.
     */
    public void goReport(final String targetId, String content) {
        Map<String,String>map=new HashMap<>();
        map.put("userId",String.valueOf(userId));
        map.put("type","2");
                map.put("targetId",targetId);
                map.put("content",content);
                OkHttpUtils.get().url(Address.ADDTIPS).params(map).build().execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures show the exception message as the warning text.
                        ToastUtil.showWarning(FamilyManageActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                        // PublicEntity2 with an Object payload.
                        PublicEntity2<Object> entity= new Gson().fromJson(result,new TypeToken<PublicEntity2<Object>>(){}.getType());

                        if (entity.success){
                            ToastUtil.showWarning(FamilyManageActivity.this, "举报成功！");
                        }else {
                            ToastUtil.showWarning(FamilyManageActivity.this, entity.message);
                        }
                    }
                });
            }

    /**
     * Returning to this screen from AddHomeActivity, WritePostActivity or a profile reloads the
     * header and both lists, so edits made there show up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        showLoading();
        getHomeAndCompany();
        getSelectForMobile("0");
        getSelectForMobile("1");
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the finished activity stops receiving String
        // events posted after it is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks TakePhoto's PermissionManager whether the requested method's permissions are granted
     * and returns its verdict. The WAIT case has no extra handling here.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
        }
        return type;
    }

    /**
     * Only forwards to the superclass; this activity handles no permission result itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
