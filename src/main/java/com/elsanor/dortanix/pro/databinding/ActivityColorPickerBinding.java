/*
 * Gives typed access to the activity_color_picker layout, all under a ConstraintLayout root. It
 * holds apply and cancel controls, a text label, an ImageView, a LinearLayout container, a
 * GridView and a native ad frame. bind looks up the seven IDs in the order the fields are
 * declared. It stops at the first one missing and throws with that view's resource name. Only when
 * all seven exist does it build the binding, and its final fields stay fixed to that tree.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class ActivityColorPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont applyButton;

  @NonNull
  public final TextViewCustomFont cancelButton;

  @NonNull
  public final ImageView colorImage;

  @NonNull
  public final LinearLayout colorPickerContainer;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final TextViewCustomFont textLabel;

  private ActivityColorPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont applyButton, @NonNull TextViewCustomFont cancelButton,
      @NonNull ImageView colorImage, @NonNull LinearLayout colorPickerContainer,
      @NonNull GridView gridView, @NonNull FrameLayout nativeAdFrame,
      @NonNull TextViewCustomFont textLabel) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.colorImage = colorImage;
    this.colorPickerContainer = colorPickerContainer;
    this.gridView = gridView;
    this.nativeAdFrame = nativeAdFrame;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is a separate addView call, made only
    // when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColorPickerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump straight to the error path with id still set.
    // For example, if grid_view is missing, the four lookups before it have succeeded.
    // native_ad_frame and text_label are never searched, and the message names grid_view.
    missingId: {
      id = R.id.apply_button;
      TextViewCustomFont applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextViewCustomFont cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.color_image;
      ImageView colorImage = ViewBindings.findChildViewById(rootView, id);
      if (colorImage == null) {
        break missingId;
      }

      id = R.id.color_picker_container;
      LinearLayout colorPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerContainer == null) {
        break missingId;
      }

      id = R.id.grid_view;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.native_ad_frame;
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextViewCustomFont textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      return new ActivityColorPickerBinding((ConstraintLayout) rootView, applyButton, cancelButton,
          colorImage, colorPickerContainer, gridView, nativeAdFrame, textLabel);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
