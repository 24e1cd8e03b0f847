/*
 * Wraps the inflated activity_hidden_app tree, a LinearLayout root holding two included layouts,
 * and exposes each include through its own nested binding. Both inflate overloads end in bind.
 * Calling bind directly on an already inflated view works too. bind resolves the action bar first
 * and hidden_apps second, and throws at the first one it cannot find.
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

public final class ActivityHiddenAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding, not a plain View, so the action bar's own children are reached
   * through it.
   */
  @NonNull
  public final ActionBarSettingsBinding actionBar;

  @NonNull
  public final HiddenAppContentBinding hiddenApps;

  private ActivityHiddenAppBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarSettingsBinding actionBar, @NonNull HiddenAppContentBinding hiddenApps) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.hiddenApps = hiddenApps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHiddenAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHiddenAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the root. Attaching is done by hand below, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_hidden_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHiddenAppBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the last lookup, so a break names the view that was missing. If
    // hidden_apps is absent, id equals R.id.hidden_apps and the message ends in id/hidden_apps.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionBarSettingsBinding binding_actionBar = ActionBarSettingsBinding.bind(actionBar);

      id = R.id.hidden_apps;
      View hiddenApps = ViewBindings.findChildViewById(rootView, id);
      if (hiddenApps == null) {
        break missingId;
      }
      HiddenAppContentBinding binding_hiddenApps = HiddenAppContentBinding.bind(hiddenApps);

      return new ActivityHiddenAppBinding((LinearLayout) rootView, binding_actionBar,
          binding_hiddenApps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
