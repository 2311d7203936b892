// Replacement for TakePhoto's implementation (com.jph.takephoto, not served): picks an image through the system gallery or
// camera (Activity results), cuts it around its centre to the CropOptions aspect, writes it to the given file Uri, and
// compresses a copy to the CompressConfig limits off the main thread.
package com.jph.takephoto.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops in code, unlike TakePhoto, which opens a crop screen for the user, and it never reads
 * withOwnCrop.
 */
public class TakePhotoImpl implements TakePhoto {
    static final int PICK = 0x3A01, CAPTURE = 0x3A02;
    private static final int MAX_DECODE = 2048;
    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private boolean showDialog;
    private File captureFile;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        cropOptions = options;
        start(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), PICK);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        cropOptions = options;
        captureFile = new File(workDir(), "capture_" + System.currentTimeMillis() + ".jpg");
        Uri target = FileProvider.getUriForFile(activity, activity.getPackageName() + ".takephoto", captureFile);
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, target)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION), CAPTURE);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
        showDialog = showCompressDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outUri = savedInstanceState.getParcelable("takephoto_out");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("takephoto_crop");
            String capture = savedInstanceState.getString("takephoto_capture");
            captureFile = capture == null ? null : new File(capture);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto_out", outUri);
        outState.putSerializable("takephoto_crop", cropOptions);
        if (captureFile != null) {
            outState.putString("takephoto_capture", captureFile.getPath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK && requestCode != CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri source = requestCode == PICK ? (data == null ? null : data.getData())
                : (captureFile == null ? null : Uri.fromFile(captureFile));
        if (source == null) {
            listener.takeFail(new TResult(null), "没有取到图片");
            return;
        }
        ProgressDialog dialog = null;
        if (showDialog && compressConfig != null) {
            dialog = ProgressDialog.show(activity, null, "正在压缩照片...", true, false);
        }
        final ProgressDialog shown = dialog;
        new Thread(() -> {
            TImage image = null;
            String error = null;
            try {
                image = take(source);
            } catch (IOException | RuntimeException e) {
                error = e.getMessage() == null ? e.toString() : e.getMessage();
            }
            final TImage result = image;
            final String msg = error;
            activity.runOnUiThread(() -> {
                if (shown != null && shown.isShowing()) {
                    shown.dismiss();
                }
                if (result != null) {
                    listener.takeSuccess(new TResult(result));
                } else {
                    listener.takeFail(new TResult(null), msg);
                }
            });
        }).start();
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(new TResult(null), "没有可以取图片的应用");
        }
    }

    private TImage take(Uri source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_DECODE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = activity.getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("图片无法读取");
        }
        bitmap = crop(bitmap);
        File original = outUri != null && "file".equals(outUri.getScheme()) ? new File(outUri.getPath())
                : new File(workDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        File parent = original.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bytes);
        write(bytes, original);
        File compressed = compressConfig == null ? original : compress(bitmap, original);
        return new TImage(original.getPath(), compressed.getPath());
    }

    private Bitmap crop(Bitmap bitmap) {
        if (cropOptions == null || cropOptions.getAspectX() <= 0 || cropOptions.getAspectY() <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Keeps the largest centred region of the aspect with no user step: 1000x800 at 1:1 gives
        // ch 1000, over 800, so an 800x800 cut from x 100.
        int cw = w, ch = (int) ((long) w * cropOptions.getAspectY() / cropOptions.getAspectX());
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * cropOptions.getAspectX() / cropOptions.getAspectY());
        }
        return Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
    }

    private File compress(Bitmap bitmap, File original) throws IOException {
        int maxPixel = compressConfig.getMaxPixel();
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxPixel > 0 && longest > maxPixel) {
            bitmap = scale(bitmap, (float) maxPixel / longest);
        } else if (original.length() <= compressConfig.getMaxSize()) {
            return original;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            if (bytes.size() <= compressConfig.getMaxSize() || bitmap.getWidth() < 32) {
                break;
            }
            if (quality > 30) {
                quality -= 10;
            } else {
                bitmap = scale(bitmap, 0.8f);
            }
        }
        File file = new File(workDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        write(bytes, file);
        return file;
    }

    private static Bitmap scale(Bitmap bitmap, float factor) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * factor)),
                Math.max(1, Math.round(bitmap.getHeight() * factor)), true);
    }

    private static void write(ByteArrayOutputStream bytes, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
    }

    private File workDir() {
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        return dir;
    }
}
