/*
 * Lets a user write a notice for a group, attach photos in a sortable nine-photo grid, and publish
 * it. The grid's delegate callbacks open the photo picker or the preview screen, and
 * onActivityResult writes the chosen photos back into the grid. On send, Luban compresses each
 * grid photo and uploadIcon posts each compressed file. The server strings that come back build up
 * in fileList. Once that list is as long as the grid, getsend joins the strings into the publish
 * URL and issues a GET. The loading indicator shown on send is cancelled by the error callbacks
 * and by the publish response.
 */
package com.selvobex.community.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CommSendNoticeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate {
    private BGASortableNinePhotoLayout mPhotosSnpl;
    /**
     * Request code for the picker. It tells picker results apart from preview results in
     * onActivityResult, and the permission request reuses it.
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int RC_PHOTO_PREVIEW = 2;
    private static final int PRC_PHOTO_PICKER = 1;
    private ArrayList<File> files;
    private TextView send;
    private int userId;
    private TextView title;
    private LinearLayout back;
    private boolean  isClickPhoto;
    private TextView content;
    private String contentTv;//文本内容
    private  int groupId;
    /**
     * Holds the strings returned by each successful upload. The send click clears it, so a retry
     * starts counting from zero.
     */
    private List<String> fileList=new ArrayList<>();
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private final OkHttpClient client = new OkHttpClient();
    @Override
    protected int initContentView() {
        return R.layout.act_comm_send_notice;
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void initData() {
        getMessage();
        // Falls back to -1 when no user id is stored.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        mPhotosSnpl = findViewById(R.id.snpl_moment_add_photos);
        title = (TextView) findViewById(R.id.public_head_title);
        title.setText(R.string.release_toopic);
        back = (LinearLayout) findViewById(R.id.public_head_back);
        send = (TextView) findViewById(R.id.public_rigth_Tv_group);
        send.setVisibility(View.VISIBLE);
        send.setText(R.string.releaseTv);
        content =  (TextView) findViewById(R.id.content);

    }

    private void getMessage() {
        // Defaults to 0 when the starting intent carries no "groupId". getsend sends it as the
        // column id.
        groupId = getIntent().getIntExtra("groupId", 0);
    }

    @Override
    protected void addListener() {
        // Turns on adding, deleting and drag-reordering in the grid. Adding goes through
        // choicePhotoWrapper, and deleting goes through onClickDeleteNinePhotoItem.
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(true);
        mPhotosSnpl.setDelegate(this);
        back.setOnClickListener(view -> {
            finish();
        });
        // Send needs text. Picked photos are uploaded first; with none the topic is sent at once.
        send.setOnClickListener(view -> {
            // The text is trimmed first, so a notice of only spaces counts as empty and is
            // refused.
            contentTv = content.getText().toString().trim();
            if (TextUtils.isEmpty(contentTv)) {
                ToastUtil.showWarning(this, "不要忘记填写公告内容");
            } else {
                showLoading();
                // Clearing here matters: strings left over from an earlier failed attempt would
                // otherwise count toward the completion check in uploadIcon.
                fileList.clear();
                ArrayList<String> data = mPhotosSnpl.getData();
                if(data.size()>0){
                    isClickPhoto=true;
                    // Each photo path goes to Luban. Every compressed file then goes to
                    // uploadIcon, and the last upload response triggers the publish.
                    compressWithLs(data);
                }else{
                    getsend(userId, groupId, contentTv, null);
                }
            }

        });
    }
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }
    /**
     * 选择框拍照
     */

    private void choicePhotoWrapper() {
        // Both storage and camera permissions must be held before the picker opens. If any is
        // missing, EasyPermissions asks for them under RC_CHOOSE_PHOTO, and a refusal is reported
        // in onPermissionsDenied.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
            // The picker only allows the free slots. For example, with a grid maximum of 9 and 3
            // photos already shown, it allows 6 more.
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(null)
                    .maxChooseCount(mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount())
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build();
            startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);

        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", RC_CHOOSE_PHOTO, perms);
        }
    }
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the photo only from the grid. Since sending reads the grid, the removed photo is
        // neither compressed nor uploaded.
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The grid's photos are passed as both the previewed and the selected set. Any photo
        // deselected in the preview drops out when onActivityResult replaces the grid data.
        Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models)
                .selectedPhotos(models)
                .maxChooseCount(mPhotosSnpl.getMaxItemCount())
                .currentPosition(position)
                .isFromTakePhoto(false)
                .build();
        startActivityForResult(photoPickerPreviewIntent, RC_PHOTO_PREVIEW);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the photo-picker request code shows the refusal toast.
        if (requestCode == RC_CHOOSE_PHOTO) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick appends the newly selected photos to those already in the grid. A
        // preview result instead replaces the whole grid list.
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            files = new ArrayList<File>();
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        } else if (requestCode == RC_PHOTO_PREVIEW) {
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        }
    }

    private void compressWithLs(final List<String> photos) {
        // Luban handles each photo on its own and calls onSuccess once per compressed file. Files
        // smaller than 100 KB are passed through without compression, and the output goes to the
        // directory from getPath.
        Luban.with(this)
                .load(photos)                                   //传人要压缩的图片列表
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .setTargetDir(getPath())                        //设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(File file) {
                        Log.i("ceshizhuangtai", file + "---------file");
                        // Every compressed file is uploaded as soon as it is ready, so uploads run
                        // in parallel.
                        uploadIcon(file);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A compression error stops the loading indicator and asks the user to
                        // pick again.
                        cancelLoading();
                        ToastUtil.showWarning(CommSendNoticeActivity.this, "上传失败，请重新选择");
                    }
                }).launch();    //启动压缩
    }
    private String getPath() {
        // Builds the cache path under external storage. mkdirs creates the directory when it is
        // missing, and the path is returned either way.
        String path = Environment.getExternalStorageDirectory() + Address.PICCACHE;
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }
    /**
     * 上传文件
     */
    public void uploadIcon(File file) {
        // Each upload overwrites this stored name, so after several uploads only the last file's
        // name remains.
        SharedPreferencesUtils.setParam(this, "fileName", file.getName());
        OkHttpUtils.postFile()
                .url(Address.UPLOADOSS)
                .file(file)
                .tag("上传文件")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        Log.i("xiangyao", "Exception" + e.toString());
                        cancelLoading();
                        ToastUtil.showWarning(CommSendNoticeActivity.this, "上传失败，请重新选择");

                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("ceshizhuangtai", response + "---------response" + mPhotosSnpl.getData());
                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new TypeToken<PublicEntity2<String>>() {
                        }.getType();
                        PublicEntity2<String> stringPublicEntity2 = gson.fromJson(response, type);
                        // The server's entity string is added in the order the responses arrive,
                        // not in grid order.
                        fileList.add(stringPublicEntity2.entity);
                        // This fires the publish once. For example, with 3 grid photos, only the
                        // response that brings fileList to 3 calls getsend.
                        if (mPhotosSnpl.getData().size() == fileList.size()) {
                            getsend(userId, groupId, contentTv, stringPublicEntity2.entity);
                        }
                    }
                });
    }
   // 发表说说
   public void getsend(int userId,int columnId,String title,String img){
       // Joins the upload strings with "&urlArray=" between them. For example, ["a","b","c"]
       // becomes "a&urlArray=b&urlArray=c", and an empty list gives "".
       StringBuffer stringBuffer=new StringBuffer();
       for (int i=0;i<fileList.size();i++){
           if(fileList.size()-1==i){
               stringBuffer.append(fileList.get(i));
           }else{
               stringBuffer.append(fileList.get(i));//这个是拼接字符串
               stringBuffer.append("&urlArray=");//这个是拼接字符串
           }

       }
       String url = Address.GET_SENDTOPIC(userId,columnId,title,stringBuffer.toString());
       // The request uses a fresh client. Its callbacks run on an OkHttp background thread, not
       // the main thread.
       OkHttpClient mOkHttpClient = new OkHttpClient();
       Request request = new Request.Builder().get()
               .url(url).build();
       Call call = mOkHttpClient.newCall(request);
       call.enqueue(new Callback() {
           @Override
           public void onFailure(Call call, IOException e) {
               ToastUtils.showShort("网络错误，请检查网络");
               cancelLoading();
           }
           @Override
           public void onResponse(Call call, Response response) throws IOException {
               cancelLoading();
               if (response.isSuccessful()) {
                   // The callback thread has no Looper, so the toast is shown from a new thread.
                   // That thread prepares its own Looper and then loops to keep the toast alive.
                   new Thread() {
                       @Override
                       public void run() {
                           Looper.prepare();
                           Toast.makeText(CommSendNoticeActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                           Looper.loop();
                       }
                   }.start();
                   // The screen closes only on a successful response. On a failure it stays open,
                   // keeping the text and photos for another try.
                   finish();
               } else {
                   new Thread() {
                       @Override
                       public void run() {
                           Looper.prepare();
                           Toast.makeText(CommSendNoticeActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                           Looper.loop();
                       }
                   }.start();
               }

           }
       });
   }

    @Override
    protected void onDataReload() {

    }
}
