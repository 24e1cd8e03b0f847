/*
 * Wraps the activity_edit_preview layout in an object holding typed references to its root
 * ConstraintLayout and seven child views, so callers use fields instead of repeated lookups. Both
 * inflate overloads build the view tree and then pass it to bind, which is the only place an
 * instance is constructed. bind looks the children up in a fixed order and either returns a
 * binding with every field filled or throws, naming the first id it could not find.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

@SuppressWarnings("all")
public final class ActivityEditPreviewBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backButton;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final TextView label;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final LinearLayout saveApply;

  @NonNull
  public final LinearLayout saveOnlyButton;

  /**
   * Private, so a binding exists only after bind has found every child, and no field is ever left
   * null.
   */
  private ActivityEditPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backButton, @NonNull View dividerBottom, @NonNull View dividerTop,
      @NonNull TextView label, @NonNull FrameLayout mainFrame, @NonNull LinearLayout saveApply,
      @NonNull LinearLayout saveOnlyButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.label = label;
    this.mainFrame = mainFrame;
    this.saveApply = saveApply;
    this.saveOnlyButton = saveOnlyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build layout params from, so the root's
   * layout_ attributes in the XML do not take effect until it is added to a container.
   */
  @NonNull
  public static ActivityEditPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply matching layout params; attaching happens
    // separately below, so the view handed to bind is always the layout's own root and never the
    // parent.
    View root = inflater.inflate(R.layout.activity_edit_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPreviewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The checks run in this order, so when several children are absent the exception names the
      // earliest one, for example back_button before label.
      id = R.id.back_button;
      FrameLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.main_frame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.save_apply;
      LinearLayout saveApply = ViewBindings.findChildViewById(rootView, id);
      if (saveApply == null) {
        break missingId;
      }

      id = R.id.save_only_button;
      LinearLayout saveOnlyButton = ViewBindings.findChildViewById(rootView, id);
      if (saveOnlyButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout, so bind
      // must receive this layout's root.
      return new ActivityEditPreviewBinding((ConstraintLayout) rootView, backButton, dividerBottom,
          dividerTop, label, mainFrame, saveApply, saveOnlyButton);
    }
    // id still holds the last id tried; if only divider_bottom is missing, the message is "Missing
    // required view with ID: " followed by a name of the form package:id/divider_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
