/*
 * Wraps the home_fragment layout so callers reach its action-bar label and two included
 * sub-layouts through typed final fields. Either inflate overload builds the view tree and passes
 * it to bind, which finds each required child in a fixed order, wraps the two included views in
 * their own bindings, and throws for the first ID it cannot find. getRoot then returns the
 * ConstraintLayout root.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont actionBarLabel;

  @NonNull
  public final ContentSettingIosBinding layoutContentSettings;

  @NonNull
  public final SearchBarSettingsViewBinding searchBar;

  private HomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont actionBarLabel,
      @NonNull ContentSettingIosBinding layoutContentSettings,
      @NonNull SearchBarSettingsViewBinding searchBar) {
    this.rootView = rootView;
    this.actionBarLabel = actionBarLabel;
    this.layoutContentSettings = layoutContentSettings;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false still builds layout params from it without
    // attaching; addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception naming its ID.
    int id;
    missingId: {
      id = R.id.action_bar_label;
      TextViewCustomFont actionBarLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLabel == null) {
        break missingId;
      }

      id = R.id.layout_content_settings;
      View layoutContentSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentSettings == null) {
        break missingId;
      }
      // The included view becomes a nested binding before search_bar is looked up; an exception
      // from ContentSettingIosBinding.bind propagates out of this method.
      ContentSettingIosBinding binding_layoutContentSettings = ContentSettingIosBinding.bind(layoutContentSettings);

      id = R.id.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      SearchBarSettingsViewBinding binding_searchBar = SearchBarSettingsViewBinding.bind(searchBar);

      return new HomeFragmentBinding((ConstraintLayout) rootView, actionBarLabel,
          binding_layoutContentSettings, binding_searchBar);
    }
    // id still holds the lookup that failed, so a missing search_bar, for example, yields a
    // message with the full resource name returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
