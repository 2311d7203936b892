/*
 * Connects MyPhotoActivity's annotated view fields to the views in its layout and releases them
 * again. The one-argument constructor searches the window's decor view, while the two-argument one
 * searches any given root and assigns all eleven fields by id and expected type. unbind may run
 * only once: it forgets the activity and sets each field back to null.
 */
package com.selvobex.version2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MyPhotoActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value afterwards marks the bindings as cleared.
     */
    private MyPhotoActivity target;

    @UiThread
    public MyPhotoActivity_ViewBinding(MyPhotoActivity target) {
        // Uses the whole window content as the search root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPhotoActivity_ViewBinding(MyPhotoActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field given in the quoted text when the
        // id is missing or the view has another type.
        target.my_photo_back = Utils.findRequiredViewAsType(source, R.id.my_photo_back, "field 'my_photo_back'", ImageView.class);
        target.my_photo_icon = Utils.findRequiredViewAsType(source, R.id.my_photo_icon, "field 'my_photo_icon'", ImageView.class);
        target.my_photo_name = Utils.findRequiredViewAsType(source, R.id.my_photo_name, "field 'my_photo_name'", TextView.class);
        target.my_photo_sex = Utils.findRequiredViewAsType(source, R.id.my_photo_sex, "field 'my_photo_sex'", ImageView.class);
        target.my_photo_day = Utils.findRequiredViewAsType(source, R.id.my_photo_day, "field 'my_photo_day'", TextView.class);
        target.my_photo_minute = Utils.findRequiredViewAsType(source, R.id.my_photo_minute, "field 'my_photo_minute'", TextView.class);
        target.my_photo_book = Utils.findRequiredViewAsType(source, R.id.my_photo_book, "field 'my_photo_book'", TextView.class);
        target.my_photo_renwu = Utils.findRequiredViewAsType(source, R.id.my_photo_renwu, "field 'my_photo_renwu'", ImageView.class);
        target.my_photo_hours = Utils.findRequiredViewAsType(source, R.id.my_photo_hours, "field 'my_photo_hours'", TextView.class);
        target.my_photo_hour = Utils.findRequiredViewAsType(source, R.id.my_photo_hour, "field 'my_photo_hour'", TextView.class);
        target.fl_book = Utils.findRequiredViewAsType(source, R.id.fl_book, "field 'fl_book'", TagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPhotoActivity target = this.target;
        // A second call throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the views be released while the activity object lives
        // on.
        target.my_photo_back = null;
        target.my_photo_icon = null;
        target.my_photo_name = null;
        target.my_photo_sex = null;
        target.my_photo_day = null;
        target.my_photo_minute = null;
        target.my_photo_book = null;
        target.my_photo_renwu = null;
        target.my_photo_hours = null;
        target.my_photo_hour = null;
        target.fl_book = null;
    }
}
