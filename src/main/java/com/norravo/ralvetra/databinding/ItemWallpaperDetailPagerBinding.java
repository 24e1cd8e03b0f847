/*
 * Binds an inflated item_wallpaper_detail_pager tree to typed fields for its coin icon, credit row
 * and text, container and wallpaper image. Every path to an instance goes through bind. bind
 * searches the root for each child id in declaration order and stops with a NullPointerException
 * at the first miss. Because of this, a returned binding never holds a null view.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ItemWallpaperDetailPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final LinearLayout creditContainer;

  @NonNull
  public final TextViewCustomFont creditText;

  /**
   * Declared as plain View, so callers need their own cast to use any subclass methods.
   */
  @NonNull
  public final View wallpaperContainer;

  @NonNull
  public final ImageView wallpaperImage;

  private ItemWallpaperDetailPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coinIcon, @NonNull LinearLayout creditContainer,
      @NonNull TextViewCustomFont creditText, @NonNull View wallpaperContainer,
      @NonNull ImageView wallpaperImage) {
    this.rootView = rootView;
    this.coinIcon = coinIcon;
    this.creditContainer = creditContainer;
    this.creditText = creditText;
    this.wallpaperContainer = wallpaperContainer;
    this.wallpaperImage = wallpaperImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperDetailPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attaching. The root's layout_ attributes are dropped
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperDetailPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent, when given, only shapes layout params.
    // attachToParent true with a null parent reaches parent.addView and throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_wallpaper_detail_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperDetailPagerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.credit_container;
      LinearLayout creditContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditContainer == null) {
        break missingId;
      }

      id = R.id.credit_text;
      TextViewCustomFont creditText = ViewBindings.findChildViewById(rootView, id);
      if (creditText == null) {
        break missingId;
      }

      id = R.id.wallpaper_container;
      View wallpaperContainer = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperContainer == null) {
        break missingId;
      }

      id = R.id.wallpaper_image;
      ImageView wallpaperImage = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups succeed, so a missing
      // child is reported before a wrong root type would raise ClassCastException.
      return new ItemWallpaperDetailPagerBinding((ConstraintLayout) rootView, coinIcon,
          creditContainer, creditText, wallpaperContainer, wallpaperImage);
    }
    // getResourceName turns the int id left by the last lookup into its resource name. A layout
    // without wallpaper_container, for example, fails with that name after the first three lookups
    // passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
