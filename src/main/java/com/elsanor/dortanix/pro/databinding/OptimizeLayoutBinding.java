/*
 * Inflates or wraps the optimize_layout view tree and exposes its fifteen child views as typed
 * final fields, so callers reach them without repeated findViewById calls. Both inflate overloads
 * end in bind, the one place the fields are resolved. bind fails fast with a NullPointerException
 * naming the first absent id, so a constructed binding has every field non-null. getRoot returns
 * the ConstraintLayout root, which the caller adds to a window or parent.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class OptimizeLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; it is typed as
   * ConstraintLayout because bind casts the passed view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont btnOpen;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final LottieAnimationView doneAnim;

  @NonNull
  public final View doneAnimBg;

  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final View dot4;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextViewCustomFont progressTitle;

  @NonNull
  public final TextViewCustomFont progressTitleDot;

  @NonNull
  public final RecyclerView rcvOptimize;

  @NonNull
  public final TextViewCustomFont txtContainAds;

  @NonNull
  public final TextViewCustomFont txtProgress;

  /**
   * Only bind calls this, after every lookup has succeeded, so it stores the references without
   * further checks.
   */
  private OptimizeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont btnOpen, @NonNull ConstraintLayout constraintLayout2,
      @NonNull LottieAnimationView doneAnim, @NonNull View doneAnimBg, @NonNull View dot1,
      @NonNull View dot2, @NonNull View dot3, @NonNull View dot4, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressCircular, @NonNull TextViewCustomFont progressTitle,
      @NonNull TextViewCustomFont progressTitleDot, @NonNull RecyclerView rcvOptimize,
      @NonNull TextViewCustomFont txtContainAds, @NonNull TextViewCustomFont txtProgress) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.constraintLayout2 = constraintLayout2;
    this.doneAnim = doneAnim;
    this.doneAnimBg = doneAnimBg;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.progressBar = progressBar;
    this.progressCircular = progressCircular;
    this.progressTitle = progressTitle;
    this.progressTitleDot = progressTitleDot;
    this.rcvOptimize = rcvOptimize;
    this.txtContainAds = txtContainAds;
    this.txtProgress = txtProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: the root's layout parameters are not built from a
   * container, and the root is left unattached, so the caller must add getRoot to a hierarchy
   * itself.
   */
  @NonNull
  public static OptimizeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptimizeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; parent is passed only so the
    // inflater can build layout params for it. Attachment happens in the addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.optimize_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptimizeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, and the first null breaks out of the block,
    // skipping the return with id still naming that view. Example: if dot_3 is absent, btn_open
    // through dot_2 resolve, id holds R.id.dot_3, the exception names it, and the lookups after it
    // are never attempted.
    missingId: {
      id = R.id.btn_open;
      TextViewCustomFont btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.done_anim;
      LottieAnimationView doneAnim = ViewBindings.findChildViewById(rootView, id);
      if (doneAnim == null) {
        break missingId;
      }

      id = R.id.done_anim_bg;
      View doneAnimBg = ViewBindings.findChildViewById(rootView, id);
      if (doneAnimBg == null) {
        break missingId;
      }

      id = R.id.dot_1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot_2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot_3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot_4;
      View dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.progress_title;
      TextViewCustomFont progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.progress_title_dot;
      TextViewCustomFont progressTitleDot = ViewBindings.findChildViewById(rootView, id);
      if (progressTitleDot == null) {
        break missingId;
      }

      id = R.id.rcv_optimize;
      RecyclerView rcvOptimize = ViewBindings.findChildViewById(rootView, id);
      if (rcvOptimize == null) {
        break missingId;
      }

      id = R.id.txt_contain_ads;
      TextViewCustomFont txtContainAds = ViewBindings.findChildViewById(rootView, id);
      if (txtContainAds == null) {
        break missingId;
      }

      id = R.id.txt_progress;
      TextViewCustomFont txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found views. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout, for instance when bind is handed the root of a
      // different layout.
      return new OptimizeLayoutBinding((ConstraintLayout) rootView, btnOpen, constraintLayout2,
          doneAnim, doneAnimBg, dot1, dot2, dot3, dot4, progressBar, progressCircular,
          progressTitle, progressTitleDot, rcvOptimize, txtContainAds, txtProgress);
    }
    // Reached only through a break above; getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
