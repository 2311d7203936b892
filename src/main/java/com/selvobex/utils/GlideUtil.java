/*
 * Wraps Glide loads into an ImageView, each picking a shape, a placeholder and an error image: the
 * generic picture for plain images and the avatar picture for people. Some methods only forward to
 * others under a second name. The blurred load runs the Blur transformation, which hands the
 * bitmap to ImageUtils.blurBitmap. Blur also gives Glide a constant cache key and equality, so its
 * results are cached and reused as one transformation.
 */
package com.selvobex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.selvobex.shiyou.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Loads an image from its address into a view, with a grey placeholder while it loads or when it fails. */
public class GlideUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.core_img_default)
                .error(R.drawable.core_img_default).into(imageView);
    }

    /** A user's picture, with the avatar placeholder. */
    public static void loadImageUser(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.core_avatar_default)
                .error(R.drawable.core_avatar_default).into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).circleCrop().placeholder(R.drawable.core_img_default)
                .error(R.drawable.core_img_default).into(imageView);
    }

    /**
     * Same as loadCircleImage under a second name.
     */
    public static void loadCircleeImage(Context context, String url, ImageView imageView) {
        loadCircleImage(context, url, imageView);
    }

    /** A round avatar. */
    public static void loadCircleHeadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).circleCrop().placeholder(R.drawable.core_avatar_default)
                .error(R.drawable.core_avatar_default).into(imageView);
    }

    /**
     * Same as loadCircleHeadImage under a second name.
     */
    public static void loadDefaultCircleHeadImage(Context context, String url, ImageView imageView) {
        loadCircleHeadImage(context, url, imageView);
    }

    /** For a view that draws itself round (CircleImageView): no fade, which such views cannot show. */
    public static void loadImageWithView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).dontAnimate().placeholder(R.drawable.core_avatar_default)
                .error(R.drawable.core_avatar_default).into(imageView);
    }

    public static void loadRoundedImage(Context context, String url, ImageView imageView, int radius) {
        // CenterCrop runs first, so the corners are cut on the cropped image. Glide's
        // RoundedCorners rejects a radius below 1, so 0 or less becomes 1.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)))
                .placeholder(R.drawable.core_img_default).error(R.drawable.core_img_default).into(imageView);
    }

    /** A blurred copy, for backgrounds. */
    public static void loadImageTransform(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).transform(new Blur(context)).into(imageView);
    }

    private static class Blur extends BitmapTransformation {
        private static final byte[] KEY = "com.selvobex.utils.GlideUtil.Blur".getBytes(StandardCharsets.UTF_8);
        private final Context context;

        Blur(Context context) {
            // The application context lives as long as the process, so a cached transformation
            // holds no Activity.
            this.context = context.getApplicationContext();
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Ignores the pool and the target size: the result is a new bitmap at the source size,
            // blurred with radius 12.
            return ImageUtils.blurBitmap(context, toTransform, 12);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Constant bytes, so every blurred image shares one transformation key on disk. The
            // equals and hashCode below agree with it, as Glide needs for its memory cache.
            messageDigest.update(KEY);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Blur;
        }

        @Override
        public int hashCode() {
            return Blur.class.hashCode();
        }
    }
}
