/*
 * Holds typed references to the gallery_album_top_bar layout: a divider, left and right icons and
 * a title. It is used on its own through inflate and also as the nested topBar of
 * FragmentForYouBinding, whose bind passes it the included top_bar view. bind looks up the four
 * children in order and throws a NullPointerException naming the first missing id, so an included
 * bar lacking a child makes the enclosing bind fail too.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class GalleryAlbumTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextViewCustomFont title;

  private GalleryAlbumTopBarBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.divider = divider;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryAlbumTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Called with attachToParent true and a null parent, addView on parent throws before bind runs.
   */
  @NonNull
  public static GalleryAlbumTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gallery_album_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When reached from FragmentForYouBinding.bind, rootView is the included top_bar view, so that
   * view must itself be a ConstraintLayout for the cast below.
   */
  @NonNull
  public static GalleryAlbumTopBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // Checked last, so when both divider and title are absent the message names divider, not
      // title.
      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new GalleryAlbumTopBarBinding((ConstraintLayout) rootView, divider, leftIcon,
          rightIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
