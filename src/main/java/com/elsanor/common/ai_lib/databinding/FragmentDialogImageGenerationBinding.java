/*
 * Holds typed references to the views of the fragment_dialog_image_generation layout: a
 * ConstraintLayout root with the btnGenerate container, a CardView (crView) and two ImageViews
 * (ivClose, ivGeneration). inflate builds the view tree and hands its root to bind, which checks
 * the four ids in order and constructs the binding only when all of them resolve. A missing id
 * ends in a NullPointerException whose message carries that id's resource name.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;

public final class FragmentDialogImageGenerationBinding implements ViewBinding {
  /**
   * Private root, returned as a ConstraintLayout by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnGenerate;

  @NonNull
  public final CardView crView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGeneration;

  private FragmentDialogImageGenerationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnGenerate, @NonNull CardView crView, @NonNull ImageView ivClose,
      @NonNull ImageView ivGeneration) {
    this.rootView = rootView;
    this.btnGenerate = btnGenerate;
    this.crView = crView;
    this.ivClose = ivClose;
    this.ivGeneration = ivGeneration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogImageGenerationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the dialog's root is inflated detached and gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogImageGenerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams, and attachment happens by hand so that bind gets the
    // layout root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_image_generation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogImageGenerationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // For example, if btn_generate resolves but cr_view does not, id holds R.id.cr_view at the
    // break, and iv_close and iv_generation are never searched.
    missingId: {
      id = R.id.btn_generate;
      LinearLayout btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.cr_view;
      CardView crView = ViewBindings.findChildViewById(rootView, id);
      if (crView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_generation;
      ImageView ivGeneration = ViewBindings.findChildViewById(rootView, id);
      if (ivGeneration == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new FragmentDialogImageGenerationBinding((ConstraintLayout) rootView, btnGenerate,
          crView, ivClose, ivGeneration);
    }
    // Reached only after a break; the numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
