/*
 * Binds the fragment_icon_preview layout, which holds a card, a hotseat LinearLayout, an indicator
 * frame, a PagerIndicatorView, a ProgressBar, a ViewPager2 and a wallpaper ImageView under a
 * ConstraintLayout root. inflate creates the root and passes it to bind. bind looks up the seven
 * ids one after another and builds the instance only if every one resolves; otherwise it throws a
 * NullPointerException naming the first absent id. Every field here is a plain view, so no nested
 * binding is created.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.icon_studio.view.preview.PagerIndicatorView;

public final class FragmentIconPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout hotseatContainer;

  /**
   * indicatorContainer and pageIndicator are each looked up from the root, so neither is reached
   * through the other.
   */
  @NonNull
  public final FrameLayout indicatorContainer;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final PagerIndicatorView pageIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ImageView wallpaper;

  /**
   * The root and the seven views are passed in the same order in which bind resolves them.
   */
  private FragmentIconPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull LinearLayout hotseatContainer,
      @NonNull FrameLayout indicatorContainer, @NonNull ProgressBar loadingView,
      @NonNull PagerIndicatorView pageIndicator, @NonNull ViewPager2 viewPager,
      @NonNull ImageView wallpaper) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.hotseatContainer = hotseatContainer;
    this.indicatorContainer = indicatorContainer;
    this.loadingView = loadingView;
    this.pageIndicator = pageIndicator;
    this.viewPager = viewPager;
    this.wallpaper = wallpaper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIconPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIconPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it shapes the root's layout params, but the root joins the parent
    // only through the addView call below.
    View root = inflater.inflate(R.layout.fragment_icon_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIconPreviewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.hotseat_container;
      LinearLayout hotseatContainer = ViewBindings.findChildViewById(rootView, id);
      if (hotseatContainer == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      FrameLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      // The result is assigned to a PagerIndicatorView, so the view under page_indicator must be
      // of that type or the assignment throws ClassCastException.
      PagerIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.wallpaper;
      ImageView wallpaper = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed, so every field of the new instance is
      // non-null.
      return new FragmentIconPreviewBinding((ConstraintLayout) rootView, cardView,
          hotseatContainer, indicatorContainer, loadingView, pageIndicator, viewPager, wallpaper);
    }
    // With a missing view_pager, the five views before it have been found, wallpaper is never
    // checked, and the message names view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
