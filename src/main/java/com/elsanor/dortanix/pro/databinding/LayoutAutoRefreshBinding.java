/*
 * Binds the auto refresh settings screen. inflate builds layout_auto_refresh, and bind resolves an
 * action bar, a card and six CheckedSettingsItem rows by id, then returns them in one binding
 * whose fields never change. The action bar child is wrapped in its own ActionBarSettingsBinding
 * as soon as it is found. bind throws on the first id it cannot resolve, so callers get either
 * every row or an exception. The root must be a ConstraintLayout, which the final cast checks.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.custom.CheckedSettingsItem;
import com.elsanor.dortanix.pro.R;

public final class LayoutAutoRefreshBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the view found under action_bar, not that view itself.
   */
  @NonNull
  public final ActionBarSettingsBinding actionBar;

  @NonNull
  public final CardView autoRefresh;

  /**
   * One of six CheckedSettingsItem rows. The binding only holds references to them, and nothing
   * here records which row is checked.
   */
  @NonNull
  public final CheckedSettingsItem fiveSelectedRefresh;

  @NonNull
  public final CheckedSettingsItem fourSelectedRefresh;

  @NonNull
  public final CheckedSettingsItem oneSelectedRefresh;

  @NonNull
  public final CheckedSettingsItem sixSelectedRefresh;

  @NonNull
  public final CheckedSettingsItem threeSelectedRefresh;

  @NonNull
  public final CheckedSettingsItem twoSelectedRefresh;

  private LayoutAutoRefreshBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarSettingsBinding actionBar, @NonNull CardView autoRefresh,
      @NonNull CheckedSettingsItem fiveSelectedRefresh,
      @NonNull CheckedSettingsItem fourSelectedRefresh,
      @NonNull CheckedSettingsItem oneSelectedRefresh,
      @NonNull CheckedSettingsItem sixSelectedRefresh,
      @NonNull CheckedSettingsItem threeSelectedRefresh,
      @NonNull CheckedSettingsItem twoSelectedRefresh) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.autoRefresh = autoRefresh;
    this.fiveSelectedRefresh = fiveSelectedRefresh;
    this.fourSelectedRefresh = fourSelectedRefresh;
    this.oneSelectedRefresh = oneSelectedRefresh;
    this.sixSelectedRefresh = sixSelectedRefresh;
    this.threeSelectedRefresh = threeSelectedRefresh;
    this.twoSelectedRefresh = twoSelectedRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAutoRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAutoRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. The root is attached by hand, so bind gets the root
    // rather than the parent.
    View root = inflater.inflate(R.layout.layout_auto_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical field order, not in the numeric order of the names: five and four
   * are checked before one. If both one_selected_refresh and five_selected_refresh are missing,
   * the exception names five_selected_refresh.
   */
  @NonNull
  public static LayoutAutoRefreshBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // This nested bind runs before auto_refresh is looked up, so any failure it raises comes
      // first.
      ActionBarSettingsBinding binding_actionBar = ActionBarSettingsBinding.bind(actionBar);

      id = R.id.auto_refresh;
      CardView autoRefresh = ViewBindings.findChildViewById(rootView, id);
      if (autoRefresh == null) {
        break missingId;
      }

      id = R.id.five_selected_refresh;
      CheckedSettingsItem fiveSelectedRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fiveSelectedRefresh == null) {
        break missingId;
      }

      id = R.id.four_selected_refresh;
      CheckedSettingsItem fourSelectedRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fourSelectedRefresh == null) {
        break missingId;
      }

      id = R.id.one_selected_refresh;
      CheckedSettingsItem oneSelectedRefresh = ViewBindings.findChildViewById(rootView, id);
      if (oneSelectedRefresh == null) {
        break missingId;
      }

      id = R.id.six_selected_refresh;
      CheckedSettingsItem sixSelectedRefresh = ViewBindings.findChildViewById(rootView, id);
      if (sixSelectedRefresh == null) {
        break missingId;
      }

      id = R.id.three_selected_refresh;
      CheckedSettingsItem threeSelectedRefresh = ViewBindings.findChildViewById(rootView, id);
      if (threeSelectedRefresh == null) {
        break missingId;
      }

      id = R.id.two_selected_refresh;
      CheckedSettingsItem twoSelectedRefresh = ViewBindings.findChildViewById(rootView, id);
      if (twoSelectedRefresh == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all eight lookups succeed. A root of another
      // type throws ClassCastException here instead of the missing-view error.
      return new LayoutAutoRefreshBinding((ConstraintLayout) rootView, binding_actionBar,
          autoRefresh, fiveSelectedRefresh, fourSelectedRefresh, oneSelectedRefresh,
          sixSelectedRefresh, threeSelectedRefresh, twoSelectedRefresh);
    }
    // id still holds the value set just before the lookup that failed, and that is the name placed
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
