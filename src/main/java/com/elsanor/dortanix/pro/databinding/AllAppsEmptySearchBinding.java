/*
 * Binds the all_apps_empty_search layout: a LinearLayout root with two TextViewCustomFont
 * children, emptyText and emptyTextDesc. The inflate overloads build the tree and call bind, which
 * resolves both children by ID and fails with the first missing one's resource name.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class AllAppsEmptySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont emptyText;

  @NonNull
  public final TextViewCustomFont emptyTextDesc;

  private AllAppsEmptySearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont emptyText, @NonNull TextViewCustomFont emptyTextDesc) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.emptyTextDesc = emptyTextDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllAppsEmptySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllAppsEmptySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the LinearLayout root; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.all_apps_empty_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllAppsEmptySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup so that, if empty_text is found but empty_text_desc is
    // not, the break leaves id as empty_text_desc and the message names it.
    missingId: {
      id = R.id.empty_text;
      TextViewCustomFont emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.empty_text_desc;
      TextViewCustomFont emptyTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextDesc == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only after both children are found, so a wrong root type
      // fails with ClassCastException rather than the missing-ID message.
      return new AllAppsEmptySearchBinding((LinearLayout) rootView, emptyText, emptyTextDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
