/*
 * Binds the item_header_album layout, whose root view is itself a TextViewCustomFont with no
 * children. bind therefore does no ID lookup, and the text field and the root refer to the same
 * view.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class ItemHeaderAlbumBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  @NonNull
  public final TextViewCustomFont text;

  private ItemHeaderAlbumBinding(@NonNull TextViewCustomFont rootView, @NonNull TextViewCustomFont text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextViewCustomFont getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this TextViewCustomFont rather than the parent;
    // addView below attaches it only on request.
    View root = inflater.inflate(R.layout.item_header_album, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderAlbumBinding bind(@NonNull View rootView) {
    // This explicit check makes a null argument fail with the message rootView before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    TextViewCustomFont text = (TextViewCustomFont) rootView;

    return new ItemHeaderAlbumBinding((TextViewCustomFont) rootView, text);
  }
}
