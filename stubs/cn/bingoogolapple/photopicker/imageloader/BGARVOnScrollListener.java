// Replacement for BGAPhotoPicker's BGARVOnScrollListener (cn.bingoogolapple.photopicker; the served build needs the support
// library): holds back the activity's image loads while its list scrolls.
package cn.bingoogolapple.photopicker.imageloader;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class BGARVOnScrollListener extends RecyclerView.OnScrollListener {
    private final Activity activity;

    public BGARVOnScrollListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (activity.isDestroyed()) return;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) Glide.with(activity).resumeRequests();
        else Glide.with(activity).pauseRequests();
    }
}
