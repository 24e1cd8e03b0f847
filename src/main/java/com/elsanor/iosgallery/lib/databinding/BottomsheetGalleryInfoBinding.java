/*
 * Wraps the gallery info bottom sheet: a LinearLayout root with four text views for an item's
 * date, format, name and size. The inflate overloads create the tree and delegate to bind, which
 * finds the four views in turn and builds an immutable binding from them. If any is absent, bind
 * throws a NullPointerException with the resource name of the first id not found, so a layout that
 * drops one of these views fails at bind time rather than at first use.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class BottomsheetGalleryInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont infoDate;

  @NonNull
  public final TextViewCustomFont infoFormat;

  @NonNull
  public final TextViewCustomFont infoName;

  @NonNull
  public final TextViewCustomFont infoSize;

  private BottomsheetGalleryInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont infoDate, @NonNull TextViewCustomFont infoFormat,
      @NonNull TextViewCustomFont infoName, @NonNull TextViewCustomFont infoSize) {
    this.rootView = rootView;
    this.infoDate = infoDate;
    this.infoFormat = infoFormat;
    this.infoName = infoName;
    this.infoSize = infoSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetGalleryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout attributes are not applied against a
    // container at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetGalleryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater never attaches; when a parent is given it still shapes the
    // layout parameters, and addView below attaches only on request.
    View root = inflater.inflate(R.layout.bottomsheet_gallery_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetGalleryInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the exception names the view that is missing.
    int id;
    missingId: {
      // Order matters only for the error: date, format, name, then size, and the first one missing
      // is the one reported.
      id = R.id.info_date;
      TextViewCustomFont infoDate = ViewBindings.findChildViewById(rootView, id);
      if (infoDate == null) {
        break missingId;
      }

      id = R.id.info_format;
      TextViewCustomFont infoFormat = ViewBindings.findChildViewById(rootView, id);
      if (infoFormat == null) {
        break missingId;
      }

      id = R.id.info_name;
      TextViewCustomFont infoName = ViewBindings.findChildViewById(rootView, id);
      if (infoName == null) {
        break missingId;
      }

      id = R.id.info_size;
      TextViewCustomFont infoSize = ViewBindings.findChildViewById(rootView, id);
      if (infoSize == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top element is another type throws
      // ClassCastException instead of the missing-view error.
      return new BottomsheetGalleryInfoBinding((LinearLayout) rootView, infoDate, infoFormat,
          infoName, infoSize);
    }
    // Runs only after a break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
