/*
 * Holds typed references to the views of the activity_local_config layout. Either inflate overload
 * builds the tree from that layout and passes its root to bind. bind looks up five required
 * children by ID in a fixed order and stores them with the root in final fields. The root must be
 * a RelativeLayout because bind casts it, and the first missing child stops binding with a
 * NullPointerException that names that child's resource.
 */
package com.norravo.common.ads.adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityLocalConfigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddConfig;

  @NonNull
  public final RecyclerView rcvConfigItem;

  @NonNull
  public final Switch switchDevOption;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final RelativeLayout useLocalConfig;

  /**
   * Private, so every instance comes through bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityLocalConfigBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabAddConfig, @NonNull RecyclerView rcvConfigItem,
      @NonNull Switch switchDevOption, @NonNull TextView txtTitle,
      @NonNull RelativeLayout useLocalConfig) {
    this.rootView = rootView;
    this.fabAddConfig = fabAddConfig;
    this.rcvConfigItem = rcvConfigItem;
    this.switchDevOption = switchDevOption;
    this.txtTitle = txtTitle;
    this.useLocalConfig = useLocalConfig;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout's own root, not parent.
    // Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_local_config, parent, false);
    // A true flag with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalConfigBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing ID, so
    // the lines after the block can report which view was absent.
    missingId: {
      id = R.id.fab_add_config;
      FloatingActionButton fabAddConfig = ViewBindings.findChildViewById(rootView, id);
      if (fabAddConfig == null) {
        break missingId;
      }

      id = R.id.rcv_config_item;
      RecyclerView rcvConfigItem = ViewBindings.findChildViewById(rootView, id);
      if (rcvConfigItem == null) {
        break missingId;
      }

      id = R.id.switch_dev_option;
      Switch switchDevOption = ViewBindings.findChildViewById(rootView, id);
      if (switchDevOption == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.use_local_config;
      RelativeLayout useLocalConfig = ViewBindings.findChildViewById(rootView, id);
      if (useLocalConfig == null) {
        break missingId;
      }

      // Reached only when all five lookups have succeeded. The cast throws ClassCastException if
      // the layout's top element is not a RelativeLayout.
      return new ActivityLocalConfigBinding((RelativeLayout) rootView, fabAddConfig, rcvConfigItem,
          switchDevOption, txtTitle, useLocalConfig);
    }
    // Turns the numeric ID into its full name, such as <package>:id/txt_title, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
