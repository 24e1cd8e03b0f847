/*
 * Binds an inflated layout_banner_cross_theme tree, whose root is a CardView, to its step
 * indicator and RecyclerView. bind looks up the indicator first, then the list. It throws
 * NullPointerException naming the first missing id; otherwise it wraps both with the cast root.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.icon_studio.view.indicator.IndicatorStepCustom;

public final class LayoutBannerCrossThemeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final IndicatorStepCustom dotsIndicator;

  @NonNull
  public final RecyclerView rvCategory;

  private LayoutBannerCrossThemeBinding(@NonNull CardView rootView,
      @NonNull IndicatorStepCustom dotsIndicator, @NonNull RecyclerView rvCategory) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.rvCategory = rvCategory;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBannerCrossThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and its layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBannerCrossThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows the parent for layout params; addView below does the attaching.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_banner_cross_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBannerCrossThemeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.dots_indicator;
      IndicatorStepCustom dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.rv_category;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CardView; it runs only once
      // both children were found.
      return new LayoutBannerCrossThemeBinding((CardView) rootView, dotsIndicator, rvCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
