/*
 * Wraps the item_title_header layout, a ConstraintLayout with a see_all label and a title label,
 * both TextViewCustomFont. inflate creates the layout and passes its root to bind, which finds
 * see_all first and then title. The instance exists only if both are found, so its fields are
 * never null.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class ItemTitleHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont seeAll;

  @NonNull
  public final TextViewCustomFont title;

  private ItemTitleHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont seeAll, @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.seeAll = seeAll;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false ensures the returned view is this header's root, which bind then searches
    // for its children.
    View root = inflater.inflate(R.layout.item_title_header, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the ID of the child that was not found: R.id.see_all if the
    // first lookup fails, R.id.title if only the second does.
    missingId: {
      id = R.id.see_all;
      TextViewCustomFont seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new ItemTitleHeaderBinding((ConstraintLayout) rootView, seeAll, title);
    }
    // The resource name of the failing ID makes the NullPointerException message identify the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
