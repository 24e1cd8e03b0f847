/*
 * Wraps the item_icon_pack_overwrite_default layout so its root ConstraintLayout and its four
 * required children can be used as typed final fields. Callers either inflate the layout through
 * one of the two inflate methods, both of which end in bind, or pass an existing root to bind
 * directly. bind resolves each child by resource ID and constructs the instance only when all four
 * were found; otherwise it throws, so a constructed instance never holds a null child.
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
import com.norravo.ralvetra.icon_studio.view.icon_list.PreviewItemView;

public final class ItemIconPackOverwriteDefaultBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconPackCheck;

  @NonNull
  public final TextView iconPackDesc;

  @NonNull
  public final TextView iconPackName;

  @NonNull
  public final PreviewItemView imagePreview;

  private ItemIconPackOverwriteDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconPackCheck, @NonNull TextView iconPackDesc,
      @NonNull TextView iconPackName, @NonNull PreviewItemView imagePreview) {
    this.rootView = rootView;
    this.iconPackCheck = iconPackCheck;
    this.iconPackDesc = iconPackDesc;
    this.iconPackName = iconPackName;
    this.imagePreview = imagePreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconPackOverwriteDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconPackOverwriteDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent still supplies
    // layout params but attaching is left to the next step.
    View root = inflater.inflate(R.layout.item_icon_pack_overwrite_default, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconPackOverwriteDefaultBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // Each step writes id before its lookup, so a break leaves id naming exactly the child that
    // failed.
    missingId: {
      id = R.id.icon_pack_check;
      ImageView iconPackCheck = ViewBindings.findChildViewById(rootView, id);
      if (iconPackCheck == null) {
        break missingId;
      }

      id = R.id.icon_pack_desc;
      TextView iconPackDesc = ViewBindings.findChildViewById(rootView, id);
      if (iconPackDesc == null) {
        break missingId;
      }

      id = R.id.icon_pack_name;
      TextView iconPackName = ViewBindings.findChildViewById(rootView, id);
      if (iconPackName == null) {
        break missingId;
      }

      id = R.id.image_preview;
      PreviewItemView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      return new ItemIconPackOverwriteDefaultBinding((ConstraintLayout) rootView, iconPackCheck,
          iconPackDesc, iconPackName, imagePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
