/*
 * Binds the upgrade_single_switch_item layout, which pairs a title, description and two images
 * with a switch row made of a group, a label and a SwitchView. Inflation always detaches first and
 * attaches by hand when asked, then bind resolves seven children in a fixed order. The private
 * constructor is reachable only from bind, so every field of a returned binding is non-null.
 */
package com.elsanor.dortanix.pro.databinding;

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

import com.android.launcher3.settings.custom.SwitchView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class UpgradeSingleSwitchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imgBg;

  /**
   * Typed as SwitchView, so the layout's switch_button element must be that class or a subclass,
   * or assigning the lookup result in bind throws a ClassCastException.
   */
  @NonNull
  public final SwitchView switchButton;

  @NonNull
  public final LinearLayout switchGroup;

  @NonNull
  public final TextViewCustomFont switchTitle;

  @NonNull
  public final TextViewCustomFont title;

  private UpgradeSingleSwitchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont description, @NonNull ImageView image,
      @NonNull ImageView imgBg, @NonNull SwitchView switchButton,
      @NonNull LinearLayout switchGroup, @NonNull TextViewCustomFont switchTitle,
      @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.imgBg = imgBg;
    this.switchButton = switchButton;
    this.switchGroup = switchGroup;
    this.switchTitle = switchTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeSingleSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeSingleSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the flag false here, parent only supplies layout params, and the returned view stays
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.upgrade_single_switch_item, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here, so callers that want attaching must supply the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeSingleSwitchItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    // The seven lookups run description, image, img_bg, switch_button, switch_group, switch_title,
    // title. id is overwritten before each, so a break leaves the id of the first one that failed,
    // for example img_bg when it and title are both gone.
    missingId: {
      id = R.id.description;
      TextViewCustomFont description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.switch_button;
      SwitchView switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.switch_group;
      LinearLayout switchGroup = ViewBindings.findChildViewById(rootView, id);
      if (switchGroup == null) {
        break missingId;
      }

      id = R.id.switch_title;
      TextViewCustomFont switchTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new UpgradeSingleSwitchItemBinding((ConstraintLayout) rootView, description, image,
          imgBg, switchButton, switchGroup, switchTitle, title);
    }
    // Runs only after a break, so id here is always the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
