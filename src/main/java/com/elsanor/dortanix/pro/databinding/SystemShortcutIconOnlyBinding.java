/*
 * Wraps the system_shortcut_icon_only layout, whose whole tree is a single ImageView, so the
 * binding's only content is that root. inflate builds the view and passes it to bind, which checks
 * the root and casts it.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elsanor.dortanix.pro.R;

public final class SystemShortcutIconOnlyBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private SystemShortcutIconOnlyBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemShortcutIconOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemShortcutIconOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. It must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.system_shortcut_icon_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemShortcutIconOnlyBinding bind(@NonNull View rootView) {
    // Without this check, a null root would survive the cast and be stored. A non-null root that
    // is not an ImageView throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SystemShortcutIconOnlyBinding((ImageView) rootView);
  }
}
