/*
 * Loads server images through Glide, with fullUrl joining relative paths to the image host. It
 * also blurs bitmaps with a two-pass box filter and saves bitmaps as JPEG files under
 * Pictures/shiyou. The download-and-save path reports start before loading. It then reports finish
 * after a successful write, or error on a failed load or write.
 */
package com.selvobex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvobex.shiyou.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Images given as the server's paths (made absolute on its image host), blurring and saving. */
public class ImageUtils {

    public interface OnImageDownloadFinishListener {
        void start();

        void finish(Bitmap bitmap);

        void error(Exception e);
    }

    public static void setImageUrl(Context context, String url, ImageView imageView) {
        setImageUrl(context, url, imageView, R.drawable.core_img_default);
    }

    public static void setImageUrl(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(fullUrl(url)).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** A round avatar. */
    public static void setImageLogo(Context context, String url, ImageView imageView) {
        Glide.with(context).load(fullUrl(url)).circleCrop().placeholder(R.drawable.core_avatar_default)
                .error(R.drawable.core_avatar_default).into(imageView);
    }

    /** A copy of the bitmap, each pixel the mean of the square of side 2 * radius + 1 around it. */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] pass = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // A horizontal pass into pass, then a vertical pass back into pixels, gives the same
        // square mean as a 2D box at far less cost per pixel. The output is ARGB_8888 whatever the
        // source's config.
        blurPass(pixels, pass, w, h, radius, true);
        blurPass(pass, pixels, w, h, radius, false);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        // Window size: radius 12 averages 25 samples per pass, so a channel sum stays at most 25 *
        // 255.
        int n = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int[] sum = new int[4];
            // Primes the window for position 0. Indexes below 0 clamp to the edge, so the edge
            // sample counts r + 1 times.
            for (int k = -r; k <= r; k++) add(sum, in[index(line, clamp(k, len), w, horizontal)], 1);
            for (int i = 0; i < len; i++) {
                // Each channel mean is 0 to 255, so the four fit their bytes without overlap.
                // Dividing truncates: a sum of 50 over 25 gives 2, and 49 gives 1.
                out[index(line, i, w, horizontal)] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | sum[3] / n;
                // Slides the window one step: the sample leaving on the left is subtracted and the
                // one entering on the right is added, both clamped at the ends.
                add(sum, in[index(line, clamp(i - r, len), w, horizontal)], -1);
                add(sum, in[index(line, clamp(i + r + 1, len), w, horizontal)], 1);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }

    private static int clamp(int i, int len) {
        return Math.max(0, Math.min(len - 1, i));
    }

    private static void add(int[] sum, int color, int sign) {
        // The unsigned shift keeps alpha in 0 to 255 even when the top bit of the colour is set.
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * ((color >> 16) & 0xFF);
        sum[2] += sign * ((color >> 8) & 0xFF);
        sum[3] += sign * (color & 0xFF);
    }

    /** Writes the bitmap as a JPEG into the shared Pictures folder. */
    public static void saveImageToGallery(Bitmap bitmap) {
        try {
            save(bitmap);
        } catch (IOException e) {
            // Failure is only printed; the caller of this overload gets no signal.
            e.printStackTrace();
        }
    }

    /** Downloads the image and writes it into the shared Pictures folder. */
    public static void saveImageToGallery(Context context, String url, final OnImageDownloadFinishListener listener) {
        listener.start();
        Glide.with(context).asBitmap().load(fullUrl(url)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    save(resource);
                    listener.finish(resource);
                } catch (IOException e) {
                    listener.error(e);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.error(new Exception("图片下载失败"));
            }

            // Nothing to release, since this target does not keep the bitmap.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private static File save(Bitmap bitmap) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shiyou");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("无法创建目录 " + dir);
        // Named by the current millisecond, so two saves within the same millisecond write the
        // same file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private static String fullUrl(String url) {
        if (url == null || url.isEmpty() || url.startsWith("http")) return url;
        // Anything not starting with "http", https included, counts as a relative path. It is
        // appended as is, with no slash added between the two.
        return Address.IMAGE_NET + url;
    }
}
