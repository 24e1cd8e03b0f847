/*
 * Holds the image-selection item view and its two ImageViews. Inflation ends in bind, which looks
 * up the selection image and then the badge, and throws naming the first one that is missing.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class ViewImageSelectionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgSelection;

  @NonNull
  public final ImageView proBadge;

  private ViewImageSelectionItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgSelection, @NonNull ImageView proBadge) {
    this.rootView = rootView;
    this.imgSelection = imgSelection;
    this.proBadge = proBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root itself afterwards, so passing true with
    // a null parent fails at addView; the parent is used for layout params either way.
    View root = inflater.inflate(R.layout.view_image_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageSelectionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the view that was not found. For
    // example, if img_selection is present but pro_badge is absent, the error names pro_badge.
    missingId: {
      id = R.id.img_selection;
      ImageView imgSelection = ViewBindings.findChildViewById(rootView, id);
      if (imgSelection == null) {
        break missingId;
      }

      id = R.id.pro_badge;
      ImageView proBadge = ViewBindings.findChildViewById(rootView, id);
      if (proBadge == null) {
        break missingId;
      }

      // The bound root must be a FrameLayout for this cast to succeed.
      return new ViewImageSelectionItemBinding((FrameLayout) rootView, imgSelection, proBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
