// Replacement for Matisse's selection builder (com.zhihu.matisse, not served): collects the chooser's settings and starts it for a result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

public final class SelectionCreator {
    private final Activity activity;
    private final Intent intent;
    private ImageEngine engine;

    SelectionCreator(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, MatisseActivity.class);
    }

    /**
     * No MIME types are excluded or filtered here beyond writing the names of the given ones into
     * the Intent.
     */
    public SelectionCreator choose(Set<MimeType> types) {
        String[] mimes = new String[types.size()];
        int i = 0;
        for (MimeType type : types) {
            mimes[i++] = type.mime;
        }
        intent.putExtra(MatisseActivity.EXTRA_MIMES, mimes);
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        intent.putExtra(MatisseActivity.EXTRA_COUNTABLE, countable);
        return this;
    }

    /**
     * Any number is accepted here, unlike Matisse, which throws IllegalArgumentException for a
     * value below one.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        intent.putExtra(MatisseActivity.EXTRA_MAX, maxSelectable);
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        intent.putExtra(MatisseActivity.EXTRA_GRID_SIZE, size);
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        intent.putExtra(MatisseActivity.EXTRA_ORIENTATION, orientation);
        return this;
    }

    /**
     * Any scale is accepted here, unlike Matisse, which throws IllegalArgumentException outside
     * (0, 1].
     */
    public SelectionCreator thumbnailScale(float scale) {
        intent.putExtra(MatisseActivity.EXTRA_SCALE, scale);
        return this;
    }

    public SelectionCreator theme(int themeId) {
        intent.putExtra(MatisseActivity.EXTRA_THEME, themeId);
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        engine = imageEngine;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        intent.putExtra(MatisseActivity.EXTRA_CAPTURE, enable);
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        intent.putExtra(MatisseActivity.EXTRA_PUBLIC, strategy.isPublic);
        intent.putExtra(MatisseActivity.EXTRA_AUTHORITY, strategy.authority);
        return this;
    }

    public void forResult(int requestCode) {
        MatisseActivity.engine = engine;
        activity.startActivityForResult(intent, requestCode);
    }
}
