/*
 * Inflates the ai_page_top_bar_new layout, or wraps a view already inflated from it, and keeps
 * typed references to its five images, two linear containers and four text views. Both inflate
 * overloads end in bind, which looks up the eleven children in a fixed order and either builds the
 * holder with the root cast to ConstraintLayout or throws, naming the first id it could not find.
 * The ids mix snake_case and camelCase, so each R.id name must match the layout exactly.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class AiPageTopBarNewBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it; a root of any other class fails
   * there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final ImageView actionBtn;

  @NonNull
  public final ImageView iconModel;

  @NonNull
  public final ImageView ivNewChat;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final LinearLayout llModelAl;

  @NonNull
  public final LinearLayout llPro;

  @NonNull
  public final TextViewCustomFont topBarTitle;

  @NonNull
  public final TextViewCustomFont tvCoin;

  @NonNull
  public final TextViewCustomFont tvNameModel;

  @NonNull
  public final TextViewCustomFont tvPro;

  private AiPageTopBarNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionBack, @NonNull ImageView actionBtn, @NonNull ImageView iconModel,
      @NonNull ImageView ivNewChat, @NonNull ImageView ivPlus, @NonNull LinearLayout llModelAl,
      @NonNull LinearLayout llPro, @NonNull TextViewCustomFont topBarTitle,
      @NonNull TextViewCustomFont tvCoin, @NonNull TextViewCustomFont tvNameModel,
      @NonNull TextViewCustomFont tvPro) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionBtn = actionBtn;
    this.iconModel = iconModel;
    this.ivNewChat = ivNewChat;
    this.ivPlus = ivPlus;
    this.llModelAl = llModelAl;
    this.llPro = llPro;
    this.topBarTitle = topBarTitle;
    this.tvCoin = tvCoin;
    this.tvNameModel = tvNameModel;
    this.tvPro = tvPro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiPageTopBarNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiPageTopBarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent without
    // attaching the view.
    View root = inflater.inflate(R.layout.ai_page_top_bar_new, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiPageTopBarNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Eleven lookups run in declaration order and stop at the first miss: if the first four images
    // are found but iv_plus is not, id holds iv_plus at the break and the remaining six lookups
    // are skipped.
    missingId: {
      id = R.id.action_back;
      ImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.action_btn;
      ImageView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      // This id and several below are camelCase while others are snake_case; renaming either style
      // in the layout changes the R.id constant referenced here.
      id = R.id.iconModel;
      ImageView iconModel = ViewBindings.findChildViewById(rootView, id);
      if (iconModel == null) {
        break missingId;
      }

      id = R.id.ivNewChat;
      ImageView ivNewChat = ViewBindings.findChildViewById(rootView, id);
      if (ivNewChat == null) {
        break missingId;
      }

      id = R.id.iv_plus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.ll_model_al;
      // Each lookup's result type comes from the variable it is assigned to, so a view of another
      // class under this id fails here with ClassCastException rather than returning null.
      LinearLayout llModelAl = ViewBindings.findChildViewById(rootView, id);
      if (llModelAl == null) {
        break missingId;
      }

      id = R.id.llPro;
      LinearLayout llPro = ViewBindings.findChildViewById(rootView, id);
      if (llPro == null) {
        break missingId;
      }

      id = R.id.top_bar_title;
      TextViewCustomFont topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      TextViewCustomFont tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tvNameModel;
      TextViewCustomFont tvNameModel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameModel == null) {
        break missingId;
      }

      id = R.id.tvPro;
      TextViewCustomFont tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      // Reached only after all eleven children were found, so every field passed is non-null.
      return new AiPageTopBarNewBinding((ConstraintLayout) rootView, actionBack, actionBtn,
          iconModel, ivNewChat, ivPlus, llModelAl, llPro, topBarTitle, tvCoin, tvNameModel, tvPro);
    }
    // Reached only through a break, with id left at the first missing view, e.g. tvCoin when
    // everything before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
