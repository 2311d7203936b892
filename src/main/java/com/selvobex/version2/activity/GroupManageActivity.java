/*
 * Shows one group's management screen: the group header (name, image, head and follow state) and a
 * member list. Buttons let the user post, add members, follow the head, rename or leave, and
 * disband. initData picks which buttons show from the isHeadman and type extras. It then fetches
 * the header and the first five members in parallel, and onRestart repeats both. Server results
 * are cached in fields such as ownerId, name, imgurl, isAttention, bignum and list, which the
 * click handlers and member calls later read and update. A new group image flows through TakePhoto
 * crop, then upload, then updateGroupInfo.
 */
package com.selvobex.version2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PageEntity;
import com.selvobex.entity.PublicCallBack;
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
import com.selvobex.version2.adapter.GroupManageAdapter;
import com.selvobex.version2.model.ViewList;
import com.selvobex.version2.utils.EditUtil;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupManageActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.public_head_back)
    Button public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    /**
     * Read from shared preferences with -1 when no value is stored; sent as the acting user in the
     * header, member, follow and report requests.
     */
    private int userId;
    /**
     * Filled from the "told" intent extra, defaulting to 0; every group request sends it as
     * groupId.
     */
    private int groupId;
    @BindView(R.id.group_img)
    ImageView group_img;//头像
    @BindView(R.id.group_name)
    TextView group_name;//分组名称
    @BindView(R.id.group_headman_name)
    TextView group_headman_name;//组长名称
    @BindView(R.id.group_headman_img)
    ImageView group_headman_img;//组长头像
    @BindView(R.id.group_attention)
    TextView group_attention;//关注
    @BindView(R.id.group_headman)
    TextView group_headman;//小组长
    @BindView(R.id.group_ll)
    LinearLayout group_ll;//人员列表
    @BindView(R.id.group_open)
    LinearLayout group_open;//展开全部
    @BindView(R.id.group_send)
    TextView group_send;//发布活动,公告
    @BindView(R.id.group_add)
    TextView group_add;//添加成员
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.group_manage)
    TextView group_manage;//管理
    @BindView(R.id.group_delete)
    TextView group_delete;//解散
    /**
     * Changes the requests (only type 2 sends paging) and the UI (type 2 hides group_add, type 1
     * shows group_delete for a head).
     */
    private int type;//type==2为公司，=1为列表

    /**
     * Holds whatever the last member request returned; the ban, kick and follow calls index into
     * it by position, and the add-member check uses its size.
     */
    private List<ViewList> list=new ArrayList<>();
    private GroupManageAdapter groupManageAdapter;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private Uri imageUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    /**
     * isAttention is the head's follow flag, flipped locally by getLike and getNoLike; bignum is
     * the group capacity from the header, compared against list.size()+1 before adding members.
     */
    private int isAttention,bignum; // 0关注  1已关注
    private int isHeadman;//1是组长
    /**
     * Kept as a string from the header response; follow, unfollow and the head-avatar click all
     * send it, so they act on the group head.
     */
    private String ownerId;
    /**
     * name and imgurl hold the current group values so a rename can resend the existing image and
     * an image change can resend the existing name.
     */
    private String name; // 组名字
    private String imgurl;
    /**
     * Sent as currentPage for type 2 only; no code here changes it from 1.
     */
    private int page=1;
    /**
     * Starts at 5, then getGroupMembers overwrites it with the server's total result count, which
     * the expand button passes back as the page size to load every member.
     */
    private int pageSize=5;

    @Override
    protected int initContentView() {
        return R.layout.activity_group_manage;    }

    @Override
    protected void onDataReload() { }

    @Override
    protected void initData() {
        // The cast assumes the stored "userId" value is an Integer; the -1 default is the value
        // used when none is stored.
        userId = (int)SharedPreferencesUtils.getParam(this, "userId", -1);
        groupId = getIntent().getIntExtra("told", 0);
        type = getIntent().getIntExtra("type", 0);//type==2为公司，=1为列表
        public_head_title.setText("小组管理");
        isHeadman = getIntent().getIntExtra("isHeadman", 0);//1是组长,0不是组长

        // A head loses the follow button and gets post-announcement and edit labels; type then
        // hides edit (2) or shows disband (1). The header response can later change the follow
        // button again.
        if(isHeadman == 1){//只有组长才有发公告,管理,发布,关注消失
            group_attention.setVisibility(View.GONE);
            group_send.setText("发公告");
            group_manage.setText("编辑");
            if (type==2){
                group_manage.setVisibility(View.GONE);
            }
            if (type==1){
                group_delete.setVisibility(View.VISIBLE);
            }
            group_add.setVisibility(View.VISIBLE);
        }else {
            group_attention.setVisibility(View.VISIBLE);
            group_send.setText("发活动");
            if (type==2){
                group_manage.setVisibility(View.GONE);
            }
            group_manage.setText("退出小组");
            group_add.setVisibility(View.GONE);
        }

        // Runs after the head/non-head block, so for type 2 group_add ends up hidden even for a
        // head.
        if (type==1){
            group_open.setVisibility(View.GONE);
        }else if(type==2){
            group_open.setVisibility(View.VISIBLE);
            group_add.setVisibility(View.GONE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycle_view.setLayoutManager(linearLayoutManager);
        groupManageAdapter = new GroupManageAdapter(R.layout.item_group_manage, this,isHeadman);
        recycle_view.setAdapter(groupManageAdapter);

        // Both requests start at once; only the member request calls cancelLoading, so the
        // indicator stays up until the members arrive or fail.
        showLoading();
        getHomeAndCompany();
        getGroupMembers(5,0);


        /**
         * 拍照相关
         */
        initTakePhoto();

        // Registered last, after the views are set up; it is unregistered in onDestroy so the bus
        // drops its reference to the finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(String event){
        // Only that exact string ends the activity; any other String event on the bus is ignored.
        if (event.equals("finsh")){
            finish();
        }
    }

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(this);
        group_open.setOnClickListener(this);
        group_send.setOnClickListener(this);
        group_add.setOnClickListener(this);
        group_attention.setOnClickListener(this);
        group_manage.setOnClickListener(this);
        group_img.setOnClickListener(this);
        group_delete.setOnClickListener(this);
        group_headman_img.setOnClickListener(this);
    }

    /*
    * 获取小组id,小组头像
    * */
    public void getHomeAndCompany() {
        // Fetches the header; all three values go as strings, so type 0 (no extra) is sent as "0".
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId + "");
        map.put("groupId", groupId + "");
        map.put("type", type+"");//type==2为公司，=1为列表
        OkHttpUtils
                .get()
                .params(map)
                .tag("组信息")
                .url(Address.HOME_GROUP_HOME_HEAD)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only delegates to the base callback; the loading indicator is left to
                        // the member request.
                        super.onError(call, e, id);
                    }
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // A null entity leaves the header and every cached field unchanged.
                        if (response.getEntity()!=null){
                            group_name.setText(response.getEntity().getName() + "");
                            group_headman.setText("组长:" + response.getEntity().getOwnerName());
                            // Only type 2 checks for an empty image URL and falls back to the
                            // default drawable; other types always load IMAGE_NET plus the value.
                            if (type==2){
                                if(!TextUtils.isEmpty(response.getEntity().getImageUrl())){
                                    GlideUtil.loadImage(GroupManageActivity.this, Address.IMAGE_NET + response.getEntity().getImageUrl(), group_img);
                                }else{
                                    group_img.setImageResource(R.drawable.defined_user_head);
                                }
                            }else{
                                GlideUtil.loadImage(GroupManageActivity.this, Address.IMAGE_NET+response.getEntity().getImageUrl(), group_img);//头像
                            }

                            group_headman_name.setText(response.getEntity().getName());//组长名字
                            // An avatar already starting with "http" is used as is; any other
                            // value, including null, gets the IMAGE_NET prefix.
                            if (response.getEntity().getOwnerAvatar() != null && response.getEntity().getOwnerAvatar().startsWith("http")) {
                                GlideUtil.loadImageUser(GroupManageActivity.this, response.getEntity().getOwnerAvatar(), group_headman_img);//组长头像
                            } else {
                                GlideUtil.loadImageUser(GroupManageActivity.this, Address.IMAGE_NET + response.getEntity().getOwnerAvatar(), group_headman_img);//组长头像
                            }
                            // Cached for the add-member capacity check; e.g. bignum 10 with 9
                            // loaded members gives 10 <= 10, so adding is refused.
                            bignum=response.getEntity().getBigNum();
                            if (response.getEntity().getIsAttention() == 0) {
                                group_attention.setText("关注");
                            } else if (response.getEntity().getIsAttention() == 1) {
                                group_attention.setText("取消关注");
                            }
                            // With no owner the head image is hidden; this also hides the follow
                            // button, though the ownerId check below sets its final visibility.
                            if(TextUtils.isEmpty(response.getEntity().getOwnerId())){//没有组长的时候
                                group_headman.setText("组长:暂无组长");//没有组长
                                group_attention.setVisibility(View.GONE);
                                group_headman_img.setVisibility(View.GONE);
                                group_headman_name.setText("暂无组长");//组长名字
                            }

                            // Cached so the click handlers act on the latest server state rather
                            // than the intent extras.
                            isAttention = response.getEntity().getIsAttention();
                            ownerId = response.getEntity().getOwnerId();//组长的id
                            name = response.getEntity().getName();//组名字
                            imgurl = response.getEntity().getImageUrl();//组头像

                            // Final say on the follow button: it shows when ownerId is non-null
                            // and differs from the current userId, so the head never sees a follow
                            // button for themselves.
                            if (ownerId != null && !ownerId.equals(String.valueOf(userId))) {
                                group_attention.setVisibility(View.VISIBLE);
                            } else {
                                group_attention.setVisibility(View.GONE);
                            }
                        }
                    }
                });

    }

    /*
    * 获取小组用户
    * */
    public void getGroupMembers(int size, int mode) {
        // size is the page size for type 2; mode -1 means all members are being shown, so the
        // expand button is hidden.
        Map<String, String> map = new HashMap<String, String>();
        map.put("groupId", groupId + "");
        map.put("userId", userId + "");
        map.put("type", type+"");//type==2为公司，=1为列表
        // Other types send no paging, so the server decides how many members come back.
        if (type==2){
            map.put("currentPage", page + "");
            map.put("pageSize", size + "");
        }
        OkHttpUtils
                .get()
                .params(map)
                .tag("组员信息")
                .url(Address.HOME_GROUP_HOME_MEMBER)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        String message = response.getMessage();
                        // A failed response or missing entity shows the server message and leaves
                        // the current list and adapter unchanged.
                        if (!response.isSuccess() || response.getEntity() == null) {
                            ToastUtil.showWarning(GroupManageActivity.this, message);
                            cancelLoading();
                            return;
                        }
                        EntityPublic entity = response.getEntity();
                        // The field takes the returned list even when it is null; the adapter is
                        // only replaced when the list is non-null.
                        list = entity.getList();
                        if (list != null) {
                            groupManageAdapter.replaceData(list);
                        }

                        // Example: a total of 12 sets pageSize to 12, which is above 5, so the
                        // expand button shows; tapping it requests 12 at once with mode -1.
                        PageEntity p = entity.getPage();
                        if (p != null) {
                            pageSize=p.getTotalResultSize();
                        }

                        // In mode -1 the full list is loaded, so there is nothing left to expand.
                        if (mode == -1) {
                            group_open.setVisibility(View.GONE);
                        } else {
                            if (pageSize>5){
                                group_open.setVisibility(View.VISIBLE);
                            }else {
                                group_open.setVisibility(View.GONE);

                            }
                        }
                        cancelLoading();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch runs by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.public_head_back:
                finish();
                break;
            case R.id.group_open://全部成员
                showLoading();
                // Reloads with the total count from the last response as the page size, replacing
                // the five-item list with every member.
                getGroupMembers(pageSize, -1);
                break;
            case R.id.group_send://发布活动
                // The same screen is opened for heads and members; isHeadman tells it which kind
                // of post this is.
                Bundle bundlee = new Bundle();
                bundlee.putInt("isHeadman", isHeadman);
                bundlee.putString("categoryId", groupId + "");
                openActivity(WritePostActivity.class,bundlee);
                break;
            case R.id.group_add://添加成员
                //type==2为公司，=1为列表
                if (type==2){//
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    openActivity(AddHomeActivity.class,bundle);
                }else{
                    if (!NetWorkUtils.isNetworkAvailable(this)) {// 是否有网络
                        ToastUtil.showWarning(this, "请检查网络");
                        return;
                    }
                    // The +1 counts one member beyond the loaded list (e.g. bignum 6 with 5 loaded
                    // is full), and list only holds the members the last request returned.
                    if (bignum<=list.size()+1){
                        ToastUtil.showWarning(this, "组人数已满");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    openActivity(AddHomeActivity.class,bundle);
                }
                break;
            case R.id.group_attention://关注
                showLoading();
                // isAttention picks follow or unfollow of the group head; pos -1 tells the
                // callback to update the header, not a list row.
                if (isAttention == 0) {
                    getLike(ownerId, -1);
                } else if (isAttention == 1) {
                    getNoLike(ownerId, -1);
                }
                break;
            case R.id.group_headman_img://组长头像
                Bundle bundle = new Bundle();
                // ownerId + "" turns a null ownerId into the string "null".
                bundle.putString("id", ownerId + "");
                openActivity(UserMainActivity.class, bundle);
                break;
            case R.id.group_manage://组长管理（编辑，退出小组）
                if (isHeadman==1){//组长
                 // For a head this becomes a rename: the dialog starts with the current name and
                 // only accepts 2 to 11 characters. The current imgurl is sent along so the image
                 // stays the same.
                 new MaterialDialog.Builder(this)
                    .title("请输入您想要修改的组名称")
                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                    .inputRange(2, 11)
                    .positiveText("提交")
                    .input("", name, false, (dialog, input) -> {
                        updateGroupInfo(imgurl, input.toString().trim());
                    }).show();
                }else{//普通用户，退出小组
                    new AlertDialog.Builder(this).setTitle("系统提示").setMessage("确定要退出小组吗")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showLoading();
                                    // A non-head leaving removes themselves: their own userId with
                                    // pos -1, which makes the callback close the screen instead of
                                    // editing the list.
                                    getHomeGroupDelete(4,userId,-1);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
            case R.id.group_delete://解散小组
                // Disbanding only runs after confirmation; the loading indicator is shown before
                // the request and cleared in its callback.
                new AlertDialog.Builder(this).setTitle("系统提示").setMessage("确定要解散小组吗")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showLoading();
                                deleteGroup();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.group_img://组头像
                // Only a head can change the group image; a tap by anyone else does nothing.
                if (isHeadman==1){//组长
                    new MaterialDialog.Builder(this)
                            .title("更换小组头像")
                            .items("本地相册", "照相机")
                            .itemsCallback((dialog, itemView, p, text) -> {
                                switch (p) {
                                    case 0:
                                        // Both the album and camera choices crop to a 3:2 ratio
                                        // into a new timestamped file, and the result comes back
                                        // through takeSuccess.
                                        imageUri = getImageCropUri();
                                        cropOptions = new CropOptions.Builder().setAspectX(3).setAspectY(2).setWithOwnCrop(true).create();  //true 就是用自己的 false就是用 系统
                                        takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);// 打开相册裁剪
                                        break;
                                    case 1:
                                        imageUri = getImageCropUri();
                                        cropOptions = new CropOptions.Builder().setAspectX(3).setAspectY(2).setWithOwnCrop(true).create();  //true 就是用自己的 false就是用 系统
                                        takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions); //打开照相机
                                        break;
                                }
                            })
                            .show();
                }
                break;
        }
    }

    /*
   * 解散组
   * */
    private void deleteGroup(){
        // The request sends groupId and userId as query parameters; nothing is sent when the user
        // cancels the dialog.
        OkHttpUtils
                .get()
                .url(Address.HOME_GROUP_DROP_GROUP)
                .tag("解散组")
                .addParams("groupId", groupId+"")
                .addParams("userId", userId+"")
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // On success the screen finishes first and then posts "finish" to the bus;
                        // a failure only clears the loading indicator and shows nothing.
                        if (response.isSuccess()){
                            finish();
                            EventBus.getDefault().post("finish");
                            Toast.makeText(GroupManageActivity.this,"小组解散成功",Toast.LENGTH_LONG).show();
                        }
                        cancelLoading();
                    }
                });
    }

    /*
    * 禁言
    * */
    public void getHomeGroupBanned(int speak, int targetUserId, int pos) {
        // Changes one member's speak state on the server; pos is that member's index in list,
        // which is updated only after the server reports success.
        Map<String, String> map = new HashMap<String, String>();
        map.put("speak", speak+"");//1解除禁言2禁言
        map.put("userId", targetUserId+"");
        map.put("groupId", groupId+"");
        OkHttpUtils
                .get()
                .params(map)
                .tag("禁言")
                .url(Address.HOME_GROUP_BANNED)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        cancelLoading();
                        if (!response.isSuccess()) {
                            return;
                        }
                        // The local row copies the server rule: 2 marks the member as banned, any
                        // other value is stored as 1.
                        if (speak==2){
                            list.get(pos).setSpeak(2);
                        }else{
                            list.get(pos).setSpeak(1);
                        }
                        groupManageAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 踢人
     */
    public void getHomeGroupDelete(int status, int targetUserId, int pos) {
        // status is passed through unchanged; pos is the member's index in list, or -1 when the
        // current user is leaving.
        Map<String, String> map = new HashMap<String, String>();
        map.put("status", status+"");
        map.put("userId", targetUserId+"");
        map.put("groupId", groupId+"");
        OkHttpUtils
                .get()
                .params(map)
                .tag("踢人")
                .url(Address.HOME_GROUP_DELETE)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        cancelLoading();
                        if (!response.isSuccess()) {
                            return;
                        }
                        // pos -1 is the leave path: it posts "finish", closes the screen and shows
                        // the leave toast.
                        if (pos==-1){
                            EventBus.getDefault().post("finish");
                            finish();
                            Toast.makeText(GroupManageActivity.this,"你已成功退出",Toast.LENGTH_LONG).show();
                        }else{
                            // Kicking posts "delete" to the bus, then removes the row locally and
                            // hands the shortened list back to the adapter.
                            EventBus.getDefault().post("delete");
                            list.remove(pos);
                            groupManageAdapter.replaceData(list);
                        }

                    }
                });
    }

    /**
     * 关注，pos为-1时是组长
     */
    public void getLike(String focusUserId, int pos) {
        // pos -1 updates the header follow button; any other pos marks that row of list as
        // followed.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(userId));
        map.put("focusUserId", focusUserId + "");
        showLoading();
        OkHttpUtils
                .get()
                .params(map)
                .tag("关注")
                .url(Address.ATTENTION)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        cancelLoading();
                        // Only a success flag updates state; a failure shows the server message,
                        // and either way "isAttention" is posted only on success.
                        if (!TextUtils.isEmpty(response.toString())) {
                            String message = response.getMessage();
                            if (response.isSuccess()) {
                                EventBus.getDefault().post("isAttention");
                                // The header path also updates isAttention so the next tap calls
                                // getNoLike.
                                if (pos == -1) {
                                    group_attention.setText("取消关注");
                                    ToastUtils.showShort("关注成功");
                                    isAttention = 1;
                                } else {
                                    list.get(pos).setIsAttention(1);
                                    groupManageAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtil.showWarning(GroupManageActivity.this, message);
                            }
                        }
                    }
                });
    }

    /**
     * 取消关注，pos为-1时是组长
     */
    public void getNoLike(String focusUserId, int pos) {
        // Mirror of getLike: success posts "isAttention", and pos -1 resets the header to "follow"
        // while any other pos clears the row's flag.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(userId));
        map.put("focusUserId", focusUserId + "");
        showLoading();
        OkHttpUtils
                .get()
                .params(map)
                .tag("取消关注")
                .url(Address.NOATTENTION)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        cancelLoading();
                        if (!TextUtils.isEmpty(response.toString())) {
                            String message = response.getMessage();
                            if (response.isSuccess()) {
                                EventBus.getDefault().post("isAttention");
                                // Setting isAttention back to 0 makes the next header tap call
                                // getLike again.
                                if (pos == -1) {
                                    group_attention.setText("关注");
                                    ToastUtils.showShort("取消关注成功");
                                    isAttention = 0;
                                } else {
                                    list.get(pos).setIsAttention(0);
                                    groupManageAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtil.showWarning(GroupManageActivity.this, message);
                            }
                        }
                    }
                });
    }

    /**
     * 弹出举报窗口
     */
    public void goToReport(String id) {
        // The popup is anchored to the root layout; tapping outside closes it.
        ReportPopup popup = new ReportPopup(this);
        popup.setOutsideCancel(true);
        popup.show(rl_root);
        // The popup closes before the report is sent, passing along the text the user entered.
        popup.setOnRetryClickListener(new ReportPopup.OnRetryClickListener() {
            @Override
            public void onReportClick(String content) {
                popup.dismiss();
                goReport(id, content);
            }
        });
    }

    /**
     * 举报
     */
    public void goReport(String targetId, String content) {
        // type is fixed to "2" for every report sent from this screen; targetId is the id passed
        // to goToReport.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(userId));
        map.put("type", "2");
        map.put("targetId", targetId);
        map.put("content", content);
        OkHttpUtils
                .get()
                .url(Address.ADDTIPS)
                .params(map)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showWarning(GroupManageActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw response is parsed into a generic wrapper; only its success flag
                        // and message are read.
                        PublicEntity2<Object> entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<Object>>() {
                        }.getType());
                        if (entity.success) {
                            ToastUtil.showWarning(GroupManageActivity.this, "举报成功！");
                        } else {
                            ToastUtil.showWarning(GroupManageActivity.this, entity.message);
                        }
                    }
                });
    }

    /**
     * 重新回到页面时刷新数据
     */
    @Override
    protected void onRestart() {
        // Reloads the header and resets the members to the first five with mode 0, so an expanded
        // list shrinks back after returning to this screen.
        super.onRestart();
        showLoading();
        getHomeAndCompany();
        getGroupMembers(5,0);
    }


    /*
     * 重置小组图片和名称
     * */
    public void updateGroupInfo(final String image, final String name) {
        // Both checks return before showLoading, so a rejected name leaves no loading indicator
        // up.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入组名称");
            return;
        }
        if (EditUtil.containsEmoji(name)) {
            ToastUtil.showWarning(this, "名称中不能含有Emoji表情");
            return;
        }
        showLoading();
        Map<String, String> map = new HashMap<String, String>();
        map.put("groupId", groupId + "");
        // Both fields are always sent: the rename path passes the cached image and the upload path
        // passes the cached name.
        map.put("imageUrl", image);
        map.put("name", name);
        OkHttpUtils
                .get()
                .url(Address.HOME_GROUP_UPDATE_HOME_INFO)
                .params(map)
                .tag("修改组")
                .build()
                .execute(new PublicCallBack<PublicEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // The cached name and imgurl only change on success, so later updates
                        // build on the server's confirmed values.
                        if (response.isSuccess()) {
                            GlideUtil.loadImage(GroupManageActivity.this, image, group_img);
                            group_name.setText(name);
                            GroupManageActivity.this.name = name;
                            imgurl = image;
                        }
                        cancelLoading();

                    }
                });
    }

    private Uri getImageCropUri() {
        // Each call makes a new file named after the current time in a temp folder on external
        // storage, creating the folder when it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto gets its onCreate before super.onCreate, which runs initData through the base
        // class.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // TakePhoto handles the result first, so crop and capture results reach takeSuccess or
        // takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void initTakePhoto() {
        // Reuses the instance made in onCreate; it only creates one if none exists yet.
        takePhoto = getTakePhoto();
    }

    /**
     * 获取TakePhoto实例
     *
     * @return
     */
    public TakePhoto getTakePhoto() {
        // The proxy is built only once, but every call sets compression again with a maximum size
        // of 200 * 1024 = 204800 and the second flag true.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        // 设备压缩
        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(200 * 1024).create(), true);
        return takePhoto;
    }

    //图片获取成功监听
    @Override
    public void takeSuccess(TResult result) {
        // The upload uses the compressed file, not the original, so the configured size limit
        // applies.
        TImage image = result.getImage();
        File file = new File(image.getCompressPath());
        showLoading();
        uploadIcon(file);

    }

    //图片获取失败监听
    @Override
    public void takeFail(TResult result, String msg) { }

    //图片获取取消监听
    @Override
    public void takeCancel() {}

    /**
     * 权限检查
     *
     * @param invokeParam
     * @return
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means a permission request is pending; the parameter is stored so
        // onRequestPermissionsResult can resume the call once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system answer is turned into a permission type and passed with the saved invokeParam
        // so TakePhoto can resume or abandon the call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 文件上传
     *
     * @param file
     */
    public void uploadIcon(File file) {
        // The file name is stored in shared preferences under "fileName" before the upload starts.
        SharedPreferencesUtils.setParam(this, "fileName", file.getName());

        OkHttpUtils//
                .postFile()//
                .url(Address.UPLOADOSS)//
                .file(file)//
                .tag("上传文件")
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("xiangyao", "Exception" + e.toString());
                        cancelLoading();
                        ToastUtil.showWarning(GroupManageActivity.this, "上传失败，请重新选择");


                    }

                    @Override
                    public void onResponse(String response, int id) {
                        cancelLoading();
                        // The response's entity string is used as the new image value and sent
                        // with the cached group name, so a successful upload ends in a group
                        // update request.
                        PublicEntity2<String> entity = new Gson().fromJson(response, new TypeToken<PublicEntity2<String>>() {
                        }.getType());
                        // 完整的路径
                        updateGroupInfo(entity.entity, name);
                    }
                });
    }
}
