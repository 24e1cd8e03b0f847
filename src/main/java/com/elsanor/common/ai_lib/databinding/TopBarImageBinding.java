/*
 * Holds typed references to the seven views of the top_bar_image layout under a ConstraintLayout
 * root: three ImageView views, a LinearLayout and three TextViewCustomFont texts. inflate builds
 * the view tree and delegates to bind, which walks the IDs in a fixed order from action_back to
 * tvCoin. bind constructs the holder only when every one is found. The fields are final and set
 * once in the private constructor, so a holder always refers to the views it was bound to.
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

public final class TopBarImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivNewChat;

  @NonNull
  public final LinearLayout llPro;

  @NonNull
  public final TextViewCustomFont title;

  @NonNull
  public final TextViewCustomFont topBarTitle;

  @NonNull
  public final TextViewCustomFont tvCoin;

  /**
   * Private, so a holder exists only after bind has found all seven views.
   */
  private TopBarImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionBack,
      @NonNull ImageView ivHistory, @NonNull ImageView ivNewChat, @NonNull LinearLayout llPro,
      @NonNull TextViewCustomFont title, @NonNull TextViewCustomFont topBarTitle,
      @NonNull TextViewCustomFont tvCoin) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.ivHistory = ivHistory;
    this.ivNewChat = ivNewChat;
    this.llPro = llPro;
    this.title = title;
    this.topBarTitle = topBarTitle;
    this.tvCoin = tvCoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBarImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopBarImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached. Attachment is left to the
    // attachToParent check below, and root stays the layout's own root.
    View root = inflater.inflate(R.layout.top_bar_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopBarImageBinding bind(@NonNull View rootView) {
    // id follows the lookup order action_back, ivHistory, ivNewChat, llPro, title, top_bar_title,
    // tvCoin; on a break it holds the first ID not found.
    int id;
    missingId: {
      id = R.id.action_back;
      ImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.ivHistory;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.ivNewChat;
      ImageView ivNewChat = ViewBindings.findChildViewById(rootView, id);
      if (ivNewChat == null) {
        break missingId;
      }

      id = R.id.llPro;
      LinearLayout llPro = ViewBindings.findChildViewById(rootView, id);
      if (llPro == null) {
        break missingId;
      }

      // title and top_bar_title are separate IDs, so both views must exist for binding to succeed.
      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      return new TopBarImageBinding((ConstraintLayout) rootView, actionBack, ivHistory, ivNewChat,
          llPro, title, topBarTitle, tvCoin);
    }
    // Only reached from a break; the message carries the package-qualified resource name of the
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
