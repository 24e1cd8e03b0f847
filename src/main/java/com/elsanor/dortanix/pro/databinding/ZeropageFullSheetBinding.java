/*
 * Binding for the zeropage_full_sheet layout, which binds no children and whose root must be a
 * ZeroPageFullSheet. Both inflate overloads inflate the layout unattached, add it to the parent
 * only when asked, and hand it to bind, which checks for null, casts and wraps it; getRoot gives
 * the same view back.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.zeropage.sheet.ZeroPageFullSheet;
import com.elsanor.dortanix.pro.R;

public final class ZeropageFullSheetBinding implements ViewBinding {
  @NonNull
  private final ZeroPageFullSheet rootView;

  private ZeropageFullSheetBinding(@NonNull ZeroPageFullSheet rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ZeroPageFullSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static ZeropageFullSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZeropageFullSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params here; the explicit addView below does the
    // attaching and fails when asked to attach to a null parent.
    View root = inflater.inflate(R.layout.zeropage_full_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZeropageFullSheetBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so null is rejected here with a NullPointerException naming
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ZeroPageFullSheet causes a ClassCastException here.
    return new ZeropageFullSheetBinding((ZeroPageFullSheet) rootView);
  }
}
