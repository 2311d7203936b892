/*
 * Lets the signed-in user view and edit their profile. On start it reads the stored user id and
 * type, fetches the profile, and fills in the avatar, background, nickname, gender, signature and
 * birthday; for any user type other than 4 it also shows a QR code. Nickname, gender and birthday
 * change only on screen through dialogs and a date picker, and submit checks them in order before
 * sending one update request. Avatar and background changes go through TakePhoto: the picker sets
 * the shared type field, TakePhoto hands a compressed, cropped file to takeSuccess, and the upload
 * callback reads type to save it as either the avatar or the background. The lifecycle overrides
 * pass saved state and activity results to TakePhoto so a pick or crop in progress can finish.
 */
package com.selvobex.version2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.UserEntity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.ImageUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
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
import com.yzq.zxinglibrary.encode.CodeCreator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements TakeResultListener to receive the picked image, and InvokeListener so TakePhoto asks
 * invoke() for a permission check before it opens the camera or gallery.
 */
public class ChangeInformationActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.my_user_logo)
    ImageView myUserLogo;
    @BindView(R.id.my_user_bg)
    ImageView my_user_bg;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userSex)
    TextView userSex;
    @BindView(R.id.birthDay)
    TextView birthDay;
    @BindView(R.id.birthDay_layout)
    RelativeLayout birthDayLayout;
    @BindView(R.id.public_head_back)
    LinearLayout publicHeadBack;
    @BindView(R.id.iv_code)
    ImageView iv_code;

    /**
     * Looked up with findViewById in initData rather than bound, so it stays null until initData
     * has run.
     */
    private EditText signature;
    private LinearLayout back;
    /**
     * Always kept as a full URL: a relative path from the server gets Address.IMAGE_NET put in
     * front. submitInfo refuses to send while this is empty.
     */
    private String headUrl;
    private String bgUrl;
    /**
     * Created lazily by getTakePhoto; onCreate calls that before super.onCreate, so the instance
     * exists before anything else uses it.
     */
    private TakePhoto takePhoto;
    private CropOptions cropOptions;
    /**
     * Holds the TakePhoto call that is waiting for a permission answer, so
     * onRequestPermissionsResult can carry it out.
     */
    private InvokeParam invokeParam;
    /**
     * A new target file is made for each pick; TakePhoto writes the cropped image there.
     */
    private Uri imageUri;
    private CompressConfig compressConfig;
    /**
     * Read from preferences with -1 as the default when no value is stored.
     */
    private int userId;
    TimePickerView pvTime;
    private int userType;
    /**
     * Built as a 320 by 320 bitmap in getUserInfo. It stays null for user type 4 and until the
     * profile has loaded, and the long-press save writes exactly this bitmap.
     */
    private Bitmap qrCodeImg;
    /**
     * Set by whichever picker opened last and read only later, when the upload answer arrives, to
     * choose between the avatar and background requests.
     */
    private int type = 1;//1 头像；2，个人背景图片
    //性别选择
    private int selectSex = 0;

    @Override
    protected int initContentView() {
        return R.layout.act_information;
    }

    @Override
    protected void initData() {
        // getParam returns Object, and the int cast expects an Integer to be stored under these
        // keys.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        userType = (int) SharedPreferencesUtils.getParam(this, "userType", -1);
        back = (LinearLayout) findViewById(R.id.public_head_back);
        signature = (EditText) findViewById(R.id.signature);
        // Limits which characters can be typed into the signature field; submitInfo still checks
        // for emoji itself.
        EditUtil.setEditTextInhibitInputSpeChat(signature);
        // The request is asynchronous, so the picker and TakePhoto are set up before the profile
        // arrives.
        getUserInfo(userId);
        initTimePicker();
        initTakePhoto();
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The long press asks for confirmation before saving qrCodeImg. Returning false
                // reports the event as not consumed.
                onSaveImg();
                return false;
            }
        });

        my_user_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set as soon as the background is tapped, before any choice. If the dialog is
                // dismissed, type stays 2 until the avatar picker sets it to 1.
                type = 2;
                new MaterialDialog.Builder(ChangeInformationActivity.this)
                        .title("更换背景图片")
                        .items("本地相册", "照相机")
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // Compression is set again on every pick: 675648 here, against 20
                                // * 1024 = 20480 for the avatar. Without it, takeSuccess would
                                // find no compressed path.
                                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(675648).create(), true);
                                // Item 0 opens the gallery and item 1 the camera. Both crop to a
                                // 16:7 ratio with TakePhoto's own crop screen.
                                switch (which) {
                                    case 0:
                                        imageUri = getImageCropUri();
                                        cropOptions = new CropOptions.Builder().setAspectX(16).setAspectY(7).setWithOwnCrop(true).create();
                                        takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                                        break;
                                    case 1:
                                        imageUri = getImageCropUri();
                                        cropOptions = new CropOptions.Builder().setAspectX(16).setAspectY(7).setWithOwnCrop(true).create();
                                        takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                                        break;
                                }
                            }
                        })
                        .show();
            }
        });
    }

    public void getUserInfo(int userId) {
        OkHttpUtils.get().url(Address.USER_MY_SELF)
                .addParams("userId", String.valueOf(userId))
                .tag("获取个人信息").build().execute(new PublicCallBack<UserEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

            }

            @Override
            public void onResponse(UserEntity response, int id) {
                // A null entity leaves every view in its layout state.
                UserEntity.Entity entity = response.getEntity();
                if (entity != null) {
                    headUrl = entity.getAvatar();
                    bgUrl = entity.getIndexImg();
                    // A relative path such as "a/b.jpg" becomes Address.IMAGE_NET + "a/b.jpg". A
                    // value starting with "http" is kept as is, and null stays null.
                    if (headUrl != null && !headUrl.startsWith("http")) {
                        headUrl = Address.IMAGE_NET + headUrl;
                    }
                    if (bgUrl != null && !bgUrl.startsWith("http")) {
                        bgUrl = Address.IMAGE_NET + bgUrl;
                    }
                    GlideUtil.loadImageUser(ChangeInformationActivity.this, headUrl, myUserLogo);
                    GlideUtil.loadImage(ChangeInformationActivity.this, bgUrl, my_user_bg);
                    if (!TextUtils.isEmpty(entity.getNickname())) {
                        userName.setText(entity.getNickname());
                    } else {
                        userName.setHint("添写昵称");
                    }
                    // Only "M" maps to 男 and index 0. Any other non-null value, even an empty
                    // string, shows 女 and index 1.
                    if (entity.getGender() != null) {
                        userSex.setText(entity.getGender().equals("M") ? "男" : "女");
                        if (entity.getGender().equals("M")) {
                            selectSex = 0;
                        } else {
                            selectSex = 1;
                        }
                    } else {
                        userSex.setHint("添写性别");
                    }
                    if (!TextUtils.isEmpty(entity.getSignature())) {
                        signature.setText(entity.getSignature());
                    } else {
                        signature.setHint("还没有签名~快来添加");
                    }
                    // Keeps the first 10 characters, so "1990-05-01 00:00:00" shows as
                    // "1990-05-01". A shorter or empty value shows the hint, which leaves getText
                    // empty for submitInfo.
                    if (!TextUtils.isEmpty(entity.getBirthDay()) && entity.getBirthDay().length() >= 10) {
                        birthDay.setText(entity.getBirthDay().substring(0, 10));
                    } else {
                        birthDay.setHint("添写日期");
                    }

                    // For user type 4 the code is hidden and no bitmap is built.
                    if (4 == userType) {
                        iv_code.setVisibility(View.GONE);
                    } else {
                        iv_code.setVisibility(View.VISIBLE);
                        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
                        // Encodes the profile's QR string with the app logo placed on top.
                        qrCodeImg = CodeCreator.createQRCode(entity.getQrCode(), 320, 320, logo);
                        iv_code.setImageBitmap(qrCodeImg);
                    }
                }
            }
        });
    }

    /**
     * 生日选择
     */
    private void initTimePicker() {
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // Calendar months start at 0, so (1900, 0, 1) is 1 January 1900, the earliest date
        // allowed.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        int year = endDate.get(Calendar.YEAR);
        int month = endDate.get(Calendar.MONTH);
        int day = endDate.get(Calendar.DAY_OF_MONTH);
        // Sets the end date to today's year, month and day, so no birthday later than today can be
        // picked.
        endDate.set(year, month, day);
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The date is written as yyyy-MM-dd, the same 10-character form getUserInfo shows,
                // and submit sends it back unchanged.
                birthDay.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
            }
        })

                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();

    }

    @OnClick({R.id.birthDay_layout})
    public void onViewClicked() {
        // pvTime is built in initTimePicker, which runs from initData.
        pvTime.show();
    }

    //性别选择
    @OnClick({R.id.userSex})
    public void showSingleChoice() {
        new MaterialDialog.Builder(this)
                .title("请选择性别")
                .items("男", "女")
                .itemsCallbackSingleChoice(selectSex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        userSex.setText(text);
                        if (text.equals("男")) {
                            selectSex = 0;
                        } else {
                            selectSex = 1;
                        }

                        return true;
                    }
                })
                .positiveText("确定")
                .show();
    }


    @OnClick({R.id.userName})
    public void changgeName() {
        new MaterialDialog.Builder(this)
                .title("请输入您想要修改的用户名")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .inputRange(2, 11)
                .positiveText("提交")
                .input("", userName.getText().toString(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        userName.setText(input);

                    }
                })

                .show();

    }

    void onSaveImg() {
        new MaterialDialog.Builder(this)
                .title("操作")
                .content("二维码保存到本地")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // qrCodeImg is the bitmap built in getUserInfo.
                        ImageUtils.saveImageToGallery(qrCodeImg);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        dialog.dismiss();
                    }
                })
                .show();
    }

    @OnClick(R.id.submit)
    public void submitInfo() {
        // Each check in turn shows a warning and returns at the first failure, so only one message
        // appears for each tap.
        String userNames = userName.getText().toString().trim();
        String signatureinfo = signature.getText().toString().trim();
        String sex = userSex.getText().toString().trim();
        // Not trimmed, unlike the other fields; it holds either the server date or the picker's
        // formatted date.
        String birthday = birthDay.getText().toString();
        // Makes sure an avatar exists, either loaded or uploaded. headUrl itself is not sent here,
        // because the avatar is saved through its own request.
        if (TextUtils.isEmpty(headUrl)) {
            ToastUtil.showWarning(ChangeInformationActivity.this, "请上传头像");
            return;
        }
        if (TextUtils.isEmpty(userNames)) {
            ToastUtil.showWarning(ChangeInformationActivity.this, "请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(sex)) {
            ToastUtil.showWarning(ChangeInformationActivity.this, "请选择性别");
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.showWarning(ChangeInformationActivity.this, "请选择日期");
            return;
        }
        if (TextUtils.isEmpty(signatureinfo)) {
            ToastUtil.showWarning(ChangeInformationActivity.this, "签名不能为空！");
            return;
        }
        if (EditUtil.containsEmoji(signatureinfo)) {
            ToastUtil.showWarning(ChangeInformationActivity.this, "签名不能包含Emoji表情");
            return;
        }
        // length() counts UTF-16 units, so 30 is the most the server receives.
        if (signatureinfo.length() > 30) {
            ToastUtil.showWarning(ChangeInformationActivity.this, "签名长度不能大于30字");
            return;
        }
        updaPersonalInfo(userId, userNames, sex, birthday, signatureinfo);
    }


    @OnClick({R.id.my_user_logo})
    public void showAdavanterChoose() {
        // Marks the coming upload as an avatar before the dialog opens.
        type = 1;
        new MaterialDialog.Builder(this)
                .title("更换头像")
                .items("本地相册", "照相机")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The avatar uses a square 1:1 crop with the system crop screen
                        // (setWithOwnCrop(false)), unlike the 16:7 background crop.
                        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(20 * 1024).create(), true);

                        switch (which) {
                            case 0:
                                imageUri = getImageCropUri();
                                cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
                                takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                                break;
                            case 1:
                                imageUri = getImageCropUri();
                                cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
                                takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                                break;
                        }
                    }
                })
                .show();
    }


    /**
     * 初始化相机
     */
    public void initTakePhoto() {
        takePhoto = getTakePhoto();
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // TakePhotoImpl is wrapped in a proxy from TakePhotoInvocationHandler, so each call passes
        // through invoke() for the permission check. The same instance is reused after that.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Reads the compressed path, which exists because each picker enables compression before
        // it starts.
        TImage image = result.getImage();
        File image_file = new File(image.getCompressPath());
        // The loading view opened here is closed in every branch that ends the upload, the avatar
        // request or the background request.
        showLoading();
        uploadIcon(image_file);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i("xiangyao", "takeFail: " + msg);
    }

    @Override
    public void takeCancel() {
        Log.i("xiangyao", "您取消了");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is still in progress; the call is kept so it can be
        // replayed once the user answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the stored invokeParam back so TakePhoto can go on with the deferred pick when
        // permission is granted.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 获取处理后图片的uri
     */
    private Uri getImageCropUri() {
        // Each file is named by the current time in milliseconds under a temp folder in external
        // storage, and missing parent folders are created first.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores a pending capture or crop before the screen is set up again.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's state so a capture or crop that is in progress can be restored after
        // the activity is recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the camera, gallery and crop screens go to TakePhoto first; it then calls
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void updaPersonalInfo(final int userId, final String userName, String userSex, String birthday, String signature) {
        Map<String, String> params = new HashMap();
        params.put("userId", String.valueOf(userId));
        params.put("nickname", userName);
        // Turns the label back into a code: 男 sends "M", and anything else sends "F".
        params.put("gender", TextUtils.equals("男", userSex) ? "M" : "F");
        params.put("birthDay", birthday);
        params.put("userSignature", "" + signature);
        OkHttpUtils.get().url(Address.UPDATEINFO)
                .params(params)
                .tag("修改个人信息").build().execute(new PublicCallBack<PublicEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                // On success it posts the plain string "userUpdate" on EventBus, caches the new
                // nickname under "nickname", and closes the screen. On failure the screen stays
                // open and keeps the edits.
                if (response.isSuccess()) {
                    EventBus.getDefault().post("userUpdate");
                    SharedPreferencesUtils.setParam(ChangeInformationActivity.this, "nickname", userName);
                    ChangeInformationActivity.this.finish();
                }
            }
        });
    }


    /**
     * Saves the uploaded avatar URL right away, without waiting for submit.
     */
    public void updaPersonalAvatar(final int userId, final String avatar) {
        Map<String, String> params = new HashMap();
        params.put("userId", String.valueOf(userId));
        params.put("avatar", avatar);
        OkHttpUtils.get().url(Address.USER_UPDATE_INFO)
                .params(params)
                .tag("修改用户头像").build().execute(new PublicCallBack<PublicEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                if (response.isSuccess()) {
                    // The view is reloaded from the saved URL only after the server accepts it.
                    GlideUtil.loadImage(ChangeInformationActivity.this, avatar, myUserLogo);
                    EventBus.getDefault().post("userUpdate");
                }
                cancelLoading();
            }
        });
    }

    /**
     * 上传图片
     */
    public void uploadIcon(File image_file) {
        // Stores the file name under "fileName" before the upload starts.
        SharedPreferencesUtils.setParam(this, "fileName", image_file.getName());
        OkHttpUtils.postFile().url(Address.UPLOADOSS)
                .file(image_file).tag("上传文件").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("xiangyao", "Exception" + e.toString());
                cancelLoading();
                ToastUtil.showWarning(ChangeInformationActivity.this, "上传失败，请重新选择");
            }

            @Override
            public void onResponse(String response, int id) {
                // Parses the reply as PublicEntity2<String>, where entity holds the stored image
                // path.
                PublicEntity2 publicEntity2 = new Gson().fromJson(response, new TypeToken<PublicEntity2<String>>() {
                }.getType());
                if (publicEntity2.success && publicEntity2.entity != null) {
                    // Reads type only at this point, so the picker opened most recently decides
                    // whether the file becomes the avatar or the background.
                    if (type == 1) {
                        headUrl = (String) publicEntity2.entity;
                        // Uses the same prefix rule as getUserInfo, so the URL saved on the server
                        // is always absolute.
                        if (!headUrl.startsWith("http")) {
                            headUrl = Address.IMAGE_NET + headUrl;

                        }
                        updaPersonalAvatar(userId, headUrl);
                    } else if (type == 2) {
                        bgUrl = (String) publicEntity2.entity;
                        if (!bgUrl.startsWith("http")) {
                            bgUrl = Address.IMAGE_NET + bgUrl;

                        }
                        updateUserBg(userId, bgUrl);
                    }
                } else {
                    // The loading view is closed here because no follow-up request will close it.
                    cancelLoading();
                    ToastUtil.showWarning(ChangeInformationActivity.this, publicEntity2.message);
                }
            }
        });
    }

    /**
     * Saves the uploaded background URL under the "img" parameter and shows it once the server
     * accepts it.
     */
    public void updateUserBg(int userId, String bg) {
        Map<String, String> params = new HashMap();
        params.put("userId", "" + userId);
        params.put("img", bg);
        OkHttpUtils.get().url(Address.USER_MAIN_BG).params(params).tag("修改用户背景").build()
                .execute(new PublicCallBack<PublicEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (response.isSuccess()) {
                            // Unlike the avatar request, no "userUpdate" event is posted for the
                            // background.
                            GlideUtil.loadImage(ChangeInformationActivity.this, bg, my_user_bg);
                        }
                        cancelLoading();
                    }
                });
    }

    @Override
    protected void onDataReload() {

    }


}
