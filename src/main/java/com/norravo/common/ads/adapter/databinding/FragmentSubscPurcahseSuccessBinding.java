/*
 * Holds typed references to the views of the fragment_subsc_purcahse_success layout: a
 * LottieAnimationView and three TextViewCustomFont views under a ConstraintLayout root. inflate
 * produces the tree and passes its root to bind, which resolves anim_view, done_button, tv_desc
 * and tv_title in that order. Binding either returns an instance with all four fields set or
 * throws a NullPointerException naming the first missing ID.
 */
package com.norravo.common.ads.adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.ads.adapter.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class FragmentSubscPurcahseSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final TextViewCustomFont doneButton;

  @NonNull
  public final TextViewCustomFont tvDesc;

  @NonNull
  public final TextViewCustomFont tvTitle;

  /**
   * Reachable only from bind, so no instance exists with a null field.
   */
  private FragmentSubscPurcahseSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animView, @NonNull TextViewCustomFont doneButton,
      @NonNull TextViewCustomFont tvDesc, @NonNull TextViewCustomFont tvTitle) {
    this.rootView = rootView;
    this.animView = animView;
    this.doneButton = doneButton;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscPurcahseSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscPurcahseSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params for the root. Attachment happens only through the
    // addView below, so root is always the layout's own top view.
    View root = inflater.inflate(R.layout.fragment_subsc_purcahse_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscPurcahseSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit: break skips the constructor and falls through to
    // the error path, with id naming the view looked up last.
    missingId: {
      id = R.id.anim_view;
      LottieAnimationView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.done_button;
      // done_button is bound as a TextViewCustomFont, so the element with that ID must be that
      // class or a subclass. Otherwise the assignment fails with ClassCastException.
      TextViewCustomFont doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextViewCustomFont tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomFont tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView requires the layout's top element to be a ConstraintLayout.
      return new FragmentSubscPurcahseSuccessBinding((ConstraintLayout) rootView, animView,
          doneButton, tvDesc, tvTitle);
    }
    // Builds the message from the resource name. For example, a missing tv_desc yields text ending
    // in id/tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
