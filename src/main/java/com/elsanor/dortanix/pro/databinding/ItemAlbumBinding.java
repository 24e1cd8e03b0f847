/*
 * Gives typed access to the three required children of R.layout.item_album: an ImageView and two
 * TextViewCustomFont views under a LinearLayout root. The inflate overloads build the layout and
 * delegate to bind. bind resolves im_thumb, tv_name_album and tv_num_album in that order and
 * throws at the first one that is absent, so a returned instance always holds all three.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class ItemAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imThumb;

  @NonNull
  public final TextViewCustomFont tvNameAlbum;

  @NonNull
  public final TextViewCustomFont tvNumAlbum;

  private ItemAlbumBinding(@NonNull LinearLayout rootView, @NonNull ImageView imThumb,
      @NonNull TextViewCustomFont tvNameAlbum, @NonNull TextViewCustomFont tvNumAlbum) {
    this.rootView = rootView;
    this.imThumb = imThumb;
    this.tvNameAlbum = tvNameAlbum;
    this.tvNumAlbum = tvNumAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the item_album root itself, which is what bind and its
    // LinearLayout cast expect. Attaching happens afterwards with addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumBinding bind(@NonNull View rootView) {
    // Looks up each required child; the last id tried names the missing view.
    int id;
    missingId: {
      id = R.id.im_thumb;
      ImageView imThumb = ViewBindings.findChildViewById(rootView, id);
      if (imThumb == null) {
        break missingId;
      }

      id = R.id.tv_name_album;
      TextViewCustomFont tvNameAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAlbum == null) {
        break missingId;
      }

      id = R.id.tv_num_album;
      TextViewCustomFont tvNumAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvNumAlbum == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is given a root that is not a LinearLayout.
      return new ItemAlbumBinding((LinearLayout) rootView, imThumb, tvNameAlbum, tvNumAlbum);
    }
    // getResourceName turns the int id into a readable package:type/entry string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
