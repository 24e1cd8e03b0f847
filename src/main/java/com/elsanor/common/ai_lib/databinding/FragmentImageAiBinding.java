/*
 * Binds the fragment_image_ai layout, exposing a retry control, error and loading containers, a
 * RecyclerView and a nested top bar binding as final fields. inflate creates the tree and defers
 * to bind, which looks up each view by id in a fixed order. It either returns a fully populated
 * instance or throws naming the first missing id.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class FragmentImageAiBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts it to ConstraintLayout, so a different root type fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont btnRetry;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final RecyclerView rvMain;

  /**
   * Holds the views of the nested layout at R.id.top_bar through its own binding rather than as
   * direct fields.
   */
  @NonNull
  public final TopBarImageBinding topBar;

  private FragmentImageAiBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont btnRetry, @NonNull LinearLayout errorView,
      @NonNull LinearLayout loadingView, @NonNull RecyclerView rvMain,
      @NonNull TopBarImageBinding topBar) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.rvMain = rvMain;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageAiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps no parent-derived LayoutParams and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides LayoutParams creation here; attachment is done by hand below, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_image_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageAiBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that could not be found.
    int id;
    missingId: {
      // btn_retry is checked first, so if it and later views are absent, the message names
      // btn_retry.
      id = R.id.btn_retry;
      TextViewCustomFont btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.error_view;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // TopBarImageBinding.bind checks the top bar's children and may throw its own missing-view
      // error.
      TopBarImageBinding binding_topBar = TopBarImageBinding.bind(topBar);

      return new FragmentImageAiBinding((ConstraintLayout) rootView, btnRetry, errorView,
          loadingView, rvMain, binding_topBar);
    }
    // Only reached by a break, with id set to the view that failed the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
