/*
 * Binds one row of the local_config_number_item layout: a ConstraintLayout root holding a value
 * text and a name text. bind treats the root itself as configItem, then finds config_value and
 * txt_config_name in that order, throwing with the resource name of the first missing id.
 */
package com.norravo.common.ads.adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;

public final class LocalConfigNumberItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout configItem;

  @NonNull
  public final TextView configValue;

  @NonNull
  public final TextView txtConfigName;

  private LocalConfigNumberItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout configItem, @NonNull TextView configValue,
      @NonNull TextView txtConfigName) {
    this.rootView = rootView;
    this.configItem = configItem;
    this.configValue = configValue;
    this.txtConfigName = txtConfigName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalConfigNumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalConfigNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back; addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.local_config_number_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalConfigNumberItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw below.
    int id;
    missingId: {
      ConstraintLayout configItem = (ConstraintLayout) rootView;

      id = R.id.config_value;
      // If config_value is absent, id still equals R.id.config_value when the break runs, so that
      // id is reported even if txt_config_name is absent too.
      TextView configValue = ViewBindings.findChildViewById(rootView, id);
      if (configValue == null) {
        break missingId;
      }

      id = R.id.txt_config_name;
      TextView txtConfigName = ViewBindings.findChildViewById(rootView, id);
      if (txtConfigName == null) {
        break missingId;
      }

      return new LocalConfigNumberItemBinding((ConstraintLayout) rootView, configItem, configValue,
          txtConfigName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
