/*
 * Shows one community topic (author, text, images, like state) with a paged comment list, and lets
 * the viewer like or unlike it, comment, reply to a comment, delete a comment and delete the
 * topic. initData reads the topic id from the intent, then starts the detail request and the first
 * comment-page request. Every change (like, add or delete comment) ends by asking the server
 * again, so the screen shows server state rather than a local edit. The callbacks share the fields
 * page, commentList, isPraise, fromId and topicUserId. Comment pages are appended to commentList,
 * and a refresh or a successful comment change clears it and resets page to 1 before reloading.
 */
package com.selvobex.community.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.base.BaseActivity;
import com.selvobex.community.adapter.CommTopicCommentAdapter;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicListEntity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 社区话题详情
 */
public class CommTopicDetailsActivity  extends BaseActivity implements BGANinePhotoLayout.Delegate{
    /**
     * delete is the header's right-hand action container. It starts visible and is hidden once the
     * topic turns out to belong to someone else.
     */
    private LinearLayout back,comment,delete,zanLin,no_data_lin;
    private TextView title,name,time,commentNum,zanNum,rigth_Tv,zanTv,no_comment;
    private ImageView userImage;
    private TextView send_content;
    private RecyclerView now_rec;

    /**
     * Bound to commentList, which is later changed in place and followed by notifyDataSetChanged,
     * so the adapter is expected to read this same list.
     */
    private CommTopicCommentAdapter adapter;
    //照片控件
    private BGANinePhotoLayout images;
    private static final int PRC_PHOTO_PREVIEW = 1;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * 1-based index of the last requested comment page. onLoadMore raises it, a failed load rolls
     * it back, and a refresh or comment change resets it to 1.
     */
    private int page=1;
    /**
     * Shared by both confirmation dialogs; each show replaces the previous instance.
     */
    private Dialog dialog;
    private LayoutInflater inflater;
    /**
     * imgUrl holds full image URLs (IMAGE_NET prefix plus path), and imagesUrl holds the raw paths
     * split from the topic's imgUrl string.
     */
    ArrayList<String> imgUrl=new ArrayList<>();
    ArrayList<String> imagesUrl=new ArrayList<>();
    private List<EntityPublic> commentList=new ArrayList<>();//评论列表
    /**
     * fromId is the author of the last tapped comment and becomes the reply target. isPraise is 0
     * for not liked and anything else for liked. createId and topicUserId both hold the topic
     * author's id.
     */
    private int userId,topicId,fromId,isPraise,createId,topicUserId;
    @Override
    protected int initContentView() {
        return R.layout.act_comm_topic_details;
    }

    @Override
    protected void initData() {
        // Falls back to -1 when no user id is stored.
        userId=(int)SharedPreferencesUtils.getParam(this,"userId",-1);
        // Must run before the requests below, because they read topicId.
        getMessage();
        no_comment=findViewById(R.id.no_comment);

        title=findViewById(R.id.public_head_title);
        title.setText(R.string.topic_detail_title);

        back=findViewById(R.id.public_head_back);
        delete=findViewById(R.id.public_rigthTv);
        // Shown by default with the delete label; getTopicDesc hides it when the viewer is not the
        // author.
        delete.setVisibility(View.VISIBLE);
        rigth_Tv=findViewById(R.id.public_rigth_Tv);
        rigth_Tv.setText("删除动态");
        rigth_Tv.setTextColor(getResources().getColor(R.color.color_320));
        name=findViewById(R.id.name);
        time=findViewById(R.id.time);
        send_content=findViewById(R.id.send_content);
        images=findViewById(R.id.topic_pic);
        userImage=findViewById(R.id.userLog);
        commentNum=findViewById(R.id.commentNum);
        comment=findViewById(R.id.comment);

        zanNum=findViewById(R.id.zanNum);
        zanLin=findViewById(R.id.zanLin);
        zanTv=findViewById(R.id.zanTv);

        no_data_lin=findViewById(R.id.no_data_lin);
        now_rec=findViewById(R.id.live_now_rec);
        now_rec.setLayoutManager(new LinearLayoutManager(this));
        // Turns off the list's own nested scrolling so the enclosing layout drives scrolling.
        now_rec.setNestedScrollingEnabled(false);
        // commentList is passed here and filled later, so the adapter starts out empty.
        adapter=new CommTopicCommentAdapter(R.layout.item_comm_topic_comment,this,commentList);
        now_rec.setAdapter(adapter);

        swipeToLoadLayout=findViewById(R.id.swipeToLoadLayout);

        // The detail request and the comment request run at the same time, and their callbacks may
        // arrive in either order.
        getTopicDesc(userId,topicId);

        // Starts from an empty list, because getCommentList appends each page it receives.
        commentList.clear();
        getCommentList(topicId,page);

    }
    /**
     * The launching intent must carry an int extra "id". getExtras() returns null when there are
     * no extras, which would throw here, and a missing key yields 0.
     */
    public void getMessage(){
        topicId=getIntent().getExtras().getInt("id");
    }

    @Override
    protected void addListener() {
        // Refresh and load-more gestures arrive at onRefresh and onLoadMore below.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        back.setOnClickListener(v -> finish());
        delete.setOnClickListener(v -> showDialog());
        // An empty reply name makes the next comment a top-level comment addressed to the topic
        // author.
        comment.setOnClickListener(v -> showCommentInput(""));
        zanLin.setOnClickListener(v -> {
            // The same endpoint serves both like and unlike; the response handler works out which
            // one happened from the current isPraise.
            getSavaPraise(userId,topicId);
        });
    }

    /**
     * Opens a bottom input dialog. With a non-empty replyToName the comment is sent to fromId,
     * which the item click stores just before calling this; otherwise it goes to topicUserId, the
     * topic author.
     */
    private void showCommentInput(String replyToName) {
        NiceDialog.init()
                .setLayoutId(R.layout.commit_layout)//dialog布局
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        EditText editText = holder.getView(R.id.edit_input);
                        TextView commentBtn = holder.getView(R.id.commentBtn);
                        if (!TextUtils.isEmpty(replyToName)) {
                            editText.setHint("回复："+replyToName);
                        }
                        // 弹出软键盘
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.showSoftInput(editText, 0);
                            }
                        });
                        commentBtn.setOnClickListener(v -> {
                            // Trimmed, so input made only of whitespace counts as empty, shows the
                            // warning and keeps the dialog open.
                            String commitText = editText.getText().toString().trim();
                            if (TextUtils.isEmpty(commitText)){
                                ToastUtil.showWarning(CommTopicDetailsActivity.this,"请先输入评论内容");
                                return;
                            }
                            // fromId is whatever the last comment tap stored, so replies depend on
                            // that click having just happened.
                            if (!TextUtils.isEmpty(replyToName)) {
                                getAddComment(userId,fromId,commitText,topicId);//userId当前登录用户id
                            } else {
                                getAddComment(userId,topicUserId,commitText,topicId);
                            }
                            // Closes the dialog right away without waiting for the request; the
                            // result is reported by the toast in getAddComment.
                            dialog.dismiss();
                        });

                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    @Override
    protected void onDataReload() {
        commentList.clear();
        getCommentList(topicId,page);
    }

    /**
     * Fills the header from the topic detail. Called at start-up and again after every like
     * toggle, so all header views are rewritten on each call.
     */
    private void getTopicDesc(int userId,int topicId) {
        Map map=new HashMap();
        // Sends the viewer's id with the topic id; the isPraise in the response is read as this
        // viewer's like state.
        map.put("loginUserId",userId+"");
        map.put("id",topicId+"");

        showLoading();
        OkHttpUtils.get()
                .params(map)
                .url(Address.TOPIC_TOPICDESC)
                .build()
                .execute(new PublicCallBack<PublicEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                        Log.i("onError", e.getMessage() + "--------onError");
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        cancelLoading();
                        // Any exception in this block, such as a missing entity, is caught and
                        // ignored, and the header keeps whatever it showed before.
                        try {
                            if (!TextUtils.isEmpty(response.toString())) {
                                if (response.isSuccess()) {
                                    EntityPublic entityPublic=response.getEntity().getDataOne();
                                    if (!TextUtils.isEmpty(entityPublic.getUserName())) {
                                        name.setText(entityPublic.getUserName());
                                    }else {
                                        name.setText(R.string.nodata);
                                    }
                                    //判断是否是自己的帖子
                                    createId=entityPublic.getUserId();
                                    // Hides delete when the author differs from the viewer. A
                                    // viewer with no stored id (-1) therefore never sees it on a
                                    // successful load.
                                    if (createId!=userId){
                                        delete.setVisibility(View.GONE);
                                    }
                                    time.setText(entityPublic.getAddTime());

                                    // 0 shows the unliked label on color_320; any other value
                                    // shows the liked label on color_c2.
                                    isPraise=entityPublic.getIsPraise();
                                    if (isPraise==0){
                                        zanTv.setText("赞");
                                        zanLin.setBackgroundResource(R.color.color_320);
                                    }else {
                                        zanLin.setBackgroundResource(R.color.color_c2);
                                        zanTv.setText("已赞");
                                    }
                                    // The count comes from the server, so the reload after a
                                    // toggle also updates the number.
                                    zanNum.setText(""+entityPublic.getPraiseCount());

                                    // Stored as the recipient (toId) for top-level comments.
                                    topicUserId=entityPublic.getUserId();
                                    send_content.setText(entityPublic.getContent());
                                    if (entityPublic.getUrlArray()!=null){
                                        // The avatar URL is built from getUrlArray with the same
                                        // IMAGE_NET prefix used for topic images.
                                        GlideUtil.loadCircleHeadImage(CommTopicDetailsActivity.this, Address.IMAGE_NET+entityPublic.getUrlArray(), userImage);
                                    }
                                    if (entityPublic.getImgUrl()!=null) {
                                        // Both lists are cleared first so that a reload after a
                                        // like does not add the images twice.
                                        imgUrl.clear();
                                        imagesUrl.clear();
                                        // Example: "a.jpg,b.jpg" gives imagesUrl [a.jpg, b.jpg]
                                        // and imgUrl [IMAGE_NET+a.jpg, IMAGE_NET+b.jpg].
                                        String[] split = entityPublic.getImgUrl().split(",");
                                        imagesUrl.addAll(Arrays.asList(split));
                                        for (int i = 0; i < imagesUrl.size(); i++) {
                                            imgUrl.add(Address.IMAGE_NET + imagesUrl.get(i));
                                        }
                                        // Routes taps on the grid to onClickNinePhotoItem.
                                        images.setDelegate(CommTopicDetailsActivity.this);
                                        images.setData(imgUrl);
                                    }
                                }else {
                                    // On a non-success response the no-data container is hidden,
                                    // delete is shown, and the server message is displayed.
                                    no_data_lin.setVisibility(View.GONE);
                                    delete.setVisibility(View.VISIBLE);
                                    ToastUtil.showWarning(CommTopicDetailsActivity.this,response.getMessage());
                                }

                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Toggles the viewer's like on the topic. linkId is the topic id. On success the local label
     * is flipped and the detail is reloaded to pick up the server's state and count.
     */
    private void getSavaPraise(int userId, int linkId) {
        Map map=new HashMap();
        map.put("userId",userId+"");
        map.put("linkId",linkId+"");

        showLoading();
        OkHttpUtils.get()
                .params(map)
                .url(Address.TOPIC_SAVEPRAISE)
                .build()
                .execute(new PublicCallBack<PublicListEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                        Log.i("onError", e.getMessage() + "--------onError");
                    }

                    @Override
                    public void onResponse(PublicListEntity response, int id) {
                        cancelLoading();
                        try {
                            if (!TextUtils.isEmpty(response.toString())) {
                                if (response.isSuccess()){
                                    // The flip is based on the state before the request. Example:
                                    // isPraise 0 leads to the liked label and isPraise = 1.
                                    if (isPraise==0){
                                        zanLin.setBackgroundResource(R.color.color_c2);
                                        zanTv.setText("已赞");
                                        isPraise=1;
                                        ToastUtil.showWarning(CommTopicDetailsActivity.this,"点赞成功");
                                    }else {
                                        zanLin.setBackgroundResource(R.color.color_320);
                                        zanTv.setText("赞");
                                        isPraise=0;
                                        ToastUtil.showWarning(CommTopicDetailsActivity.this,"点赞取消");
                                    }
                                    // The reload overwrites isPraise and the count with server
                                    // values, which corrects the local flip if it disagrees.
                                    getTopicDesc(userId,topicId);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Posts a comment. fromId is the viewer, toId is the recipient (topic author or the replied-to
     * commenter), and linkId is the topic.
     */
    private void getAddComment(int userId, int toId, String content, int topicId) {
        Map map=new HashMap();
        map.put("fromId",userId+"");
        map.put("toId",toId+"");
        map.put("content",content);
        map.put("linkId",topicId+"");

        showLoading();
        OkHttpUtils.get()
                .params(map)
                .url(Address.TOPIC_SAVECOMMENT)
                .build()
                .execute(new PublicCallBack<PublicListEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                        Log.i("onError", e.getMessage() + "--------onError");
                    }

                    @Override
                    public void onResponse(PublicListEntity response, int id) {
                        cancelLoading();
                        try {
                            if (!TextUtils.isEmpty(response.toString())) {
                                if (response.isSuccess()){
                                    // On success the list is rebuilt from page 1 so the new
                                    // comment and the total appear. The server message is shown
                                    // either way.
                                    commentList.clear();
                                    page=1;
                                    getCommentList(topicId,page);
                                }
                                ToastUtil.showWarning(CommTopicDetailsActivity.this,response.getMessage());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * id is the comment id taken from the long-pressed item; loginUserId identifies who is
     * deleting.
     */
    private void getDeleteComment(int userId, int id) {
        Map map=new HashMap();
        map.put("loginUserId",userId+"");
        map.put("id",id+"");

        showLoading();
        OkHttpUtils.get()
                .params(map)
                .url(Address.DELETECOMMENT)
                .build()
                .execute(new PublicCallBack<PublicListEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                        Log.i("onError", e.getMessage() + "--------onError");
                    }

                    @Override
                    public void onResponse(PublicListEntity response, int id) {
                        cancelLoading();
                        try {
                            if (!TextUtils.isEmpty(response.toString())) {
                                // The same full reload from page 1 as after adding a comment.
                                if (response.isSuccess()){
                                    commentList.clear();
                                    page=1;
                                    getCommentList(topicId,page);
                                }
                                ToastUtil.showWarning(CommTopicDetailsActivity.this,response.getMessage());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * The parameter page shadows the field; the error handler uses the parameter to roll the field
     * back.
     */
    private void getCommentList(int topicId,int page) {
        Map map=new HashMap();
        map.put("linkId",topicId+"");
        // "page.currentPage" is the parameter name this endpoint takes for the page number.
        map.put("page.currentPage",page+"");

        showLoading();
        OkHttpUtils.get()
                .params(map)
                .url(Address.TOPIC_COMMENTLIST)
                .build()
                .execute(new PublicCallBack<PublicEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        // Undoes the increment from onLoadMore. Example: page 2 becomes 3, the
                        // request fails, and the field goes back to 2, so the next load-more asks
                        // for 3 again. Page 1 is never lowered.
                        if (page > 1) {
                            CommTopicDetailsActivity.this.page = page - 1;
                        }
                        Log.i("onError", e.getMessage() + "--------onError");
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        try {
                            //结束刷新和加载更多
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                            // The swipe indicators are stopped before the response is examined,
                            // because any exception below is caught and ignored.
                            cancelLoading();
                            if (!TextUtils.isEmpty(response.toString())) {
                                if (response.isSuccess()){
                                    int totalPageSize = response.getEntity().getPage().getTotalPageSize();
                                    // Example: page 2 of totalPageSize 2 disables load-more, and
                                    // page 1 of 3 enables it.
                                    if (page >= totalPageSize) {
                                        swipeToLoadLayout.setLoadMoreEnabled(false);
                                    } else {
                                        swipeToLoadLayout.setLoadMoreEnabled(true);
                                    }
                                    if (response.getEntity().getDataList()!=null){
                                        List<EntityPublic> list=response.getEntity().getDataList();
                                        if (list.size()!=0){
                                            no_comment.setVisibility(View.GONE);
                                            now_rec.setVisibility(View.VISIBLE);
                                            // Shows the server's total comment count, not just the
                                            // number loaded so far.
                                            commentNum.setText(response.getEntity().getPage().getTotalResultSize()+"");
                                            // Appends, so loaded pages build up; callers that want
                                            // a fresh list clear commentList first.
                                            commentList.addAll(list);
                                            adapter.notifyDataSetChanged();
                                            // Set again for every non-empty page. Positions index
                                            // commentList directly, which matches because the
                                            // adapter shows that list.
                                            adapter.setOnItemClickListener((adapter, view, position) -> {
                                                // This is the recipient used by the reply branch of
                                                // showCommentInput.
                                                fromId=commentList.get(position).getFromId();
                                                String fromName=commentList.get(position).getFromName();
                                                showCommentInput(fromName);
                                            });
                                            adapter.setOnItemLongClickListener((adapter, view, position) -> {
                                                showCommentDialog(commentList.get(position).getId());
                                                // Returning true consumes the long press so the
                                                // click listener does not also fire.
                                                return true;
                                            });
                                        }else {
                                            // An empty page turns off both refresh and load-more;
                                            // nothing in this class turns refresh back on.
                                            swipeToLoadLayout.setRefreshEnabled(false);
                                            swipeToLoadLayout.setLoadMoreEnabled(false);
                                            no_comment.setVisibility(View.VISIBLE);
                                            now_rec.setVisibility(View.GONE);
                                            showStateEmpty();
                                            commentNum.setText("共0条");
                                        }
                                    }else {
                                        swipeToLoadLayout.setRefreshEnabled(false);
                                        swipeToLoadLayout.setLoadMoreEnabled(false);
                                        no_comment.setVisibility(View.VISIBLE);
                                        now_rec.setVisibility(View.GONE);
                                        commentNum.setText("共0条");
                                    }

                                }else {
                                    // Non-success responses only show the server message and leave
                                    // the list as it was.
                                    ToastUtil.showWarning(CommTopicDetailsActivity.this,response.getMessage());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Deletes the topic by id. On success the activity finishes, and the server message is shown
     * in both cases.
     */
    private void getDeleteTopic(int id) {
        Map map=new HashMap();
        map.put("id",id+"");

        showLoading();
        OkHttpUtils.get()
                .params(map)
                .url(Address.TOPIC_DELETETOPIC)
                .build()
                .execute(new PublicCallBack<PublicListEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoading();
                        Log.i("onError", e.getMessage() + "--------onError");
                    }

                    @Override
                    public void onResponse(PublicListEntity response, int id) {
                        cancelLoading();
                        try {
                            if (!TextUtils.isEmpty(response.toString())) {
                                if (response.isSuccess()){
                                    CommTopicDetailsActivity.this.finish();
                                }
                                ToastUtil.showWarning(CommTopicDetailsActivity.this,response.getMessage());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Keeps the tapped layout so photoPreviewWrapper can read its click position and data.
        images = ninePhotoLayout;

        photoPreviewWrapper();
    }
    /**
     * Runs again through EasyPermissions once PRC_PHOTO_PREVIEW is granted.
     */
    @AfterPermissionGranted(PRC_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        if (images == null) {
            return;
        }

        // Write access to storage is requested because the preview is given a directory to save
        // images into.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this)
                    .saveImgDir(downloadDir); // 保存图片的目录，如果传 null，则没有保存图片功能
            // One image previews just the tapped one; more than one passes the whole list plus the
            // tapped index. Example: tapping the third of four opens position 2.
            if (images.getItemCount() == 1) {
                // 预览单张图片
                photoPreviewIntentBuilder.previewPhoto(images.getCurrentClickItem());
            } else if (images.getItemCount() > 1) {
                // 预览多张图片
                photoPreviewIntentBuilder.previewPhotos(images.getData())
                        .currentPosition(images.getCurrentClickItemPosition()); // 当前预览图片的索引
            }
            startActivity(photoPreviewIntentBuilder.build());
        } else {
            // Without the permission it asks for it, and the annotated method is what resumes the
            // preview after the grant.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", PRC_PHOTO_PREVIEW, perms);
        }
    }
    //删除评论
    //Dialog提示
    public void showCommentDialog(int id) {
        // Builds a confirmation dialog for deleting the comment with the given id, sized to
        // two-thirds of the screen width.
        inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_show_book, null);
        // 获取屏幕宽
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Divides before multiplying. Example: 1080 gives 360*2 = 720, and 1000 gives 333*2 = 666.
        params.width = (width / 3) * 2;
        v.setLayoutParams(params);
        // 创建自定义样式dialog
        dialog = new Dialog(this,
                R.style.custom_dialog);
        // 将布局设置给Dialog
        dialog.setContentView(v);
        // Tapping outside does not close it, so only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        // 显示对话框
        dialog.show();
        LinearLayout sure = (LinearLayout) v.findViewById(R.id.dialog_linear_sure);
        TextView texttitles = (TextView) v.findViewById(R.id.texttitles);
        texttitles.setText("确定删除此条评论?");
        sure.setOnClickListener(v1 -> {
            // Sends the delete for the captured comment id and closes the dialog without waiting
            // for the result.
            getDeleteComment(userId,id);
            dialog.cancel();
        });
        LinearLayout cancle = (LinearLayout) v.findViewById(R.id.dialog_linear_cancle);
        cancle.setOnClickListener(v12 -> {
            dialog.cancel();
        });
    }
    /**
     * The same dialog layout and sizing as showCommentDialog, used to confirm deleting the whole
     * topic.
     */
    public void showDialog() {
        inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_show_book, null);
        // 获取屏幕宽
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = (width / 3) * 2;
        v.setLayoutParams(params);
        // 创建自定义样式dialog
        dialog = new Dialog(this,
                R.style.custom_dialog);
        // 将布局设置给Dialog
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        // 显示对话框
        dialog.show();
        LinearLayout sure = (LinearLayout) v.findViewById(R.id.dialog_linear_sure);
        TextView texttitles = (TextView) v.findViewById(R.id.texttitles);
        texttitles.setText("确定删除动态？");
        sure.setOnClickListener(v1 -> {
            dialog.cancel();
            // Deletes the topic in topicId, the id read from the launching intent.
            getDeleteTopic(topicId);
        });
        LinearLayout cancle = (LinearLayout) v.findViewById(R.id.dialog_linear_cancle);
        cancle.setOnClickListener(v12 -> {
            dialog.cancel();
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        commentList.clear();
        adapter.notifyDataSetChanged();
        page=1;
        getCommentList(topicId,page);
    }
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        page++;
        getCommentList(topicId,page);
    }
}
