/*
 * Holds typed references to the item_start_page_bottom_expand layout: a label, a description, an
 * image and the view behind it, all under a ConstraintLayout root. Callers either call inflate,
 * which builds the view tree and hands its root to bind, or call bind on a view they already
 * inflated. bind looks up each required child by id and stops at the first one that is missing, so
 * a binding only exists when all four fields hold real views.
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

public final class ItemStartPageBottomExpandBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which is how the ViewBinding interface exposes the
   * top-level view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont pageDescription;

  @NonNull
  public final TextViewCustomFont pageLabel;

  @NonNull
  public final ImageView startPageImage;

  @NonNull
  public final View startPageImageBackground;

  private ItemStartPageBottomExpandBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemStartPageBottomExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStartPageBottomExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply the layout params while inflate still returns
    // the layout's own root rather than the parent. Attaching is then done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_start_page_bottom_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStartPageBottomExpandBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that was not
    // found. Lookups run in field order and the first absent view decides the message. For
    // example, if page_description exists but page_label does not, id ends as R.id.page_label and
    // the later lookups never run.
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

      // The root is assumed to be a ConstraintLayout; any other root type throws
      // ClassCastException at this cast.
      return new ItemStartPageBottomExpandBinding((ConstraintLayout) rootView, pageDescription,
          pageLabel, startPageImage, startPageImageBackground);
    }
    // getResourceName returns the package:type/entry form, so the exception text names both the
    // package and the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
