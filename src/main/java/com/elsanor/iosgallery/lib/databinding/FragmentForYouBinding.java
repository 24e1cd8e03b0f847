/*
 * Holds typed references to the views of the fragment_for_you layout, so callers read fields
 * instead of repeating id lookups. Either inflate overload inflates the layout and hands the root
 * to bind. bind looks up each child by id in a fixed order and binds the included top bar through
 * GalleryAlbumTopBarBinding.bind. It calls the private constructor only when all six children are
 * found; otherwise it throws a NullPointerException naming the first absent id.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class FragmentForYouBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root to ConstraintLayout, so a layout
   * whose root is another type fails with ClassCastException, but only after every child has been
   * found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont favoriteLabel;

  @NonNull
  public final RecyclerView favoriteList;

  @NonNull
  public final TextViewCustomFont labelText;

  @NonNull
  public final FrameLayout nativeContainer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Nested binding for the included top bar, so its children are reached as topBar.title and the
   * like without a second lookup.
   */
  @NonNull
  public final GalleryAlbumTopBarBinding topBar;

  private FragmentForYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont favoriteLabel, @NonNull RecyclerView favoriteList,
      @NonNull TextViewCustomFont labelText, @NonNull FrameLayout nativeContainer,
      @NonNull ScrollView scrollView, @NonNull GalleryAlbumTopBarBinding topBar) {
    this.rootView = rootView;
    this.favoriteLabel = favoriteLabel;
    this.favoriteList = favoriteList;
    this.labelText = labelText;
    this.nativeContainer = nativeContainer;
    this.scrollView = scrollView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it. Inflating
   * with attachToRoot false but a non-null parent still lets LayoutInflater build the root's
   * layout params from parent, and the manual addView then attaches the root.
   */
  @NonNull
  public static FragmentForYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_for_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForYouBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.favorite_label;
      // Each lookup assigns to a typed local, so a view with the right id but a different class
      // throws ClassCastException here instead of reaching the constructor.
      TextViewCustomFont favoriteLabel = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLabel == null) {
        break missingId;
      }

      id = R.id.favorite_list;
      RecyclerView favoriteList = ViewBindings.findChildViewById(rootView, id);
      if (favoriteList == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.native_container;
      FrameLayout nativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // The included top bar is fetched as a plain View and then bound by
      // GalleryAlbumTopBarBinding.bind. That call requires its own divider, left_icon, right_icon
      // and title, and throws naming whichever of those is absent.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      GalleryAlbumTopBarBinding binding_topBar = GalleryAlbumTopBarBinding.bind(topBar);

      return new FragmentForYouBinding((ConstraintLayout) rootView, favoriteLabel, favoriteList,
          labelText, nativeContainer, scrollView, binding_topBar);
    }
    // Example: if favorite_label and scroll_view are both absent, the first check breaks with id
    // still holding favorite_label. Only that name, in package:id/entry form, appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
