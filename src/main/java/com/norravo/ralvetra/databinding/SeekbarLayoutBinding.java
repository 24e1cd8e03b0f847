/*
 * Binds the seekbar row layout, whose root is the custom SeekbarLayout, to typed references for
 * its divider, label, reset text, CustomSeekBar and value text. Both inflate overloads and bind
 * share one path: inflate seekbar_layout, run five ordered lookups, then construct the binding. A
 * binding exists only once all five children were found, so its public fields need no null checks;
 * the root itself is reached only through getRoot.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.view.seekbar.CustomSeekBar;
import com.norravo.ralvetra.view.seekbar.SeekbarLayout;

public final class SeekbarLayoutBinding implements ViewBinding {
  @NonNull
  private final SeekbarLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView reset;

  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final TextView value;

  private SeekbarLayoutBinding(@NonNull SeekbarLayout rootView, @NonNull View divider,
      @NonNull TextView label, @NonNull TextView reset, @NonNull CustomSeekBar seekBar,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.divider = divider;
    this.label = label;
    this.reset = reset;
    this.seekBar = seekBar;
    this.value = value;
  }

  @Override
  @NonNull
  public SeekbarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only sizes the root's layout params; whether the root joins the
    // parent is decided by attachToParent on the next lines.
    View root = inflater.inflate(R.layout.seekbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider, label, reset, seek_bar, value; each failure breaks out with id left at
    // that step, so getResourceName below names exactly the view that was absent.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      CustomSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Casting to SeekbarLayout means bind accepts only a root of that class, such as one
      // inflated from seekbar_layout.
      return new SeekbarLayoutBinding((SeekbarLayout) rootView, divider, label, reset, seekBar,
          value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
