/*
 * Binds activity_select_bottom_sheet, a RelativeLayout root with an included action bar, three
 * custom-font text views (ai_chat, icon_pack, none) and a FrameLayout named native_view. inflate
 * always inflates detached and funnels into bind. bind checks the five IDs in that fixed order,
 * building the nested action-bar binding as soon as its view is found. The first ID that yields no
 * view becomes the subject of the thrown exception, and the remaining IDs are not checked.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class ActivitySelectBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarSettingsBinding actionBar;

  @NonNull
  public final TextViewCustomFont aiChat;

  @NonNull
  public final TextViewCustomFont iconPack;

  /**
   * native_view is a FrameLayout container, not a content view, so it is typed as FrameLayout.
   */
  @NonNull
  public final FrameLayout nativeView;

  @NonNull
  public final TextViewCustomFont none;

  private ActivitySelectBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarSettingsBinding actionBar, @NonNull TextViewCustomFont aiChat,
      @NonNull TextViewCustomFont iconPack, @NonNull FrameLayout nativeView,
      @NonNull TextViewCustomFont none) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.aiChat = aiChat;
    this.iconPack = iconPack;
    this.nativeView = nativeView;
    this.none = none;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and false, so the root comes back unattached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards keeps the result as the layout's own
    // root, which bind then casts.
    View root = inflater.inflate(R.layout.activity_select_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before every lookup, a break always reports the most recent ID. If
    // icon_pack is missing, the message names icon_pack even though action_bar and ai_chat were
    // found.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionBarSettingsBinding binding_actionBar = ActionBarSettingsBinding.bind(actionBar);

      id = R.id.ai_chat;
      TextViewCustomFont aiChat = ViewBindings.findChildViewById(rootView, id);
      if (aiChat == null) {
        break missingId;
      }

      id = R.id.icon_pack;
      TextViewCustomFont iconPack = ViewBindings.findChildViewById(rootView, id);
      if (iconPack == null) {
        break missingId;
      }

      id = R.id.native_view;
      FrameLayout nativeView = ViewBindings.findChildViewById(rootView, id);
      if (nativeView == null) {
        break missingId;
      }

      // The ID is literally none; the lookup behaves like every other lookup here.
      id = R.id.none;
      TextViewCustomFont none = ViewBindings.findChildViewById(rootView, id);
      if (none == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds. A non-RelativeLayout root throws
      // ClassCastException rather than the missing-view exception.
      return new ActivitySelectBottomSheetBinding((RelativeLayout) rootView, binding_actionBar,
          aiChat, iconPack, nativeView, none);
    }
    // getResourceName yields package:type/entry, so a missing none gives a message ending in
    // id/none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
