/*
 * Binds the pro_subsc_pager_item layout to an object holding its root and three required children,
 * an image and two custom-font text views. The inflate overloads produce the view and pass it to
 * bind. bind looks up each child by id and either returns the binding or throws, naming the first
 * id it could not find.
 */
package com.norravo.common.ads.adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class ProSubscPagerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final TextViewCustomFont txtDescription;

  @NonNull
  public final TextViewCustomFont txtTitle;

  private ProSubscPagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBanner, @NonNull TextViewCustomFont txtDescription,
      @NonNull TextViewCustomFont txtTitle) {
    this.rootView = rootView;
    this.imgBanner = imgBanner;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProSubscPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProSubscPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root is returned, then adds it to parent by
    // hand when attachToParent is set.
    View root = inflater.inflate(R.layout.pro_subsc_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProSubscPagerItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    // The three lookups run in order; a layout missing only txt_title passes the first two and
    // breaks with id set to R.id.txt_title.
    missingId: {
      id = R.id.img_banner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextViewCustomFont txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextViewCustomFont txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All three views were found; the cast requires the layout's root to be a ConstraintLayout.
      return new ProSubscPagerItemBinding((ConstraintLayout) rootView, imgBanner, txtDescription,
          txtTitle);
    }
    // Turns the kept id into its resource name so the error names the view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
