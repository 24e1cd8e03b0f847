/*
 * Binds the full_list_widget_item layout, whose root is a LinearLayout, to typed references for
 * two text views plus the root itself. inflate produces the view tree and passes it to bind, which
 * checks that both text views exist before building the holder.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.dortanix.pro.R;

public final class FullListWidgetItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtAppName;

  /**
   * The same object as rootView: bind assigns the root to it instead of looking it up, so this
   * field and getRoot return one view.
   */
  @NonNull
  public final LinearLayout widgetContainer;

  @NonNull
  public final TextView widgetName;

  private FullListWidgetItemBinding(@NonNull LinearLayout rootView, @NonNull TextView txtAppName,
      @NonNull LinearLayout widgetContainer, @NonNull TextView widgetName) {
    this.rootView = rootView;
    this.txtAppName = txtAppName;
    this.widgetContainer = widgetContainer;
    this.widgetName = widgetName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullListWidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullListWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater itself; attachToParent is honoured by the addView
    // step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.full_list_widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullListWidgetItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in field order, so id names txt_app_name or widget_name, whichever fails first.
    missingId: {
      id = R.id.txt_app_name;
      TextView txtAppName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppName == null) {
        break missingId;
      }

      // No lookup and no null check are needed here, because the root serves as the container. id
      // keeps the value R.id.txt_app_name until the next step reassigns it.
      LinearLayout widgetContainer = (LinearLayout) rootView;

      id = R.id.widget_name;
      TextView widgetName = ViewBindings.findChildViewById(rootView, id);
      if (widgetName == null) {
        break missingId;
      }

      return new FullListWidgetItemBinding((LinearLayout) rootView, txtAppName, widgetContainer,
          widgetName);
    }
    // getResourceName yields the package:type/entry form of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
