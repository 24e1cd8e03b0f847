/*
 * Binds the popup_menu_aspect_ration layout, a FrameLayout root that holds one RecyclerView.
 * inflate builds the tree and passes the root to bind. bind finds the RecyclerView by id, or
 * throws with that id's resource name.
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

public final class PopupMenuAspectRationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The single bound child; bind sets neither its adapter nor its layout manager.
   */
  @NonNull
  public final RecyclerView rvListAspect;

  private PopupMenuAspectRationBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvListAspect) {
    this.rootView = rootView;
    this.rvListAspect = rvListAspect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuAspectRationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and attaches nothing, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuAspectRationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent gives only layout params; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.popup_menu_aspect_ration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuAspectRationBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rvListAspect;
      RecyclerView rvListAspect = ViewBindings.findChildViewById(rootView, id);
      if (rvListAspect == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; bind checks only that the child exists,
      // not the root's type.
      return new PopupMenuAspectRationBinding((FrameLayout) rootView, rvListAspect);
    }
    // bind makes only one lookup, so reaching this line always means rvListAspect was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
