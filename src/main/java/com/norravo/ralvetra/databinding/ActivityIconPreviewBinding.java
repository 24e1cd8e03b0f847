/*
 * Binds the activity_icon_preview layout to an object exposing its root ConstraintLayout, the
 * apply, edit and more controls, the preview name, description, mark image and divider, a main
 * frame, and the top bar. The top bar is an included layout, so it is exposed as its own
 * IconPackTopBarBinding and not as a raw view. inflate creates the view tree and forwards to bind,
 * which checks every child in order and throws on the first missing id.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

@SuppressWarnings("all")
public final class ActivityIconPreviewBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout and handed back by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout applyButton;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final TextView previewDesc;

  @NonNull
  public final View previewDivider;

  @NonNull
  public final ImageView previewMark;

  @NonNull
  public final TextView previewName;

  /**
   * A nested binding: callers reach the top bar's children through this object's fields instead of
   * through a view.
   */
  @NonNull
  public final IconPackTopBarBinding topBar;

  /**
   * Only bind calls this, after all nine child lookups and the nested top bar bind have succeeded.
   */
  private ActivityIconPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout applyButton, @NonNull TextView editButton,
      @NonNull FrameLayout mainFrame, @NonNull TextView moreButton,
      @NonNull TextView previewDesc, @NonNull View previewDivider,
      @NonNull ImageView previewMark, @NonNull TextView previewName,
      @NonNull IconPackTopBarBinding topBar) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.editButton = editButton;
    this.mainFrame = mainFrame;
    this.moreButton = moreButton;
    this.previewDesc = previewDesc;
    this.previewDivider = previewDivider;
    this.previewMark = previewMark;
    this.previewName = previewName;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root comes back unattached and without layout params from a parent, so the caller decides
   * where it goes.
   */
  @NonNull
  public static ActivityIconPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIconPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach false so it only shapes the root's layout params; the returned
    // view is the layout root either way.
    View root = inflater.inflate(R.layout.activity_icon_preview, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so a failing lookup leaves it in the parent while the
      // exception propagates.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIconPreviewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Children are checked in this order; if both more_button and preview_name were missing,
      // more_button would be the one reported.
      id = R.id.apply_button;
      LinearLayout applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.main_frame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.more_button;
      TextView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.preview_desc;
      TextView previewDesc = ViewBindings.findChildViewById(rootView, id);
      if (previewDesc == null) {
        break missingId;
      }

      id = R.id.preview_divider;
      View previewDivider = ViewBindings.findChildViewById(rootView, id);
      if (previewDivider == null) {
        break missingId;
      }

      id = R.id.preview_mark;
      ImageView previewMark = ViewBindings.findChildViewById(rootView, id);
      if (previewMark == null) {
        break missingId;
      }

      id = R.id.preview_name;
      TextView previewName = ViewBindings.findChildViewById(rootView, id);
      if (previewName == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // Looked up as a plain View because the included layout's root type is handled by the nested
      // binding.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Runs only after the top bar view was found; the result, not the raw view, is what the
      // constructor stores.
      IconPackTopBarBinding binding_topBar = IconPackTopBarBinding.bind(topBar);

      // The cast needs rootView to be a ConstraintLayout, or a ClassCastException is thrown before
      // any binding is returned.
      return new ActivityIconPreviewBinding((ConstraintLayout) rootView, applyButton, editButton,
          mainFrame, moreButton, previewDesc, previewDivider, previewMark, previewName,
          binding_topBar);
    }
    // Reached only by a break, with id naming the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
