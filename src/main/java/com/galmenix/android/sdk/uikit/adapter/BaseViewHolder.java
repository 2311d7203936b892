/*
 * A view holder that caches child views by id in a SparseArray, so each lookup runs findViewById
 * only once per holder across repeated binds. The setters go through getView and do nothing when
 * the id is not found in the item view.
 */
package com.galmenix.android.sdk.uikit.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews;

    BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    public void setText(@IdRes int viewId, String text) {
        // Null or empty text leaves the view's current text unchanged.
        if (TextUtils.isEmpty(text)) return;
        TextView textView = getView(viewId);
        if (null != textView) {
            textView.setText(text);
        }
    }

    public void setImageIcon(@IdRes int viewId, @DrawableRes int imageId) {
        ImageView imageView = getView(viewId);
        if (null != imageView) {
            imageView.setImageResource(imageId);
        }
    }

    public void setTextColor(@IdRes int viewId, @ColorRes int colorId) {
        TextView textView = getView(viewId);
        if (null != textView) {
            // Resolves the colour resource against the view's own context, so theme-dependent
            // colours follow that context.
            textView.setTextColor(ContextCompat.getColor(textView.getContext(),colorId));
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // view needs to find !
            view = itemView.findViewById(viewId);
            // A null result is stored too, but get() returns null for it as well, so a missing id
            // is searched for again on every call.
            mViews.put(viewId, view);
        }
        if (view == null) return null;
        // The cast is unchecked, so a wrong T surfaces as a ClassCastException at the caller.
        return (T) view;
    }

}
