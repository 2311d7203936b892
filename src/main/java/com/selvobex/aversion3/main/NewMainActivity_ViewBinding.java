/*
 * Looks up every view field of NewMainActivity by id in a root view, casting each one to its
 * declared type, and clears them all again on unbind. The single-argument constructor binds
 * against the activity window's decor view, so it must run after the content view is set; the
 * two-argument form accepts any root view. No click listeners are attached, so unbind only has
 * fields to reset.
 */
package com.selvobex.aversion3.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class NewMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private NewMainActivity target;

  @UiThread
  public NewMainActivity_ViewBinding(NewMainActivity target) {
    // getDecorView is the root of the whole window, so ids anywhere in the activity's layout are
    // found; before setContentView the first lookup throws instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMainActivity_ViewBinding(NewMainActivity target, View source) {
    this.target = target;

    // Each call throws if the id is missing or the view is not of the given class, so a layout
    // change that renames or retypes one of these views breaks here at binding time rather than
    // later.
    target.tabPlayBtn = Utils.findRequiredViewAsType(source, R.id.tab_play_btn, "field 'tabPlayBtn'", ImageView.class);
    target.tabPlayBg = Utils.findRequiredViewAsType(source, R.id.tab_play_bg, "field 'tabPlayBg'", ImageView.class);
    // The four numbered groups each bind a LinearLayout, an ImageView and a TextView whose ids
    // share the group number; a group added to the layout needs three matching fields and matching
    // lines here and in unbind.
    target.main_lin_1 = Utils.findRequiredViewAsType(source, R.id.main_lin_1, "field 'main_lin_1'", LinearLayout.class);
    target.main_img_1 = Utils.findRequiredViewAsType(source, R.id.main_img_1, "field 'main_img_1'", ImageView.class);
    target.main_tex_1 = Utils.findRequiredViewAsType(source, R.id.main_tex_1, "field 'main_tex_1'", TextView.class);
    target.main_lin_2 = Utils.findRequiredViewAsType(source, R.id.main_lin_2, "field 'main_lin_2'", LinearLayout.class);
    target.main_img_2 = Utils.findRequiredViewAsType(source, R.id.main_img_2, "field 'main_img_2'", ImageView.class);
    target.main_tex_2 = Utils.findRequiredViewAsType(source, R.id.main_tex_2, "field 'main_tex_2'", TextView.class);
    target.main_lin_3 = Utils.findRequiredViewAsType(source, R.id.main_lin_3, "field 'main_lin_3'", LinearLayout.class);
    target.main_img_3 = Utils.findRequiredViewAsType(source, R.id.main_img_3, "field 'main_img_3'", ImageView.class);
    target.main_tex_3 = Utils.findRequiredViewAsType(source, R.id.main_tex_3, "field 'main_tex_3'", TextView.class);
    target.main_lin_4 = Utils.findRequiredViewAsType(source, R.id.main_lin_4, "field 'main_lin_4'", LinearLayout.class);
    target.main_img_4 = Utils.findRequiredViewAsType(source, R.id.main_img_4, "field 'main_img_4'", ImageView.class);
    target.main_tex_4 = Utils.findRequiredViewAsType(source, R.id.main_tex_4, "field 'main_tex_4'", TextView.class);
    // From here on, each RelativeLayout field starts a run of related views; every one of their
    // ids must exist in the layout, even for a dialog that is never shown, because any missing id
    // throws.
    target.rl_dialog = Utils.findRequiredViewAsType(source, R.id.rl_dialog, "field 'rl_dialog'", RelativeLayout.class);
    // WebView fields are bound like any other view; nothing here loads content into them.
    target.wb_content = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wb_content'", WebView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_yes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'tv_yes'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_update_dialog = Utils.findRequiredViewAsType(source, R.id.rl_update_dialog, "field 'rl_update_dialog'", RelativeLayout.class);
    target.wb_update_content = Utils.findRequiredViewAsType(source, R.id.wb_update_content, "field 'wb_update_content'", WebView.class);
    target.tv_update_yes = Utils.findRequiredViewAsType(source, R.id.tv_update_yes, "field 'tv_update_yes'", TextView.class);
    target.rl_prop_dialog = Utils.findRequiredViewAsType(source, R.id.rl_prop_dialog, "field 'rl_prop_dialog'", RelativeLayout.class);
    target.iv_prop = Utils.findRequiredViewAsType(source, R.id.iv_prop, "field 'iv_prop'", ImageView.class);
    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    target.rl_sign_dialog = Utils.findRequiredViewAsType(source, R.id.rl_sign_dialog, "field 'rl_sign_dialog'", RelativeLayout.class);
    target.tv_sign_num = Utils.findRequiredViewAsType(source, R.id.tv_sign_num, "field 'tv_sign_num'", TextView.class);
    target.tv_unsign_num = Utils.findRequiredViewAsType(source, R.id.tv_unsign_num, "field 'tv_unsign_num'", TextView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.iv_sign_cancel = Utils.findRequiredViewAsType(source, R.id.iv_sign_cancel, "field 'iv_sign_cancel'", ImageView.class);
    // The two guide runs mirror each other, the second using the same names with a trailing 2, so
    // each view in one has a counterpart of the same type in the other.
    target.rl_bottom_guide = Utils.findRequiredViewAsType(source, R.id.rl_bottom_guide, "field 'rl_bottom_guide'", RelativeLayout.class);
    target.iv_up = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'iv_up'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.iv_tip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'iv_tip'", ImageView.class);
    target.tv_jump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tv_jump'", TextView.class);
    target.rl_middle_guide = Utils.findRequiredViewAsType(source, R.id.rl_middle_guide, "field 'rl_middle_guide'", RelativeLayout.class);
    target.iv_up2 = Utils.findRequiredViewAsType(source, R.id.iv_up2, "field 'iv_up2'", ImageView.class);
    target.iv_icon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'iv_icon2'", ImageView.class);
    target.iv_tip2 = Utils.findRequiredViewAsType(source, R.id.iv_tip2, "field 'iv_tip2'", ImageView.class);
    target.tv_jump2 = Utils.findRequiredViewAsType(source, R.id.tv_jump2, "field 'tv_jump2'", TextView.class);
  }

  /**
   * Nulls every field set by the constructor so the activity stops referencing its views; it may
   * be called at most once.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewMainActivity target = this.target;
    // Throws on the second call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the guard above rejects any further call.
    this.target = null;

    // Keep this list in step with the constructor: a field bound there but not reset here keeps
    // its view reachable after unbind.
    target.tabPlayBtn = null;
    target.tabPlayBg = null;
    target.main_lin_1 = null;
    target.main_img_1 = null;
    target.main_tex_1 = null;
    target.main_lin_2 = null;
    target.main_img_2 = null;
    target.main_tex_2 = null;
    target.main_lin_3 = null;
    target.main_img_3 = null;
    target.main_tex_3 = null;
    target.main_lin_4 = null;
    target.main_img_4 = null;
    target.main_tex_4 = null;
    target.rl_dialog = null;
    target.wb_content = null;
    target.tv_no = null;
    target.tv_yes = null;
    target.tv_title = null;
    target.rl_update_dialog = null;
    target.wb_update_content = null;
    target.tv_update_yes = null;
    target.rl_prop_dialog = null;
    target.iv_prop = null;
    target.iv_cancel = null;
    target.rl_sign_dialog = null;
    target.tv_sign_num = null;
    target.tv_unsign_num = null;
    target.tv_integral = null;
    target.iv_sign_cancel = null;
    target.rl_bottom_guide = null;
    target.iv_up = null;
    target.iv_icon = null;
    target.iv_tip = null;
    target.tv_jump = null;
    target.rl_middle_guide = null;
    target.iv_up2 = null;
    target.iv_icon2 = null;
    target.iv_tip2 = null;
    target.tv_jump2 = null;
  }
}
