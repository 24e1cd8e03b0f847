/*
 * Binds the popup_menu_image layout: a FrameLayout root with a OneShotBlurConstraintLayout and
 * four TextViewCustomFont views, tvCopy, tvDownload, tvReport and tvShare. inflate builds the tree
 * and hands its root to bind, which looks up the five children by id in order. bind returns a
 * binding only when all five are present. Otherwise it throws a NullPointerException carrying the
 * resource name of the first absent id.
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

public final class PopupMenuImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field is named blurMenuChat and is found by R.id.blur_menu_chat, even in this image menu.
   * The lookup searches only under this root, so the chat popup's view with that id is never
   * picked up.
   */
  @NonNull
  public final OneShotBlurConstraintLayout blurMenuChat;

  @NonNull
  public final TextViewCustomFont tvCopy;

  @NonNull
  public final TextViewCustomFont tvDownload;

  @NonNull
  public final TextViewCustomFont tvReport;

  @NonNull
  public final TextViewCustomFont tvShare;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private PopupMenuImageBinding(@NonNull FrameLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurMenuChat, @NonNull TextViewCustomFont tvCopy,
      @NonNull TextViewCustomFont tvDownload, @NonNull TextViewCustomFont tvReport,
      @NonNull TextViewCustomFont tvShare) {
    this.rootView = rootView;
    this.blurMenuChat = blurMenuChat;
    this.tvCopy = tvCopy;
    this.tvDownload = tvDownload;
    this.tvReport = tvReport;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; it must be non-null if attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.popup_menu_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuImageBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The order is blur_menu_chat, tvCopy, tv_download, tv_report, tv_share. If only tv_download
    // is missing, the block exits after tvCopy succeeds and the message names tv_download.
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

      id = R.id.tv_download;
      TextViewCustomFont tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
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
      return new PopupMenuImageBinding((FrameLayout) rootView, blurMenuChat, tvCopy, tvDownload,
          tvReport, tvShare);
    }
    // getResourceName turns the failing id into its package:id/name form so the message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
