/*
 * Typed holder for R.layout.item_ask_ai_layout, exposing option_icon and option_title beneath a
 * ConstraintLayout root. Both inflate overloads inflate the layout detached, optionally attach it,
 * and pass the root to bind. bind checks option_icon before option_title and throws naming
 * whichever is absent first. Instances are made only by bind, so both fields are non-null once
 * returned.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class ItemAskAiLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView optionIcon;

  @NonNull
  public final TextViewCustomFont optionTitle;

  private ItemAskAiLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView optionIcon,
      @NonNull TextViewCustomFont optionTitle) {
    this.rootView = rootView;
    this.optionIcon = optionIcon;
    this.optionTitle = optionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAskAiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAskAiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view equal to the layout root that bind casts; the
    // parent only lends layout params.
    View root = inflater.inflate(R.layout.item_ask_ai_layout, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAskAiLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the last id tried names the missing view.
    int id;
    missingId: {
      id = R.id.option_icon;
      ImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      id = R.id.option_title;
      TextViewCustomFont optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      // If option_icon is missing, option_title is never looked up and the exception names
      // option_icon.
      return new ItemAskAiLayoutBinding((ConstraintLayout) rootView, optionIcon, optionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
