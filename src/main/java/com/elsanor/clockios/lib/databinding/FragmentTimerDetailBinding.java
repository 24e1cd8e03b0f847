/*
 * Gives typed access to the fragment_timer_detail layout: seven direct views plus two included
 * sections. The included sections, timer_config and top_bar, are exposed as nested
 * TimerConfigLayoutBinding and ClockTopBarBinding objects. bind resolves views in field order.
 * Each included section is bound through its own binding class as soon as its root is found. The
 * instance is constructed only after all nine lookups succeed.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.ValueProgressView;
import com.elsanor.clockios.lib.R;

public final class FragmentTimerDetailBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont btnCancel;

  @NonNull
  public final TextViewCustomFont btnStart;

  @NonNull
  public final TextViewCustomFont btnStop;

  @NonNull
  public final TextView countDown;

  @NonNull
  public final TextViewCustomFont endTime;

  @NonNull
  public final ValueProgressView progress;

  @NonNull
  public final ConstraintLayout progressWrap;

  @NonNull
  public final TimerConfigLayoutBinding timerConfig;

  @NonNull
  public final ClockTopBarBinding topBar;

  /**
   * Reached only from bind, so every argument here is non-null and both nested bindings are
   * already built.
   */
  private FragmentTimerDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont btnCancel, @NonNull TextViewCustomFont btnStart,
      @NonNull TextViewCustomFont btnStop, @NonNull TextView countDown,
      @NonNull TextViewCustomFont endTime, @NonNull ValueProgressView progress,
      @NonNull ConstraintLayout progressWrap, @NonNull TimerConfigLayoutBinding timerConfig,
      @NonNull ClockTopBarBinding topBar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.countDown = countDown;
    this.endTime = endTime;
    this.progress = progress;
    this.progressWrap = progressWrap;
    this.timerConfig = timerConfig;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout root. It attaches by hand afterwards,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_timer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimerDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first records its id. After a break, id identifies the first missing view, and
    // lookups after it are skipped.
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

      id = R.id.btn_stop;
      TextViewCustomFont btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.count_down;
      TextView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextViewCustomFont endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.progress;
      ValueProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_wrap;
      ConstraintLayout progressWrap = ViewBindings.findChildViewById(rootView, id);
      if (progressWrap == null) {
        break missingId;
      }

      id = R.id.timer_config;
      View timerConfig = ViewBindings.findChildViewById(rootView, id);
      if (timerConfig == null) {
        break missingId;
      }
      // Binds the timer config subtree before top_bar is looked up. Any failure inside
      // TimerConfigLayoutBinding.bind therefore comes before a missing top_bar would be reported.
      TimerConfigLayoutBinding binding_timerConfig = TimerConfigLayoutBinding.bind(timerConfig);

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Binds the included top bar subtree through its own binding class; only its root view is
      // checked for null here.
      ClockTopBarBinding binding_topBar = ClockTopBarBinding.bind(topBar);

      // Casts the root to ConstraintLayout; another root type throws ClassCastException.
      return new FragmentTimerDetailBinding((ConstraintLayout) rootView, btnCancel, btnStart,
          btnStop, countDown, endTime, progress, progressWrap, binding_timerConfig,
          binding_topBar);
    }
    // Names the missing view in the exception, e.g. a layout without count_down fails with a
    // message ending in id/count_down.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
