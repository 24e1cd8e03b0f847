/*
 * Binds the bottom_sheet_alarm_details layout to eighteen typed views under a ConstraintLayout
 * root. Among them are two Wheel3DView fields, an IOSSwitchView, an ExtendedEditText, a ScrollView
 * and several LinearLayout rows. The constructor is private, so inflate and bind are the only ways
 * to get an instance, and both inflate overloads pass their result to bind. bind looks up every id
 * in alphabetical order of the id names and returns a binding only when all eighteen are present.
 * The first absent id ends the search and is named in a NullPointerException.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.ExtendedEditText;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.IOSSwitchView;
import com.norravo.common.viewlib.view.wheel.Wheel3DView;
import com.elsanor.clockios.lib.R;

public final class BottomSheetAlarmDetailsBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final TextViewCustomFont cancelButton;

  @NonNull
  public final TextViewCustomFont deleteButton;

  /**
   * Typed as IOSSwitchView, so if the layout puts a view of another class under enable_snooze, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final IOSSwitchView enableSnooze;

  @NonNull
  public final TextViewCustomFont label;

  @NonNull
  public final ExtendedEditText labelText;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final LinearLayout optionLabel;

  @NonNull
  public final LinearLayout optionRepeat;

  @NonNull
  public final LinearLayout optionSnooze;

  @NonNull
  public final LinearLayout optionSound;

  @NonNull
  public final TextViewCustomFont repeatName;

  @NonNull
  public final TextViewCustomFont saveButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextViewCustomFont soundName;

  /**
   * Held only as a plain View, so bind checks that wheel_highlight exists but not what class it
   * is.
   */
  @NonNull
  public final View wheelHighlight;

  @NonNull
  public final Wheel3DView wvHour;

  @NonNull
  public final Wheel3DView wvMin;

  /**
   * All nineteen arguments are stored as given; bind is the only caller and has already checked
   * each one for null.
   */
  private BottomSheetAlarmDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFrame, @NonNull TextViewCustomFont cancelButton,
      @NonNull TextViewCustomFont deleteButton, @NonNull IOSSwitchView enableSnooze,
      @NonNull TextViewCustomFont label, @NonNull ExtendedEditText labelText,
      @NonNull LinearLayout optionContainer, @NonNull LinearLayout optionLabel,
      @NonNull LinearLayout optionRepeat, @NonNull LinearLayout optionSnooze,
      @NonNull LinearLayout optionSound, @NonNull TextViewCustomFont repeatName,
      @NonNull TextViewCustomFont saveButton, @NonNull ScrollView scrollView,
      @NonNull TextViewCustomFont soundName, @NonNull View wheelHighlight,
      @NonNull Wheel3DView wvHour, @NonNull Wheel3DView wvMin) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.enableSnooze = enableSnooze;
    this.label = label;
    this.labelText = labelText;
    this.optionContainer = optionContainer;
    this.optionLabel = optionLabel;
    this.optionRepeat = optionRepeat;
    this.optionSnooze = optionSnooze;
    this.optionSound = optionSound;
    this.repeatName = repeatName;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.soundName = soundName;
    this.wheelHighlight = wheelHighlight;
    this.wvHour = wvHour;
    this.wvMin = wvMin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAlarmDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAlarmDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root take layout params from parent
    // without being added to it. The addView below does the attaching, and it needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_alarm_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAlarmDetailsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Each break leaves id holding the view just tried, so with eighteen sequential checks only
    // the earliest missing one is reported; if label and wv_min were both absent, the message
    // names label and wv_min is never looked up.
    missingId: {
      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextViewCustomFont cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextViewCustomFont deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.enable_snooze;
      IOSSwitchView enableSnooze = ViewBindings.findChildViewById(rootView, id);
      if (enableSnooze == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label_text;
      // labelText is an ExtendedEditText while label is a TextViewCustomFont; each lookup checks
      // only presence, and the type is fixed by the declaration here.
      ExtendedEditText labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.option_container;
      LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = R.id.option_label;
      LinearLayout optionLabel = ViewBindings.findChildViewById(rootView, id);
      if (optionLabel == null) {
        break missingId;
      }

      id = R.id.option_repeat;
      LinearLayout optionRepeat = ViewBindings.findChildViewById(rootView, id);
      if (optionRepeat == null) {
        break missingId;
      }

      id = R.id.option_snooze;
      LinearLayout optionSnooze = ViewBindings.findChildViewById(rootView, id);
      if (optionSnooze == null) {
        break missingId;
      }

      id = R.id.option_sound;
      LinearLayout optionSound = ViewBindings.findChildViewById(rootView, id);
      if (optionSound == null) {
        break missingId;
      }

      id = R.id.repeat_name;
      TextViewCustomFont repeatName = ViewBindings.findChildViewById(rootView, id);
      if (repeatName == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextViewCustomFont saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sound_name;
      TextViewCustomFont soundName = ViewBindings.findChildViewById(rootView, id);
      if (soundName == null) {
        break missingId;
      }

      id = R.id.wheel_highlight;
      View wheelHighlight = ViewBindings.findChildViewById(rootView, id);
      if (wheelHighlight == null) {
        break missingId;
      }

      // The two wheels are looked up last, so a layout lacking either one fails only after all the
      // option rows and buttons were found.
      id = R.id.wv_hour;
      Wheel3DView wvHour = ViewBindings.findChildViewById(rootView, id);
      if (wvHour == null) {
        break missingId;
      }

      id = R.id.wv_min;
      Wheel3DView wvMin = ViewBindings.findChildViewById(rootView, id);
      if (wvMin == null) {
        break missingId;
      }

      // Reaching this line means all eighteen lookups succeeded; the cast requires the inflated
      // root to be a ConstraintLayout.
      return new BottomSheetAlarmDetailsBinding((ConstraintLayout) rootView, adFrame, cancelButton,
          deleteButton, enableSnooze, label, labelText, optionContainer, optionLabel, optionRepeat,
          optionSnooze, optionSound, repeatName, saveButton, scrollView, soundName, wheelHighlight,
          wvHour, wvMin);
    }
    // getResourceName gives the full name of the failing id, in the form package:id/entry, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
