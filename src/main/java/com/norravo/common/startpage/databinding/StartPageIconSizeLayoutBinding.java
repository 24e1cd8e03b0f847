/*
 * Binds the nine child views of start_page_icon_size_layout under a ConstraintLayout root: an icon
 * preview inside a FrameLayout, a seek bar, an IOSSwitchView, a text preview, a setting row, a
 * background image, a label and a description. A binding comes either from inflate, which inflates
 * the layout and passes its root on, or from bind on an existing view. bind resolves the children
 * in a fixed order and stops at the first one that cannot be found, reporting that id by resource
 * name. A returned binding therefore always has all nine fields filled. Its references are final
 * and come only from the private constructor.
 */
package com.norravo.common.startpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.IOSSwitchView;

public final class StartPageIconSizeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept separate from iconPreviewContainer even though both are found by id under the root; the
   * shown code does not fix how the two are nested.
   */
  @NonNull
  public final AppCompatImageView iconPreview;

  @NonNull
  public final FrameLayout iconPreviewContainer;

  /**
   * Typed as AppCompatSeekBar, so the lookup below returns that type; a view with this id that is
   * not a SeekBar subtype fails when assigned.
   */
  @NonNull
  public final AppCompatSeekBar iconSeekbar;

  @NonNull
  public final TextViewCustomFont pageDescription;

  @NonNull
  public final TextViewCustomFont pageLabel;

  @NonNull
  public final LinearLayout settingItem;

  @NonNull
  public final ImageView startPageImageBackground;

  @NonNull
  public final IOSSwitchView switchFlexible;

  @NonNull
  public final TextView textPreview;

  /**
   * Private, so bind is the only way to build an instance, and it passes values only after every
   * lookup has returned a non-null view.
   */
  private StartPageIconSizeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconPreview, @NonNull FrameLayout iconPreviewContainer,
      @NonNull AppCompatSeekBar iconSeekbar, @NonNull TextViewCustomFont pageDescription,
      @NonNull TextViewCustomFont pageLabel, @NonNull LinearLayout settingItem,
      @NonNull ImageView startPageImageBackground, @NonNull IOSSwitchView switchFlexible,
      @NonNull TextView textPreview) {
    this.rootView = rootView;
    this.iconPreview = iconPreview;
    this.iconPreviewContainer = iconPreviewContainer;
    this.iconSeekbar = iconSeekbar;
    this.pageDescription = pageDescription;
    this.pageLabel = pageLabel;
    this.settingItem = settingItem;
    this.startPageImageBackground = startPageImageBackground;
    this.switchFlexible = switchFlexible;
    this.textPreview = textPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartPageIconSizeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartPageIconSizeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the layout root rather than the parent, while a
    // non-null parent still provides the layout params. The root is then added by hand, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.start_page_icon_size_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartPageIconSizeLayoutBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each of the nine steps writes id before its lookup, so a break leaves id on the first view
    // that is absent. For example, if icon_preview through setting_item are all present but
    // start_page_image_background is missing, id ends as R.id.start_page_image_background. In that
    // case switch_flexible and text_preview are never searched for.
    missingId: {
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

      id = R.id.page_description;
      TextViewCustomFont pageDescription = ViewBindings.findChildViewById(rootView, id);
      if (pageDescription == null) {
        break missingId;
      }

      id = R.id.page_label;
      TextViewCustomFont pageLabel = ViewBindings.findChildViewById(rootView, id);
      if (pageLabel == null) {
        break missingId;
      }

      id = R.id.setting_item;
      LinearLayout settingItem = ViewBindings.findChildViewById(rootView, id);
      if (settingItem == null) {
        break missingId;
      }

      id = R.id.start_page_image_background;
      ImageView startPageImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (startPageImageBackground == null) {
        break missingId;
      }

      id = R.id.switch_flexible;
      IOSSwitchView switchFlexible = ViewBindings.findChildViewById(rootView, id);
      if (switchFlexible == null) {
        break missingId;
      }

      // Plain TextView rather than TextViewCustomFont, unlike pageLabel and pageDescription; the
      // lookup result takes whatever type the field declares.
      id = R.id.text_preview;
      TextView textPreview = ViewBindings.findChildViewById(rootView, id);
      if (textPreview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type throws ClassCastException here
      // after all nine lookups have succeeded.
      return new StartPageIconSizeLayoutBinding((ConstraintLayout) rootView, iconPreview,
          iconPreviewContainer, iconSeekbar, pageDescription, pageLabel, settingItem,
          startPageImageBackground, switchFlexible, textPreview);
    }
    // Reached only by a break, so id is always a real lookup id; getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
