/*
 * Binds the item_icon_pack_default layout, which uses the same seven child IDs as the
 * item_icon_pack binding but expects a PreviewItemView at image_preview instead of an ImageView.
 * inflate builds the tree and hands it to bind. bind finds each child, throwing on the first one
 * missing, and the private constructor stores the results for callers to read.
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
import com.norravo.ralvetra.icon_studio.view.icon_list.PreviewItemView;

public final class ItemIconPackDefaultBinding implements ViewBinding {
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

  /**
   * Typed as PreviewItemView, so the view found at image_preview is assigned as that type in bind.
   * A different view type with that ID fails there with ClassCastException.
   */
  @NonNull
  public final PreviewItemView imagePreview;

  @NonNull
  public final ImageView txtCrown;

  @NonNull
  public final TextViewCustomFont txtFree;

  private ItemIconPackDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkedItemIcon, @NonNull ImageView iconPackCheck,
      @NonNull TextViewCustomFont iconPackName, @NonNull CardView imageContainer,
      @NonNull PreviewItemView imagePreview, @NonNull ImageView txtCrown,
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

  @NonNull
  public static ItemIconPackDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached; the caller adds getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconPackDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating and attaching are split so that the value kept is the layout root. addView on a
    // null parent throws NullPointerException, so attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.item_icon_pack_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconPackDefaultBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its ID for the error below.
    int id;
    // The labeled block gives one shared exit for all seven null checks. Leaving it through a
    // break skips the constructor and goes straight to the error.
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
      PreviewItemView imagePreview = ViewBindings.findChildViewById(rootView, id);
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

      // All seven views were found; the root cast requires a ConstraintLayout at the top of the
      // layout.
      return new ItemIconPackDefaultBinding((ConstraintLayout) rootView, checkedItemIcon,
          iconPackCheck, iconPackName, imageContainer, imagePreview, txtCrown, txtFree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
