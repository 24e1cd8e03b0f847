/*
 * Holds typed references to the views of the fragment_ai_share layout: a ConstraintLayout root
 * with a share row (btnShare, ivIconShare, tvShare), a title, a back image, driverView and a chat
 * RecyclerView. The inflate overloads build the view tree and pass its root to bind, and bind can
 * also take a root inflated elsewhere. bind resolves the seven child ids in a fixed order and
 * calls the constructor only after all of them are found, so every public field is non-null. The
 * object only keeps these references and adds no behaviour.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class FragmentAiShareBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final View driverView;

  @NonNull
  public final ImageView ivIconShare;

  @NonNull
  public final RecyclerView rcvChat;

  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final TextViewCustomFont tvShare;

  @NonNull
  public final TextViewCustomFont tvTitle;

  /**
   * Private, so instances come only from bind, after every argument has been found in the layout.
   */
  private FragmentAiShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnShare, @NonNull View driverView, @NonNull ImageView ivIconShare,
      @NonNull RecyclerView rcvChat, @NonNull ImageView tvBack, @NonNull TextViewCustomFont tvShare,
      @NonNull TextViewCustomFont tvTitle) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.driverView = driverView;
    this.ivIconShare = ivIconShare;
    this.rcvChat = rcvChat;
    this.tvBack = tvBack;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build LayoutParams for the root. attachToRoot is
    // false and attachment is done by hand, so bind always receives the layout root rather than
    // the parent. When attachToParent is true, parent must be non-null because addView is called
    // on it.
    View root = inflater.inflate(R.layout.fragment_ai_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiShareBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup assigns id before it searches and breaks out of this block on null, so after a
    // break id names the first view not found. For example, if btn_share and driver_view resolve
    // but iv_icon_share does not, the message reports iv_icon_share and the later ids are never
    // searched.
    missingId: {
      id = R.id.btn_share;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.driver_view;
      View driverView = ViewBindings.findChildViewById(rootView, id);
      if (driverView == null) {
        break missingId;
      }

      id = R.id.iv_icon_share;
      ImageView ivIconShare = ViewBindings.findChildViewById(rootView, id);
      if (ivIconShare == null) {
        break missingId;
      }

      id = R.id.rcv_chat;
      RecyclerView rcvChat = ViewBindings.findChildViewById(rootView, id);
      if (rcvChat == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextViewCustomFont tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomFont tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new FragmentAiShareBinding((ConstraintLayout) rootView, btnShare, driverView,
          ivIconShare, rcvChat, tvBack, tvShare, tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
