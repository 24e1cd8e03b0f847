/*
 * Binds activity_setting_ios, whose ConstraintLayout root holds a label, a banner FrameLayout, and
 * two included layouts exposed as nested bindings. The root is also exposed as mainContainer.
 * inflate inflates detached, optionally attaches, and hands the root to bind. bind checks
 * action_bar_label, banner_ad_frame, layout_content_settings, then search_bar, binding each
 * include as soon as it is found. A NullPointerException names the first ID that yields no view.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class ActivitySettingIosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont actionBarLabel;

  @NonNull
  public final FrameLayout bannerAdFrame;

  /**
   * This nested binding for the included settings content is reached through its own fields, not
   * as a View.
   */
  @NonNull
  public final ContentSettingIosBinding layoutContentSettings;

  /**
   * This is the same object as rootView; bind assigns both from one cast of the root.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final SearchBarSettingsViewBinding searchBar;

  private ActivitySettingIosBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont actionBarLabel, @NonNull FrameLayout bannerAdFrame,
      @NonNull ContentSettingIosBinding layoutContentSettings,
      @NonNull ConstraintLayout mainContainer, @NonNull SearchBarSettingsViewBinding searchBar) {
    this.rootView = rootView;
    this.actionBarLabel = actionBarLabel;
    this.bannerAdFrame = bannerAdFrame;
    this.layoutContentSettings = layoutContentSettings;
    this.mainContainer = mainContainer;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingIosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingIosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below and only when asked,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_ios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingIosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar_label;
      TextViewCustomFont actionBarLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLabel == null) {
        break missingId;
      }

      id = R.id.banner_ad_frame;
      FrameLayout bannerAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdFrame == null) {
        break missingId;
      }

      id = R.id.layout_content_settings;
      View layoutContentSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentSettings == null) {
        break missingId;
      }
      ContentSettingIosBinding binding_layoutContentSettings = ContentSettingIosBinding.bind(layoutContentSettings);

      // The root itself plays the main-container role, so it is cast rather than looked up,
      // because findChildViewById searches only the root's descendants. id is not updated here, so
      // a failure further down reports search_bar.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // The search bar include is bound last. If it is missing, the nested content binding above
      // has already been built and is dropped with the exception.
      SearchBarSettingsViewBinding binding_searchBar = SearchBarSettingsViewBinding.bind(searchBar);

      return new ActivitySettingIosBinding((ConstraintLayout) rootView, actionBarLabel,
          bannerAdFrame, binding_layoutContentSettings, mainContainer, binding_searchBar);
    }
    // The message names the last ID set before the break; for a missing banner it ends in
    // id/banner_ad_frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
