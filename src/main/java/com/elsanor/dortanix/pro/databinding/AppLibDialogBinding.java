/*
 * Gives typed access to the app_lib_dialog layout: three text views, a RecyclerView and a
 * FrameLayout under a LinearLayout root. inflate builds the tree and calls bind. bind resolves the
 * five IDs in order and constructs the binding only if all exist, or throws naming the first
 * absent one.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class AppLibDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont actionBarLabel;

  @NonNull
  public final TextViewCustomFont actionDone;

  @NonNull
  public final TextViewCustomFont actionUseDefault;

  @NonNull
  public final RecyclerView appListType;

  /**
   * Holds the view with ID constraintLayout as a FrameLayout; a view of another class under that
   * ID makes bind throw ClassCastException.
   */
  @NonNull
  public final FrameLayout constraintLayout;

  /**
   * Private, so bind is the only way in, and every argument has been checked against null before
   * it is stored.
   */
  private AppLibDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont actionBarLabel, @NonNull TextViewCustomFont actionDone,
      @NonNull TextViewCustomFont actionUseDefault, @NonNull RecyclerView appListType,
      @NonNull FrameLayout constraintLayout) {
    this.rootView = rootView;
    this.actionBarLabel = actionBarLabel;
    this.actionDone = actionDone;
    this.actionUseDefault = actionUseDefault;
    this.appListType = appListType;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLibDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLibDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the LinearLayout root. Attaching is left to addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.app_lib_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLibDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar_label;
      TextViewCustomFont actionBarLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLabel == null) {
        break missingId;
      }

      id = R.id.action_done;
      TextViewCustomFont actionDone = ViewBindings.findChildViewById(rootView, id);
      if (actionDone == null) {
        break missingId;
      }

      id = R.id.action_use_default;
      TextViewCustomFont actionUseDefault = ViewBindings.findChildViewById(rootView, id);
      if (actionUseDefault == null) {
        break missingId;
      }

      id = R.id.app_list_type;
      // bind sets no adapter or layout manager on this RecyclerView; it only finds it.
      RecyclerView appListType = ViewBindings.findChildViewById(rootView, id);
      if (appListType == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      FrameLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      return new AppLibDialogBinding((LinearLayout) rootView, actionBarLabel, actionDone,
          actionUseDefault, appListType, constraintLayout);
    }
    // A dialog layout without action_done reports action_done even if app_list_type is also
    // absent, since lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
