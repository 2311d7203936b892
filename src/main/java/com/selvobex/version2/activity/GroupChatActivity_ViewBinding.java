/*
 * Binds GroupChatActivity's view fields with ButterKnife. The constructor looks up each view by id
 * under a source view and assigns it to the matching field, and unbind sets those fields back to
 * null. unbind works once; a second call throws because the stored target has already been
 * cleared.
 */
package com.selvobex.version2.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupChatActivity_ViewBinding implements Unbinder {
    private GroupChatActivity target;

    @UiThread
    public GroupChatActivity_ViewBinding(GroupChatActivity target) {
        // Uses the window's decor view as the root, so the content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupChatActivity_ViewBinding(GroupChatActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in the message, when the id is missing
        // or the view is of another type.
        target.public_head_back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'public_head_back'", ImageView.class);
        target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
        target.public_head_right = Utils.findRequiredViewAsType(source, R.id.public_head_right, "field 'public_head_right'", LinearLayout.class);
        target.number_tv = Utils.findRequiredViewAsType(source, R.id.number, "field 'number_tv'", TextView.class);
        target.send_message_btn = Utils.findRequiredViewAsType(source, R.id.send_message_btn, "field 'send_message_btn'", TextView.class);
        target.send_message_edit = Utils.findRequiredViewAsType(source, R.id.send_message_edit, "field 'send_message_edit'", EditText.class);
        target.group_notice_lin = Utils.findRequiredViewAsType(source, R.id.group_notice_lin, "field 'group_notice_lin'", LinearLayout.class);
        target.group_notice = Utils.findRequiredViewAsType(source, R.id.group_notice, "field 'group_notice'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.meassageListview = Utils.findRequiredViewAsType(source, R.id.meassageListview, "field 'meassageListview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupChatActivity target = this.target;
        // The stored target doubles as the bound flag, so it is checked and cleared before the
        // fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.public_head_back = null;
        target.public_head_title = null;
        target.public_head_right = null;
        target.number_tv = null;
        target.send_message_btn = null;
        target.send_message_edit = null;
        target.group_notice_lin = null;
        target.group_notice = null;
        target.refreshLayout = null;
        target.meassageListview = null;
    }
}
