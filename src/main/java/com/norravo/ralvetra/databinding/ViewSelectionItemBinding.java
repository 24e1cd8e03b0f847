/*
 * Binds the selection item layout, rooted at a ConstraintLayout, and exposes its pro badge image
 * and selection text. Both inflate overloads end in bind, which checks the two children in order
 * and fails with the first missing ID.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class ViewSelectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView proBadge;

  @NonNull
  public final TextView selectionText;

  private ViewSelectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView proBadge, @NonNull TextView selectionText) {
    this.rootView = rootView;
    this.proBadge = proBadge;
    this.selectionText = selectionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectionItemBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block, a null lookup breaks out with id still holding the ID just searched.
    // The code after the block turns that ID into the exception message.
    missingId: {
      id = R.id.pro_badge;
      ImageView proBadge = ViewBindings.findChildViewById(rootView, id);
      if (proBadge == null) {
        break missingId;
      }

      id = R.id.selection_text;
      TextView selectionText = ViewBindings.findChildViewById(rootView, id);
      if (selectionText == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; any other root type fails this cast.
      return new ViewSelectionItemBinding((ConstraintLayout) rootView, proBadge, selectionText);
    }
    // getResourceName gives the package, type and entry name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
