/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday and signature.
 * initData reads the user id from shared preferences, fetches the profile into the views, and
 * prepares the date picker and TakePhoto. Dialogs change only the on-screen text. submitInfo
 * checks that text and sends it in one request; on success it stores the nickname and closes the
 * screen. The avatar takes a separate path: a pick or capture with a square crop, then takeSuccess
 * hands the file to uploadIcon, and the returned path goes to updaPersonalAvatar and is then
 * shown. TakePhoto must see onCreate, onSaveInstanceState, onActivityResult and permission
 * results, so those overrides forward to it.
 */
package com.selvobex.shiyou;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ChangeInformationActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Found by findViewById on the same id as publicHeadBack; addListener gives it the click that
     * closes the screen.
     */
    private LinearLayout back;

    @BindView(R.id.my_user_logo)
    ImageView myUserLogo;

    @BindView(R.id.public_head_back)
    LinearLayout publicHeadBack;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userSex)
    TextView userSex;
    @BindView(R.id.birthDay)
    TextView birthDay;
    @BindView(R.id.birthDay_layout)
    RelativeLayout birthDayLayout;

    /**
     * Read in initData with -1 as the default when no id is stored, then sent with every profile
     * and avatar request.
     */
    private int userId;
    private EditText signature;
    TimePickerView pvTime;
    private TakePhoto takePhoto;
    /**
     * Holds the TakePhoto call that is waiting on a permission prompt; invoke sets it and
     * onRequestPermissionsResult replays it.
     */
    private InvokeParam invokeParam;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    /**
     * Target of the crop, set to a new file from getImageCropUri before each gallery or camera
     * request.
     */
    private Uri imageUri;

    @Override
    protected int initContentView() {
        return R.layout.act_information;
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void initData() {
        // Must be set before getUserInfo, which sends this id; -1 means nothing was stored under
        // "userId".
        userId = (int) SharedPreferencesUtils.getParam(this,"userId",-1);
        back = (LinearLayout) findViewById(R.id.public_head_back);
        signature = (EditText) findViewById(R.id.signature);
        getUserInfo(userId);
        initTimePicker();
        initTakePhoto();
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());
    }

    /**获取个人信息
     * @param userId 用户id*/
    public void getUserInfo(int userId) {
        // Each profile field falls back to a hint when missing. A hint is not text, so submitInfo
        // still treats those fields as empty and asks for them.
        OkHttpUtils.get()
                .url(Address.USERINFO)
                .addParams("userId", String.valueOf(userId))
                .tag("获取个人信息")
                .build()
                .execute(new PublicCallBack<UserEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Logged after PublicCallBack's own error handling has run; the views keep
                        // their layout defaults.
                        Log.i("ChangeInfo","onError: 获取个人信息");
                    }

                    @Override
                    public void onResponse(UserEntity response, int id) {
                        // An avatar containing "http" is used as a full URL. Any other value,
                        // null included, is treated as a relative path and prefixed with
                        // Address.IMAGE_NET. A null entity throws here.
                        if (response.getEntity().getAvatar() != null && response.getEntity().getAvatar().contains("http")) {
                            GlideUtil.loadCircleImage(ChangeInformationActivity.this,
                                    response.getEntity().getAvatar(), myUserLogo);
                        } else {
                            GlideUtil.loadCircleImage(ChangeInformationActivity.this,
                                    Address.IMAGE_NET +response.getEntity().getAvatar(),
                                    myUserLogo);
                        }

                        // The nickname uses isEmpty, so an empty string also gets the hint, while
                        // gender, signature and birthday check only for null.
                        if (!TextUtils.isEmpty(response.getEntity().getNickname())){
                            userName.setText(response.getEntity().getNickname());
                        }else {
                            userName.setHint("添写昵称");
                        }
                        if (response.getEntity().getGender()!=null){
                            // The server value "M" shows the male label; any other non-null value
                            // shows the female label.
                            userSex.setText("M".equals(response.getEntity().getGender()) ? "男" : "女");
                        }else {
                            userSex.setHint("添写性别");
                        }
                        if (response.getEntity().getSignature()!=null){
                            signature.setText(response.getEntity().getSignature());
                        }else {
                            signature.setHint("还没有签名~快来添加");
                        }

                        if (response.getEntity().getBirthDay()!=null){
                            birthDay.setText(response.getEntity().getBirthDay());
                        }else {
                            birthDay.setHint("添写日期");
                        }
                    }
                });
    }

    /**初始化时间选择器*/
    private void initTimePicker() {
        //选中当前时间，时间选择器会初始化选中当前时间
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based, so set(1900,0,1) starts the range on 1 January 1900.
        Calendar startDate = Calendar.getInstance();
        //设置时间起始
        startDate.set(1900,0,1);
        Calendar endDate = Calendar.getInstance();
        // The end date is today, so a future birthday cannot be picked; selectedDate also opens
        // the picker on today.
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month= instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        endDate.set(year, month, day);

        //时间选择器
        pvTime = new TimePickerView.Builder(this, (date, v) ->
                birthDay.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")))
        )
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("","","","","","")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setDecorView(null)
                .build();
    }

    @OnClick(R.id.birthDay_layout)
    public void onViewClicked() {
        // pvTime is built in initData, which must have run before this click.
        pvTime.show();
    }

    @OnClick(R.id.singleChoice)
    public void showSingleChoice() {
        // Preselects index 0 every time, whatever is shown. The chosen text is written straight
        // into userSex, and returning true keeps the selection.
        new MaterialDialog.Builder(this)
                .title("请选择性别")
                .items("男","女")
                .itemsCallbackSingleChoice(0, (dialog, view, which, text) -> {
                    /**
                     * 性别单选回调
                     * @param which 选中位置索引
                     * @param text 选中位置对应的文本
                     * @return 允许单选框选择
                     */
                    userSex.setText(text);
                    return true;
                })
                .positiveText("确定")
                .show();
    }

    /**更改名字 对话框*/
    @OnClick(R.id.changgeName)
    public void changgeName() {
        // The input is prefilled with the current name, must be 2 to 11 characters and cannot be
        // empty; the result only updates the view.
        new MaterialDialog.Builder(this)
                .title("请输入您想要修改的用户名")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                        | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .inputRange(2, 11)
                .positiveText("提交")
                .input("", userName.getText().toString(), false, (dialog, input) -> userName.setText(input)).show();
    }

    /**提交个人信息 按钮*/
    @OnClick(R.id.submit)
    public void submitInfo() {
        // signatureStr may be empty. Only name, gender and birthday are required, and the checks
        // stop with a warning at the first empty one.
        String name = userName.getText().toString();
        String signatureStr = signature.getText().toString();
        String sex = userSex.getText().toString();
        String birth = birthDay.getText().toString();
        if (TextUtils.isEmpty(name)){
            ToastUtil.showWarning(this,"请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(sex)){
            ToastUtil.showWarning(this,"请选择性别");
            return;
        }
        if (TextUtils.isEmpty(birth)){
            ToastUtil.showWarning(this,"请选择日期");
            return;
        }
        updaPersonalInfo(userId,name,sex,birth,signatureStr);
    }

    /**展示头像更换方式对话框*/
    @OnClick(R.id.my_user_logo)
    public void showAdavanterChoose() {
        new MaterialDialog.Builder(this)
                .title("更换头像")
                .items("本地相册", "照相机")
                .itemsCallback((dialog, view, position, text) -> {
                    // Both choices create a new temp file URI and crop with the 1:1 options; a
                    // position other than 0 or 1 does nothing.
                    switch (position) {
                        case 0:
                            imageUri = getImageCropUri();
                            takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                            break;

                        case 1:
                            imageUri = getImageCropUri();
                            takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                            break;
                    }
                }).show();
    }

    public void initTakePhoto(){
        // Returns the instance already made in onCreate, because getTakePhoto creates it only
        // once.
        takePhoto = getTakePhoto();
        //裁剪配置，宽高比1:1
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        //压缩配置，指定最大图片大小、最大像素
        compressConfig = new CompressConfig.Builder().setMaxSize(1024000).setMaxPixel(800).create();
        //压缩配置生效，显示压缩过程提示
        takePhoto.onEnableCompress(compressConfig,true);
    }

    @Override
    public void takeSuccess(TResult result) {
        TImage image = result.getImage();
        // The file at the original path that TakePhoto reports is the one uploaded.
        File file = new File(image.getOriginalPath());

        uploadIcon(file);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i("ChangeInfo", "takeFail: "+msg);
    }

    @Override
    public void takeCancel() {
        Log.i("ChangeInfo", "您取消了");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means a permission prompt is open, so the param is kept for
        // onRequestPermissionsResult to resume; every result is returned to TakePhoto unchanged.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this),
                invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets TakePhoto run or drop the stored call according to the grant result.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto(){
        if (takePhoto==null){
            // Wrapping TakePhotoImpl through TakePhotoInvocationHandler routes its calls through
            // this activity's invoke, which checks permissions first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private Uri getImageCropUri() {
        // Each call builds a new name from the current millisecond in a temp folder on external
        // storage, and creates the folder if it is missing.
        File fileCropUri = new File(Environment.getExternalStorageDirectory(),"/temp/" + System.currentTimeMillis() + ".jpg");
        File parentFile = fileCropUri.getParentFile();
        if (!parentFile.exists()){
            parentFile.mkdirs();
        }
        return Uri.fromFile(fileCropUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores a pending capture or crop before the screen is set up again.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's pending capture or crop state together with the activity's state.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes gallery, camera and crop results to TakePhoto, which reports back through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode,resultCode,data);
    }

    /**更改用户昵称 性别 生日 个性签名
     * @param userId 用户id
     * @param userName 用户名称
     * @param sex 用户性别*/
    public void updaPersonalInfo(int userId, String userName, String sex, String birthDay, String userSignature) {
        // Any gender text other than the male label is sent as "F". The parameter userName hides
        // the TextView field, so the callback stores this string.
        Map<String,String> params=new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("nickname",userName);
        params.put("gender",TextUtils.equals("男",sex)?"M":"F");
        params.put("birthDay",birthDay);
        params.put("userSignature",userSignature);
        OkHttpUtils.get()
                .url(Address.UPDATEINFO)
                .params(params)
                .build()
                .execute(new PublicCallBack<PublicEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (response.isSuccess()) {
                            // On success the nickname is also written to shared preferences before
                            // the screen closes; a response that is not successful leaves the
                            // screen open.
                            SharedPreferencesUtils.setParam(ChangeInformationActivity.this,"nickname",userName);
                            finish();
                        }
                    }
                });
    }

    /**更改用户头像
     * @param userId 用户id
     * @param avatar 用户图片链接地址*/
    public void updaPersonalAvatar(int userId, String avatar) {
        // Uses the same UPDATEINFO endpoint as the profile update but sends only userId and
        // avatar.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("avatar",avatar);
        OkHttpUtils.get()
                .url(Address.UPDATEINFO)
                .params(params)
                .tag("修改用户头像")
                .build()
                .execute(new PublicCallBack<PublicEntity>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // Only a successful update changes the shown image, using the same rule as
                        // getUserInfo: values containing "http" load directly, and any other value
                        // gets the IMAGE_NET prefix.
                        if (response.isSuccess()) {
                            if (avatar.contains("http")) {
                                GlideUtil.loadCircleImage(ChangeInformationActivity.this,avatar,myUserLogo);
                            }else {
                                GlideUtil.loadCircleImage(ChangeInformationActivity.this,Address.IMAGE_NET +avatar,myUserLogo);
                            }
                        }
                    }
                });
    }

    /**上传头像
     * @param file 头像文件*/
    public void uploadIcon(File file) {
        // The file name is stored in preferences before the upload starts, whether or not the
        // upload succeeds.
        SharedPreferencesUtils.setParam(this,"fileName",file.getName());
        OkHttpUtils.postFile()
                .url(Address.UPLOADOSS)
                .file(file)
                .tag("上传文件")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("ChangeInfo","Exception" + e.toString());
                        ToastUtil.showWarning(ChangeInformationActivity.this,"上传失败，请重新选择");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The upload reply is parsed as PublicEntity2 with a String entity, which
                        // is the avatar path passed on to updaPersonalAvatar.
                        PublicEntity2 entity2 = new Gson().fromJson(response,new TypeToken<PublicEntity2<String>>(){}.getType());
                        updaPersonalAvatar(userId, (String) entity2.entity);
                    }
                });
    }

}
