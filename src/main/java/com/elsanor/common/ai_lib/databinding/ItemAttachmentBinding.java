/*
 * Binds the item_attachment layout, a CardView holding an icon plus name and size text views for a
 * picked item. inflate creates the view tree and passes it to bind, which looks up the three
 * children in order. If one is absent, bind throws a NullPointerException naming that ID. Fields
 * are final and set once through the private constructor.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class ItemAttachmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * What the icon, name and size show is set by callers. This class only holds the references.
   */
  @NonNull
  public final ImageView pickedIcon;

  @NonNull
  public final TextViewCustomFont pickedName;

  @NonNull
  public final TextViewCustomFont pickedSize;

  private ItemAttachmentBinding(@NonNull CardView rootView, @NonNull ImageView pickedIcon,
      @NonNull TextViewCustomFont pickedName, @NonNull TextViewCustomFont pickedSize) {
    this.rootView = rootView;
    this.pickedIcon = pickedIcon;
    this.pickedName = pickedName;
    this.pickedSize = pickedSize;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams. attachToParent set to true requires a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.item_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, and id keeps the ID being searched, for the
    // error below.
    missingId: {
      id = R.id.picked_icon;
      ImageView pickedIcon = ViewBindings.findChildViewById(rootView, id);
      if (pickedIcon == null) {
        break missingId;
      }

      id = R.id.picked_name;
      TextViewCustomFont pickedName = ViewBindings.findChildViewById(rootView, id);
      if (pickedName == null) {
        break missingId;
      }

      id = R.id.picked_size;
      TextViewCustomFont pickedSize = ViewBindings.findChildViewById(rootView, id);
      if (pickedSize == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires the layout's root to be a
      // CardView.
      return new ItemAttachmentBinding((CardView) rootView, pickedIcon, pickedName, pickedSize);
    }
    // Converts the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
