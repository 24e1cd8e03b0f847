/*
 * Binds the item_icon_pack layout: seven required children, including a CardView and several
 * ImageViews, under a ConstraintLayout root. Callers either inflate a new tree or hand an existing
 * one to bind. bind is the single place that checks the children, so both paths give the same
 * guarantee that every public field is non-null.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

/**
 * Instances do not change after creation: all fields are final and set once by the private
 * constructor.
 */
public final class ItemIconPackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkedItemIcon;

  @NonNull
  public final ImageView iconPackCheck;

  @NonNull
  public final TextViewCustomFont iconPackName;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ImageView txtCrown;

  @NonNull
  public final TextViewCustomFont txtFree;

  private ItemIconPackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkedItemIcon, @NonNull ImageView iconPackCheck,
      @NonNull TextViewCustomFont iconPackName, @NonNull CardView imageContainer,
      @NonNull ImageView imagePreview, @NonNull ImageView txtCrown,
      @NonNull TextViewCustomFont txtFree) {
    this.rootView = rootView;
    this.checkedItemIcon = checkedItemIcon;
    this.iconPackCheck = iconPackCheck;
    this.iconPackName = iconPackName;
    this.imageContainer = imageContainer;
    this.imagePreview = imagePreview;
    this.txtCrown = txtCrown;
    this.txtFree = txtFree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and no attaching; both
   * overloads end in bind.
   */
  @NonNull
  public static ItemIconPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root, which bind
    // needs. Had the view been attached here, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.item_icon_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconPackBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its ID for the error below.
    int id;
    // Each lookup follows the same pattern: set id, look up the view, break on null. Adding a view
    // to the layout means adding a block here, a field and a constructor argument. Keep id
    // assigned before the lookup so the error stays accurate.
    missingId: {
      id = R.id.checked_item_icon;
      ImageView checkedItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkedItemIcon == null) {
        break missingId;
      }

      id = R.id.icon_pack_check;
      ImageView iconPackCheck = ViewBindings.findChildViewById(rootView, id);
      if (iconPackCheck == null) {
        break missingId;
      }

      id = R.id.icon_pack_name;
      TextViewCustomFont iconPackName = ViewBindings.findChildViewById(rootView, id);
      if (iconPackName == null) {
        break missingId;
      }

      id = R.id.image_container;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.txt_crown;
      ImageView txtCrown = ViewBindings.findChildViewById(rootView, id);
      if (txtCrown == null) {
        break missingId;
      }

      id = R.id.txt_free;
      TextViewCustomFont txtFree = ViewBindings.findChildViewById(rootView, id);
      if (txtFree == null) {
        break missingId;
      }

      return new ItemIconPackBinding((ConstraintLayout) rootView, checkedItemIcon, iconPackCheck,
          iconPackName, imageContainer, imagePreview, txtCrown, txtFree);
    }
    // Reached only through a break, when id holds the resource ID of the first view that was not
    // found. For example, with checked_item_icon present and icon_pack_check absent, the message
    // names icon_pack_check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
