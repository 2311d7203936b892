/*
 * Binds VideoActivity's view fields and click handlers to views found under a root view, and
 * clears them again on unbind. The constructor looks up each required id, casts the view to the
 * field's type and stores it on the target. The two clickable views get debounced listeners that
 * forward to the target's OnBtnClick(View), so that method receives the clicked view and must tell
 * the two apart itself. unbind may run only once: it nulls the target fields and detaches both
 * listeners through the view references this binding keeps for that purpose.
 */
package com.selvobex.aversion3.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VideoActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a second unbind call is detected.
     */
    private VideoActivity target;

    private View publicHeadBackView;
    private View publicTopImgView;

    @UiThread
    public VideoActivity_ViewBinding(VideoActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoActivity_ViewBinding(final VideoActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout, and castView on the next line throws if the
        // view is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'OnBtnClick'");
        target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
        publicHeadBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnBtnClick(v);
            }
        });
        target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);

        view = Utils.findRequiredView(source, R.id.public_top_img, "field 'public_top_img' and method 'OnBtnClick'");
        target.public_top_img = Utils.castView(view, R.id.public_top_img, "field 'public_top_img'", ImageView.class);
        publicTopImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnBtnClick(v);
            }
        });

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ll_tag_1 = Utils.findRequiredViewAsType(source, R.id.ll_tag_1, "field 'll_tag_1'", RecyclerView.class);
        target.ll_tag_2 = Utils.findRequiredViewAsType(source, R.id.ll_tag_2, "field 'll_tag_2'", TagFlowLayout.class);
        target.ll_tag_3 = Utils.findRequiredViewAsType(source, R.id.ll_tag_3, "field 'll_tag_3'", RecyclerView.class);
        target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.public_head_back = null;
        target.public_head_title = null;
        target.public_top_img = null;
        target.refreshLayout = null;
        target.ll_tag_1 = null;
        target.ll_tag_2 = null;
        target.ll_tag_3 = null;
        target.lv_content = null;

        // Listeners are removed through the stored views because the target fields were nulled
        // just above.
        publicHeadBackView.setOnClickListener(null);
        publicHeadBackView = null;
        publicTopImgView.setOnClickListener(null);
        publicTopImgView = null;
    }
}
