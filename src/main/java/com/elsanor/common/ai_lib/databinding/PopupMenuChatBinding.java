/*
 * Binds the popup_menu_chat layout: a FrameLayout root with a OneShotBlurConstraintLayout and four
 * TextViewCustomFont views, tvCopy, tvRegenerate, tvReport and tvShare. inflate builds the tree
 * and passes its root to bind, which fetches the five children by id in a fixed order. bind
 * returns a binding only if all five are found. Otherwise the NullPointerException it throws names
 * just the first missing id.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

public final class PopupMenuChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OneShotBlurConstraintLayout blurMenuChat;

  @NonNull
  public final TextViewCustomFont tvCopy;

  @NonNull
  public final TextViewCustomFont tvRegenerate;

  @NonNull
  public final TextViewCustomFont tvReport;

  @NonNull
  public final TextViewCustomFont tvShare;

  /**
   * Private; values come only from bind's lookups under one root, so each field is a view inside
   * rootView.
   */
  private PopupMenuChatBinding(@NonNull FrameLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurMenuChat, @NonNull TextViewCustomFont tvCopy,
      @NonNull TextViewCustomFont tvRegenerate, @NonNull TextViewCustomFont tvReport,
      @NonNull TextViewCustomFont tvShare) {
    this.rootView = rootView;
    this.blurMenuChat = blurMenuChat;
    this.tvCopy = tvCopy;
    this.tvRegenerate = tvRegenerate;
    this.tvReport = tvReport;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuChatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below needs it non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.popup_menu_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuChatBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The ids mix naming styles, such as tvCopy beside tv_regenerate, tv_report and tv_share, so a
    // field name does not always match its id. For example, if tv_report and tv_share are both
    // absent, the block exits at tv_report and only that id is named.
    missingId: {
      id = R.id.blur_menu_chat;
      OneShotBlurConstraintLayout blurMenuChat = ViewBindings.findChildViewById(rootView, id);
      if (blurMenuChat == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextViewCustomFont tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_regenerate;
      TextViewCustomFont tvRegenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvRegenerate == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextViewCustomFont tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextViewCustomFont tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new PopupMenuChatBinding((FrameLayout) rootView, blurMenuChat, tvCopy, tvRegenerate,
          tvReport, tvShare);
    }
    // getResourceName gives the full package:id/name of the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
