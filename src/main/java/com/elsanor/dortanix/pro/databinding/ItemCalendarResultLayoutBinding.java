/*
 * Binds R.layout.item_calendar_result_layout to nine typed fields under a ConstraintLayout root:
 * three TextViewCustomFont, one plain View, three ImageView and two nested ConstraintLayout
 * children. Inflation goes through the two inflate overloads into bind. bind resolves the ids from
 * calendar_des through layout_item_calendar one by one and aborts with a NullPointerException at
 * the first missing one. The constructor is private and only bind calls it, so a returned binding
 * never carries a null child and callers can use the fields without null checks.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class ItemCalendarResultLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont calendarDes;

  @NonNull
  public final TextViewCustomFont calendarTitle;

  @NonNull
  public final TextViewCustomFont des;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icAction;

  @NonNull
  public final ImageView icGalleryPer;

  @NonNull
  public final ImageView imDateTime;

  @NonNull
  public final ConstraintLayout layoutGrantPerCalendar;

  @NonNull
  public final ConstraintLayout layoutItemCalendar;

  private ItemCalendarResultLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont calendarDes, @NonNull TextViewCustomFont calendarTitle,
      @NonNull TextViewCustomFont des, @NonNull View divider, @NonNull ImageView icAction,
      @NonNull ImageView icGalleryPer, @NonNull ImageView imDateTime,
      @NonNull ConstraintLayout layoutGrantPerCalendar, @NonNull ConstraintLayout layoutItemCalendar) {
    this.rootView = rootView;
    this.calendarDes = calendarDes;
    this.calendarTitle = calendarTitle;
    this.des = des;
    this.divider = divider;
    this.icAction = icAction;
    this.icGalleryPer = icGalleryPer;
    this.imDateTime = imDateTime;
    this.layoutGrantPerCalendar = layoutGrantPerCalendar;
    this.layoutItemCalendar = layoutItemCalendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root, which the
    // ConstraintLayout cast in bind depends on. The parent is used only for layout params.
    View root = inflater.inflate(R.layout.item_calendar_result_layout, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarResultLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the last id tried names the missing view.
    int id;
    missingId: {
      id = R.id.calendar_des;
      TextViewCustomFont calendarDes = ViewBindings.findChildViewById(rootView, id);
      if (calendarDes == null) {
        break missingId;
      }

      id = R.id.calendar_title;
      TextViewCustomFont calendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle == null) {
        break missingId;
      }

      id = R.id.des;
      TextViewCustomFont des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      // divider is typed as plain View, so any view carrying this id satisfies the lookup.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ic_action;
      ImageView icAction = ViewBindings.findChildViewById(rootView, id);
      if (icAction == null) {
        break missingId;
      }

      id = R.id.ic_gallery_per;
      ImageView icGalleryPer = ViewBindings.findChildViewById(rootView, id);
      if (icGalleryPer == null) {
        break missingId;
      }

      // The resource id is imDateTime exactly as written, not a snake_case name like its
      // neighbours, so it must match that id in the layout.
      id = R.id.imDateTime;
      ImageView imDateTime = ViewBindings.findChildViewById(rootView, id);
      if (imDateTime == null) {
        break missingId;
      }

      // A view found with this id but of another type fails with ClassCastException at this
      // assignment rather than taking the missing-view path.
      id = R.id.layout_grant_per_calendar;
      ConstraintLayout layoutGrantPerCalendar = ViewBindings.findChildViewById(rootView, id);
      if (layoutGrantPerCalendar == null) {
        break missingId;
      }

      id = R.id.layout_item_calendar;
      ConstraintLayout layoutItemCalendar = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemCalendar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; bind applied to a view with another root type throws
      // ClassCastException.
      return new ItemCalendarResultLayoutBinding((ConstraintLayout) rootView, calendarDes,
          calendarTitle, des, divider, icAction, icGalleryPer, imDateTime, layoutGrantPerCalendar,
          layoutItemCalendar);
    }
    // For example, with every view present except ic_gallery_per, the five lookups before it
    // succeed and id stays at R.id.ic_gallery_per. The message ends with that resource name, and
    // imDateTime and the two layouts are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
