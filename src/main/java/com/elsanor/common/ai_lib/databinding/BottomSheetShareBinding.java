/*
 * Holds three child views of the bottom_sheet_share layout, two LinearLayout children and a title
 * text, together with the root. The static inflate methods create the view tree and call bind.
 * bind finds the three views by id and throws on the first absent one; otherwise it wraps them
 * with the root in a new instance.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class BottomSheetShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnShareFull;

  @NonNull
  public final LinearLayout btnShareSelected;

  @NonNull
  public final TextViewCustomFont tvTitle;

  /**
   * Private, so instances exist only after bind has found both LinearLayouts and the title.
   */
  private BottomSheetShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnShareFull, @NonNull LinearLayout btnShareSelected,
      @NonNull TextViewCustomFont tvTitle) {
    this.rootView = rootView;
    this.btnShareFull = btnShareFull;
    this.btnShareSelected = btnShareSelected;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only. Attaching is done separately below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetShareBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    // A break from any lookup jumps past the return to the throw, with id naming the view that
    // could not be found.
    missingId: {
      id = R.id.btnShareFull;
      LinearLayout btnShareFull = ViewBindings.findChildViewById(rootView, id);
      if (btnShareFull == null) {
        break missingId;
      }

      id = R.id.btnShareSelected;
      LinearLayout btnShareSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnShareSelected == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustomFont tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; the lookups above only checked the views
      // beneath it.
      return new BottomSheetShareBinding((ConstraintLayout) rootView, btnShareFull,
          btnShareSelected, tvTitle);
    }
    // getResourceName gives the id as package:type/entry, e.g. <package>:id/btnShareSelected when
    // that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
