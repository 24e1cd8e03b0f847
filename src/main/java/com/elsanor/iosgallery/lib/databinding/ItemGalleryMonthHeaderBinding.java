/*
 * Wraps the item_gallery_month_header layout, a ConstraintLayout holding a description label, an
 * icon and a title label, in an object whose fields point straight at those views. inflate creates
 * the layout and hands its root to bind, while bind alone serves views that already exist. The
 * lookups run in the order desc, icon, title, and any absent child ends binding with an exception.
 */
package com.elsanor.iosgallery.lib.databinding;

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
import com.elsanor.iosgallery.lib.R;

public final class ItemGalleryMonthHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewCustomFont title;

  private ItemGalleryMonthHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont desc, @NonNull ImageView icon, @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.desc = desc;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryMonthHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryMonthHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so that the returned view is the header root; passing true
    // would return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.item_gallery_month_header, parent, false);
    if (attachToParent) {
      // This dereferences the @Nullable parent, so callers set attachToParent only when they
      // supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryMonthHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it identifies exactly the child that
    // failed, and no later lookups run.
    missingId: {
      id = R.id.desc;
      TextViewCustomFont desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All three children were found; the root is cast to ConstraintLayout and fails with
      // ClassCastException if the layout root is of another type.
      return new ItemGalleryMonthHeaderBinding((ConstraintLayout) rootView, desc, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
