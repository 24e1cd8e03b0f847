/*
 * Holds typed references to the views of the layout_image_ai_generating layout: a ConstraintLayout
 * root, a LottieAnimationView and two TextViews. Both inflate overloads build the view tree from
 * that layout and pass its root to bind. bind looks up each child by id, in a fixed order. It
 * returns a binding only when all three are found, and otherwise throws a NullPointerException
 * naming the first id it could not find.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.elsanor.common.ai_lib.R;

public final class LayoutImageAiGeneratingBinding implements ViewBinding {
  /**
   * The root of the inflated tree, kept private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieGenerating;

  @NonNull
  public final TextView tvGeneratingMessage;

  @NonNull
  public final TextView tvRemainingTime;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private LayoutImageAiGeneratingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieGenerating, @NonNull TextView tvGeneratingMessage,
      @NonNull TextView tvRemainingTime) {
    this.rootView = rootView;
    this.lottieGenerating = lottieGenerating;
    this.tvGeneratingMessage = tvGeneratingMessage;
    this.tvRemainingTime = tvRemainingTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageAiGeneratingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to read the root's layout params from, and
    // nothing is attached; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageAiGeneratingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply the root's layout params, while
    // attaching is left to the next step. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_image_ai_generating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageAiGeneratingBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lottieGenerating;
      LottieAnimationView lottieGenerating = ViewBindings.findChildViewById(rootView, id);
      if (lottieGenerating == null) {
        break missingId;
      }

      id = R.id.tvGeneratingMessage;
      TextView tvGeneratingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneratingMessage == null) {
        break missingId;
      }

      id = R.id.tvRemainingTime;
      TextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new LayoutImageAiGeneratingBinding((ConstraintLayout) rootView, lottieGenerating,
          tvGeneratingMessage, tvRemainingTime);
    }
    // getResourceName gives the full package:id/name form of the failing id, so the message says
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
