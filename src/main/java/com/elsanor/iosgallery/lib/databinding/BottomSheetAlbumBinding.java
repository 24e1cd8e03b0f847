/*
 * Wraps the album bottom sheet layout: a ConstraintLayout root with an albums RecyclerView, a
 * cancel text view, a divider and a selection row made of a LinearLayout, an image and a text
 * view. The inflate overloads create the tree and pass it to bind. bind looks up the six children
 * in a fixed order and builds the binding only when every one is present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id. Each field refers to a
 * view inside the tree that getRoot returns, so all of them share that tree's lifetime.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class BottomSheetAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView albumsList;

  @NonNull
  public final TextViewCustomFont cancelButton;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout selectionArea;

  @NonNull
  public final ImageView selectionImage;

  @NonNull
  public final TextViewCustomFont selectionText;

  private BottomSheetAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView albumsList, @NonNull TextViewCustomFont cancelButton,
      @NonNull View divider, @NonNull LinearLayout selectionArea, @NonNull ImageView selectionImage,
      @NonNull TextViewCustomFont selectionText) {
    this.rootView = rootView;
    this.albumsList = albumsList;
    this.cancelButton = cancelButton;
    this.divider = divider;
    this.selectionArea = selectionArea;
    this.selectionImage = selectionImage;
    this.selectionText = selectionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the root gets no layout parameters
    // from a container until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent is used only for layout parameters, and
    // the manual addView below runs only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAlbumBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the exception names the view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent only the first one in this
      // sequence is reported, starting with albums_list.
      id = R.id.albums_list;
      RecyclerView albumsList = ViewBindings.findChildViewById(rootView, id);
      if (albumsList == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextViewCustomFont cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is typed as a plain View, so a view of any class with this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.selection_area;
      // selectionArea, selectionImage and selectionText are looked up separately from the root,
      // not from the LinearLayout, so the lookup still succeeds if they sit elsewhere in the tree.
      LinearLayout selectionArea = ViewBindings.findChildViewById(rootView, id);
      if (selectionArea == null) {
        break missingId;
      }

      id = R.id.selection_image;
      ImageView selectionImage = ViewBindings.findChildViewById(rootView, id);
      if (selectionImage == null) {
        break missingId;
      }

      id = R.id.selection_text;
      TextViewCustomFont selectionText = ViewBindings.findChildViewById(rootView, id);
      if (selectionText == null) {
        break missingId;
      }

      // Every lookup succeeded at this point; the cast requires the layout root to be a
      // ConstraintLayout, or ClassCastException is thrown.
      return new BottomSheetAlbumBinding((ConstraintLayout) rootView, albumsList, cancelButton,
          divider, selectionArea, selectionImage, selectionText);
    }
    // The break leaves id at the failed lookup; for example, if only selection_text is missing,
    // the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
