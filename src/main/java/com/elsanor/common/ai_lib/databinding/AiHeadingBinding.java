/*
 * Inflates the ai_heading layout, or wraps a view already inflated from it, and keeps typed
 * references to its animation view and two text views so callers avoid repeated id lookups. Both
 * inflate overloads end in bind, which resolves each required child by id in a fixed order and
 * either builds the holder or throws, naming the first absent id.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class AiHeadingBinding implements ViewBinding {
  /**
   * Held as a plain View because bind never casts the root to a narrower class, unlike the child
   * fields.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView aiAnimationView;

  @NonNull
  public final TextViewCustomFont aiBigTitle;

  @NonNull
  public final TextViewCustomFont aiDescription;

  private AiHeadingBinding(@NonNull View rootView, @NonNull LottieAnimationView aiAnimationView,
      @NonNull TextViewCustomFont aiBigTitle, @NonNull TextViewCustomFont aiDescription) {
    this.rootView = rootView;
    this.aiAnimationView = aiAnimationView;
    this.aiBigTitle = aiBigTitle;
    this.aiDescription = aiDescription;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AiHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view; adding it, if requested, happens just below.
    View root = inflater.inflate(R.layout.ai_heading, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiHeadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ai_animation_view;
      LottieAnimationView aiAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (aiAnimationView == null) {
        break missingId;
      }

      id = R.id.ai_big_title;
      TextViewCustomFont aiBigTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiBigTitle == null) {
        break missingId;
      }

      id = R.id.ai_description;
      TextViewCustomFont aiDescription = ViewBindings.findChildViewById(rootView, id);
      if (aiDescription == null) {
        break missingId;
      }

      return new AiHeadingBinding(rootView, aiAnimationView, aiBigTitle, aiDescription);
    }
    // Reached only through a break, so id holds the first absent view, e.g. ai_description when
    // the animation view and big title were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
