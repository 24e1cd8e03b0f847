/*
 * Holds typed references to the views of the general_content layout, whose root must be a
 * ConstraintLayout. Callers either inflate the layout through one of the two inflate overloads or
 * hand an already inflated root to bind. Both routes end in bind, which looks up each of the
 * twenty child views by ID and stops at the first one that is absent. The private constructor is
 * reached only from bind, so every instance has all its fields filled and non-null, and getRoot
 * hands back the root for placing in a hierarchy.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.settings.custom.SwitchView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class GeneralContentBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot. bind casts the view it is given to
   * ConstraintLayout, so a layout with any other root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont autoArrange;

  @NonNull
  public final FrameLayout bannerAdFrame;

  @NonNull
  public final TextViewCustomFont blurEffect;

  @NonNull
  public final TextViewCustomFont changeAppSize;

  @NonNull
  public final View dividerAutoArrange;

  @NonNull
  public final View dividerBlur;

  @NonNull
  public final SwitchView flexibleTextSize;

  @NonNull
  public final TextViewCustomFont flexibleTextSizeLabel;

  /**
   * hideNav is the SwitchView, while hideNavigation below is a TextViewCustomFont. The two names
   * differ only in length, so check the type before attaching a listener.
   */
  @NonNull
  public final SwitchView hideNav;

  @NonNull
  public final TextViewCustomFont hideNavigation;

  @NonNull
  public final AppCompatImageView iconPreview;

  @NonNull
  public final FrameLayout iconPreviewContainer;

  @NonNull
  public final AppCompatSeekBar iconSeekbar;

  @NonNull
  public final TextViewCustomFont iconSeekbarValue;

  @NonNull
  public final CardView settingsView;

  @NonNull
  public final SwitchView switchAutoArrange;

  @NonNull
  public final SwitchView switchBlurEffect;

  @NonNull
  public final TextView textPreview;

  @NonNull
  public final TextViewCustomFont title;

  @NonNull
  public final TextViewCustomFont workspaceTransition;

  /**
   * Only bind calls this, and only after every view has been found. Parameters follow the same
   * alphabetical order as the fields, so adding a view means changing the field list, this
   * signature and the call in bind together.
   */
  private GeneralContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont autoArrange, @NonNull FrameLayout bannerAdFrame,
      @NonNull TextViewCustomFont blurEffect, @NonNull TextViewCustomFont changeAppSize,
      @NonNull View dividerAutoArrange, @NonNull View dividerBlur,
      @NonNull SwitchView flexibleTextSize, @NonNull TextViewCustomFont flexibleTextSizeLabel,
      @NonNull SwitchView hideNav, @NonNull TextViewCustomFont hideNavigation,
      @NonNull AppCompatImageView iconPreview, @NonNull FrameLayout iconPreviewContainer,
      @NonNull AppCompatSeekBar iconSeekbar, @NonNull TextViewCustomFont iconSeekbarValue,
      @NonNull CardView settingsView, @NonNull SwitchView switchAutoArrange,
      @NonNull SwitchView switchBlurEffect, @NonNull TextView textPreview,
      @NonNull TextViewCustomFont title, @NonNull TextViewCustomFont workspaceTransition) {
    this.rootView = rootView;
    this.autoArrange = autoArrange;
    this.bannerAdFrame = bannerAdFrame;
    this.blurEffect = blurEffect;
    this.changeAppSize = changeAppSize;
    this.dividerAutoArrange = dividerAutoArrange;
    this.dividerBlur = dividerBlur;
    this.flexibleTextSize = flexibleTextSize;
    this.flexibleTextSizeLabel = flexibleTextSizeLabel;
    this.hideNav = hideNav;
    this.hideNavigation = hideNavigation;
    this.iconPreview = iconPreview;
    this.iconPreviewContainer = iconPreviewContainer;
    this.iconSeekbar = iconSeekbar;
    this.iconSeekbarValue = iconSeekbarValue;
    this.settingsView = settingsView;
    this.switchAutoArrange = switchAutoArrange;
    this.switchBlurEffect = switchBlurEffect;
    this.textPreview = textPreview;
    this.title = title;
    this.workspaceTransition = workspaceTransition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout attributes are not turned into layout params and the
   * view is left detached for the caller to add.
   */
  @NonNull
  public static GeneralContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here even when attaching. The parent only supplies matching layout
    // params, and attaching below keeps the returned view the layout root rather than the parent.
    View root = inflater.inflate(R.layout.general_content, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralContentBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the block is left, it still holds
    // the ID of the view that was missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it; reaching
    // the return inside means all twenty views were found.
    missingId: {
      id = R.id.auto_arrange;
      // ViewBindings.findChildViewById searches only the views under rootView, not rootView
      // itself, and returns null when the ID is not there.
      TextViewCustomFont autoArrange = ViewBindings.findChildViewById(rootView, id);
      if (autoArrange == null) {
        break missingId;
      }

      id = R.id.banner_ad_frame;
      FrameLayout bannerAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdFrame == null) {
        break missingId;
      }

      id = R.id.blur_effect;
      TextViewCustomFont blurEffect = ViewBindings.findChildViewById(rootView, id);
      if (blurEffect == null) {
        break missingId;
      }

      id = R.id.change_app_size;
      TextViewCustomFont changeAppSize = ViewBindings.findChildViewById(rootView, id);
      if (changeAppSize == null) {
        break missingId;
      }

      id = R.id.divider_auto_arrange;
      View dividerAutoArrange = ViewBindings.findChildViewById(rootView, id);
      if (dividerAutoArrange == null) {
        break missingId;
      }

      id = R.id.divider_blur;
      View dividerBlur = ViewBindings.findChildViewById(rootView, id);
      if (dividerBlur == null) {
        break missingId;
      }

      id = R.id.flexible_text_size;
      SwitchView flexibleTextSize = ViewBindings.findChildViewById(rootView, id);
      if (flexibleTextSize == null) {
        break missingId;
      }

      id = R.id.flexible_text_size_label;
      TextViewCustomFont flexibleTextSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (flexibleTextSizeLabel == null) {
        break missingId;
      }

      id = R.id.hide_nav;
      SwitchView hideNav = ViewBindings.findChildViewById(rootView, id);
      if (hideNav == null) {
        break missingId;
      }

      id = R.id.hide_navigation;
      TextViewCustomFont hideNavigation = ViewBindings.findChildViewById(rootView, id);
      if (hideNavigation == null) {
        break missingId;
      }

      id = R.id.icon_preview;
      AppCompatImageView iconPreview = ViewBindings.findChildViewById(rootView, id);
      if (iconPreview == null) {
        break missingId;
      }

      id = R.id.icon_preview_container;
      FrameLayout iconPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconPreviewContainer == null) {
        break missingId;
      }

      id = R.id.icon_seekbar;
      AppCompatSeekBar iconSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (iconSeekbar == null) {
        break missingId;
      }

      id = R.id.icon_seekbar_value;
      TextViewCustomFont iconSeekbarValue = ViewBindings.findChildViewById(rootView, id);
      if (iconSeekbarValue == null) {
        break missingId;
      }

      id = R.id.settings_view;
      CardView settingsView = ViewBindings.findChildViewById(rootView, id);
      if (settingsView == null) {
        break missingId;
      }

      id = R.id.switch_auto_arrange;
      SwitchView switchAutoArrange = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoArrange == null) {
        break missingId;
      }

      id = R.id.switch_blur_effect;
      SwitchView switchBlurEffect = ViewBindings.findChildViewById(rootView, id);
      if (switchBlurEffect == null) {
        break missingId;
      }

      id = R.id.text_preview;
      TextView textPreview = ViewBindings.findChildViewById(rootView, id);
      if (textPreview == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.workspace_transition;
      TextViewCustomFont workspaceTransition = ViewBindings.findChildViewById(rootView, id);
      if (workspaceTransition == null) {
        break missingId;
      }

      // This cast runs only after all lookups pass, and it throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new GeneralContentBinding((ConstraintLayout) rootView, autoArrange, bannerAdFrame,
          blurEffect, changeAppSize, dividerAutoArrange, dividerBlur, flexibleTextSize,
          flexibleTextSizeLabel, hideNav, hideNavigation, iconPreview, iconPreviewContainer,
          iconSeekbar, iconSeekbarValue, settingsView, switchAutoArrange, switchBlurEffect,
          textPreview, title, workspaceTransition);
    }
    // Converts the integer ID into its full resource name in package:id/entry form, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in the order above, so when several views are missing only the first one in that
    // order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
