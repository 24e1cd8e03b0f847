/*
 * Gives typed access to the seven required children of the dialog_manager_files_layout layout,
 * whose root is a BasePermissionFloatingDialog. bind looks up description, dialog, imagePer, tvGo,
 * tvLate, tvTitle and view_glass_bg in that order and throws on the first absent ID. If all are
 * present, it casts the root and fills the final fields once. The inflate methods inflate the
 * layout, optionally attach it, and then always go through bind.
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

import com.android.launcher3.dialog.BasePermissionFloatingDialog;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.views.GlassBlurWallpaperView;
import com.elsanor.dortanix.pro.R;

public final class DialogManagerFilesLayoutBinding implements ViewBinding {
  /**
   * Typed as the permission dialog class so getRoot exposes that type directly to callers.
   */
  @NonNull
  private final BasePermissionFloatingDialog rootView;

  @NonNull
  public final TextViewCustomFont description;

  @NonNull
  public final ConstraintLayout dialog;

  @NonNull
  public final ImageView imagePer;

  @NonNull
  public final TextViewCustomFont tvGo;

  @NonNull
  public final TextViewCustomFont tvLate;

  @NonNull
  public final TextViewCustomFont tvTitle;

  @NonNull
  public final GlassBlurWallpaperView viewGlassBg;

  private DialogManagerFilesLayoutBinding(@NonNull BasePermissionFloatingDialog rootView,
      @NonNull TextViewCustomFont description, @NonNull ConstraintLayout dialog,
      @NonNull ImageView imagePer, @NonNull TextViewCustomFont tvGo,
      @NonNull TextViewCustomFont tvLate, @NonNull TextViewCustomFont tvTitle,
      @NonNull GlassBlurWallpaperView viewGlassBg) {
    this.rootView = rootView;
    this.description = description;
    this.dialog = dialog;
    this.imagePer = imagePer;
    this.tvGo = tvGo;
    this.tvLate = tvLate;
    this.tvTitle = tvTitle;
    this.viewGlassBg = viewGlassBg;
  }

  @Override
  @NonNull
  public BasePermissionFloatingDialog getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManagerFilesLayoutBinding bind(@NonNull View rootView) {
    // Keeps the ID being searched, so the error after a break reports the right view, e.g.
    // R.id.tvGo if the first three lookups succeeded.
    int id;
    // A labeled block lets each failed lookup exit to a single shared error path below.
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

      id = R.id.imagePer;
      ImageView imagePer = ViewBindings.findChildViewById(rootView, id);
      if (imagePer == null) {
        break missingId;
      }

      id = R.id.tvGo;
      TextViewCustomFont tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tvLate;
      TextViewCustomFont tvLate = ViewBindings.findChildViewById(rootView, id);
      if (tvLate == null) {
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

      // Reached only with all seven children non-null; a root of another class fails here with
      // ClassCastException.
      return new DialogManagerFilesLayoutBinding((BasePermissionFloatingDialog) rootView,
          description, dialog, imagePer, tvGo, tvLate, tvTitle, viewGlassBg);
    }
    // Looks up the resource name of the missing ID to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogManagerFilesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManagerFilesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false, so the inflater returns the layout root and not
    // the parent.
    View root = inflater.inflate(R.layout.dialog_manager_files_layout, parent, false);
    // Attaching is done manually, so parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
