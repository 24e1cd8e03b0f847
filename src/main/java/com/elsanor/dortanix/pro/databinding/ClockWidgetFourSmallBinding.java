/*
 * Binds the clock_widget_four_small layout: twenty ImageViews under a ConstraintLayout root, in
 * four numbered sets of city, clock, hour, min and sec images. Both inflate methods inflate
 * without attaching, optionally add the root to parent, and hand it to bind. bind looks up all
 * twenty ids and builds the object only if each one is found. The lookups run through all city
 * ids, then the clock, hour, min and sec ids, each from 1 to 4, and that order decides which id a
 * failure reports.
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

import com.elsanor.dortanix.pro.R;

public final class ClockWidgetFourSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field suffixes follow the id suffixes, so city1 is bound from city_1, hour3 from hour_3, and
   * so on up to 4. This class keeps no other grouping of the five images that share a number.
   */
  @NonNull
  public final ImageView city1;

  @NonNull
  public final ImageView city2;

  @NonNull
  public final ImageView city3;

  @NonNull
  public final ImageView city4;

  @NonNull
  public final ImageView clock1;

  @NonNull
  public final ImageView clock2;

  @NonNull
  public final ImageView clock3;

  @NonNull
  public final ImageView clock4;

  @NonNull
  public final ImageView hour1;

  @NonNull
  public final ImageView hour2;

  @NonNull
  public final ImageView hour3;

  @NonNull
  public final ImageView hour4;

  @NonNull
  public final ImageView min1;

  @NonNull
  public final ImageView min2;

  @NonNull
  public final ImageView min3;

  @NonNull
  public final ImageView min4;

  @NonNull
  public final ImageView sec1;

  @NonNull
  public final ImageView sec2;

  @NonNull
  public final ImageView sec3;

  @NonNull
  public final ImageView sec4;

  /**
   * The parameter order here must match the argument order in bind. All twenty parameters are
   * ImageView, so a swapped pair would still compile and bind the wrong image to a field.
   */
  private ClockWidgetFourSmallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView city1,
      @NonNull ImageView city2, @NonNull ImageView city3, @NonNull ImageView city4,
      @NonNull ImageView clock1, @NonNull ImageView clock2, @NonNull ImageView clock3,
      @NonNull ImageView clock4, @NonNull ImageView hour1, @NonNull ImageView hour2,
      @NonNull ImageView hour3, @NonNull ImageView hour4, @NonNull ImageView min1,
      @NonNull ImageView min2, @NonNull ImageView min3, @NonNull ImageView min4,
      @NonNull ImageView sec1, @NonNull ImageView sec2, @NonNull ImageView sec3,
      @NonNull ImageView sec4) {
    this.rootView = rootView;
    this.city1 = city1;
    this.city2 = city2;
    this.city3 = city3;
    this.city4 = city4;
    this.clock1 = clock1;
    this.clock2 = clock2;
    this.clock3 = clock3;
    this.clock4 = clock4;
    this.hour1 = hour1;
    this.hour2 = hour2;
    this.hour3 = hour3;
    this.hour4 = hour4;
    this.min1 = min1;
    this.min2 = min2;
    this.min3 = min3;
    this.min4 = min4;
    this.sec1 = sec1;
    this.sec2 = sec2;
    this.sec3 = sec3;
    this.sec4 = sec4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockWidgetFourSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockWidgetFourSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout params. Attaching is done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.clock_widget_four_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockWidgetFourSmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Worked case: city_3 and hour_1 are both absent. city_1 and city_2 are found, id is then set
    // to city_3, and that lookup returns null, so the break fires there. The error names city_3,
    // and hour_1 is never checked.
    missingId: {
      id = R.id.city_1;
      ImageView city1 = ViewBindings.findChildViewById(rootView, id);
      if (city1 == null) {
        break missingId;
      }

      id = R.id.city_2;
      ImageView city2 = ViewBindings.findChildViewById(rootView, id);
      if (city2 == null) {
        break missingId;
      }

      id = R.id.city_3;
      ImageView city3 = ViewBindings.findChildViewById(rootView, id);
      if (city3 == null) {
        break missingId;
      }

      id = R.id.city_4;
      ImageView city4 = ViewBindings.findChildViewById(rootView, id);
      if (city4 == null) {
        break missingId;
      }

      id = R.id.clock_1;
      ImageView clock1 = ViewBindings.findChildViewById(rootView, id);
      if (clock1 == null) {
        break missingId;
      }

      id = R.id.clock_2;
      ImageView clock2 = ViewBindings.findChildViewById(rootView, id);
      if (clock2 == null) {
        break missingId;
      }

      id = R.id.clock_3;
      ImageView clock3 = ViewBindings.findChildViewById(rootView, id);
      if (clock3 == null) {
        break missingId;
      }

      id = R.id.clock_4;
      ImageView clock4 = ViewBindings.findChildViewById(rootView, id);
      if (clock4 == null) {
        break missingId;
      }

      // The hour ids are reached only after all four city and all four clock images were found.
      id = R.id.hour_1;
      ImageView hour1 = ViewBindings.findChildViewById(rootView, id);
      if (hour1 == null) {
        break missingId;
      }

      id = R.id.hour_2;
      ImageView hour2 = ViewBindings.findChildViewById(rootView, id);
      if (hour2 == null) {
        break missingId;
      }

      id = R.id.hour_3;
      ImageView hour3 = ViewBindings.findChildViewById(rootView, id);
      if (hour3 == null) {
        break missingId;
      }

      id = R.id.hour_4;
      ImageView hour4 = ViewBindings.findChildViewById(rootView, id);
      if (hour4 == null) {
        break missingId;
      }

      id = R.id.min_1;
      ImageView min1 = ViewBindings.findChildViewById(rootView, id);
      if (min1 == null) {
        break missingId;
      }

      id = R.id.min_2;
      ImageView min2 = ViewBindings.findChildViewById(rootView, id);
      if (min2 == null) {
        break missingId;
      }

      id = R.id.min_3;
      ImageView min3 = ViewBindings.findChildViewById(rootView, id);
      if (min3 == null) {
        break missingId;
      }

      id = R.id.min_4;
      ImageView min4 = ViewBindings.findChildViewById(rootView, id);
      if (min4 == null) {
        break missingId;
      }

      id = R.id.sec_1;
      ImageView sec1 = ViewBindings.findChildViewById(rootView, id);
      if (sec1 == null) {
        break missingId;
      }

      id = R.id.sec_2;
      ImageView sec2 = ViewBindings.findChildViewById(rootView, id);
      if (sec2 == null) {
        break missingId;
      }

      id = R.id.sec_3;
      ImageView sec3 = ViewBindings.findChildViewById(rootView, id);
      if (sec3 == null) {
        break missingId;
      }

      id = R.id.sec_4;
      ImageView sec4 = ViewBindings.findChildViewById(rootView, id);
      if (sec4 == null) {
        break missingId;
      }

      // The cast runs only after all twenty lookups succeed. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException rather than the missing-view message.
      return new ClockWidgetFourSmallBinding((ConstraintLayout) rootView, city1, city2, city3,
          city4, clock1, clock2, clock3, clock4, hour1, hour2, hour3, hour4, min1, min2, min3, min4,
          sec1, sec2, sec3, sec4);
    }
    // id still holds the failing id here because every break follows its own assignment.
    // getResourceName turns it into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
