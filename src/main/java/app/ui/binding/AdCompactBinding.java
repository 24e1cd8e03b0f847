/*
 * Wraps an already inflated ad view whose root must be a ConstraintLayout, resolving four child
 * views once so callers reach them through final fields instead of repeated lookups. Only bind
 * creates instances. It checks each required child in a fixed order and throws on the first one
 * that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.ads.adapter.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdCompactBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final LinearLayout headerLayout;

  public final AppCompatImageView iconView;

  public final AppCompatTextView titleView;

  public final AppCompatTextView bodyView;

  private AdCompactBinding(ConstraintLayout root, LinearLayout headerLayout,
      AppCompatImageView iconView, AppCompatTextView titleView,
      AppCompatTextView bodyView) {
    this.root = root;
    this.headerLayout = headerLayout;
    this.iconView = iconView;
    this.titleView = titleView;
    this.bodyView = bodyView;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, the type bind casts the root
   * to.
   */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static AdCompactBinding bind(View rootView) {
    // Holds the ID of the lookup in progress, so when a check breaks out of the labelled block the
    // error message names exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.s;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.Y0;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.q3;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.z3;
      AppCompatTextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // four children were found.
      return new AdCompactBinding((ConstraintLayout) rootView, headerLayout, iconView, titleView,
          bodyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
