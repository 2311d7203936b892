/*
 * Wires a push-login fragment to its inflated layout. The constructor looks up the root, the login
 * button and four LoginLineLayout rows into the fragment's fields, attaches a debounced click
 * handler that calls target.onClick(), and then fills four string fields from resources. unbind
 * reverses the view part by nulling the fields and detaching the listener; it needs the
 * constructor to have run and may be called only once.
 */
package com.selvobex.cclive.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.cclive.view.LoginLineLayout;
import com.selvobex.shiyou.R;

public class PushFragment_ViewBinding implements Unbinder {
  private PushFragment target;

  private View btnLoginPushView;

  @UiThread
  public PushFragment_ViewBinding(final PushFragment target, View source) {
    this.target = target;

    View view;
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.id_login_push_root, "field 'mRoot'", LinearLayout.class);
    // The button is fetched as a plain View first so the same reference can carry the listener and
    // later be cleared in unbind.
    view = Utils.findRequiredView(source, R.id.btn_login_push, "field 'btnLoginPush' and method 'onClick'");
    target.btnLoginPush = Utils.castView(view, R.id.btn_login_push, "field 'btnLoginPush'", Button.class);
    // Kept separately because unbind nulls target's button field before it removes the listener.
    btnLoginPushView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so rapid taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.pushUidLayout = Utils.findRequiredViewAsType(source, R.id.lll_login_push_uid, "field 'pushUidLayout'", LoginLineLayout.class);
    target.pushRoomidLayout = Utils.findRequiredViewAsType(source, R.id.lll_login_push_roomid, "field 'pushRoomidLayout'", LoginLineLayout.class);
    target.pushNameLayout = Utils.findRequiredViewAsType(source, R.id.lll_login_push_name, "field 'pushNameLayout'", LoginLineLayout.class);
    target.pushPasswordLayout = Utils.findRequiredViewAsType(source, R.id.lll_login_push_password, "field 'pushPasswordLayout'", LoginLineLayout.class);

    // Strings are read through the source view's context, so they follow its configuration, such
    // as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mUserId = res.getString(R.string.test_userid);
    target.mUserName = res.getString(R.string.test_username);
    target.mRoomId = res.getString(R.string.test_roomid);
    target.mPasswd = res.getString(R.string.test_passwd);

  }

  @Override
  @CallSuper
  public void unbind() {
    PushFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.btnLoginPush = null;
    target.pushUidLayout = null;
    target.pushRoomidLayout = null;
    target.pushNameLayout = null;
    target.pushPasswordLayout = null;

    // Removing the listener drops the anonymous class's hold on the final target captured in the
    // constructor.
    btnLoginPushView.setOnClickListener(null);
    btnLoginPushView = null;
  }
}
