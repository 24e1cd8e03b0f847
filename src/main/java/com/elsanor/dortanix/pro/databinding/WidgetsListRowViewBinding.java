/*
 * Wraps widgets_list_row_view, a LinearLayout row whose section child is wrapped in its own
 * AppIconCustomBinding. The inflate methods build the row and pass its root to bind. bind finds
 * the section view, binds it through AppIconCustomBinding, and reuses the root itself as the cell
 * list container, so only one id is checked here.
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

import com.elsanor.dortanix.pro.R;

public final class WidgetsListRowViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view, so the section's own children are reached through this
   * field's members.
   */
  @NonNull
  public final AppIconCustomBinding section;

  /**
   * Refers to the same LinearLayout as the root, because bind fills it with a cast of rootView.
   */
  @NonNull
  public final LinearLayout widgetsCellListContainer;

  private WidgetsListRowViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppIconCustomBinding section, @NonNull LinearLayout widgetsCellListContainer) {
    this.rootView = rootView;
    this.section = section;
    this.widgetsCellListContainer = widgetsCellListContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsListRowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetsListRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the row root as the returned view; a requested attach
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.widgets_list_row_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetsListRowViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.section;
      View section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }
      // The child is bound as its own holder so its views are typed through AppIconCustomBinding;
      // any failure there comes from that call, not from the missing-view report below.
      AppIconCustomBinding binding_section = AppIconCustomBinding.bind(section);

      // No lookup is made for this field, so there is no id to report for it; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout widgetsCellListContainer = (LinearLayout) rootView;

      return new WidgetsListRowViewBinding((LinearLayout) rootView, binding_section,
          widgetsCellListContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
