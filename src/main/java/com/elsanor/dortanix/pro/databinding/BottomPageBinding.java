/*
 * Binds the bottom_page layout, whose root is a BottomPageContainerView, exposing six descendants
 * plus the root under a second name. inflate creates the view and passes it to bind, which looks
 * up bottom_content, content, icon_wrap, img_icon, open_ai_mark and txt_app_name in that order.
 * bottomPage is taken from the root by a cast, not searched for. A missing descendant stops
 * binding with a NullPointerException naming its resource.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.bottompage.BottomPageContainerView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class BottomPageBinding implements ViewBinding {
  @NonNull
  private final BottomPageContainerView rootView;

  @NonNull
  public final LinearLayout bottomContent;

  /**
   * Same object that getRoot returns; bind assigns it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final BottomPageContainerView bottomPage;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RelativeLayout iconWrap;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout openAiMark;

  @NonNull
  public final TextViewCustomFont txtAppName;

  private BottomPageBinding(@NonNull BottomPageContainerView rootView,
      @NonNull LinearLayout bottomContent, @NonNull BottomPageContainerView bottomPage,
      @NonNull LinearLayout content, @NonNull RelativeLayout iconWrap, @NonNull ImageView imgIcon,
      @NonNull LinearLayout openAiMark, @NonNull TextViewCustomFont txtAppName) {
    this.rootView = rootView;
    this.bottomContent = bottomContent;
    this.bottomPage = bottomPage;
    this.content = content;
    this.iconWrap = iconWrap;
    this.imgIcon = imgIcon;
    this.openAiMark = openAiMark;
    this.txtAppName = txtAppName;
  }

  @Override
  @NonNull
  public BottomPageContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false, so the returned view is the layout root that bind expects rather than
    // the parent.
    View root = inflater.inflate(R.layout.bottom_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPageBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // findChildViewById searches below the root and never matches the root itself, which is why
      // bottomPage cannot come from it.
      id = R.id.bottom_content;
      LinearLayout bottomContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomContent == null) {
        break missingId;
      }

      // A cast of the root, not a lookup, so there is no null check; a root of another class
      // throws ClassCastException here, before content is searched.
      BottomPageContainerView bottomPage = (BottomPageContainerView) rootView;

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon_wrap;
      RelativeLayout iconWrap = ViewBindings.findChildViewById(rootView, id);
      if (iconWrap == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.open_ai_mark;
      LinearLayout openAiMark = ViewBindings.findChildViewById(rootView, id);
      if (openAiMark == null) {
        break missingId;
      }

      id = R.id.txt_app_name;
      TextViewCustomFont txtAppName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppName == null) {
        break missingId;
      }

      // bottomPage and the root argument are the same view, cast twice.
      return new BottomPageBinding((BottomPageContainerView) rootView, bottomContent, bottomPage,
          content, iconWrap, imgIcon, openAiMark, txtAppName);
    }
    // Example: a layout lacking img_icon passes bottom_content, content and icon_wrap, breaks with
    // id set to R.id.img_icon, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
