/*
 * Connects a CreateVideoActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's field with the expected type. Clicks on ten of those views go to
 * the activity's onBtnClick through debouncing listeners. The clickable views are also kept here
 * in viewSource fields. unbind uses them to detach the listeners and then clears every field it
 * filled, after which the binding cannot be used again.
 */
package com.selvobex.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.camerafilter.camera.widget.AspectFrameLayout;
import com.selvobex.view.ProgressView;
import com.selvobex.shiyou.R;

/**
 * Each viewSource field holds one clickable view, and the numbers follow no layout order.
 * viewSource is iv_back, 1 is iv_countdown_time, 2 is iv_record_video, 3 is iv_delete_last, 4 is
 * iv_complete_record, 5 is ll_beauty, 6 is ll_filter, 7 is iv_switch_camera, 8 is iv_flash_light
 * and 9 is ll_select_video.
 */
public class CreateVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CreateVideoActivity target;

  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  private View viewSource6;

  private View viewSource7;

  private View viewSource8;

  private View viewSource9;

  @UiThread
  public CreateVideoActivity_ViewBinding(CreateVideoActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateVideoActivity_ViewBinding(final CreateVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that message.
    target.afl_layout = Utils.findRequiredViewAsType(source, R.id.afl_layout, "field 'afl_layout'", AspectFrameLayout.class);
    // Clickable views take two steps: the view is found once and then cast for the field, so the
    // same instance serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBtnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewSource = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession. All ten
    // views share onBtnClick, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flash_light, "field 'iv_flash_light' and method 'onBtnClick'");
    target.iv_flash_light = Utils.castView(view, R.id.iv_flash_light, "field 'iv_flash_light'", ImageView.class);
    viewSource8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_camera, "field 'iv_switch_camera' and method 'onBtnClick'");
    target.iv_switch_camera = Utils.castView(view, R.id.iv_switch_camera, "field 'iv_switch_camera'", ImageView.class);
    viewSource7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.progress_view = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progress_view'", ProgressView.class);
    target.my_bar = Utils.findRequiredViewAsType(source, R.id.my_bar, "field 'my_bar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_record_video, "field 'iv_record_video' and method 'onBtnClick'");
    target.iv_record_video = Utils.castView(view, R.id.iv_record_video, "field 'iv_record_video'", ImageView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_last, "field 'iv_delete_last' and method 'onBtnClick'");
    // iv_delete_last is typed as a TextView here, so the activity field must be a TextView or a
    // supertype for the cast to pass.
    target.iv_delete_last = Utils.castView(view, R.id.iv_delete_last, "field 'iv_delete_last'", TextView.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_complete_record, "field 'iv_complete_record' and method 'onBtnClick'");
    target.iv_complete_record = Utils.castView(view, R.id.iv_complete_record, "field 'iv_complete_record'", TextView.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_video, "field 'll_select_video' and method 'onBtnClick'");
    target.ll_select_video = Utils.castView(view, R.id.ll_select_video, "field 'll_select_video'", LinearLayout.class);
    viewSource9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter, "field 'll_filter' and method 'onBtnClick'");
    target.ll_filter = Utils.castView(view, R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
    viewSource6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_beauty, "field 'll_beauty' and method 'onBtnClick'");
    target.ll_beauty = Utils.castView(view, R.id.ll_beauty, "field 'll_beauty'", LinearLayout.class);
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // Plain lookups like this one get no listener and no viewSource field. unbind only nulls them,
    // and the same holds for the four views bound at the end.
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_countdown_time, "field 'iv_countdown_time' and method 'onBtnClick'");
    target.iv_countdown_time = Utils.castView(view, R.id.iv_countdown_time, "field 'iv_countdown_time'", ImageView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.iv_countdown = Utils.findRequiredViewAsType(source, R.id.iv_countdown, "field 'iv_countdown'", ImageView.class);
    target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
    target.iv_beauty = Utils.findRequiredViewAsType(source, R.id.iv_beauty, "field 'iv_beauty'", ImageView.class);
    target.iv_filter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateVideoActivity target = this.target;
    // A second unbind fails loudly instead of running the listener removal on null viewSource
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later step throws, a repeated unbind is still refused.
    this.target = null;

    // Nulls every view field so the activity stops referencing its views after unbinding.
    target.afl_layout = null;
    target.iv_back = null;
    target.iv_flash_light = null;
    target.iv_switch_camera = null;
    target.progress_view = null;
    target.my_bar = null;
    target.iv_record_video = null;
    target.iv_delete_last = null;
    target.iv_complete_record = null;
    target.ll_select_video = null;
    target.ll_filter = null;
    target.ll_beauty = null;
    target.tv_record_time = null;
    target.iv_countdown_time = null;
    target.iv_countdown = null;
    target.ll_setting = null;
    target.iv_beauty = null;
    target.iv_filter = null;

    // Removing the listeners drops the anonymous classes, which hold the activity as target, from
    // views that may outlive it.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
    viewSource6.setOnClickListener(null);
    viewSource6 = null;
    viewSource7.setOnClickListener(null);
    viewSource7 = null;
    viewSource8.setOnClickListener(null);
    viewSource8 = null;
    viewSource9.setOnClickListener(null);
    viewSource9 = null;
  }
}
