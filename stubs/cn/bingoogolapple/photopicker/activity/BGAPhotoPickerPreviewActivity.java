// Replacement for BGAPhotoPicker's BGAPhotoPickerPreviewActivity (cn.bingoogolapple.photopicker; the served build needs the
// support library): pages through photos, each with a 选择 box that adds it to or takes it from the selection (at most the
// maximum); 完成 returns RESULT_OK, leaving otherwise returns RESULT_CANCELED, both with the selection.
package cn.bingoogolapple.photopicker.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Toast;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends PhotoPagerActivity {
    static final String EXTRA_FROM_TAKE_PHOTO = "fromTakePhoto";
    private ArrayList<String> selected;
    private int max;
    private CheckBox check;

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(EXTRA_PHOTOS, photos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(EXTRA_SELECTED, photos);
            return this;
        }

        public IntentBuilder maxChooseCount(int max) {
            intent.putExtra(EXTRA_MAX, max);
            return this;
        }

        public IntentBuilder currentPosition(int position) {
            intent.putExtra(EXTRA_POSITION, position);
            return this;
        }

        /** A photo just taken: shown alone, kept without a 选择 box. */
        public IntentBuilder isFromTakePhoto(boolean fromTakePhoto) {
            intent.putExtra(EXTRA_FROM_TAKE_PHOTO, fromTakePhoto);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    public static ArrayList<String> getSelectedPhotos(Intent data) {
        return data == null ? null : data.getStringArrayListExtra(EXTRA_SELECTED);
    }

    @Override
    void addParts() {
        ArrayList<String> given = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        selected = given == null ? new ArrayList<>() : new ArrayList<>(given);
        max = getIntent().getIntExtra(EXTRA_MAX, 1);
        check = new CheckBox(this);
        check.setText("选择");
        check.setTextColor(0xFFFFFFFF);
        if (getIntent().getBooleanExtra(EXTRA_FROM_TAKE_PHOTO, false)) check.setEnabled(false);
        check.setOnClickListener(v -> {
            String photo = photos.get(pager.getCurrentItem());
            if (!check.isChecked()) {
                selected.remove(photo);
            } else if (selected.size() >= max) {
                check.setChecked(false);
                Toast.makeText(this, "最多只能选择" + max + "张图片", Toast.LENGTH_SHORT).show();
            } else {
                selected.add(photo);
            }
            showCount();
        });
        root.addView(check);
        action.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED, selected));
            finish();
        });
        showCount();
    }

    private void showCount() {
        action.setText("完成(" + selected.size() + "/" + max + ")");
        setResult(RESULT_CANCELED, new Intent().putStringArrayListExtra(EXTRA_SELECTED, selected));
    }

    @Override
    void onPage(int position) {
        super.onPage(position);
        if (check != null && !photos.isEmpty()) check.setChecked(selected.contains(photos.get(position)));
    }
}
