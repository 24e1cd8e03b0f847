/*
 * Wraps the system_shortcut_icons layout, whose root LinearLayout is also the view exposed as
 * systemShortcutIcons. inflate builds the tree and passes it to bind, which checks and casts the
 * root without searching for any child.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elsanor.dortanix.pro.R;

public final class SystemShortcutIconsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout systemShortcutIcons;

  private SystemShortcutIconsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout systemShortcutIcons) {
    this.rootView = rootView;
    this.systemShortcutIcons = systemShortcutIcons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemShortcutIconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemShortcutIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. It must be non-null when attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.system_shortcut_icons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemShortcutIconsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The system_shortcut_icons view is the root itself, so no child lookup takes place. getRoot
    // and systemShortcutIcons therefore return the same LinearLayout object.
    LinearLayout systemShortcutIcons = (LinearLayout) rootView;

    return new SystemShortcutIconsBinding((LinearLayout) rootView, systemShortcutIcons);
  }
}
