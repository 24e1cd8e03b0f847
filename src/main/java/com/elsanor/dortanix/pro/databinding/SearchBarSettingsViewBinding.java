/*
 * Binds the search_bar_settings_view layout: a ConstraintLayout root holding a query field, clear
 * and search icons, and a background view. The inflate overloads load the layout and pass it to
 * bind. bind finds the four children by id in a fixed order and throws on the first one missing,
 * so a returned binding has all four non-null.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.custom.ExtendedEditText;
import com.elsanor.dortanix.pro.R;

/**
 * All fields are final and assigned once from the checked lookups in bind.
 */
public final class SearchBarSettingsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedEditText editQuery;

  @NonNull
  public final ImageView icClear;

  @NonNull
  public final ImageView icSearch;

  /**
   * searchBackground is typed as a plain View, so only the View API is available on it without a
   * cast.
   */
  @NonNull
  public final View searchBackground;

  /**
   * The constructor is private, so instances come only from bind.
   */
  private SearchBarSettingsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedEditText editQuery, @NonNull ImageView icClear, @NonNull ImageView icSearch,
      @NonNull View searchBackground) {
    this.rootView = rootView;
    this.editQuery = editQuery;
    this.icClear = icClear;
    this.icSearch = icSearch;
    this.searchBackground = searchBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is left detached, with no parent layout params.
   */
  @NonNull
  public static SearchBarSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static SearchBarSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root because attachToRoot is false. Attaching, if asked, happens
    // just below.
    View root = inflater.inflate(R.layout.search_bar_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast on construction throws ClassCastException.
   */
  @NonNull
  public static SearchBarSettingsViewBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // id is updated before each lookup so the failure message names the child that stopped the
      // chain. For example, if ic_search is missing, id holds R.id.ic_search.
      id = R.id.edit_query;
      // findChildViewById searches below rootView, not rootView itself, and returns null on no
      // match.
      ExtendedEditText editQuery = ViewBindings.findChildViewById(rootView, id);
      if (editQuery == null) {
        break missingId;
      }

      id = R.id.ic_clear;
      ImageView icClear = ViewBindings.findChildViewById(rootView, id);
      if (icClear == null) {
        break missingId;
      }

      id = R.id.ic_search;
      ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.search_background;
      View searchBackground = ViewBindings.findChildViewById(rootView, id);
      if (searchBackground == null) {
        break missingId;
      }

      return new SearchBarSettingsViewBinding((ConstraintLayout) rootView, editQuery, icClear,
          icSearch, searchBackground);
    }
    // Reached only via a break. The id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
