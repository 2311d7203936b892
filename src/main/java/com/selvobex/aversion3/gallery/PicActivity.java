/*
 * Shows one picture with its name and lets the user save it to the device gallery. initData reads
 * a CategoryData from the "data" extra, sets the title and loads the image through GlideUtil. The
 * download button needs a picture URL. On Android 6.0 and later it checks write-storage permission
 * at runtime and either saves at once or requests the permission, and the result callback saves if
 * it is granted. Saving goes through ImageUtils.saveImageToGallery, whose listener reports only
 * errors to the user.
 */
package com.selvobex.aversion3.gallery;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.CategoryData;
import com.selvobex.shiyou.R;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.ImageUtils;
import com.selvobex.utils.ToastUtil;

public class PicActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_download)
    ImageView iv_download;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private CategoryData data;

    @Override
    protected int initContentView() {
        return R.layout.activity_pic;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        // Expects the launching intent to carry extras with a Serializable CategoryData under
        // "data".
        data = (CategoryData) getIntent().getExtras().getSerializable("data");
        tv_title.setText(data.getPicName());
        GlideUtil.loadImage(this, data.getPicUrl(), iv_pic);
    }

    @Override
    protected void onDataReload() {

    }

    private void downLoad() {
        // start and finish only print to standard output; only error shows a toast with the
        // exception's message.
        ImageUtils.saveImageToGallery(this, data.getPicUrl(), new ImageUtils.OnImageDownloadFinishListener() {
            @Override
            public void start() {
                System.out.println("开始了");
            }

            @Override
            public void finish(Bitmap bitmap) {
                System.out.println("结束了");
            }

            @Override
            public void error(Exception e) {
                System.out.println("错误了");
                ToastUtil.showError(PicActivity.this, e.getMessage());
            }
        });
    }

    @OnClick({R.id.iv_download, R.id.iv_back})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_download:
                // Without data or a picture URL the tap does nothing.
                if (data == null || data.getPicUrl() == null) return;
                // Runtime permissions exist from API 23; on older versions the install-time grant
                // is enough, so the save starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int writeStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (writeStoragePermission == PackageManager.PERMISSION_GRANTED) {
                        downLoad();
                    } else {
                        // Uses request code 1; the answer arrives in onRequestPermissionsResult,
                        // which acts on the first result without checking the code.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    }
                } else {
                    downLoad();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, write storage, decides the outcome; a denial is reported to the
        // user, who may tap download again to ask once more.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downLoad();
        } else {
            ToastUtil.showError(PicActivity.this, "没有存储权限，无法保存图片");
        }
    }
}
