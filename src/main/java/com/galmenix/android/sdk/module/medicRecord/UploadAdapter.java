/*
 * Shows a grid of images being uploaded. Each image has a progress bar, an error overlay and an
 * uploaded-status overlay, and these change as upload events arrive keyed by image path. Callers
 * pass progress, success and failure through updateProgress, updateSuccess and updateError. Each
 * of these finds the matching item by its imageUrl, changes its fields in place and redraws the
 * whole list. The view holder reads those fields when it binds. Tapping the error overlay queues
 * the path with HHUploader again and resets its progress, and tapping the status overlay reports
 * the row position to the listener set through setOnItemClickListener.
 */
package com.galmenix.android.sdk.module.medicRecord;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.uploader.HHUploader;
import com.galmenix.android.sdk.uikit.utils.observable.ObservableBoolean;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;

public class UploadAdapter extends RecyclerView.Adapter<UploadAdapter.UploadViewHolder> {

    /**
     * Held by reference and never copied, so the update methods change the same item objects the
     * caller passed in.
     */
    private ArrayList<UploadItemInfo> mData;

    UploadAdapter(ArrayList<UploadItemInfo> data) {
        mData = data;
    }

    @Override
    public UploadAdapter.UploadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hh_upload_item_layout, parent, false);
        return new UploadAdapter.UploadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@Nullable UploadViewHolder holder, int position) {
        // Returns without drawing when the list is null or the position is past its end, so a bind
        // during a list change does not throw.
        if (holder == null || mData == null || position >= mData.size()) return;
        holder.bind(mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Linear search that returns the first item whose imageUrl equals the path. TextUtils.equals
     * counts two nulls as equal, so a null path matches the first item with a null imageUrl. It
     * returns null when the list is null or nothing matches, and each update method then does
     * nothing.
     */
    private UploadItemInfo filterViewModel(String imagePath) {
        if (mData == null) return null;
        for (UploadItemInfo item : mData) {
            if (TextUtils.equals(imagePath, item.imageUrl)) {
                return item;
            }
        }
        return null;
    }

    public void updateError(String imagePath) {
        UploadItemInfo error = filterViewModel(imagePath);
        if (error != null) {
            error.error.set(true);
            // Rebinds every row, not just the changed one, so each event redraws the whole grid.
            notifyDataSetChanged();
        }
    }

    public void updateSuccess(String imagePath) {
        UploadItemInfo success = filterViewModel(imagePath);
        if (success != null) {
            success.error.set(false);
            success.upload.set(true);
            notifyDataSetChanged();
        }
    }

    public void updateProgress(int progress, String imagePath) {
        UploadItemInfo progressViewModel = filterViewModel(imagePath);
        if (progressViewModel != null) {
            progressViewModel.progress = progress;
            // Clearing the error brings the bar back, because bind shows it only when neither
            // upload nor error is set. For example, after a retry a progress of 30 shows the bar
            // at 30 instead of the error overlay.
            progressViewModel.error.set(false);
            notifyDataSetChanged();
        }
    }

    /**
     * Only resets the row to 0 and clears its error; the new upload itself is requested by the
     * click handler in bind just before this call.
     */
    private void reUpload(String imagePath) {
        updateProgress(0, imagePath);
    }

    public static class UploadItemInfo implements Serializable {
        public String imageUrl;
        public String smallImage;
        public int progress;
        public final ObservableBoolean error = new ObservableBoolean();
        public final ObservableBoolean edit = new ObservableBoolean();
        public final ObservableBoolean upload = new ObservableBoolean();
    }

    class UploadViewHolder extends RecyclerView.ViewHolder {

        private ImageView mItemImage;

        private View mErrorLayout;

        private View mStatusLayout;

        private ProgressBar mProgress;

        UploadViewHolder(View itemView) {
            super(itemView);
            mItemImage = (ImageView) itemView.findViewById(R.id.item);
            mErrorLayout = itemView.findViewById(R.id.error_tips);
            mStatusLayout = itemView.findViewById(R.id.status_layout);
            mProgress = (ProgressBar) itemView.findViewById(R.id.progress);
        }

        /**
         * The position is captured at bind time, and the status click reports that value.
         */
        void bind(final UploadItemInfo item, final int position) {
            // Any exception while binding is logged, and the row stays partly bound.
            try {
                Glide.with(mItemImage.getContext()).load(item.smallImage).apply(new RequestOptions().centerCrop())
                        .into(mItemImage);
                mErrorLayout.setVisibility(item.error.get() ? View.VISIBLE : View.GONE);
                mStatusLayout.setVisibility(item.upload.get() ? View.VISIBLE : View.GONE);
                mProgress.setProgress(item.progress);
                // The progress bar is shown only while the item is neither uploaded nor failed.
                if (item.upload.get() || item.error.get()) {
                    mProgress.setVisibility(View.GONE);
                } else {
                    mProgress.setVisibility(View.VISIBLE);
                }
                // Listeners are set again on every bind because holders are recycled, so they
                // always act on the item currently shown.
                mErrorLayout.setOnClickListener(v -> {
                    HHUploader.getUploader().addFilePath(item.imageUrl);
                    reUpload(item.imageUrl);
                });
                mStatusLayout.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                });
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
