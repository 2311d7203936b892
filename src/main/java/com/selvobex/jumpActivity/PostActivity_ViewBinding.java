/*
 * Binds PostActivity's views. The constructors look up the header back button, title and WebView
 * by id in a source view, which is the window's decor view by default, and assign them to the
 * activity's fields, and the back button's clicks are routed to onClick. unbind clears those
 * fields and the listener and may run only once.
 */
package com.selvobex.jumpActivity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class PostActivity_ViewBinding implements Unbinder {
  private PostActivity target;

  private View publicHeadBackView;

  @UiThread
  public PostActivity_ViewBinding(PostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostActivity_ViewBinding(final PostActivity target, View source) {
    this.target = target;

    View view;
    // A missing view fails here, with a description naming the field and the method.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    publicHeadBackView = view;
    // Clicks arriving in quick succession are debounced before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.tv_title = null;
    target.webview = null;

    publicHeadBackView.setOnClickListener(null);
    publicHeadBackView = null;
  }
}
