/*
 * Binds the settings row layout to typed fields. The inflate methods load the layout without
 * attaching it, add it to the parent only on request, then hand the root to bind. bind looks up
 * the leading icon, the trailing icon and the title by ID and wraps them together with the root
 * LinearLayout. If a child is missing, bind fails with an exception naming that resource.
 */
package com.norravo.common.viewlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class ViewSettingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final TextViewCustomFont title;

  private ViewSettingItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView nextIcon, @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.icon = icon;
    this.nextIcon = nextIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added by hand afterwards, so passing
    // attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // holding the first missing view's ID for the error message.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.next_icon;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new ViewSettingItemBinding((LinearLayout) rootView, icon, nextIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
