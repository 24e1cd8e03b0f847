/*
 * Holds a typed reference to the single required child of the item_city_clock layout, a tv_city
 * text view under a LinearLayout root. Both inflate overloads end in bind, which either finds
 * tv_city and builds the holder or throws a NullPointerException naming that ID.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class ItemCityClockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont tvCity;

  /**
   * Private, so an instance exists only after bind has found tv_city.
   */
  private ItemCityClockBinding(@NonNull LinearLayout rootView, @NonNull TextViewCustomFont tvCity) {
    this.rootView = rootView;
    this.tvCity = tvCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityClockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCityClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent create LayoutParams for root. If attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_city_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityClockBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the only way to reach the throw below is a missing tv_city.
    missingId: {
      id = R.id.tv_city;
      TextViewCustomFont tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other class throws ClassCastException.
      return new ItemCityClockBinding((LinearLayout) rootView, tvCity);
    }
    // Produces the full resource name, for example package:id/tv_city, to append to the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
