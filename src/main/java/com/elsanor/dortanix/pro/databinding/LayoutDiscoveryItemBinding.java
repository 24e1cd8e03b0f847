/*
 * Binds one discovery list item. inflate builds layout_discovery_item, and bind looks up a
 * divider, a thumbnail, a type icon and two custom-font text views by id, then passes them to the
 * private constructor. bind either returns all five views or throws, naming the first id it could
 * not find. The root must be a ConstraintLayout, and the cast when the binding is built checks
 * this.
 */
package com.elsanor.dortanix.pro.databinding;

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
import com.elsanor.dortanix.pro.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class LayoutDiscoveryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, because no narrower type is asked for. bind only checks that the view is
   * present.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView imThumb;

  @NonNull
  public final ImageView imType;

  @NonNull
  public final TextViewCustomFont nameType;

  @NonNull
  public final TextViewCustomFont title;

  private LayoutDiscoveryItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ShapeableImageView imThumb, @NonNull ImageView imType,
      @NonNull TextViewCustomFont nameType, @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.divider = divider;
    this.imThumb = imThumb;
    this.imType = imType;
    this.nameType = nameType;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiscoveryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiscoveryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens by hand, so bind receives the item
    // root.
    View root = inflater.inflate(R.layout.layout_discovery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first miss, in the order divider, imThumb, imType, nameType, title. If
   * both imType and title are absent, the exception names imType.
   */
  @NonNull
  public static LayoutDiscoveryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imThumb;
      // The assignment casts the result to ShapeableImageView. Any other view type under imThumb
      // fails with ClassCastException, not the missing-view error.
      ShapeableImageView imThumb = ViewBindings.findChildViewById(rootView, id);
      if (imThumb == null) {
        break missingId;
      }

      id = R.id.imType;
      ImageView imType = ViewBindings.findChildViewById(rootView, id);
      if (imType == null) {
        break missingId;
      }

      id = R.id.nameType;
      TextViewCustomFont nameType = ViewBindings.findChildViewById(rootView, id);
      if (nameType == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last. A root that is not a ConstraintLayout fails only after all five
      // children were found.
      return new LayoutDiscoveryItemBinding((ConstraintLayout) rootView, divider, imThumb, imType,
          nameType, title);
    }
    // The message uses the full resource name of the id that failed, resolved through the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
