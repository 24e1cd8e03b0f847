/*
 * Gives typed access to the six required children of the delete_history_floating_dialog layout,
 * whose root is a DeleteHistoryFloatingDialog. Both inflate methods inflate the layout and hand
 * the result to bind. bind finds each child in a fixed order and fails on the first one missing.
 * Only after all six are found does it cast the root and build the binding.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.dialog.DeleteHistoryFloatingDialog;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.views.GlassBlurWallpaperView;
import com.elsanor.dortanix.pro.R;

public final class DeleteHistoryFloatingDialogBinding implements ViewBinding {
  @NonNull
  private final DeleteHistoryFloatingDialog rootView;

  @NonNull
  public final TextViewCustomFont description;

  @NonNull
  public final ConstraintLayout dialog;

  @NonNull
  public final TextViewCustomFont tvCancel;

  @NonNull
  public final TextViewCustomFont tvDelete;

  @NonNull
  public final TextViewCustomFont tvTitle;

  @NonNull
  public final GlassBlurWallpaperView viewGlassBg;

  private DeleteHistoryFloatingDialogBinding(@NonNull DeleteHistoryFloatingDialog rootView,
      @NonNull TextViewCustomFont description, @NonNull ConstraintLayout dialog,
      @NonNull TextViewCustomFont tvCancel, @NonNull TextViewCustomFont tvDelete,
      @NonNull TextViewCustomFont tvTitle, @NonNull GlassBlurWallpaperView viewGlassBg) {
    this.rootView = rootView;
    this.description = description;
    this.dialog = dialog;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvTitle = tvTitle;
    this.viewGlassBg = viewGlassBg;
  }

  @Override
  @NonNull
  public DeleteHistoryFloatingDialog getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteHistoryFloatingDialogBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress; a break out of the labeled block leaves it naming the first
    // missing child, e.g. R.id.dialog when description was found but dialog was not.
    int id;
    missingId: {
      id = R.id.description;
      TextViewCustomFont description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dialog;
      ConstraintLayout dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextViewCustomFont tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextViewCustomFont tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustomFont tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_glass_bg;
      GlassBlurWallpaperView viewGlassBg = ViewBindings.findChildViewById(rootView, id);
      if (viewGlassBg == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a root of another type fails
      // with ClassCastException instead of the missing-view error.
      return new DeleteHistoryFloatingDialogBinding((DeleteHistoryFloatingDialog) rootView,
          description, dialog, tvCancel, tvDelete, tvTitle, viewGlassBg);
    }
    // Resolves the ID to its resource name so the exception message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DeleteHistoryFloatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteHistoryFloatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, which therefore returns the inflated root
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.delete_history_floating_dialog, parent, false);
    // Attached by hand instead; parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
