// Replacement for BGAPhotoPicker's BGAPhotoPreviewActivity (cn.bingoogolapple.photopicker; the served build needs the support
// library): shows one or several photos, starting at the given one; with a save folder, 保存 writes the shown photo there.
package cn.bingoogolapple.photopicker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class BGAPhotoPreviewActivity extends PhotoPagerActivity {
    static final String EXTRA_SAVE_DIR = "saveDir";

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPreviewActivity.class);
        }

        public IntentBuilder saveImgDir(File dir) {
            intent.putExtra(EXTRA_SAVE_DIR, dir == null ? null : dir.getAbsolutePath());
            return this;
        }

        public IntentBuilder previewPhoto(String photo) {
            intent.putStringArrayListExtra(EXTRA_PHOTOS, new ArrayList<>(Collections.singletonList(photo)));
            return this;
        }

        public IntentBuilder previewPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(EXTRA_PHOTOS, photos);
            return this;
        }

        public IntentBuilder currentPosition(int position) {
            intent.putExtra(EXTRA_POSITION, position);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    @Override
    void addParts() {
        String dir = getIntent().getStringExtra(EXTRA_SAVE_DIR);
        if (dir == null) return;
        action.setText("保存");
        action.setOnClickListener(v -> {
            if (!photos.isEmpty()) save(photos.get(pager.getCurrentItem()), new File(dir));
        });
    }

    private void save(String photo, File dir) {
        Glide.with(this).asBitmap().load(photo).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                File file = new File(dir, Integer.toHexString(photo.hashCode()) + ".jpg");
                dir.mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    Toast.makeText(BGAPhotoPreviewActivity.this, "图片已保存到 " + file, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    onLoadFailed(null);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                Toast.makeText(BGAPhotoPreviewActivity.this, "保存图片失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
