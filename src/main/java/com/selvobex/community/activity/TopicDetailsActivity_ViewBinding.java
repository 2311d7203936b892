/*
 * Binds TopicDetailsActivity's layout views to its fields and sends clicks on four of them (back,
 * tv_new, tv_hot, iv_send) to onBtnClick through debouncing listeners. The clickable views are
 * also kept in private fields so unbind can remove their listeners after clearing the activity's
 * fields. unbind works once, and a second call throws.
 */
package com.selvobex.community.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvobex.shiyou.R;

public class TopicDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  private TopicDetailsActivity target;

  /**
   * The four private View fields exist only so unbind can detach the listeners set in the
   * constructor.
   */
  private View publicHeadBackView;

  private View ivSendView;

  private View tvNewView;

  private View tvHotView;

  @UiThread
  public TopicDetailsActivity_ViewBinding(TopicDetailsActivity target) {
    // Binds under the window's decor view, so all ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailsActivity_ViewBinding(final TopicDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws with a message naming the field and the onBtnClick method; a view of the
    // wrong type throws at the cast.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    publicHeadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.wb_content = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wb_content'", WebView.class);
    target.rl_topic = Utils.findRequiredViewAsType(source, R.id.rl_topic, "field 'rl_topic'", RecyclerView.class);
    // tv_new and tv_hot share onBtnClick, which is passed the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'tv_new' and method 'onBtnClick'");
    target.tv_new = Utils.castView(view, R.id.tv_new, "field 'tv_new'", TextView.class);
    tvNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot, "field 'tv_hot' and method 'onBtnClick'");
    target.tv_hot = Utils.castView(view, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    tvHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // Plain lookup: lv_content is a second RecyclerView next to rl_topic, and neither gets a
    // listener.
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'iv_send' and method 'onBtnClick'");
    target.iv_send = Utils.castView(view, R.id.iv_send, "field 'iv_send'", ImageView.class);
    ivSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailsActivity target = this.target;
    // Throws on a second call instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.refreshLayout = null;
    target.wb_content = null;
    target.rl_topic = null;
    target.tv_new = null;
    target.tv_hot = null;
    target.lv_content = null;
    target.iv_send = null;

    // Each listener holds target, so detaching them stops the views from keeping the activity
    // reachable.
    publicHeadBackView.setOnClickListener(null);
    publicHeadBackView = null;
    ivSendView.setOnClickListener(null);
    ivSendView = null;
    tvNewView.setOnClickListener(null);
    tvNewView = null;
    tvHotView.setOnClickListener(null);
    tvHotView = null;
  }
}
