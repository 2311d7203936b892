/*
 * Binds BookTushuFragment's ll_banner field to the required view with that id in the source view,
 * failing if it is absent. unbind sets the field back to null, and a second call throws
 * IllegalStateException because the target has already been cleared.
 */
package com.selvobex.version2.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.selvobex.view.convenientbanner.ConvenientBanner;

public class BookTushuFragment_ViewBinding implements Unbinder {
    private BookTushuFragment target;

    @UiThread
    public BookTushuFragment_ViewBinding(BookTushuFragment target, View source) {
        this.target = target;

        target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", ConvenientBanner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookTushuFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_banner = null;
    }
}
