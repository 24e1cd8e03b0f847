/*
 * Wraps the activity_appearance layout so callers reach its list and two text views through typed
 * fields instead of repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind resolves each child by ID and throws if any is absent, so a returned instance holds
 * only non-null views. getRoot gives back the ConstraintLayout at the top of that tree.
 */
package com.norravo.common.viewlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class ActivityAppearanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listAppearance;

  @NonNull
  public final TextViewCustomFont tvBack;

  @NonNull
  public final TextViewCustomFont tvTitle;

  private ActivityAppearanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listAppearance, @NonNull TextViewCustomFont tvBack,
      @NonNull TextViewCustomFont tvTitle) {
    this.rootView = rootView;
    this.listAppearance = listAppearance;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attaching is done
    // by hand below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_appearance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppearanceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run in field order and the first null breaks out of the block, so only one missing
    // view is reported: a layout lacking tv_back fails there even if tv_title is also gone.
    missingId: {
      id = R.id.list_appearance;
      RecyclerView listAppearance = ViewBindings.findChildViewById(rootView, id);
      if (listAppearance == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextViewCustomFont tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomFont tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAppearanceBinding((ConstraintLayout) rootView, listAppearance, tvBack,
          tvTitle);
    }
    // getResourceName yields the package:id/entry form, so the message ends in something like
    // :id/tv_back rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
