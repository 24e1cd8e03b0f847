/*
 * Keeps direct references to the views of the item_world_clock layout so a caller reads them as
 * fields instead of looking them up each time. Both inflate methods build the tree from that
 * layout and pass its root to bind. bind looks up each of eight required children by id and builds
 * a binding only when all of them are found. Since the constructor is private, every public field
 * of a binding points into the tree that getRoot returns.
 */
package com.elsanor.clockios.lib.databinding;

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
import com.elsanor.clockios.lib.R;

public final class ItemWorldClockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrangeButton;

  @NonNull
  public final TextViewCustomFont cityText;

  @NonNull
  public final TextViewCustomFont dayText;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final View deleteSwipe;

  @NonNull
  public final TextViewCustomFont deleteText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustomFont timeText;

  /**
   * Reached only from bind, after every argument has been checked against null, which is what
   * makes the non-null markings on the fields hold.
   */
  private ItemWorldClockBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrangeButton,
      @NonNull TextViewCustomFont cityText, @NonNull TextViewCustomFont dayText,
      @NonNull ImageView deleteButton, @NonNull View deleteSwipe,
      @NonNull TextViewCustomFont deleteText, @NonNull View divider,
      @NonNull TextViewCustomFont timeText) {
    this.rootView = rootView;
    this.arrangeButton = arrangeButton;
    this.cityText = cityText;
    this.dayText = dayText;
    this.deleteButton = deleteButton;
    this.deleteSwipe = deleteSwipe;
    this.deleteText = deleteText;
    this.divider = divider;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorldClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorldClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false so that parent, when given, still supplies its
    // layout params, and the method always returns a binding over the inflated root rather than
    // over parent. The root is added by hand only when attachToParent is true, and that case needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_world_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorldClockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before searching, and a null result breaks out of this block to the
    // throw below, so the return runs only when all eight lookups succeed. They run in the order
    // listed, so when several views are absent only the first one is reported.
    missingId: {
      id = R.id.arrange_button;
      ImageView arrangeButton = ViewBindings.findChildViewById(rootView, id);
      if (arrangeButton == null) {
        break missingId;
      }

      id = R.id.city_text;
      TextViewCustomFont cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.day_text;
      TextViewCustomFont dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_swipe;
      View deleteSwipe = ViewBindings.findChildViewById(rootView, id);
      if (deleteSwipe == null) {
        break missingId;
      }

      id = R.id.delete_text;
      TextViewCustomFont deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextViewCustomFont timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new ItemWorldClockBinding((ConstraintLayout) rootView, arrangeButton, cityText,
          dayText, deleteButton, deleteSwipe, deleteText, divider, timeText);
    }
    // id still holds the failed lookup, and getResourceName turns that integer into the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
