/*
 * Wraps the widget_empty_search layout, a LinearLayout root with two custom-font text views under
 * empty_text and empty_text_desc, and hands them out as typed fields. The inflate methods build
 * the layout and pass its root to bind. bind looks up both children in a fixed order and
 * constructs the holder only when every lookup succeeds, otherwise it reports the first id that
 * was not found.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class WidgetEmptySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont emptyText;

  @NonNull
  public final TextViewCustomFont emptyTextDesc;

  private WidgetEmptySearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont emptyText, @NonNull TextViewCustomFont emptyTextDesc) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.emptyTextDesc = emptyTextDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEmptySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEmptySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view as the layout root,
    // which bind needs; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.widget_empty_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEmptySearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.empty_text;
      TextViewCustomFont emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so on a break it still names the view that failed;
      // for example, if empty_text is found but empty_text_desc is not, the exception reports
      // empty_text_desc.
      id = R.id.empty_text_desc;
      TextViewCustomFont emptyTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextDesc == null) {
        break missingId;
      }

      return new WidgetEmptySearchBinding((LinearLayout) rootView, emptyText, emptyTextDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
