// Replacement for BGAPhotoPicker's BGAPhotoPickerActivity (cn.bingoogolapple.photopicker; the served build needs the support
// library): a grid of the device's pictures, newest first; a tap marks or unmarks one (at most the maximum), 完成 returns the
// marked paths with RESULT_OK. No camera cell: the only caller passes no camera folder.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import cn.bingoogolapple.photopicker.imageloader.BGARVOnScrollListener;

public class BGAPhotoPickerActivity extends Activity {
    private static final String EXTRA_PAUSE_ON_SCROLL = "pauseOnScroll";
    private final ArrayList<String> photos = new ArrayList<>();
    private ArrayList<String> selected;
    private int max;
    private TextView done;

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        /**
         * The folder is ignored here; in BGAPhotoPicker a non-null folder adds a take-photo cell
         * to the grid.
         */
        public IntentBuilder cameraFileDir(File dir) {
            return this;
        }

        public IntentBuilder maxChooseCount(int max) {
            intent.putExtra(PhotoPagerActivity.EXTRA_MAX, max);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(PhotoPagerActivity.EXTRA_SELECTED, photos);
            return this;
        }

        /** Whether image loading waits while the grid scrolls. */
        public IntentBuilder pauseOnScroll(boolean pause) {
            intent.putExtra(EXTRA_PAUSE_ON_SCROLL, pause);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    public static ArrayList<String> getSelectedPhotos(Intent data) {
        return BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> given = getIntent().getStringArrayListExtra(PhotoPagerActivity.EXTRA_SELECTED);
        selected = given == null ? new ArrayList<>() : new ArrayList<>(given);
        max = getIntent().getIntExtra(PhotoPagerActivity.EXTRA_MAX, 1);
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) photos.add(c.getString(0));
        }
        done = PhotoPagerActivity.label(this, "");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPagerActivity.EXTRA_SELECTED, selected));
            finish();
        });
        TextView title = PhotoPagerActivity.label(this, photos.isEmpty() ? "没有图片" : "选择图片");
        LinearLayout root = PhotoPagerActivity.screen(this, title, done);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new Cells());
        if (getIntent().getBooleanExtra(EXTRA_PAUSE_ON_SCROLL, false)) grid.addOnScrollListener(new BGARVOnScrollListener(this));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        showCount();
        setContentView(root);
    }

    private void showCount() {
        done.setText("完成(" + selected.size() + "/" + max + ")");
        done.setEnabled(!selected.isEmpty());
    }

    private class Cells extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int size = getResources().getDisplayMetrics().widthPixels / 3;
            FrameLayout cell = new FrameLayout(BGAPhotoPickerActivity.this);
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            ImageView image = new ImageView(BGAPhotoPickerActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(size - 4, size - 4, Gravity.CENTER));
            TextView mark = PhotoPagerActivity.label(BGAPhotoPickerActivity.this, "✓");
            mark.setBackgroundColor(0xFF2EB82E);
            cell.addView(mark, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.END));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            String photo = photos.get(position);
            Glide.with(BGAPhotoPickerActivity.this).load(photo).into((ImageView) cell.getChildAt(0));
            cell.getChildAt(1).setVisibility(selected.contains(photo) ? TextView.VISIBLE : TextView.GONE);
            cell.setOnClickListener(v -> {
                if (selected.contains(photo)) {
                    selected.remove(photo);
                } else if (selected.size() >= max) {
                    Toast.makeText(BGAPhotoPickerActivity.this, "最多只能选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selected.add(photo);
                }
                notifyItemChanged(holder.getAdapterPosition());
                showCount();
            });
        }
    }
}
