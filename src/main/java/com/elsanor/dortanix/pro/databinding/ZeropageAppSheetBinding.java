/*
 * Binding for the zeropage_app_sheet layout, whose root is a ZeroPageAppSheet and which binds no
 * child views. inflate creates the layout without attaching it, adds it to the parent only on
 * request, then bind casts the root and wraps it; getRoot returns that same view.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.zeropage.sheet.ZeroPageAppSheet;
import com.elsanor.dortanix.pro.R;

public final class ZeropageAppSheetBinding implements ViewBinding {
  @NonNull
  private final ZeroPageAppSheet rootView;

  private ZeropageAppSheetBinding(@NonNull ZeroPageAppSheet rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ZeroPageAppSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static ZeropageAppSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZeropageAppSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off so the parent only provides layout params; adding happens below, and a
    // true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.zeropage_app_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZeropageAppSheetBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below, so this check rejects it here instead of building a
    // binding around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root view is not a ZeroPageAppSheet.
    return new ZeropageAppSheetBinding((ZeroPageAppSheet) rootView);
  }
}
