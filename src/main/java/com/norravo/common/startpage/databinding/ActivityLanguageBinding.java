/*
 * Gives typed access to the views of the activity_language layout, whose root is a
 * ConstraintLayout, not the FrameLayout used by the other language screen. Callers get an instance
 * from an inflate overload, which passes the inflated view to bind, or call bind on an existing
 * view. bind looks up nine children in a fixed order. The first one it cannot find ends the lookup
 * with a NullPointerException naming that id. Here btnContinue is a LinearLayout rather than a
 * text view, so code moving between the two language bindings must not assume the same view types.
 */
package com.norravo.common.startpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a LinearLayout here, unlike the btnContinue field of the other language binding.
   */
  @NonNull
  public final LinearLayout btnContinue;

  @NonNull
  public final TextViewCustomFont doneButton;

  @NonNull
  public final TextViewCustomFont header;

  @NonNull
  public final TextViewCustomFont label;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final FrameLayout nativeRight;

  @NonNull
  public final FrameLayout nativeView;

  @NonNull
  public final ImageView progressItem;

  @NonNull
  public final ConstraintLayout root;

  private ActivityLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnContinue, @NonNull TextViewCustomFont doneButton,
      @NonNull TextViewCustomFont header, @NonNull TextViewCustomFont label,
      @NonNull RecyclerView list, @NonNull FrameLayout loadingView,
      @NonNull FrameLayout nativeRight, @NonNull FrameLayout nativeView,
      @NonNull ImageView progressItem, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.doneButton = doneButton;
    this.header = header;
    this.label = label;
    this.list = list;
    this.loadingView = loadingView;
    this.nativeRight = nativeRight;
    this.nativeView = nativeView;
    this.progressItem = progressItem;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view hierarchy with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time, so the returned view is the layout root. The flag
    // only decides whether it is added to parent afterwards, and a true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a single error exit: each missing view breaks out with id set to the
    // id that was not found.
    missingId: {
      id = R.id.btn_continue;
      LinearLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.done_button;
      TextViewCustomFont doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.header;
      TextViewCustomFont header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.native_right;
      FrameLayout nativeRight = ViewBindings.findChildViewById(rootView, id);
      if (nativeRight == null) {
        break missingId;
      }

      // Both native_right and native_view must be present. The lookup order decides which one the
      // error names if both are absent: native_right is checked first.
      id = R.id.native_view;
      FrameLayout nativeView = ViewBindings.findChildViewById(rootView, id);
      if (nativeView == null) {
        break missingId;
      }

      id = R.id.progress_item;
      ImageView progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout, or it throws
      // ClassCastException instead of the missing-id error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ActivityLanguageBinding((ConstraintLayout) rootView, btnContinue, doneButton,
          header, label, list, loadingView, nativeRight, nativeView, progressItem, root);
    }
    // Reached only by a break, with id holding the failed lookup's id. For example, a missing list
    // reports R.id.list's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
