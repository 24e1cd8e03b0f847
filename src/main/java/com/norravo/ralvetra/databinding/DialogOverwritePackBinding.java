/*
 * Wraps the dialog_overwrite_pack layout in an object that holds typed references to its seven
 * named child views, so callers use fields instead of looking views up by id. Both inflate
 * overloads lead into bind, which looks up each required child once, in a fixed order. It then
 * either builds the binding or throws with the name of the first id it could not find. The layout
 * root must be a FrameLayout, because bind casts it to that type.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.ralvetra.R;
import com.google.android.material.tabs.TabLayout;

public final class DialogOverwritePackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView discard;

  @NonNull
  public final TextView overwrite;

  @NonNull
  public final TabLayout pageIndicator;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView warning;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each public
   * field is non-null for the life of the binding.
   */
  private DialogOverwritePackBinding(@NonNull FrameLayout rootView, @NonNull TextView description,
      @NonNull TextView discard, @NonNull TextView overwrite, @NonNull TabLayout pageIndicator,
      @NonNull TextView title, @NonNull ViewPager2 viewPager, @NonNull TextView warning) {
    this.rootView = rootView;
    this.description = description;
    this.discard = discard;
    this.overwrite = overwrite;
    this.pageIndicator = pageIndicator;
    this.title = title;
    this.viewPager = viewPager;
    this.warning = warning;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverwritePackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverwritePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters for the root without adding it, because
    // inflating with true would return the parent rather than the layout root.
    View root = inflater.inflate(R.layout.dialog_overwrite_pack, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but it must be non-null whenever attachToParent is true, since
      // addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverwritePackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // For example, if description and discard are found but overwrite is not, the block exits with
    // id still equal to R.id.overwrite, and no later view is searched.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.discard;
      TextView discard = ViewBindings.findChildViewById(rootView, id);
      if (discard == null) {
        break missingId;
      }

      id = R.id.overwrite;
      TextView overwrite = ViewBindings.findChildViewById(rootView, id);
      if (overwrite == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      TabLayout pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      return new DialogOverwritePackBinding((FrameLayout) rootView, description, discard,
          overwrite, pageIndicator, title, viewPager, warning);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
