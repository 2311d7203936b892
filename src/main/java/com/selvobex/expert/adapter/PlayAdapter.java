/*
 * Drives a vertical pager of short videos in which at most one VideoView plays at a time. The
 * holder that plays is kept in playing and its position in currPos. A scroll listener starts the
 * page that comes to rest fully visible, binding starts the page at currPos when nothing plays,
 * and recycling or release() stops it. Each start also sends a view-count request. The like button
 * sends collect or uncollect, then updates the bean and the button from the reply.
 */
package com.selvobex.expert.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.entity.ExpertListBean;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * Pages of the short-video player, one video a page: the page that settles on screen plays (and
 * counts a view), the others stop. A page shows the title and author (tap: the expert's details),
 * the comment button and the like toggle.
 */
public class PlayAdapter extends RecyclerView.Adapter<PlayAdapter.Holder> {
    private final Context context;
    private final List<ExpertListBean> list;
    private onClickListener listener;
    private RecyclerView recyclerView;
    /**
     * The holder whose video plays, or null; only play() and release() write it, and while it is
     * null onBindViewHolder may start the page at currPos.
     */
    private Holder playing;
    /**
     * The position of the page last played; it starts at 0, so the first bind of position 0 starts
     * playback.
     */
    private int currPos;

    public interface onClickListener {
        void onComment(int smallVideoId);

        void onDetails(int tutorId);
    }

    public PlayAdapter(Context context, List<ExpertListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    /** The video of the page on screen. */
    public ExpertListBean getCurrBean() {
        // Throws when the list is empty, because currPos then has no item.
        return list.get(currPos);
    }

    /** Stops the video that plays. */
    public void release() {
        if (playing != null) {
            playing.video.stopPlayback();
            // Cleared so a later bind or scroll can start a page again, and so a second release()
            // does nothing.
            playing = null;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView rv) {
        recyclerView = rv;
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast requires a LinearLayoutManager. When no item is fully visible the
                    // result is NO_POSITION and nothing changes.
                    int pos = ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    RecyclerView.ViewHolder holder = pos == RecyclerView.NO_POSITION ? null : rv.findViewHolderForAdapterPosition(pos);
                    // Skipping the holder that already plays keeps a small scroll that settles on
                    // the same page from restarting its video and counting another view.
                    if (holder != null && holder != playing) {
                        play((Holder) holder, pos);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_video_play, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ExpertListBean bean = list.get(position);
        holder.title.setText(bean.title);
        // Falls back to userName when nickname is null; the tap targets below use createBy unless
        // it is 0, and then userId.
        holder.name.setText(bean.nickname != null ? bean.nickname : bean.userName);
        GlideUtil.loadCircleHeadImage(context, url(bean.avatar), holder.head);
        GlideUtil.loadImage(context, url(bean.image), holder.cover);
        // Shown again on every bind, because a recycled holder may still have it hidden by an
        // earlier prepared video.
        holder.cover.setVisibility(View.VISIBLE);
        showCollect(holder, bean);
        holder.head.setOnClickListener(v -> listener.onDetails(bean.createBy != 0 ? bean.createBy : bean.userId));
        holder.name.setOnClickListener(v -> listener.onDetails(bean.createBy != 0 ? bean.createBy : bean.userId));
        holder.comment.setOnClickListener(v -> listener.onComment(bean.id));
        holder.collect.setOnClickListener(v -> collect(holder, bean));
        // True on the first layout for position 0, and when the playing holder was recycled and
        // its page is bound again.
        if (position == currPos && playing == null) {
            play(holder, position);
        }
    }

    @Override
    public void onViewRecycled(@NonNull Holder holder) {
        // Stops the video before its holder is reused for another page.
        if (holder == playing) {
            release();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void play(Holder holder, int position) {
        // Stops the old page before the new one starts.
        release();
        currPos = position;
        playing = holder;
        ExpertListBean bean = list.get(position);
        holder.video.setVideoURI(Uri.parse(url(bean.videoid)));
        // The cover stays over the video until it is prepared and then hides; looping keeps the
        // clip repeating while the page stays on screen.
        holder.video.setOnPreparedListener(mp -> {
            holder.cover.setVisibility(View.GONE);
            mp.setLooping(true);
        });
        holder.video.start();
        // Runs on every start, so returning to a page counts it again.
        addViewNum(bean);
    }

    private void showCollect(Holder holder, ExpertListBean bean) {
        holder.collect.setSelected(bean.isCollected == 1);
        holder.collect.setText(String.valueOf(bean.collectedNum));
    }

    private void collect(Holder holder, ExpertListBean bean) {
        // Read before the request to choose both the URL and the change applied in the reply:
        // isCollected 1 with collectedNum 10 calls the uncollect URL and ends as 0 and 9.
        boolean collected = bean.isCollected == 1;
        // A user with no stored userId is sent as -1.
        OkHttpUtils.get()
                .addParams("id", String.valueOf(bean.id))
                .addParams("userId", String.valueOf(SharedPreferencesUtils.getParam(context, "userId", -1)))
                .url(collected ? Address.SMALLVIDEOUNCOLLOCT : Address.SMALLVIDEOCOLLOCT)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onResponse(String response, int id) {
                        bean.isCollected = collected ? 0 : 1;
                        bean.collectedNum += collected ? -1 : 1;
                        showCollect(holder, bean);
                    }
                });
    }

    /**
     * The reply and any error are ignored; the count is sent without waiting on the result.
     */
    private void addViewNum(ExpertListBean bean) {
        OkHttpUtils.get().addParams("id", String.valueOf(bean.id)).url(Address.SMALLVIDEOADDVIEWNUM).build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    private static String url(String path) {
        // Null and full URLs pass through unchanged; "a/b.jpg" becomes Address.IMAGE_NET +
        // "a/b.jpg".
        if (path == null || path.contains("http")) {
            return path;
        }
        return Address.IMAGE_NET + path;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final VideoView video;
        final ImageView cover;
        final ImageView head;
        final TextView title;
        final TextView name;
        final TextView comment;
        final TextView collect;

        Holder(View view) {
            super(view);
            video = view.findViewById(R.id.video_view);
            cover = view.findViewById(R.id.iv_cover);
            head = view.findViewById(R.id.iv_head);
            title = view.findViewById(R.id.tv_title);
            name = view.findViewById(R.id.tv_name);
            comment = view.findViewById(R.id.tv_comment);
            collect = view.findViewById(R.id.tv_collect);
        }
    }
}
