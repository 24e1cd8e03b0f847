/*
 * Binds an inflated layout_no_item_wallpaper tree to typed fields for its explore text view, image
 * and message text. inflate creates the tree and bind resolves the three children by id, in
 * declaration order. If any child is missing, bind throws NullPointerException with that child's
 * resource name. Otherwise it builds the binding through the private constructor.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class LayoutNoItemWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont exploreButton;

  @NonNull
  public final ImageView noItemImage;

  @NonNull
  public final TextViewCustomFont noItemText;

  private LayoutNoItemWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont exploreButton, @NonNull ImageView noItemImage,
      @NonNull TextViewCustomFont noItemText) {
    this.rootView = rootView;
    this.exploreButton = exploreButton;
    this.noItemImage = noItemImage;
    this.noItemText = noItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoItemWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached, without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoItemWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; attaching is left to addView below. This
    // means a null parent combined with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_no_item_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoItemWallpaperBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.explore_button;
      TextViewCustomFont exploreButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreButton == null) {
        break missingId;
      }

      id = R.id.no_item_image;
      ImageView noItemImage = ViewBindings.findChildViewById(rootView, id);
      if (noItemImage == null) {
        break missingId;
      }

      id = R.id.no_item_text;
      TextViewCustomFont noItemText = ViewBindings.findChildViewById(rootView, id);
      if (noItemText == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the ConstraintLayout cast can still
      // throw ClassCastException if the layout root is another type.
      return new LayoutNoItemWallpaperBinding((ConstraintLayout) rootView, exploreButton,
          noItemImage, noItemText);
    }
    // For example, a layout that has explore_button but lacks no_item_image leaves id at
    // R.id.no_item_image, so the message names it and no_item_text is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
