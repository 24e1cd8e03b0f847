/*
 * Holds a typed, final reference to each required view of the fragment_image_result layout, so
 * callers can reach them without repeated lookups. An instance comes from inflate, which inflates
 * the layout and passes its root to bind, or from calling bind on a root that is already inflated.
 * bind looks up 21 children by resource ID in a fixed order and sets every field once through the
 * private constructor. The top bar and the default, error, loading and timeout sections are
 * wrapped in their own binding objects. When a child is missing, bind throws a
 * NullPointerException that names the first absent ID, so a finished instance never holds a null
 * field.
 */
package com.elsanor.common.ai_lib.databinding;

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
import com.elsanor.common.ai_lib.R;
import com.elsanor.common.ai_lib.customView.TextInputCustom;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentImageResultBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. The cast in bind requires the layout's top element
   * to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont btnCredit;

  @NonNull
  public final ConstraintLayout clBottomView;

  @NonNull
  public final TextInputCustom edtInputImage;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivArrowAspect;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivMorePortrait;

  @NonNull
  public final ImageView ivMoreWidescreen;

  /**
   * The result image exists in three variants: ivResult, ivResultPortrait and ivResultWidescreen.
   * Each has a matching shimmer container and more button, and nothing in this class decides which
   * variant is shown.
   */
  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final ImageView ivResultPortrait;

  @NonNull
  public final ImageView ivResultWidescreen;

  @NonNull
  public final LinearLayout llAspect;

  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerContainerPortrait;

  @NonNull
  public final ShimmerFrameLayout shimmerContainerWidescreen;

  /**
   * A nested binding rather than a View. Reach the top bar's children through its fields, and
   * reach its root view through topBar.getRoot().
   */
  @NonNull
  public final TopBarImageBinding topBar;

  @NonNull
  public final TextViewCustomFont tvAspect;

  /**
   * The four state sections are also nested bindings. Each one was built by that layout's own bind
   * from the child view found under the matching ID.
   */
  @NonNull
  public final LayoutImageAiDefaultBinding viewDefault;

  @NonNull
  public final LayoutImageAiErrorBinding viewError;

  @NonNull
  public final LayoutImageAiGeneratingBinding viewLoading;

  @NonNull
  public final LayoutImageAiTimeOutBinding viewTimeout;

  /**
   * The constructor is private, so bind is the only source of instances, and bind passes a
   * non-null value for every argument.
   */
  private FragmentImageResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont btnCredit, @NonNull ConstraintLayout clBottomView,
      @NonNull TextInputCustom edtInputImage, @NonNull FrameLayout frameLayout,
      @NonNull ImageView ivArrowAspect, @NonNull ImageView ivMore,
      @NonNull ImageView ivMorePortrait, @NonNull ImageView ivMoreWidescreen,
      @NonNull ImageView ivResult, @NonNull ImageView ivResultPortrait,
      @NonNull ImageView ivResultWidescreen, @NonNull LinearLayout llAspect,
      @NonNull ShimmerFrameLayout shimmerContainer,
      @NonNull ShimmerFrameLayout shimmerContainerPortrait,
      @NonNull ShimmerFrameLayout shimmerContainerWidescreen, @NonNull TopBarImageBinding topBar,
      @NonNull TextViewCustomFont tvAspect, @NonNull LayoutImageAiDefaultBinding viewDefault,
      @NonNull LayoutImageAiErrorBinding viewError,
      @NonNull LayoutImageAiGeneratingBinding viewLoading,
      @NonNull LayoutImageAiTimeOutBinding viewTimeout) {
    this.rootView = rootView;
    this.btnCredit = btnCredit;
    this.clBottomView = clBottomView;
    this.edtInputImage = edtInputImage;
    this.frameLayout = frameLayout;
    this.ivArrowAspect = ivArrowAspect;
    this.ivMore = ivMore;
    this.ivMorePortrait = ivMorePortrait;
    this.ivMoreWidescreen = ivMoreWidescreen;
    this.ivResult = ivResult;
    this.ivResultPortrait = ivResultPortrait;
    this.ivResultWidescreen = ivResultWidescreen;
    this.llAspect = llAspect;
    this.shimmerContainer = shimmerContainer;
    this.shimmerContainerPortrait = shimmerContainerPortrait;
    this.shimmerContainerWidescreen = shimmerContainerWidescreen;
    this.topBar = topBar;
    this.tvAspect = tvAspect;
    this.viewDefault = viewDefault;
    this.viewError = viewError;
    this.viewLoading = viewLoading;
    this.viewTimeout = viewTimeout;
  }

  /**
   * Returns the root handed to bind, the same instance on every call. Attach or return this view
   * to put the layout on screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout_* attributes against,
    // so the XML root's layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attaching is done
    // separately below, so attachToParent set to true needs a non-null parent, or the addView call
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_image_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageResultBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a break the error message can name it.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and falling
    // through to the throw. Because the lookups run in order, the first missing ID is the one
    // reported. If both btn_credit and tv_aspect are absent, the message names btn_credit.
    missingId: {
      id = R.id.btn_credit;
      // findChildViewById searches below rootView, not rootView itself. The result is assigned to
      // the declared type without a check, so a view of a different class under this ID would fail
      // with a ClassCastException.
      TextViewCustomFont btnCredit = ViewBindings.findChildViewById(rootView, id);
      if (btnCredit == null) {
        break missingId;
      }

      id = R.id.cl_bottom_view;
      ConstraintLayout clBottomView = ViewBindings.findChildViewById(rootView, id);
      if (clBottomView == null) {
        break missingId;
      }

      id = R.id.edt_input_image;
      TextInputCustom edtInputImage = ViewBindings.findChildViewById(rootView, id);
      if (edtInputImage == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_arrow_aspect;
      ImageView ivArrowAspect = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowAspect == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_more_portrait;
      ImageView ivMorePortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivMorePortrait == null) {
        break missingId;
      }

      id = R.id.iv_more_widescreen;
      ImageView ivMoreWidescreen = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreWidescreen == null) {
        break missingId;
      }

      id = R.id.ivResult;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.ivResult_portrait;
      ImageView ivResultPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivResultPortrait == null) {
        break missingId;
      }

      id = R.id.ivResult_widescreen;
      ImageView ivResultWidescreen = ViewBindings.findChildViewById(rootView, id);
      if (ivResultWidescreen == null) {
        break missingId;
      }

      id = R.id.ll_aspect;
      LinearLayout llAspect = ViewBindings.findChildViewById(rootView, id);
      if (llAspect == null) {
        break missingId;
      }

      id = R.id.shimmer_container;
      ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      id = R.id.shimmer_container_portrait;
      ShimmerFrameLayout shimmerContainerPortrait = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainerPortrait == null) {
        break missingId;
      }

      id = R.id.shimmer_container_widescreen;
      ShimmerFrameLayout shimmerContainerWidescreen = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainerWidescreen == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // The top bar is fetched as a plain View because it is the root of an included layout.
      // TopBarImageBinding.bind then builds the nested binding from it.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      TopBarImageBinding binding_topBar = TopBarImageBinding.bind(topBar);

      id = R.id.tv_aspect;
      TextViewCustomFont tvAspect = ViewBindings.findChildViewById(rootView, id);
      if (tvAspect == null) {
        break missingId;
      }

      // The four state sections follow the same pattern as the top bar: find the view under the
      // ID, then hand it to that section's binding class.
      id = R.id.viewDefault;
      View viewDefault = ViewBindings.findChildViewById(rootView, id);
      if (viewDefault == null) {
        break missingId;
      }
      LayoutImageAiDefaultBinding binding_viewDefault = LayoutImageAiDefaultBinding.bind(viewDefault);

      id = R.id.viewError;
      View viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }
      LayoutImageAiErrorBinding binding_viewError = LayoutImageAiErrorBinding.bind(viewError);

      id = R.id.viewLoading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }
      LayoutImageAiGeneratingBinding binding_viewLoading = LayoutImageAiGeneratingBinding.bind(viewLoading);

      id = R.id.viewTimeout;
      View viewTimeout = ViewBindings.findChildViewById(rootView, id);
      if (viewTimeout == null) {
        break missingId;
      }
      LayoutImageAiTimeOutBinding binding_viewTimeout = LayoutImageAiTimeOutBinding.bind(viewTimeout);

      // This line is reached only when all 21 lookups succeeded. The cast of rootView throws a
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentImageResultBinding((ConstraintLayout) rootView, btnCredit, clBottomView,
          edtInputImage, frameLayout, ivArrowAspect, ivMore, ivMorePortrait, ivMoreWidescreen,
          ivResult, ivResultPortrait, ivResultWidescreen, llAspect, shimmerContainer,
          shimmerContainerPortrait, shimmerContainerWidescreen, binding_topBar, tvAspect,
          binding_viewDefault, binding_viewError, binding_viewLoading, binding_viewTimeout);
    }
    // Converts the numeric ID into its package:type/entry name, such as one ending in
    // :id/tv_aspect, so the message shows a readable ID instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
