/*
 * Binds the item_icon_pack_overwrite layout, whose text children are plain TextView rather than
 * the custom font type used by the other item bindings. inflate creates the tree and calls bind.
 * bind looks up four required children by ID and returns an instance holding them with the
 * ConstraintLayout root, or throws if one is absent.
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

public final class ItemIconPackOverwriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconPackCheck;

  @NonNull
  public final TextView iconPackDesc;

  @NonNull
  public final TextView iconPackName;

  @NonNull
  public final ImageView imagePreview;

  private ItemIconPackOverwriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconPackCheck, @NonNull TextView iconPackDesc,
      @NonNull TextView iconPackName, @NonNull ImageView imagePreview) {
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
  public static ItemIconPackOverwriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconPackOverwriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params at this point. The optional addView
    // below attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_icon_pack_overwrite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconPackOverwriteBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its ID for the error below.
    int id;
    // Lookups run in the order icon_pack_check, icon_pack_desc, icon_pack_name, image_preview. The
    // error reports only the first one missing, even if later ones are missing too.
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
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      return new ItemIconPackOverwriteBinding((ConstraintLayout) rootView, iconPackCheck,
          iconPackDesc, iconPackName, imagePreview);
    }
    // Converts id into its resource name for the message; this line is reached only through a
    // break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
