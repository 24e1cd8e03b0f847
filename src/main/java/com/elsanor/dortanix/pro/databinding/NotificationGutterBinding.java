/*
 * Wraps the notification_gutter layout and keeps its root as a plain View with no children bound,
 * so any root type is accepted. inflate builds the view and passes it to bind, and getRoot returns
 * it.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elsanor.dortanix.pro.R;

public final class NotificationGutterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private NotificationGutterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationGutterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationGutterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so root is the layout's own view. When attachToParent
    // is true, the addView below attaches it, and a null parent throws.
    View root = inflater.inflate(R.layout.notification_gutter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationGutterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is made here, so bind fails only on a null view.
    return new NotificationGutterBinding(rootView);
  }
}
