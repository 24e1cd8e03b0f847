/*
 * Binds one row of the local_config_boolean_item layout, a ConstraintLayout holding a Switch and a
 * name label. inflate builds the row and passes its root to bind, which checks both children by id
 * and fails with the resource name of the first missing id.
 */
package com.norravo.common.ads.adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;

public final class LocalConfigBooleanItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout configItem;

  @NonNull
  public final Switch switchConfig;

  @NonNull
  public final TextView txtConfigName;

  private LocalConfigBooleanItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout configItem, @NonNull Switch switchConfig,
      @NonNull TextView txtConfigName) {
    this.rootView = rootView;
    this.configItem = configItem;
    this.switchConfig = switchConfig;
    this.txtConfigName = txtConfigName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalConfigBooleanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalConfigBooleanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_config_boolean_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalConfigBooleanItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw below.
    int id;
    missingId: {
      // Casts the root before any lookup, so a root of another type throws ClassCastException at
      // once; no id is needed for this view because it is the root.
      ConstraintLayout configItem = (ConstraintLayout) rootView;

      id = R.id.switch_config;
      // A found view that is not a Switch fails on assignment with ClassCastException rather than
      // reaching the missing-view message.
      Switch switchConfig = ViewBindings.findChildViewById(rootView, id);
      if (switchConfig == null) {
        break missingId;
      }

      id = R.id.txt_config_name;
      TextView txtConfigName = ViewBindings.findChildViewById(rootView, id);
      if (txtConfigName == null) {
        break missingId;
      }

      return new LocalConfigBooleanItemBinding((ConstraintLayout) rootView, configItem,
          switchConfig, txtConfigName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
