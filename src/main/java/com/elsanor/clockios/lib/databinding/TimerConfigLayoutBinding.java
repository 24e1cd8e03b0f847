/*
 * Binds the timer_config_layout tree, whose root must be a CardView, to an ExtendedEditText, three
 * custom-font text views and two ConstraintLayout wrappers. Besides its own inflate methods, it is
 * reached from SetupTimerLayoutBinding.bind, which hands it the view found under timer_config. The
 * same CardView cast and missing-view checks therefore apply to that included section. Lookups
 * fail on the first absent child.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.ExtendedEditText;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class TimerConfigLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ExtendedEditText edtLabel;

  @NonNull
  public final TextViewCustomFont label;

  @NonNull
  public final ConstraintLayout labelWrap;

  @NonNull
  public final TextViewCustomFont ringtone;

  @NonNull
  public final TextViewCustomFont ringtoneLabel;

  @NonNull
  public final ConstraintLayout ringtoneWrap;

  private TimerConfigLayoutBinding(@NonNull CardView rootView, @NonNull ExtendedEditText edtLabel,
      @NonNull TextViewCustomFont label, @NonNull ConstraintLayout labelWrap,
      @NonNull TextViewCustomFont ringtone, @NonNull TextViewCustomFont ringtoneLabel,
      @NonNull ConstraintLayout ringtoneWrap) {
    this.rootView = rootView;
    this.edtLabel = edtLabel;
    this.label = label;
    this.labelWrap = labelWrap;
    this.ringtone = ringtone;
    this.ringtoneLabel = ringtoneLabel;
    this.ringtoneWrap = ringtoneWrap;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // When bound through SetupTimerLayoutBinding, this is the included view inside the setup tree,
    // not a separately inflated root.
    return rootView;
  }

  @NonNull
  public static TimerConfigLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerConfigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the card as a standalone tree. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.timer_config_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerConfigLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are searched below the card in the order edt_label, label, label_wrap, ringtone,
    // ringtone_label, ringtone_wrap. The ids come from this library's R, so an included copy of
    // the card must keep the same ids for the lookups to succeed.
    missingId: {
      id = R.id.edt_label;
      ExtendedEditText edtLabel = ViewBindings.findChildViewById(rootView, id);
      if (edtLabel == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label_wrap;
      ConstraintLayout labelWrap = ViewBindings.findChildViewById(rootView, id);
      if (labelWrap == null) {
        break missingId;
      }

      id = R.id.ringtone;
      TextViewCustomFont ringtone = ViewBindings.findChildViewById(rootView, id);
      if (ringtone == null) {
        break missingId;
      }

      id = R.id.ringtone_label;
      TextViewCustomFont ringtoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneLabel == null) {
        break missingId;
      }

      id = R.id.ringtone_wrap;
      ConstraintLayout ringtoneWrap = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneWrap == null) {
        break missingId;
      }

      // The CardView cast runs only after all six lookups succeed. A root of the wrong type with
      // every child present therefore fails here with ClassCastException rather than with the
      // missing-view message.
      return new TimerConfigLayoutBinding((CardView) rootView, edtLabel, label, labelWrap, ringtone,
          ringtoneLabel, ringtoneWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
