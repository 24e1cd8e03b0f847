/*
 * Gives typed access to the eleven child views of the fragment_dialog_bottom_sheet_city layout, so
 * callers do not repeat id lookups. Both inflate overloads end in bind, and an existing view can
 * also be passed straight to bind. bind resolves every required id under the root, then hands the
 * results to the private constructor. The object keeps no state beyond these final view
 * references.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.ExtendedEditText;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class FragmentDialogBottomSheetCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final FrameLayout adFrameRight;

  @NonNull
  public final ExtendedEditText edtSearch;

  @NonNull
  public final FrameLayout frCancel;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvCity;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextViewCustomFont tvChooseCity;

  @NonNull
  public final TextView tvResultEmpty;

  @NonNull
  public final TextViewCustomFont tvTitle;

  /**
   * Only bind calls this, and only after every argument has been checked for null, so all fields
   * are non-null once an instance exists.
   */
  private FragmentDialogBottomSheetCityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFrame, @NonNull FrameLayout adFrameRight,
      @NonNull ExtendedEditText edtSearch, @NonNull FrameLayout frCancel,
      @NonNull ImageView ivSearch, @NonNull RelativeLayout rlSearch, @NonNull RecyclerView rvCity,
      @NonNull TextView tvCancel, @NonNull TextViewCustomFont tvChooseCity,
      @NonNull TextView tvResultEmpty, @NonNull TextViewCustomFont tvTitle) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.adFrameRight = adFrameRight;
    this.edtSearch = edtSearch;
    this.frCancel = frCancel;
    this.ivSearch = ivSearch;
    this.rlSearch = rlSearch;
    this.rvCity = rvCity;
    this.tvCancel = tvCancel;
    this.tvChooseCity = tvChooseCity;
    this.tvResultEmpty = tvResultEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogBottomSheetCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogBottomSheetCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. This way parent only supplies layout
    // params, and the layout root itself is returned and passed to bind. When attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dialog_bottom_sheet_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogBottomSheetCityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching. On a break, id therefore still names the
    // view that was not found. Lookups run in field order and stop at the first miss, so only one
    // missing view is ever reported.
    missingId: {
      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.ad_frame_right;
      FrameLayout adFrameRight = ViewBindings.findChildViewById(rootView, id);
      if (adFrameRight == null) {
        break missingId;
      }

      id = R.id.edt_search;
      ExtendedEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.fr_cancel;
      FrameLayout frCancel = ViewBindings.findChildViewById(rootView, id);
      if (frCancel == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rv_city;
      RecyclerView rvCity = ViewBindings.findChildViewById(rootView, id);
      if (rvCity == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_choose_city;
      TextViewCustomFont tvChooseCity = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCity == null) {
        break missingId;
      }

      id = R.id.tv_result_empty;
      TextView tvResultEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvResultEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomFont tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout. Any other view containing
      // these ids throws ClassCastException here.
      return new FragmentDialogBottomSheetCityBinding((ConstraintLayout) rootView, adFrame,
          adFrameRight, edtSearch, frCancel, ivSearch, rlSearch, rvCity, tvCancel, tvChooseCity,
          tvResultEmpty, tvTitle);
    }
    // Turns the failing id into its full resource name, so the exception names the view the layout
    // lacks. For example, a missing rv_city gives a message ending in its package-qualified name,
    // of the form ...:id/rv_city.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
