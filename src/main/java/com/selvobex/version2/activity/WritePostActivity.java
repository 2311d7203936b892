/*
 * Lets a user compose a titled rich-text post with pictures and publish it in one of several modes
 * chosen by the isHeadman extra, which sets the header title, the length rule and the request that
 * is sent. The picture button first checks permissions through permissionsResult, then opens the
 * Matisse picker; its result goes through onActivityResult to insertImagesSync, which compresses,
 * saves and uploads the file and inserts the returned URL into the editor. The send button
 * validates the input, then routes it to sendPost or sendActivityPost. Those methods read the
 * shared fields userId, typePost, categoryId and isHeadman, then close the screen when the server
 * reports success.
 */
package com.selvobex.version2.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.NetWorkUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.textpic.CommonUtil;
import com.selvobex.version2.textpic.ImageUtils;
import com.selvobex.version2.textpic.MyGlideEngine;
import com.selvobex.version2.textpic.SDCardUtil;
import com.selvobex.version2.textpic.StringUtils;
import com.selvobex.version2.utils.EditUtil;
import com.selvobex.version2.utils.PermissionsUtils;
import com.sendtion.xrichtext.RichTextEditor;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * isHeadman: 发帖(-1) 发活动(0) 发公告(1) 活动发帖(2) 话题发帖(3)
 *
 * categoryId:发布到那个board下面还是哪个活动下面
 */
public class WritePostActivity extends BaseActivity{
    /**
     * title is the header label, and send is the header's right-hand text view used as the publish
     * button; its colour is grey when idle and blue once the title or the content is non-empty.
     */
    private TextView title,send;
    private LinearLayout public_head_back;
    /**
     * -1 means no logged-in user; it is read again on each send, so a login made after the screen
     * opened is picked up.
     */
    private int userId;
    /**
     * Raw "type" extra; sendPost maps "0" to "2" and "1" to "1", and any other value leaves the
     * type empty unless isHeadman overrides it.
     */
    private String typePost;
    /**
     * Screen size, used as the bounds when picked images are compressed before upload.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Shown while an image is compressed and uploaded, and dismissed in both onCompleted and
     * onError.
     */
    private ProgressDialog insertDialog;
    /**
     * Ties the Matisse picker started in callGallery to the matching case in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;

    private EditText et_new_title;
    private RichTextEditor et_new_content;
    /**
     * Target id from the intent, sent as categoryId by sendPost and as activityId by
     * sendActivityPost.
     */
    private String categoryId;
    /**
     * Defaults to -1 when the extra is missing, which gives the plain post mode.
     */
    private int isHeadman;
    /**
     * Created on first use by showPermissionDialog and reused afterwards.
     */
    private AlertDialog mPermissionDialog;


    @Override
    protected void initData() {
        // -1 is the default when no id is stored, the same value the send handler treats as not
        // logged in.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        typePost = getIntent().getStringExtra("type");
        categoryId = getIntent().getStringExtra("categoryId");
        isHeadman = getIntent().getIntExtra("isHeadman",-1);


        public_head_back = (LinearLayout) findViewById(R.id.public_head_back);
        title = (TextView) findViewById(R.id.public_head_title);
        // Values outside -1..3 set no title text, so the layout's default header text stays.
        if (isHeadman==-1) {
            title.setText("发帖");
        }else {
            if (isHeadman==0) {
                title.setText("发活动");
            }else if (isHeadman==1) {
                title.setText("发公告");
            }else if (isHeadman==2){
                title.setText("活动发帖");
            }else if (isHeadman==3){
                title.setText("话题发帖");
            }
        }
        send = (TextView) findViewById(R.id.public_rigth_Tv_group);
        send.setVisibility(View.VISIBLE);
        send.setText(R.string.releaseTv);
        send.setTextSize(14);
        // Starts grey because both fields are empty; the text watchers turn it blue once either
        // has text.
        send.setTextColor(0xffababab);
        send.setBackground(null);


        et_new_title = ((EditText) findViewById(R.id.et_new_title));
        // initView assigns et_new_content, which getEditData and the content listener in
        // addListener depend on.
        initView();
    }

    @Override
    protected int initContentView() {
        return R.layout.v2_act_write_post;
    }



    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in this order and each stops at the first failure with its own
                // warning: network, login, empty title, empty content, image-only content, minimum
                // length, then emoji in title or content.
                if (!NetWorkUtils.isNetworkAvailable(WritePostActivity.this)){
                    ToastUtil.showWarning(WritePostActivity.this,"网络错误，请检查网络");
                    return;
                }

                userId = (int) SharedPreferencesUtils.getParam(WritePostActivity.this, "userId", -1);
                if (userId == -1) {
                    ToastUtil.showWarning(WritePostActivity.this, "请登录");
                    return;
                }

                String title = et_new_title.getText().toString();
                String content = getEditData();

                if (TextUtils.isEmpty(title.trim())) {
                    ToastUtil.showWarning(WritePostActivity.this, "请输入标题");
                    return;
                }

                if (TextUtils.isEmpty(content.trim())) {
                    ToastUtil.showWarning(WritePostActivity.this, "请添加内容");
                    return;
                }

                // Strips the img tags so that a post made only of pictures fails here. For
                // example, "ab<img src=\"x\"/>cd" becomes "abcd", and the length rule below counts
                // those 4 characters.
                String noImgTxt = getNoPic(content).trim();
                if (TextUtils.isEmpty(noImgTxt)){
                    ToastUtil.showWarning(WritePostActivity.this,"请填写帖子内容");
                    return;
                }

                // Mode 2 needs at least 10 characters of text, every other mode at least 50.
                if (2==isHeadman) {
                    if (noImgTxt.length()<10) {
                        ToastUtil.showWarning(WritePostActivity.this, "帖子内容至少10字");
                        return;
                    }
                }else {
                    if (noImgTxt.length()<50) {
                        ToastUtil.showWarning(WritePostActivity.this, "帖子内容至少50字");
                        return;
                    }
                }



                if (EditUtil.containsEmoji(title)){
                    ToastUtil.showWarning(WritePostActivity.this, "标题不能含有Emoji表情");
                    return;
                }

                if (EditUtil.containsEmoji(content)){
                    ToastUtil.showWarning(WritePostActivity.this, "内容不能含有Emoji表情");
                    return;
                }


                List<RichTextEditor.EditData> editList = et_new_content.buildEditData();
                String value = "";
                String img_url="";
                // first non-empty image path in the content
                for (int i = 0; i < editList.size(); i++) {
                    img_url = editList.get(i).imagePath;
                    if (!TextUtils.isEmpty(img_url)) {
                        break;
                    }
                }


                //-1--帖子
                if (isHeadman==-1) {
                    sendPost(title, content);
                } else {//0--活动 1--公告
                    if (isHeadman==0) {
                        if (!TextUtils.isEmpty(img_url)) {
                            // Packs fields with the -m- separator; title "T", image "u" and
                            // content "c" give "活动-m-T-m-u-m-c-m-7".
                            value = "活动-m-" + title+ "-m-"  + img_url + "-m-" + content + "-m-7";
                        } else {
                            // With no image the image slot is left empty ("活动-m-T-m--m-c-m-7"), so
                            // each field keeps its position.
                            value = "活动-m-" + title + "-m-"  + "-m-" + content + "-m-7";
                        }
                        sendPost(title, value);
                    } else if (isHeadman==1) {
                        if (!TextUtils.isEmpty(img_url)) {
                            value = "公告-m-" + title+ "-m-"  + img_url + "-m-" + content + "-m-8";
                        } else {
                            value = "公告-m-" + title + "-m-"  + "-m-" + content + "-m-8";
                        }
                        sendPost(title, value);
                    }else if (2==isHeadman || 3==isHeadman){
                        // Both modes go to the topic endpoint; sendActivityPost turns the mode
                        // into type "4" or "5".
                        sendActivityPost(title,content);
                    }
                }

                // value stays "" for modes -1, 2 and 3, since only modes 0 and 1 build it.
                LogUtils.e("aaaaaaaaaaaaa",value);

            }
        });

        et_new_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The title watcher checks the new title first and asks the editor only when the
                // title is empty, so either field having text turns the button blue.
                if (s.length() > 0) {
                    send.setTextColor(0xff4aa3d2);
                } else {
                     if (getEditData().length()>0){
                         send.setTextColor(0xff4aa3d2);
                     }else {
                         send.setTextColor(0xffababab);
                     }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_new_content.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the title watcher: it checks the edited text first and falls back to
                // the title field.
                if (s.length() > 0) {
                    send.setTextColor(0xff4aa3d2);
                } else {
                    if (et_new_title.getText().toString().length()>0){
                        send.setTextColor(0xff4aa3d2);
                    }else {
                        send.setTextColor(0xffababab);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * 初始化view
     */
    private void initView() {
        screenWidth = CommonUtil.getScreenWidth(this);
        screenHeight = CommonUtil.getScreenHeight(this);

        // The dialog is modal to outside touches, so the user cannot edit while an image is being
        // inserted.
        insertDialog = new ProgressDialog(this);
        insertDialog.setMessage("正在插入图片...");
        insertDialog.setCanceledOnTouchOutside(false);

        et_new_content = (RichTextEditor) findViewById(R.id.et_new_content);
        // Asks for storage and camera permissions; the picker opens only through
        // permissionsResult.passPermissons once they are granted.
        findViewById(R.id.fab_new_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                PermissionsUtils.getInstance().chekPermissions(WritePostActivity.this, permissions, permissionsResult);
            }
        });

        et_new_content.setOnRtImageDeleteListener(new RichTextEditor.OnRtImageDeleteListener() {
            @Override
            public void onRtImageDelete(String imagePath) {
                // When an image is removed from the editor, its file is deleted as well, and a
                // toast appears only if the deletion succeeds.
                if (!TextUtils.isEmpty(imagePath)) {
                    if (SDCardUtil.deleteFile(imagePath)) {
                        ToastUtils.showShort("删除成功：" + imagePath);
                    }
                }
            }
        });
        openSoftKeyInput();
    }

    /**
     * 隐藏键盘
     */
    private void closeSoftKeyInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus can be null when no view holds focus, so the check prevents a null
        // window token.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 弹出键盘
     */
    private void openSoftKeyInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focuses the content editor first so that getCurrentFocus returns it; the keyboard is
        // requested only when the input method is not already active.
        if (!inputMethodManager.isActive()) {
            et_new_content.requestFocus();
            inputMethodManager.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 获取et_new_content中的所有信息
     *
     * @return
     */
    private String getEditData() {
        // Flattens the editor into one HTML-like string. Text items are appended as they are, and
        // image items become img tags holding the image path, which after upload is the server
        // URL.
        List<RichTextEditor.EditData> editList = et_new_content.buildEditData();
        StringBuffer content = new StringBuffer();
        for (RichTextEditor.EditData itemData : editList) {
            // An item with text is taken as text even if it also has an image path.
            if (itemData.inputStr != null) {
                content.append(itemData.inputStr);
            } else if (itemData.imagePath != null) {
                content.append("<img style=\"width:100%\" src=\"");
                content.append(itemData.imagePath);
                content.append("\"/>");
            }
        }
        return content.toString();
    }

    /**
     * 调用图库选择图片
     */
    private void callGallery() {
        // Only one JPEG or PNG can be chosen per call, and the camera option saves through the
        // given file provider authority.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))//相片类型
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .maxSelectable(1)//可选的最大数
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//图片显示表格的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//图像选择和预览活动所需的方向
                .thumbnailScale(0.85f)//缩放比例
                .theme(R.style.Matisse)//主题
                .imageEngine(new MyGlideEngine())//图片加载方式
                .capture(true) //是否提供拍照功能
                .captureStrategy(new CaptureStrategy(true, "com.sendtion.matisse.fileprovider2"))//存储到哪里
                .forResult(REQUEST_CODE_CHOOSE);//请求码

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored; request code 1 is accepted but does nothing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    insertImagesSync(data);
                    break;
                case 1:
                    break;
            }
        }
    }


    /**
     * 插入图片到RichEditor
     */
    private void insertImagesSync(final Intent data) {
        // The producer runs on an io thread and the observer on the main thread, so editor
        // insertion and the dialog and toast calls happen on the UI thread.
        insertDialog.show();

        Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            try {
                // Measures the editor so that getMeasuredWidth in onNext has a value to size the
                // inserted image.
                et_new_content.measure(0, 0);
                List<Uri> mSelected;
                mSelected = Matisse.obtainResult(data);
                for (Uri uri : mSelected) {
                    // Each picked URI is resolved to a file path, scaled down to fit the screen
                    // bounds, saved again to storage, and then uploaded. uploadIcon's callbacks,
                    // not this loop, emit the image URL and complete the stream.
                    String imagePath = SDCardUtil.getFilePathFromUri(WritePostActivity.this, uri);
                    Bitmap bitmap = ImageUtils.getSmallBitmap(imagePath, screenWidth, screenHeight);//压缩图片
                    imagePath = SDCardUtil.saveToSdCard(bitmap);
                    uploadIcon(new File(imagePath),subscriber);
                }
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        }).onBackpressureBuffer()
                .subscribeOn(Schedulers.io())//生产事件在io
                .observeOn(AndroidSchedulers.mainThread())//消费事件在UI线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed only if it is still showing.
                        if (insertDialog != null && insertDialog.isShowing()) {
                            insertDialog.dismiss();
                        }
                        ToastUtils.showShort("图片插入成功");

                        // The inserted image changes the content string, so the button colour is
                        // recomputed here.
                        if (getEditData().length()>0){
                            send.setTextColor(0xff4aa3d2);
                        }else {
                            if (et_new_title.getText().toString().length()>0){
                                send.setTextColor(0xff4aa3d2);
                            }else {
                                send.setTextColor(0xffababab);
                            }
                        }

                    }

                    @Override
                    public void onError(final Throwable e) {
                        if (insertDialog != null && insertDialog.isShowing()) {
                            insertDialog.dismiss();
                        }
                        ToastUtils.showShort("图片插入失败");
                    }

                    @Override
                    public void onNext(String imagePath) {
                        // Inserts the uploaded image URL, or the fallback resource URI from a
                        // failed upload, at the measured editor width.
                        et_new_content.insertImage(imagePath, et_new_content.getMeasuredWidth());
                    }
                });
    }

    /**
     * Posts the file to the upload endpoint and reports to the subscriber from insertImagesSync;
     * each outcome emits exactly one value and then completes.
     */
    public void uploadIcon(File file,Subscriber<? super String> subscriber){
        OkHttpUtils
                .postFile()
                .url(Address.UPLOADOSS)
                .file(file)
                .tag("上传文件")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed upload still emits a value: an android.resource URI for the
                        // icon_user_head drawable. So the editor gets a placeholder image, the
                        // stream completes normally, and the dialog closes. The warning toast asks
                        // the user to choose again.
                        String path = "android.resource://" + getApplicationContext().getPackageName() + "/";
                        subscriber.onNext(path + R.drawable.icon_user_head);
                        subscriber.onCompleted();

                        ToastUtil.showWarning(WritePostActivity.this,"上传失败，请重新选择");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // The response is parsed as PublicEntity2<String>, and its entity field is
                        // taken as the uploaded image URL.
                        PublicEntity2<String> entity = new Gson().fromJson(s, new TypeToken<PublicEntity2<String>>() {
                        }.getType());
                        subscriber.onNext(entity.entity);
                        subscriber.onCompleted();
                    }
                });
    }

    /**
     * Removes img tags recursively, one distinct tag per call. Each call finds the first "<img",
     * cuts up to the next ">" and removes every identical copy of that tag, until no "<img" is
     * left.
     */
    private String getNoPic(String content) {
        int i = content.indexOf("<img");
        if (i == -1) {
            return content;
        }
        return getNoPic(content.replace(content.substring(i, content.indexOf(">", i) + 1), ""));
    }
    
    
    /**
     * 普通发帖
     * @param title
     * @param content
     */
    public void sendPost(final String title, String content) {
        // Handles modes -1, 0 and 1. The loading state set here is cleared in both callbacks.
        showLoading();
        String type = "";

        int userType = (int) SharedPreferencesUtils.getParam(WritePostActivity.this, "userType", -1);

        // typePost sets the type only for plain posts, because isHeadman 1 and 0 then override it
        // with "8" and "7", matching the mode codes at the end of the packed value.
        if (typePost != null) {
            switch (typePost) {
                case "0":
                    type = "2";
                    break;
                case "1":
                    type = "1";
                    break;
            }
        }
        if (isHeadman == 1) {
            type = "8";
        } else if (isHeadman == 0) {
            type = "7";
        }
        // Newlines become </br> and each pair of spaces becomes &nbsp&nbsp. A single space is left
        // as is, so three spaces become &nbsp&nbsp plus one space.
        content = content.replaceAll("\n","</br>").replaceAll("  ","&nbsp&nbsp");
        // Sent as GET query parameters, so the whole content, including packed activity and notice
        // values, travels in the URL.
        OkHttpUtils
                .get()
                .url(Address.SENDPOST)
                .addParams("userId", "" + userId)
                .addParams("title", title)
                .addParams("content", content)
                .addParams("type", type)
                .addParams("categoryId", categoryId)
                .addParams("userType", "" + userType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        cancelLoading();
                        ToastUtils.showShort("发帖失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        cancelLoading();
                        Log.e("--main--",s);
                        PublicEntity entity = new Gson().fromJson(s, PublicEntity.class);
                        String message = entity.getMessage();
                        // On success the screen closes, and for activities and notices a "finsh"
                        // string is posted on the default EventBus for any registered subscriber.
                        if (entity.isSuccess()) {
                            ToastUtils.showShort("发布成功");
                            finish();
                            if (isHeadman==1 || isHeadman==0) {
                                EventBus.getDefault().post("finsh");
                            }
                        } else {
                            // The server's own message is shown on failure.
                            ToastUtil.showWarning(WritePostActivity.this, message);
                        }
                    }
                });
    }


    /**
     * 话题发帖-活动吐槽
     * @param title
     * @param content
     */
    public void sendActivityPost(final String title, String content) {
        // Only modes 2 and 3 reach this method from the send handler; any other value would send
        // an empty type.
        final String type;
        if (2==isHeadman)type="4";
        else if (3==isHeadman)type="5";
        else type = "";

        showLoading();
        // Same whitespace conversion as sendPost.
        content = content.replaceAll("\n","</br>").replaceAll("  ","&nbsp&nbsp");
        OkHttpUtils.get()
                .url(Address.TOPICPUBLISH)
                .addParams("userId",""+userId)
                .addParams("title",title)
                .addParams("type",type)
                .addParams("content",content)
                .addParams("activityId",categoryId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        cancelLoading();
                        ToastUtils.showShort("发帖失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        cancelLoading();
                        Log.e("--main--",s);
                        // Unlike sendPost, success here posts no EventBus event.
                        PublicEntity entity = new Gson().fromJson(s, PublicEntity.class);
                        String message = entity.getMessage();
                        if (entity.isSuccess()) {
                            ToastUtils.showShort("发布成功");
                            finish();
                        } else {
                            ToastUtil.showWarning(WritePostActivity.this, message);
                        }
                    }
                });
    }

    @Override
    protected void onDataReload() {

    }

    /**
     * 权限管理类返回结果：
     * 权限申请
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {

            String content = getEditData();
            // The picker is blocked once the list taken from the content's HTML holds nine or more
            // entries, matching the nine-picture limit in the warning.
            List<String> imgUrls = StringUtils.getTextFromHtml(content, true);
            if (imgUrls != null && imgUrls.size()>=9){
                ToastUtil.showWarning(WritePostActivity.this,"内容中最多插入9张图片");
                return;
            }

            // The keyboard is hidden before the picker opens.
            closeSoftKeyInput();
            callGallery();
        }

        @Override
        public void forbitPermissons() {
            Toast.makeText(WritePostActivity.this, "权限不通过!", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * 提示没有权限
     */
    private void showPermissionDialog() {
        // Built lazily once. "设置" opens this app's system settings page so permissions can be
        // granted by hand, and either button cancels the dialog.
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage("已禁用权限，请手动授予")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPermissionDialog.cancel();
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPermissionDialog.cancel();
                        }
                    }).create();
        }
        mPermissionDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to PermissionsUtils so that it can call passPermissons or
        // forbitPermissons on permissionsResult.
        PermissionsUtils.getInstance().onRequestPermissionsResult(WritePostActivity.this, requestCode, permissions, grantResults);
    }

}
