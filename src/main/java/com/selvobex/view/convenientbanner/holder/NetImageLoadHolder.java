/*
 * Banner page that shows one image. createView makes a center-cropped ImageView, and UpdateUI
 * loads the entry's image into it, putting the image host in front of relative paths.
 */
package com.selvobex.view.convenientbanner.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selvobex.entity.EntityPublic;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

/**
 * A banner page showing the banner's picture (imagesUrl, a path on the image host or a full URL).
 */
public class NetImageLoadHolder implements Holder<EntityPublic> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, EntityPublic data) {
        String url = data.getImagesUrl();
        // A URL without "http" anywhere in it is treated as a host path, and a null URL goes to
        // the loader unchanged.
        if (url != null && !url.contains("http")) {
            url = Address.IMAGE_NET + url;
        }
        // Relies on createView having run first, because imageView is null until then.
        GlideUtil.loadImage(context, url, imageView);
    }
}
