/*
 * Binds the activity_general layout, a LinearLayout with two included sections: the settings
 * action bar and the general content. Each section is bound by its own binding class. This class's
 * bind only finds the root view of each include, and the nested bind calls handle the views inside
 * them.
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

public final class ActivityGeneralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarSettingsBinding actionBar;

  @NonNull
  public final GeneralContentBinding general;

  private ActivityGeneralBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarSettingsBinding actionBar, @NonNull GeneralContentBinding general) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.general = general;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      // The found view stays untyped here because the nested bind does its own casting. For
      // example, ActionBarSettingsBinding.bind casts the bar's root to ConstraintLayout.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionBarSettingsBinding binding_actionBar = ActionBarSettingsBinding.bind(actionBar);

      id = R.id.general;
      View general = ViewBindings.findChildViewById(rootView, id);
      if (general == null) {
        break missingId;
      }
      // Any exception thrown by GeneralContentBinding.bind passes through unchanged. Only the
      // break path below builds this class's own error message.
      GeneralContentBinding binding_general = GeneralContentBinding.bind(general);

      return new ActivityGeneralBinding((LinearLayout) rootView, binding_actionBar,
          binding_general);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
