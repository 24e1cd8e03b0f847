/*
 * Binds the setup_timer_layout tree, a ConstraintLayout root holding btnCancel, btnStart, two more
 * custom-font text views, three Wheel3DView wheels, a highlight view, the pickerWrap
 * ConstraintLayout and an included timer_config section. The included section is found as a plain
 * View and wrapped in its own TimerConfigLayoutBinding. Callers therefore reach its children
 * through timerConfig rather than through fields of this class. bind checks all children in order
 * and throws on the first one missing, including any missing inside the included section.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.wheel.Wheel3DView;
import com.elsanor.clockios.lib.R;

public final class SetupTimerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont btnCancel;

  @NonNull
  public final TextViewCustomFont btnStart;

  @NonNull
  public final ConstraintLayout pickerWrap;

  @NonNull
  public final TextViewCustomFont textView;

  @NonNull
  public final TextViewCustomFont textView2;

  /**
   * A nested binding, not a view. Its getRoot is the view found under timer_config, which
   * TimerConfigLayoutBinding.bind requires to be a CardView.
   */
  @NonNull
  public final TimerConfigLayoutBinding timerConfig;

  @NonNull
  public final View wheelHighlight;

  @NonNull
  public final Wheel3DView wvHour;

  @NonNull
  public final Wheel3DView wvMin;

  @NonNull
  public final Wheel3DView wvSec;

  private SetupTimerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont btnCancel, @NonNull TextViewCustomFont btnStart,
      @NonNull ConstraintLayout pickerWrap, @NonNull TextViewCustomFont textView,
      @NonNull TextViewCustomFont textView2, @NonNull TimerConfigLayoutBinding timerConfig,
      @NonNull View wheelHighlight, @NonNull Wheel3DView wvHour, @NonNull Wheel3DView wvMin,
      @NonNull Wheel3DView wvSec) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnStart = btnStart;
    this.pickerWrap = pickerWrap;
    this.textView = textView;
    this.textView2 = textView2;
    this.timerConfig = timerConfig;
    this.wheelHighlight = wheelHighlight;
    this.wvHour = wvHour;
    this.wvMin = wvMin;
    this.wvSec = wvSec;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupTimerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupTimerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The nested timer config is bound inside bind, so this path needs no separate inflate of
    // TimerConfigLayoutBinding.
    View root = inflater.inflate(R.layout.setup_timer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupTimerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, from btn_cancel through wv_sec, and the first null breaks to the
    // throw with id set to that lookup.
    missingId: {
      id = R.id.btn_cancel;
      TextViewCustomFont btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_start;
      TextViewCustomFont btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.picker_wrap;
      ConstraintLayout pickerWrap = ViewBindings.findChildViewById(rootView, id);
      if (pickerWrap == null) {
        break missingId;
      }

      id = R.id.textView;
      TextViewCustomFont textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextViewCustomFont textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.timer_config;
      View timerConfig = ViewBindings.findChildViewById(rootView, id);
      if (timerConfig == null) {
        break missingId;
      }
      // The included view is bound here, before wheel_highlight and the wheels are checked. A
      // missing child inside it is therefore reported by TimerConfigLayoutBinding.bind with that
      // layout's id. That exception leaves this method before the remaining lookups run.
      TimerConfigLayoutBinding binding_timerConfig = TimerConfigLayoutBinding.bind(timerConfig);

      id = R.id.wheel_highlight;
      View wheelHighlight = ViewBindings.findChildViewById(rootView, id);
      if (wheelHighlight == null) {
        break missingId;
      }

      id = R.id.wv_hour;
      Wheel3DView wvHour = ViewBindings.findChildViewById(rootView, id);
      if (wvHour == null) {
        break missingId;
      }

      id = R.id.wv_min;
      Wheel3DView wvMin = ViewBindings.findChildViewById(rootView, id);
      if (wvMin == null) {
        break missingId;
      }

      id = R.id.wv_sec;
      Wheel3DView wvSec = ViewBindings.findChildViewById(rootView, id);
      if (wvSec == null) {
        break missingId;
      }

      // The nested binding is passed instead of the raw timer_config view, so the raw view is kept
      // only as that binding's root.
      return new SetupTimerLayoutBinding((ConstraintLayout) rootView, btnCancel, btnStart,
          pickerWrap, textView, textView2, binding_timerConfig, wheelHighlight, wvHour, wvMin,
          wvSec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
