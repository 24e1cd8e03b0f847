/*
 * Binds the item_icon_model_preview layout, which has nine required children under a
 * ConstraintLayout root: text views, image views, a LinearLayout and a FrameLayout. inflate
 * produces the tree, bind resolves every child by ID, and the private constructor stores them in
 * public final fields that callers read directly. The root is kept private and exposed only
 * through getRoot, which returns it as a ConstraintLayout rather than a plain View.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ItemIconModelPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout creditContainer;

  @NonNull
  public final ImageView creditIcon;

  @NonNull
  public final TextViewCustomFont creditText;

  /**
   * Only this container itself is bound; no views inside it are looked up here, so anything placed
   * in it is reached through this reference.
   */
  @NonNull
  public final FrameLayout fragmentContainerView;

  @NonNull
  public final TextViewCustomFont txtAddToFavorite;

  @NonNull
  public final ImageView txtCrown;

  @NonNull
  public final TextViewCustomFont txtFree;

  @NonNull
  public final TextViewCustomFont txtLike;

  @NonNull
  public final TextViewCustomFont txtNameTheme;

  private ItemIconModelPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout creditContainer, @NonNull ImageView creditIcon,
      @NonNull TextViewCustomFont creditText, @NonNull FrameLayout fragmentContainerView,
      @NonNull TextViewCustomFont txtAddToFavorite, @NonNull ImageView txtCrown,
      @NonNull TextViewCustomFont txtFree, @NonNull TextViewCustomFont txtLike,
      @NonNull TextViewCustomFont txtNameTheme) {
    this.rootView = rootView;
    this.creditContainer = creditContainer;
    this.creditIcon = creditIcon;
    this.creditText = creditText;
    this.fragmentContainerView = fragmentContainerView;
    this.txtAddToFavorite = txtAddToFavorite;
    this.txtCrown = txtCrown;
    this.txtFree = txtFree;
    this.txtLike = txtLike;
    this.txtNameTheme = txtNameTheme;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconModelPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the root then gets no layout params from a
    // container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconModelPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that the value returned is the layout root. With
    // attachToParent true, the root is added to parent afterwards, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_icon_model_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconModelPreviewBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its ID for the error below.
    int id;
    // All nine lookups share one exit: any null breaks out of this block to the error path, so the
    // constructor below runs only after all nine are found. For example, if only txt_like is
    // absent, the first seven lookups succeed, id ends at txt_like, and the thrown message names
    // it.
    missingId: {
      id = R.id.credit_container;
      LinearLayout creditContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditContainer == null) {
        break missingId;
      }

      id = R.id.credit_icon;
      ImageView creditIcon = ViewBindings.findChildViewById(rootView, id);
      if (creditIcon == null) {
        break missingId;
      }

      id = R.id.credit_text;
      TextViewCustomFont creditText = ViewBindings.findChildViewById(rootView, id);
      if (creditText == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FrameLayout fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.txt_add_to_favorite;
      TextViewCustomFont txtAddToFavorite = ViewBindings.findChildViewById(rootView, id);
      if (txtAddToFavorite == null) {
        break missingId;
      }

      id = R.id.txt_crown;
      ImageView txtCrown = ViewBindings.findChildViewById(rootView, id);
      if (txtCrown == null) {
        break missingId;
      }

      id = R.id.txt_free;
      TextViewCustomFont txtFree = ViewBindings.findChildViewById(rootView, id);
      if (txtFree == null) {
        break missingId;
      }

      id = R.id.txt_like;
      TextViewCustomFont txtLike = ViewBindings.findChildViewById(rootView, id);
      if (txtLike == null) {
        break missingId;
      }

      id = R.id.txt_name_theme;
      TextViewCustomFont txtNameTheme = ViewBindings.findChildViewById(rootView, id);
      if (txtNameTheme == null) {
        break missingId;
      }

      // Reaching this line means every lookup succeeded. The cast still requires the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ItemIconModelPreviewBinding((ConstraintLayout) rootView, creditContainer,
          creditIcon, creditText, fragmentContainerView, txtAddToFavorite, txtCrown, txtFree,
          txtLike, txtNameTheme);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
