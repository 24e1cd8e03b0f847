/*
 * Binds the item_start_page layout to typed fields for its four required child views, with its
 * ConstraintLayout root exposed through getRoot. inflate builds the tree and passes its root to
 * bind, which finds each child by ID in field order. It either returns an instance that never
 * changes or throws a NullPointerException naming the first missing ID.
 */
package com.norravo.common.startpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class ItemStartPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont pageDescription;

  @NonNull
  public final TextViewCustomFont pageLabel;

  @NonNull
  public final ImageView startPageImage;

  /**
   * Declared as a plain View, so bind accepts any view type carrying this ID.
   */
  @NonNull
  public final View startPageImageBackground;

  /**
   * Private, so bind is the only source of instances and every field is checked before it is
   * stored.
   */
  private ItemStartPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont pageDescription, @NonNull TextViewCustomFont pageLabel,
      @NonNull ImageView startPageImage, @NonNull View startPageImageBackground) {
    this.rootView = rootView;
    this.pageDescription = pageDescription;
    this.pageLabel = pageLabel;
    this.startPageImage = startPageImage;
    this.startPageImageBackground = startPageImageBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStartPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attaching happens below and only when
    // requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_start_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStartPageBinding bind(@NonNull View rootView) {

    int id;
    // id is set before each lookup, so a break leaves it naming the absent view. If page_label is
    // missing, the exception names page_label and the two image lookups are skipped.
    missingId: {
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

      id = R.id.start_page_image;
      ImageView startPageImage = ViewBindings.findChildViewById(rootView, id);
      if (startPageImage == null) {
        break missingId;
      }

      id = R.id.start_page_image_background;
      View startPageImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (startPageImageBackground == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout top-level view and throws a ClassCastException for
      // any other type.
      return new ItemStartPageBinding((ConstraintLayout) rootView, pageDescription, pageLabel,
          startPageImage, startPageImageBackground);
    }
    // Only reached after a failed lookup, because success returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
