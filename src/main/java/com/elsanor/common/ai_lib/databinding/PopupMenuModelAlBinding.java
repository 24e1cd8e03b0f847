/*
 * Holds typed references to the views of the popup_menu_model_al layout: a FrameLayout root and
 * one RecyclerView. Both inflate methods end in bind, which looks the RecyclerView up once, so
 * callers never repeat findViewById.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;

public final class PopupMenuModelAlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvListModel;

  private PopupMenuModelAlBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvListModel) {
    this.rootView = rootView;
    this.rvListModel = rvListModel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuModelAlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuModelAlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. Attaching by hand below
    // keeps the return value the inflated root, not the parent.
    View root = inflater.inflate(R.layout.popup_menu_model_al, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuModelAlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvListModel;
      RecyclerView rvListModel = ViewBindings.findChildViewById(rootView, id);
      if (rvListModel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; otherwise bind throws
      // ClassCastException.
      return new PopupMenuModelAlBinding((FrameLayout) rootView, rvListModel);
    }
    // Reached only when a lookup failed. getResourceName turns the int ID into its
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
