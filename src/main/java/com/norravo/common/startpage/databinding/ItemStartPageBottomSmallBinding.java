/*
 * Gives typed access to the item_start_page_bottom_small layout: a swipe row with a Lottie
 * animation, a label, a description and a FlexibleImage background, under a ConstraintLayout root.
 * Callers get an instance from inflate, which inflates the layout and passes its root to bind, or
 * from bind on an existing view. bind checks the five required children in a fixed order and
 * throws on the first one that is absent, so every public field of a returned binding refers to a
 * view found under the root.
 */
package com.norravo.common.startpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.FlexibleImage;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class ItemStartPageBottomSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The row found under ll_swipe; lottieSwipe is looked up separately under the same root, so the
   * shown code does not fix where it sits in the hierarchy.
   */
  @NonNull
  public final LinearLayout llSwipe;

  @NonNull
  public final LottieAnimationView lottieSwipe;

  @NonNull
  public final TextViewCustomFont pageDescription;

  @NonNull
  public final TextViewCustomFont pageLabel;

  @NonNull
  public final FlexibleImage startPageImageBackground;

  private ItemStartPageBottomSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llSwipe, @NonNull LottieAnimationView lottieSwipe,
      @NonNull TextViewCustomFont pageDescription, @NonNull TextViewCustomFont pageLabel,
      @NonNull FlexibleImage startPageImageBackground) {
    this.rootView = rootView;
    this.llSwipe = llSwipe;
    this.lottieSwipe = lottieSwipe;
    this.pageDescription = pageDescription;
    this.pageLabel = pageLabel;
    this.startPageImageBackground = startPageImageBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStartPageBottomSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStartPageBottomSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so inflate returns its own root, while a non-null parent
    // still shapes its layout params. The manual addView means attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_start_page_bottom_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStartPageBottomSmallBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // The lookups run in order ll_swipe, lottie_swipe, page_description, page_label,
    // start_page_image_background, and each one sets id first. If only lottie_swipe is absent, the
    // block breaks with id equal to R.id.lottie_swipe, and the three later ids are never checked.
    missingId: {
      id = R.id.ll_swipe;
      LinearLayout llSwipe = ViewBindings.findChildViewById(rootView, id);
      if (llSwipe == null) {
        break missingId;
      }

      id = R.id.lottie_swipe;
      LottieAnimationView lottieSwipe = ViewBindings.findChildViewById(rootView, id);
      if (lottieSwipe == null) {
        break missingId;
      }

      id = R.id.page_description;
      TextViewCustomFont pageDescription = ViewBindings.findChildViewById(rootView, id);
      if (pageDescription == null) {
        break missingId;
      }

      id = R.id.page_label;
      TextViewCustomFont pageLabel = ViewBindings.findChildViewById(rootView, id);
      if (pageLabel == null) {
        break missingId;
      }

      id = R.id.start_page_image_background;
      FlexibleImage startPageImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (startPageImageBackground == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new ItemStartPageBottomSmallBinding((ConstraintLayout) rootView, llSwipe, lottieSwipe,
          pageDescription, pageLabel, startPageImageBackground);
    }
    // Reached only through a break, so id always holds the first unresolved id; getResourceName
    // turns it into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
