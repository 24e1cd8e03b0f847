/*
 * Binds the popup_container layout, whose root PopupContainerWithArrow also serves as
 * deepShortcutsContainer, so no child lookup is needed. inflate builds the root unattached and
 * adds it to parent when asked, and bind checks and casts it.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.popup.PopupContainerWithArrow;
import com.elsanor.dortanix.pro.R;

public final class PopupContainerBinding implements ViewBinding {
  @NonNull
  private final PopupContainerWithArrow rootView;

  @NonNull
  public final PopupContainerWithArrow deepShortcutsContainer;

  private PopupContainerBinding(@NonNull PopupContainerWithArrow rootView,
      @NonNull PopupContainerWithArrow deepShortcutsContainer) {
    this.rootView = rootView;
    this.deepShortcutsContainer = deepShortcutsContainer;
  }

  @Override
  @NonNull
  public PopupContainerWithArrow getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupContainerBinding bind(@NonNull View rootView) {
    // An explicit null check, because @NonNull is only an annotation; it fails with the argument
    // name rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container field is the root view itself, so rootView and deepShortcutsContainer refer to
    // the same object, and changes made through either one affect a single view.
    PopupContainerWithArrow deepShortcutsContainer = (PopupContainerWithArrow) rootView;
    return new PopupContainerBinding((PopupContainerWithArrow) rootView, deepShortcutsContainer);
  }
}
