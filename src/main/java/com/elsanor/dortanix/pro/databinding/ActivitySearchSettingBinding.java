/*
 * Binds activity_search_setting, a LinearLayout root holding an included action bar and an
 * included setting_content. Each include is exposed as its own nested binding rather than as a
 * View. inflate inflates detached, optionally attaches, then defers to bind. bind resolves
 * action_bar before setting_content, and the first missing one is named in a NullPointerException.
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

public final class ActivitySearchSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarSettingsBinding actionBar;

  /**
   * This nested binding for the setting_content include gives access to that layout's own views.
   */
  @NonNull
  public final SearchSettingContentBinding settingContent;

  private ActivitySearchSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarSettingsBinding actionBar,
      @NonNull SearchSettingContentBinding settingContent) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.settingContent = settingContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true makes addView throw, so callers asking to attach must
    // pass a parent.
    View root = inflater.inflate(R.layout.activity_search_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar include is bound before setting_content is even looked up, so its binding
      // exists before the second check runs.
      ActionBarSettingsBinding binding_actionBar = ActionBarSettingsBinding.bind(actionBar);

      id = R.id.setting_content;
      View settingContent = ViewBindings.findChildViewById(rootView, id);
      if (settingContent == null) {
        break missingId;
      }
      SearchSettingContentBinding binding_settingContent = SearchSettingContentBinding.bind(settingContent);

      return new ActivitySearchSettingBinding((LinearLayout) rootView, binding_actionBar,
          binding_settingContent);
    }
    // Only the name of the first missing ID is reported. If both includes are absent, the message
    // names only action_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
