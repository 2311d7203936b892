/*
 * Finds BookMainActivity's four count TextViews in a view tree and assigns them to its fields,
 * then clears them again on unbind. The one-argument constructor searches the window's decor view.
 * unbind may run once; a second call throws IllegalStateException because the target has already
 * been set to null.
 */
package com.selvobex.version2.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class BookMainActivity_ViewBinding implements Unbinder {
    private BookMainActivity target;

    @UiThread
    public BookMainActivity_ViewBinding(BookMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookMainActivity_ViewBinding(BookMainActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a TextView; the quoted text names the
        // field in that error.
        target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
        target.tv_save_num = Utils.findRequiredViewAsType(source, R.id.tv_save_num, "field 'tv_save_num'", TextView.class);
        target.tv_mood_num = Utils.findRequiredViewAsType(source, R.id.tv_mood_num, "field 'tv_mood_num'", TextView.class);
        target.tv_comment_all_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_all_num, "field 'tv_comment_all_num'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookMainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_comment_num = null;
        target.tv_save_num = null;
        target.tv_mood_num = null;
        target.tv_comment_all_num = null;
    }
}
