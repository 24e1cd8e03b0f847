/*
 * Wraps the notification_pref_warning layout, whose entire content is a single ImageView that
 * serves as the root, with no child lookups. Both inflate overloads end in bind, which only checks
 * for null and casts, and getRoot returns that ImageView.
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

public final class NotificationPrefWarningBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private NotificationPrefWarningBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPrefWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationPrefWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the ImageView itself rather than the parent. Attaching
    // happens below only when requested, and a true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.notification_pref_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPrefWarningBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView makes this cast throw ClassCastException. No missing-id
    // message is possible here, because nothing is looked up by id.
    return new NotificationPrefWarningBinding((ImageView) rootView);
  }
}
