/*
 * Looks up PrivacyAgreeActivity's header back button, title and WebView by resource id and assigns
 * them to its fields. The lookup uses the given root, or the window's decor view for the
 * one-argument constructor. unbind nulls those fields once and throws IllegalStateException on a
 * second call, because target is cleared first. No listeners are attached here; the activity sets
 * its own back handler in addListener.
 */
package com.selvobex.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class PrivacyAgreeActivity_ViewBinding implements Unbinder {
    private PrivacyAgreeActivity target;

    @UiThread
    public PrivacyAgreeActivity_ViewBinding(PrivacyAgreeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyAgreeActivity_ViewBinding(PrivacyAgreeActivity target, View source) {
        this.target = target;

        target.public_head_back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
        target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
        target.wb_content = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wb_content'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyAgreeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.public_head_back = null;
        target.public_head_title = null;
        target.wb_content = null;
    }
}
